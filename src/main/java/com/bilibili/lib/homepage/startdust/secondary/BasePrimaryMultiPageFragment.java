/*
 * Hosts a list of secondary pages in a ViewPager with a tab strip, keeping the page list, the
 * pager adapter and the tabs in step. Pages come from buildPages in onCreate and live in mPages;
 * the adapter is created in onViewCreated from that list, and later append, clearAndAppend and
 * remove change both the list and the adapter by index, then notify the adapter and the tabs and
 * refresh the badge servers. Badges are registered per page with BadgeManager when the view is
 * created and unregistered when it is destroyed. Selection, reselection, scroll-state and
 * visibility events are forwarded to the child page fragment at the affected position. Tab bubbles
 * are shown only on a fresh view, follow the tab strip's scroll, and are dismissed on page change,
 * unselect and stop.
 */
package com.bilibili.lib.homepage.startdust.secondary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.badge.BadgeManager;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequestKt;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.ThemeWatcher;
import com.bilibili.lib.homepage.badge.IBadgeServer;
import com.bilibili.lib.homepage.startdust.OnPageSelectChangeListener;
import com.bilibili.lib.homepage.startdust.PageScrollChangeListener;
import com.bilibili.lib.homepage.widget.BubbleView;
import com.bilibili.lib.homepage.widget.HomePagerSlidingTabStrip;
import com.bilibili.lib.homepage.widget.SecondaryPagerSlidingTabStrip;
import com.bilibili.lib.image2.view.legacy.StaticImageView2;
import com.bilibili.lib.ui.BaseFragment;
import com.bilibili.lib.ui.RouteConstKt;
import com.bilibili.lib.ui.Target;
import com.bilibili.magicasakura.widgets.TintView;
import com.bilibili.pvtracker.PageViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.LogFacade;

public abstract class BasePrimaryMultiPageFragment extends BaseFragment implements OnPageSelectChangeListener, ViewPager.OnPageChangeListener, SecondaryPagerSlidingTabStrip.PageReselectedListener, ThemeWatcher.Observer {
    /**
     * The %s is filled with the runtime subclass's simple name, so several subclasses saving into
     * one bundle keep separate indexes; a subclass named Foo stores under the key ending in
     * current_page.Foo.
     */
    private static final String KEY_CURRENT_PAGE_FMT = "tv.danmaku.bili.ui.main.current_page.%s";
    /**
     * Selected page index: set from getDefSelectedPage, then overridden by saved state, then
     * updated in onPageSelected.
     */
    private int mCurrentPage;
    @Nullable
    private SecondaryPageAdapter mAdapter;
    @Nullable
    protected ViewPager mPager;
    @NonNull
    protected HomePagerSlidingTabStrip mTabs;
    /**
     * Position i here must match adapter position i and tab i; every insert or removal is mirrored
     * to the adapter at the same index.
     */
    private List<PageInfo> mPages = new ArrayList<>();
    /**
     * Holds the exact listener instance registered for each page so removeBadges can unregister
     * it.
     */
    private Map<PageInfo, BadgeManager.OnChangedListener> mListenerMap = new HashMap<>();

    private List<BubbleView> mBubbleList = new ArrayList<>();
    protected TintView mDivider;
    protected StaticImageView2 mTabsBgView;
    protected View mTabsLayout;
    protected boolean mIsTabColorUpdated = false;
    /**
     * Scrolling the tab strip moves the anchor tabs, so each bubble is re-laid out against the
     * strip's current horizontal scroll offset.
     */
    private ViewTreeObserver.OnScrollChangedListener mBubblePositionListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (BasePrimaryMultiPageFragment.this.mBubbleList.isEmpty()) {
                return;
            }
            for (BubbleView bubbleView : BasePrimaryMultiPageFragment.this.mBubbleList) {
                bubbleView.requestLayoutToAnchor(BasePrimaryMultiPageFragment.this.mTabs.getScrollX());
            }
        }
    };

    public BasePrimaryMultiPageFragment() {
    }

    /**
     * Stops bubble repositioning and dismisses each shown bubble.
     */
    private void clearPopup() {
        mTabs.getViewTreeObserver().removeOnScrollChangedListener(mBubblePositionListener);
        for (BubbleView bubbleView : mBubbleList) {
            bubbleView.dismiss();
        }
    }

    /**
     * A null or empty list does nothing; after the view exists, pages go to the adapter one by one
     * and a single notifyDataSetChanged follows.
     */
    public final void append(List<PageInfo> pages) {
        if (pages != null && !pages.isEmpty()) {
            for (PageInfo page : pages) {
                mPages.add(page);
                if (mAdapter != null) {
                    mAdapter.append(page);
                }
            }
            if (mAdapter != null) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty list leaves the current pages in place instead of clearing them; needs the
     * adapter, so call it only after onViewCreated.
     */
    public void clearAndAppend(List<PageInfo> pages) {
        if (pages != null && !pages.isEmpty()) {
            mPages.clear();
            mAdapter.removeAll();
            append(pages);
        }
    }

    /**
     * Called once from onCreate; returning null means no initial pages.
     */
    protected abstract List<PageInfo> buildPages();

    @Nullable
    private OnPageSelectChangeListener getSelectChangListener(int position) {
        if (!isPositionValid(position)) {
            return null;
        }
        Fragment fragment = mAdapter.getItem(position);
        if (fragment instanceof OnPageSelectChangeListener) {
            return ((OnPageSelectChangeListener) fragment);
        }
        return null;
    }

    private void hideBadge(int pos) {
        if (mTabs != null) {
            mTabs.hideBadge(pos);
        }
    }

    /**
     * Only pages with a badge server and a non-empty url are registered; the url is the
     * BadgeManager key. The listener looks up the page's current tab index when it fires.
     */
    private void initBadges() {
        final int size = mPages.size();
        for (int i = 0; i < size; i++) {
            final PageInfo page = mPages.get(i);
            IBadgeServer badgeServer = page.pageFragmentInfo.getBadgeServer();
            if (badgeServer != null && !TextUtils.isEmpty(page.url)) {
                BadgeManager.OnChangedListener listener = new BadgeManager.OnChangedListener() {
                    @Override
                    public void onChanged(String key, @Nullable Badge value) {
                        // The index is looked up when the badge changes rather than captured, so
                        // removing an earlier page still puts the badge on the right tab; a
                        // removed page gives -1 and is ignored.
                        int pos = mPages.indexOf(page);
                        if (pos >= 0) {
                            showBadge(pos, value);
                        }
                    }
                };
                BadgeManager.getInstance().register(page.url, listener);
                mListenerMap.put(page, listener);

                // Asks the server to refresh now so its current badge arrives through the listener
                // just registered.
                badgeServer.refresh(getApplicationContext());
            }
        }
    }

    /**
     * Creates a bubble for each page whose strategy allows it, and adds the scroll listener once
     * only when at least one bubble was created.
     */
    private void initTabBubble(ViewGroup container) {
        for (PageInfo info : mPages) {
            showBubbleForTab(container, info);
        }

        if (!mBubbleList.isEmpty()) {
            mTabs.getViewTreeObserver().addOnScrollChangedListener(mBubblePositionListener);
        }
    }

    private boolean isPositionValid(int position) {
        return position >= 0 && position < mPages.size();
    }

    /**
     * Adapter first, then the tab strip bound to the same pager, then every page's badge server is
     * asked to refresh.
     */
    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        mTabs.notifyDataSetChanged();
        refresh();
    }

    private void refresh() {
        int n = mPages.size();
        for (int i = 0; i < n; i++) {
            PageInfo info = mPages.get(i);
            IBadgeServer badgeServer = info.pageFragmentInfo.getBadgeServer();
            if (badgeServer != null) {
                badgeServer.refresh(getApplicationContext());
            }
        }
    }

    /**
     * Entries without a badge server or url were never registered by initBadges, so they are
     * skipped and only dropped by the clear.
     */
    private void removeBadges() {
        for (PageInfo page : mListenerMap.keySet()) {
            if (page.pageFragmentInfo.getBadgeServer() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(page.url)) {
                BadgeManager.OnChangedListener listener = mListenerMap.get(page);
                BadgeManager.getInstance().unregister(page.url, listener);
            }
        }
        mListenerMap.clear();
    }

    private void showBadge(int pos, @Nullable Badge cache) {
        // Null and Badge.NONE both hide the tab's badge.
        if (cache == null || cache == Badge.NONE) {
            hideBadge(pos);
        } else if (mTabs != null) {
            mTabs.showBadge(pos, cache);
        }
    }

    private void showBubbleForTab(ViewGroup container, PageInfo page) {
        Bubble bubbleInfo = page.pageFragmentInfo.getBubble();
        if (bubbleInfo == null) {
            return;
        }
        Bubble.ShowStrategy showStrategy = bubbleInfo.showStrategy();
        // A bubble without a show strategy is never shown.
        if (showStrategy == null || !showStrategy.shouldShow(getContext())) {
            return;
        }

        // The tab index equals the page's list position; if the tab view is not available, no
        // bubble is created.
        int index = mPages.indexOf(page);
        View anchor = mTabs.getTabAt(index);
        if (anchor == null) {
            return;
        }
        BubbleView bubbleView = new BubbleView(container, anchor, bubbleInfo);
        // Each bubble removes itself from mBubbleList when dismissed, so the list holds only
        // bubbles still on screen.
        bubbleView.setOnDismissListener(view -> mBubbleList.remove((BubbleView) view));
        bubbleView.scheduleShow();
        mBubbleList.add(bubbleView);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Returns mPages itself; changes made through it are not passed to the adapter or tabs.
     */
    public List<PageInfo> getPageInfos() {
        return mPages;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PageInfo> pages = buildPages();
        if (pages != null) {
            mPages.addAll(pages);
        }
        // The default applies first; a value saved under this subclass's key takes precedence.
        mCurrentPage = getDefSelectedPage();
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(String.format(KEY_CURRENT_PAGE_FMT, this.getClass().getSimpleName()), mCurrentPage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bili_app_fragment_primary_multi_page, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Badge listeners update mTabs, which belongs to the view, so they are dropped with it;
        // initBadges registers them again on the next onViewCreated.
        removeBadges();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page-view tracking of the pager follows this fragment's hidden state.
        PageViewTracker.getInstance().observeCurPageChange(mPager, !hidden);
    }

    @Override
    public void onPageReSelected() {
        if (mPager == null || mAdapter == null) {
            return;
        }
        final int position = mPager.getCurrentItem();
        OnPageSelectChangeListener listener = getSelectChangListener(position);
        if (listener != null) {
            listener.onPageReSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the currently selected page is told about scroll-state changes, and only if it
        // implements PageScrollChangeListener.
        if (mCurrentPage >= 0 && mCurrentPage < mAdapter.getCount()) {
            Fragment fragment = mAdapter.getItem(mCurrentPage);
            if (fragment instanceof PageScrollChangeListener) {
                ((PageScrollChangeListener) fragment).onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @CallSuper
    @Override
    public void onPageSelected(int position) {
        // The old page is unselected before the new one is selected; if the position has not
        // changed, the same fragment gets unselect followed by select.
        if (mCurrentPage != AdapterView.INVALID_POSITION) {
            OnPageSelectChangeListener unselectListener = getSelectChangListener(mCurrentPage);
            if (unselectListener != null) {
                unselectListener.onPageUnselected();
            }
        }
        OnPageSelectChangeListener selectListener = getSelectChangListener(position);
        if (selectListener != null) {
            selectListener.onPageSelected(null);
        }
        // Updated before the subclass hook runs, so getCurrentPage already returns the new
        // position inside onPageSelected(int, PageInfo).
        if (mCurrentPage != position) {
            mCurrentPage = position;
        }
        if (isPositionValid(position)) {
            onPageSelected(position, mPages.get(position));
        }
        // Any page change dismisses all tab bubbles.
        clearPopup();
    }

    @Override
    public void onPageSelected(@Nullable Map<String, Object> params) {

    }

    /**
     * Subclass hook, called only for positions inside mPages.
     */
    protected void onPageSelected(int position, PageInfo info) {}

    @Override
    public void onPageUnselected() {
        // Runs when this fragment is itself unselected as a page of a parent.
        clearPopup();
    }

    @CallSuper
    @Override
    public void onReselected(int position) {
        // A tap on the already selected tab is forwarded to the page fragment at that tab.
        OnPageSelectChangeListener listener = getSelectChangListener(position);
        if (listener != null) {
            listener.onPageReSelected();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same per-subclass key that onCreate reads.
        outState.putInt(String.format(KEY_CURRENT_PAGE_FMT, this.getClass().getSimpleName()), mCurrentPage);
    }

    @Override
    public void onStop() {
        super.onStop();
        clearPopup();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager = view.findViewById(R.id.pager);
        mTabs = view.findViewById(R.id.tabs);
        mDivider = view.findViewById(R.id.divider);
        mTabsBgView = view.findViewById(R.id.tabs_bg_view);
        mTabsLayout = view.findViewById(R.id.tabs_layout);
        mTabs.setAllCaps(false);
        // Uses the child fragment manager, so page fragments belong to this fragment and are
        // restored with it.
        mAdapter = new SecondaryPageAdapter(getActivity(), getChildFragmentManager());
        mAdapter.append(mPages);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        mTabs.setViewPager(mPager);
        mTabs.setOnPageChangeListener(this);
        mTabs.setOnPageReselectedListener(this);
        // On restore the pager brings back its own current item from saved state, so the index is
        // set explicitly only on fresh creation.
        if (savedInstanceState == null) {
            mPager.setCurrentItem(mCurrentPage);
        }
        // Runs after the pager and tabs are bound so badge positions map to existing tabs.
        initBadges();
        PageViewTracker.getInstance().observePageChange(mPager);

        // Bubbles are shown only when the view is created fresh, not when it is restored.
        if (savedInstanceState == null) {
            initTabBubble((ViewGroup) view);
        }
    }

    /**
     * Removes only the first page whose id matches (TextUtils.equals, so a null id matches a null
     * pageId) and the same index from the adapter.
     */
    public final void remove(String pageId) {
        for (int i = 0; i < mPages.size(); i++) {
            if (TextUtils.equals(mPages.get(i).id, pageId)) {
                mPages.remove(i);
                mAdapter.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Indexes outside the adapter's range, or calls before the view exists, are ignored.
     */
    public void setCurrentPage(int index) {
        if (mPager != null && mAdapter != null && index >= 0 && index < mAdapter.getCount()) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Override to choose another initial page; a saved index still takes precedence.
     */
    protected int getDefSelectedPage() {
        return 0;
    }

    @Override
    protected void setUserVisibleCompat(boolean isVisibleToUser) {
        super.setUserVisibleCompat(isVisibleToUser);
        // Passes the visibility hint to the current page fragment only when it is added.
        if (mCurrentPage >= 0 && mCurrentPage < mAdapter.getCount()) {
            Fragment fragment = mAdapter.getItem(mCurrentPage);
            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Describes one tab and page; pageFragmentInfo tells the adapter which fragment class and
     * arguments to create.
     */
    public static final class PageInfo {
        @Nullable
        public SecondaryPageExtension extension;
        @Nullable
        public String name;
        @Nullable
        public String url;
        @Nullable
        public String id;
        @Nullable
        public String reporterId;
        @Nullable
        public String reporterPos;
        @Nullable
        public Fragment pageFragment;
        @Nullable
        public SecondaryPageFragmentInfo pageFragmentInfo;
        public int from;

        public PageInfo() {
        }

        /**
         * Resolves the url through BLRouter; if no route matches or the target is not a Fragment,
         * it logs and leaves pageFragmentInfo null, so checkParams returns false.
         */
        @SuppressWarnings("unchecked")
        public PageInfo(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;

            Target route = RouteConstKt.findRoute(BLRouter.INSTANCE, RouteRequestKt.toRouteRequest(url));
            if (route == null) {
                LogFacade.error("route not found for scheme: " + url);
                return;
            }
            if (!Fragment.class.isAssignableFrom(route.getClazz())) {
                LogFacade.error("scheme " + url + " is not Fragment");
                return;
            }

            // The tab config bundle supplies the badge server and bubble, and is removed from the
            // route args so it is not passed on to the page fragment.
            Bundle tabConfig = route.getArgs().getBundle("key_home_tab_config");
            if (tabConfig == null) {
                tabConfig = new Bundle();
            } else {
                route.getArgs().remove("key_home_tab_config");
            }

            this.pageFragmentInfo = new SecondaryPageFragmentInfo.Builder()
                    .pageClass((Class<? extends Fragment>) route.getClazz())
                    .pageArgs(route.getArgs())
                    .badgeServer((IBadgeServer) tabConfig.getParcelable("key_badge_server"))
                    .bubble((Bubble) tabConfig.getParcelable("key_bubble_info"))
                    .build();
        }

        /**
         * True only when id, name and url are non-empty and the fragment info was built.
         */
        public boolean checkParams() {
            return !TextUtils.isEmpty(id)
                    && !TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(url)
                    && pageFragmentInfo != null;
        }
    }
}
