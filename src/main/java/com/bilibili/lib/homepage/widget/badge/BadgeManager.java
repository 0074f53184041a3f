/*
 * Keeps one badge view per anchor in step with the latest Badge data. It detaches the view when
 * there is nothing to show, and updates the current view in place when its class matches the badge
 * type. Otherwise it detaches the view and builds a new mole, number or image view, picking a
 * position strategy from the scene. A new view is bound to the anchor and container before its
 * first update. The manager keeps no reference to the view it creates, so callers must hold it and
 * pass it back on the next show or detach.
 */
package com.bilibili.lib.homepage.widget.badge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.bilibili.lib.badge.Badge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tv.danmaku.android.log.LogFacade;

public class BadgeManager {
    private static final String TAG = "BadgeManager";
    /**
     * One of the SCENE constants, fixed at construction; it picks the strategy class and whether
     * the stroke colour is applied.
     */
    private int mScene;

    public BadgeManager(int scene) {
        mScene = scene;
    }

    /**
     * TYPE_TAB, TYPE_MENU and TYPE_SECONDARY_TAB get a strategy here, and any other scene throws.
     * Secondary-tab moles also set their own dot size.
     */
    private IPositionStrategy newStrategy() {
        if (mScene == SCENE.TYPE_TAB) {
            return new TabPositionStrategy();
        } else if (mScene == SCENE.TYPE_MENU) {
            return new MenuPositionStrategy();
        } else if (mScene == SCENE.TYPE_SECONDARY_TAB) {
            return new SecondaryTabPositionStrategy();
        }
        // A scene outside 0..2 fails here, but only when a new view has to be built; updates to an
        // existing matching view never reach this.
        throw new IllegalArgumentException("wrong scene type.");
    }

    public void detach(@Nullable IBadgeView badgeView) {
        if (badgeView != null) {
            badgeView.detach();
        }
    }

    /**
     * Shorthand for zero offsets and a zero stroke colour.
     */
    public void show(@Nullable IBadgeView badgeView, View anchor, ViewGroup container, @Nullable Badge badge) {
        show(badgeView, anchor, container, badge, 0, 0);
    }

    /**
     * 展示 BadgeView
     */
    public void show(@Nullable IBadgeView badgeView, View anchor, ViewGroup container, @Nullable Badge badge, int xOffset, int dyOffset) {
        show(badgeView, anchor, container, badge, xOffset, dyOffset, 0);
    }

    /**
     * 展示 BadgeView
     */
    public void show(@Nullable IBadgeView badgeView, View anchor, ViewGroup container, @Nullable Badge badge, int dxOffset, int dyOffset, @ColorInt int strokeColor) {
        LogFacade.debugFormat(TAG, "will show badge: %s", badge);
        // badge types: 0 none, 1 mole, 2 number, 3 image
        if (badge == null || badge.badgeType == 0 || (badge.badgeType == 2 && badge.msgCount <= 0)) {
            LogFacade.debug(TAG, "detach when show cause badge null or NONE.");
            detach(badgeView);
            return;
        }
        // 类型不匹配开始切换
        if (badgeView != null) {
            // A view of the right class is reused and only updated. Its strategy and anchor stay
            // as first bound, so a new strokeColor is not applied here.
            if (badge.badgeType == 2) {
                if (badgeView instanceof NumberBadgeView) {
                    badgeView.update(badge, dxOffset, dyOffset);
                    return;
                } else {
                    LogFacade.debugFormat(TAG, "detach when show. current(%s) need(%s).", badgeView.getClass().getSimpleName(), "NumberBadgeView");
                    // After detaching, control falls through to the creation block, which replaces
                    // the old view.
                    badgeView.detach();
                }
            } else if (badge.badgeType == 1) {
                if (badgeView instanceof MoleBadgeView) {
                    badgeView.update(badge, dxOffset, dyOffset);
                    return;
                } else {
                    LogFacade.debugFormat(TAG, "detach when show. current(%s) need(%s).", badgeView.getClass().getSimpleName(), "MoleBadgeView");
                    badgeView.detach();
                }
            } else if (badge.badgeType == 3) {
                if (badgeView instanceof ImageBadgeView) {
                    badgeView.update(badge, dxOffset, dyOffset);
                    return;
                } else {
                    LogFacade.debugFormat(TAG, "detach when show. current(%s) need(%s).", badgeView.getClass().getSimpleName(), "ImageBadgeView");
                    badgeView.detach();
                }
            }
        }
        // 创建新类型, 切换类型
        IBadgeView newView = null;
        if (badge.badgeType == 1) {
            LogFacade.debug(TAG, "create MoleBadgeView");
            newView = new MoleBadgeView(container.getContext());
            final MoleBadgeView moleBadgeView = (MoleBadgeView) newView;
            // Secondary tabs get their strategy directly and a 6 dp dot instead of the 8 dp
            // default.
            if (mScene == SCENE.TYPE_SECONDARY_TAB) {
                moleBadgeView.setStrategy(new SecondaryTabPositionStrategy());
                moleBadgeView.setSize(6);
            } else {
                final IPositionStrategy strategy = newStrategy();
                if (mScene == SCENE.TYPE_TAB) {
                    // The stroke colour is applied only in the tab scene; menu and image badges
                    // keep their strategy's default.
                    strategy.setStrokeColor(strokeColor);
                }
                moleBadgeView.setStrategy(strategy);
            }
        } else if (badge.badgeType == 2) {
            LogFacade.debug(TAG, "create NumberBadgeView");
            newView = new NumberBadgeView(container.getContext());
            final IPositionStrategy strategy = newStrategy();
            if (mScene == SCENE.TYPE_TAB) {
                strategy.setStrokeColor(strokeColor);
            }
            newView.setStrategy(strategy);
        } else if (badge.badgeType == 3) {
            LogFacade.debug(TAG, "create ImageBadgeView");
            newView = new ImageBadgeView(container.getContext());
            newView.setStrategy(newStrategy());
        }
        // newView stays null for any other badgeType (for example 4), so nothing is created; an
        // existing view of such a type is also left untouched above.
        if (newView != null) {
            // Binding comes first because update repositions through the strategy, which needs the
            // anchor and container set.
            newView.bindAnchor(anchor, container);
            newView.update(badge, dxOffset, dyOffset);
        }
    }

    /**
     * Source-retention annotation grouping the scene ints; it has no runtime effect.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCENE {
        int TYPE_TAB = 0;
        int TYPE_MENU = 1;
        int TYPE_SECONDARY_TAB = 2;
    }
}
