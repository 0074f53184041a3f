/*
 * Adapts the host fragment's PageInfo entries to the PageAdapter base so a ViewPager and a
 * SecondaryPagerSlidingTabStrip can show them. Each PageInfo is wrapped in a FragmentPageInfo that
 * resolves its fragment lazily on the first getPage call: first a fragment the FragmentManager
 * already holds under the page's tag, then one stored on the PageInfo, else a new instance of the
 * configured class with its arguments. The resolved fragment is cached in the wrapper and written
 * back to the PageInfo.
 */
package com.bilibili.lib.homepage.startdust.secondary;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.widget.SecondaryPagerSlidingTabStrip;

import java.util.List;

import tv.danmaku.android.log.LogFacade;

public class SecondaryPageAdapter extends PageAdapter implements SecondaryPagerSlidingTabStrip.CustomTabProvider<BasePrimaryMultiPageFragment.PageInfo> {
    private static final String TAG = "homepage.pageaAapter";
    private FragmentManager mFm;

    public SecondaryPageAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
        mFm = fragmentManager;
    }

    private static String getPageTagName(PageAdapter.PageInfo pageInfo) {
        return getTagName(R.id.pager, pageInfo);
    }

    /**
     * Needs a public no-argument constructor; any failure is rethrown as a RuntimeException
     * without its cause.
     */
    public static Fragment getPager(Class<? extends Fragment> pagerClass) {
        try {
            return pagerClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Can not create Fragment instance.");
        }
    }

    public void append(List<BasePrimaryMultiPageFragment.PageInfo> pages) {
        for (BasePrimaryMultiPageFragment.PageInfo page : pages) {
            add(new FragmentPageInfo(mFm, page));
        }
    }

    /**
     * The tab strip reads the PageInfo at each index to build its custom tab.
     */
    @Override
    public BasePrimaryMultiPageFragment.PageInfo getTabData(int index) {
        return getPage(index).getPageInfo();
    }

    public void append(BasePrimaryMultiPageFragment.PageInfo page) {
        add(new FragmentPageInfo(mFm, page));
    }

    /**
     * Plain holder for a resolved fragment; canScrollUp is always false.
     */
    static class PageWrapper implements PageAdapter.Page {
        private Fragment mFragment;

        public PageWrapper(Fragment mFragment) {
            this.mFragment = mFragment;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public boolean canScrollUp() {
            return false;
        }
    }

    static class FragmentPageInfo implements PageAdapter.PageInfo {
        private FragmentManager mFm;
        private BasePrimaryMultiPageFragment.PageInfo mPageInfo;
        @Nullable
        private PageWrapper mPageWrapper;

        public FragmentPageInfo(FragmentManager fm, BasePrimaryMultiPageFragment.PageInfo pageInfo) {
            mFm = fm;
            mPageInfo = pageInfo;
        }

        /**
         * Hash of url followed by name, so pages sharing both get the same id; with url "a" and
         * name "b" it is "ab".hashCode(), and a null field contributes the text "null".
         */
        private int id() {
            String hash = mPageInfo.url + mPageInfo.name;
            return hash.hashCode();
        }

        @Override
        public int getId() {
            return id();
        }

        @Override
        public PageAdapter.Page getPage() {
            // Once resolved, the same wrapper and fragment are returned on every later call.
            if (mPageWrapper != null) {
                return mPageWrapper;
            }
            // The tag comes from R.id.pager and this info, so after a restore the fragment the
            // manager already re-created is reused instead of creating a second one.
            Fragment page = mFm.findFragmentByTag(getPageTagName(this));
            if (page == null) {
                page = mPageInfo.pageFragment;
            } else {
                LogFacade.debugFormat(TAG, "restore from FragmentManager (%s)", mPageInfo.name);
            }
            if (page == null) {
                page = getPager(mPageInfo.pageFragmentInfo.getPageClazz());
                LogFacade.debugFormat(TAG, "new instance of FragmentPage (%s)", mPageInfo.name);
                Bundle bundle = mPageInfo.pageFragmentInfo.getPageArgs();
                // A page class without configured arguments still gets an empty bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                page.setArguments(bundle);
            }
            // Stores the resolved fragment on the PageInfo without replacing one already set
            // there.
            if (mPageInfo.pageFragment == null) {
                mPageInfo.pageFragment = page;
            }
            return mPageWrapper = new PageWrapper(page);
        }

        @Override
        public BasePrimaryMultiPageFragment.PageInfo getPageInfo() {
            return mPageInfo;
        }

        @Override
        public CharSequence getTitle(Context context) {
            return mPageInfo.name;
        }
    }
}
