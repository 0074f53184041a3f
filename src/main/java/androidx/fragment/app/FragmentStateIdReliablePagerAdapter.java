/*
 * Implements a ViewPager adapter that keys page fragments and their saved states by the data id
 * from getItemId, not by position, so a page keeps its fragment or state when items move.
 * instantiateItem and destroyItem queue adds and removes on one shared transaction, which
 * finishUpdate commits and runs at once. destroyItem moves a page from mFragments to a saved state
 * in mSavedState under the same id, and instantiateItem hands that state back when the id is shown
 * again. getItemPosition maps a fragment through its id to positionOfItemId. saveState and
 * restoreState persist both maps in one Bundle.
 */
package androidx.fragment.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按数据 Id 来缓存与加载 fragment 的 {@link PagerAdapter}.
 * <p>
 * 清晰地区分数据在数组中的位置和 id: fragment 及其保存的 state 都以数据 id 为键.</p>
 * <p>
 * 注意：提交事务后会通过 {@link FragmentManager#executePendingTransactions()} 立即执行, 以便 PagerAdapter
 * 能检测到 Fragment 真实的移除.
 * </p>
 * <p>
 * 仍存在的 {@link Fragment} 通过 {@link FragmentManager#putFragment(Bundle, String, Fragment)} 保存,
 * 已销毁的则保存其 {@link Fragment.SavedState}.
 * </p>
 */
public abstract class FragmentStateIdReliablePagerAdapter extends PagerAdapter {
    private static final String TAG = "ReliablePagerAdapter";
    private static final boolean DBG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    /**
     * Fragments currently handed to the pager, keyed by data id; an entry is added in
     * instantiateItem or restoreState and removed in destroyItem.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * Instance states of destroyed pages, keyed by data id; entries stay after the page is
     * recreated, so the next destroyItem for that id overwrites them.
     */
    private SparseArray<Fragment.SavedState> mSavedState = new SparseArray<>();
    /**
     * Last fragment passed to setPrimaryItem, kept so its visibility can be turned off when
     * another page becomes primary.
     */
    private Fragment mCurrentPrimaryItem = null;

    public FragmentStateIdReliablePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * 返回该 position 对应的 fragment. 每一次都请创建一个新的实例.
     *
     * @param position 数据位置
     * @return 对应该 position 的 Fragment
     */
    protected abstract Fragment getItem(int position);

    /**
     * 将 position 转化为数据 ID.
     *
     * @param position 数据位置
     * @return int the data Id for the item at position
     */
    protected abstract int getItemId(int position);

    /**
     * 将数据 ID 转化为 position, 一般总是相等的
     *
     * @param itemId whose position is to be returned
     * @return 该项当前的 position.
     * 如果该项已被移除, 返回 {@link #POSITION_NONE} (将被销毁)
     */
    protected abstract int positionOfItemId(int itemId);

    @Override
    public int getItemPosition(Object object) {
        // SparseArray.indexOfValue compares by identity; a fragment no longer in mFragments, for
        // example one already destroyed, is reported as removed.
        int index = mFragments.indexOfValue((Fragment) object);
        if (index < 0) {
            return POSITION_NONE;
        }
        // Example: the fragment stored under id 7 returns positionOfItemId(7), so if item 7 moved
        // from position 2 to 4 the pager sees 4.
        return positionOfItemId(mFragments.keyAt(index));
    }


    @Nullable
    public Fragment getFragment(int position) {
        // Null when the page at this position has not been instantiated or has been destroyed.
        return mFragments.get(getItemId(position));
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    @SuppressLint("CommitTransaction")
    public Object instantiateItem(ViewGroup container, int position) {
        final int id = getItemId(position);
        // An id that already has a fragment, such as one reattached by restoreState, is reused and
        // no transaction is started.
        final Fragment existing = mFragments.get(id);
        if (existing != null) {
            return existing;
        }
        
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);

        // State written by destroyItem or restoreState for this id, if any.
        final Fragment.SavedState s = mSavedState.get(id);
        if (s != null) {
            Bundle savedBundle = s.mState;
            if (savedBundle != null) {
                // Lets parcelables inside the saved bundle be unpacked with the fragment's own
                // classes.
                savedBundle.setClassLoader(fragment.getClass().getClassLoader());
            }
            // setInitialSavedState is only allowed before the fragment is added, so it must come
            // before the add below.
            fragment.setInitialSavedState(s);
        }
        /*
            新建的页面先设为不可见, 成为主项时再在 setPrimaryItem 中设为可见.
         */
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        // Registered now so getFragment and getItemPosition find it before finishUpdate commits
        // the add.
        mFragments.put(id, fragment);
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void destroyItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // A fragment not tracked here is still removed, but no state is saved for it.
        int index = mFragments.indexOfValue(fragment);
        if (index >= 0) {
            int dataId = mFragments.keyAt(index);
            // State is taken while the fragment is still in the manager, before the queued remove
            // runs.
            Fragment.SavedState saved = mFragmentManager.saveFragmentInstanceState(fragment);
            mSavedState.put(dataId, saved);
            mFragments.removeAt(index);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        // Only a change of primary page flips flags: the old page gets menu and user-visible hint
        // off, the new one on; a null object just hides the old page.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        if (mCurTransaction != null) {
            // Allows committing after the host has saved its state; executePendingTransactions
            // then runs the adds and removes now, so the manager matches mFragments before the
            // next update pass.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null, and nothing is saved, when both maps are empty.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            state.putSparseParcelableArray("states", mSavedState);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.valueAt(i);
            if (state == null) {
                state = new Bundle();
            }
            // Live fragments are stored by reference under "i" plus the id, e.g. id 42 becomes
            // "i42"; restoreState parses the digits back.
            String key = "i" + mFragments.keyAt(i);
            mFragmentManager.putFragment(state, key, fragment);
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        if (parcelable == null) return;
        final Bundle savedInstance = ((Bundle) parcelable);
        savedInstance.setClassLoader(loader);
        // Both maps are cleared first so restored state replaces, not merges with, the current
        // entries.
        mSavedState.clear();
        mFragments.clear();
        SparseArray<Fragment.SavedState> states = savedInstance.getSparseParcelableArray("states");
        if (states != null) {
            for (int i = 0; i < states.size(); i++) {
                mSavedState.put(states.keyAt(i), states.valueAt(i));
            }
        }
        for (String s : savedInstance.keySet()) {
            // The "states" entry does not start with "i", so only fragment keys reach the parse
            // below.
            if (s.startsWith("i")) {
                int key = Integer.parseInt(s.substring(1));
                Fragment fragment = mFragmentManager.getFragment(savedInstance, s);
                if (fragment != null) {
                    // Restored pages start with menus hidden; setPrimaryItem turns the primary
                    // page's menu back on.
                    fragment.setMenuVisibility(false);
                    mFragments.put(key, fragment);
                } else {
                    Log.w(TAG, "Bad fragment at key " + s);
                }
            }
        }
    }

}
