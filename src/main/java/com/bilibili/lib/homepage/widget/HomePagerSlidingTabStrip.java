/*
 * Lets the secondary tab strip show an image or animation tab in place of a plain text tab.
 * addCustomTab builds an ImageTabView when the page's extension has valid, downloaded resources,
 * and a text tab otherwise. It tags the image tab with its extension under the container id. The
 * remaining overrides branch on the view type and that tag. The anchor view and the measured width
 * come from the image tab's container and title. Selection changes switch a tab to its title or
 * start its active image.
 */
package com.bilibili.lib.homepage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bilibili.lib.homepage.startdust.secondary.BasePrimaryMultiPageFragment;
import com.bilibili.lib.homepage.startdust.secondary.SecondaryPageExtension;
import com.bilibili.lib.homepage.util.AnimateResourceManager;

public class HomePagerSlidingTabStrip extends SecondaryPagerSlidingTabStrip {

  public HomePagerSlidingTabStrip(Context context) {
    super(context);
  }

  public HomePagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public HomePagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Uses the system display metrics, not the view's context; the cast truncates, so 54 dp at
   * density 2.75 gives 148.5 and returns 148.
   */
  private int dp2px(int dpValue) {
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dpValue, Resources.getSystem().getDisplayMetrics());
    return (int) px;
  }

  @Override
  protected <T> void addCustomTab(int index, T item) {
    // Items that are not PageInfo add no tab at this index.
    if (!(item instanceof BasePrimaryMultiPageFragment.PageInfo)) {
      return;
    }
    BasePrimaryMultiPageFragment.PageInfo pageInfo = (BasePrimaryMultiPageFragment.PageInfo) item;
    SecondaryPageExtension pageExtension = pageInfo.extension;
    if (pageExtension == null || !pageExtension.isImageResValid() ||
        !pageExtension.isResourceDownloaded(getContext())) {
      addTextTab(index, pageInfo.name);
      return;
    }
    ImageTabView imageTab = new ImageTabView(getContext());
    imageTab.loadInactiveImage(pageExtension);
    // The extension is stored under the container's id as tag key so onTabSelectedChange can read
    // it back from the view.
    imageTab.setTag(imageTab.getContainerId(), pageExtension);
    imageTab.setTitle(pageInfo.name);
    addTab(index, imageTab);
  }

  @Override
  protected View findAnchorView(ViewGroup tabView) {
    if (tabView instanceof ImageTabView) {
      return ((ImageTabView) tabView).getContainer();
    }
    return super.findAnchorView(tabView);
  }

  @Override
  protected float measureTabItemWidth(View tabView) {
    if (tabView instanceof ImageTabView) {
      ImageTabView imageTab = (ImageTabView) tabView;
      if (imageTab.onlyTitle()) {
        return imageTab.getTitleWidth();
      } else {
        // An image tab measures as its title width capped at 54 dp, while a title-only tab uses
        // the full title width.
        float imageTabMaxWidth = dp2px(54);
        float imageTabItemWidth = imageTab.getTitleWidth();
        return Math.min(imageTabMaxWidth, imageTabItemWidth);
      }
    }
    return super.measureTabItemWidth(tabView);
  }

  @Override
  protected void onTabSelectedChange(View tabView, int position, int currentPosition) {
    if (!(tabView instanceof ImageTabView)) {
      return;
    }
    ImageTabView imageTab = (ImageTabView) tabView;
    Object extension =
        imageTab.getTag(imageTab.getContainerId());
    if (!(extension instanceof SecondaryPageExtension)) {
      return;
    }
    SecondaryPageExtension pageExtension = (SecondaryPageExtension) extension;
    // A selected tab is switched to its title and its cached width reset, so the strip remeasures
    // with the text width.
    if (imageTab.isSelected()) {
      resetCacheItemContentWidth(position);
      imageTab.loadTitle();
    }
    // Runs after the title switch above, so the tab at the current position ends up loading its
    // active image. The listener passed in calls AnimateResourceManager.deleteDownloadItem for the
    // extension.
    if (position == currentPosition) {
      imageTab.loadActiveImage(pageExtension, extension1 -> AnimateResourceManager
          .deleteDownloadItem(getContext(), extension1));
    }
  }
}
