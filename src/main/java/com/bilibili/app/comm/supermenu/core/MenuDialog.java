/*
 * Shows a bottom-anchored menu dialog that turns a list of IMenu groups into rows inside a
 * LinearLayout, with an optional linkable title and an optional top image loaded through Fresco.
 * The display setters only store state; notifyDataSetChanged rebuilds every view from that state,
 * and onCreate calls it once, so changes made after creation appear only after another
 * notifyDataSetChanged call. Reporting and click settings (share id, share type, spmid, scene,
 * extras) go to two places: the nested DialogEventListener, registered for show, cancel and
 * dismiss, and the OnMpIClickSProxyListener built in init, which receives the adapter's item
 * clicks. In landscape all groups are merged into one and the cancel button and spacer are hidden.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuVisibilityChangeListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.TopImagePreHandler;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.bilibili.magicasakura.widgets.TintView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuDialog extends AppCompatDialog implements IMenuPanel, View.OnClickListener {
    private MenuDialogAdapter mAdapter;
    private TintTextView mCancelBtn;
    private LinearLayout mRecycler;
    private View mSpace;
    private TintTextView mTitleTv;
    private GenericDraweeView mImage;
    @Nullable
    private CharSequence mPrimaryTitle;
    /**
     * Starts empty so a refresh before setMenus shows no rows; setMenus replaces this reference
     * with the caller's list and hands the same list to the event listener for the show report.
     */
    private List<IMenu> mMenus = new ArrayList<>();
    @Nullable
    private String mImageJumpUrl;
    @Nullable
    private String mImageUrl;
    /**
     * Zero means no resource image; the top image is hidden only when this is zero and mImageUrl
     * is empty.
     */
    private int mImageRes = 0;
    /**
     * When set, it replaces the default image click, which routes to mImageJumpUrl or dismisses
     * the dialog.
     */
    private View.OnClickListener mImageClickListener;
    @Nullable
    private TopImagePreHandler mTopImagePreHandler;

    /**
     * Assigned here and never reassigned in this class, so it exists before the constructor calls
     * init and registers it.
     */
    private DialogEventListener mDialogEventListener = new DialogEventListener();

    public MenuDialog(@NonNull Context context) {
        super(context);
        // Runs in the constructor so the adapter and the click proxy exist before any setter
        // forwards to them.
        init();
    }

    /**
     * Static, so it keeps no reference to the dialog; it holds only the values needed for reports
     * and visibility callbacks.
     */
    private static class DialogEventListener implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
            DialogInterface.OnCancelListener {
        @Nullable
        private String mShareId;
        @Nullable
        private String mShareType;
        @Nullable
        private String mSpmid;
        @Nullable
        private String mScene;
        private List<IMenu> mMenus;
        /**
         * Held weakly so the dialog does not keep the caller's listener alive; once it has been
         * collected, show and dismiss notifications are skipped.
         */
        private WeakReference<OnMenuVisibilityChangeListenerV2> mMenuVisibilityListenerRef;

        private HashMap<String, String> mReportExtras;

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling leads on to dismiss in Android's dialog, so a cancel produces this report
            // and then the onDismiss callback below.
            SuperMenuReportHelper.EventV2.obtainCancel(mSpmid, mScene, mShareId, mShareType).report();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mMenuVisibilityListenerRef != null && mMenuVisibilityListenerRef.get() != null) {
                mMenuVisibilityListenerRef.get().onDismiss();
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (mMenuVisibilityListenerRef != null && mMenuVisibilityListenerRef.get() != null) {
                mMenuVisibilityListenerRef.get().onShow();
            }
            // Uses the list passed through setMenus, which is null here if setMenus was never
            // called on the dialog.
            SuperMenuReportHelper.reportShareShow(mSpmid, mShareId, mShareType, mMenus,
                    mReportExtras);
        }

        public void setMenus(List<IMenu> menus) {
            mMenus = menus;
        }

        public void setShareId(@Nullable String shareId) {
            this.mShareId = shareId;
        }

        public void setShareType(@Nullable String shareType) {
            this.mShareType = shareType;
        }

        public void setSpmid(@Nullable String spmid) {
            this.mSpmid = spmid;
        }

        public void setScene(String mScene) {
            this.mScene = mScene;
        }

        public void setOnMenuVisibilityChangeListener(OnMenuVisibilityChangeListenerV2 listener) {
            mMenuVisibilityListenerRef = new WeakReference<>(listener);
        }

        public void setReportExtras(HashMap<String, String> mReportExtras) {
            this.mReportExtras = mReportExtras;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // TextUtils.isEmpty treats null and an empty title alike, so both hide the title view.
        boolean hasTitle = !TextUtils.isEmpty(mPrimaryTitle);
        if (hasTitle) {
            mTitleTv.setVisibility(View.VISIBLE);
            // Lets ClickableSpans inside a spanned title respond to taps.
            mTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
            mTitleTv.setText(mPrimaryTitle);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        // Tells the adapter whether the primary title is shown, so it can decide how to render the
        // group titles.
        mAdapter.hideMenuTitle(hasTitle);
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mSpace.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mCancelBtn.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        // Landscape shows a single merged menu, so the adapter gets one group instead of the
        // original list.
        if (isLandscape) {
            List<IMenu> subMenus = adpLandscapeMenus();
            mAdapter.update(subMenus);
        } else {
            mAdapter.update(mMenus);
        }
        // Clears the old rows first so repeated refreshes do not stack duplicate views.
        mRecycler.removeAllViews();
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            addMenuView(i);
            // Places dividers only between rows: with 3 items the children are row, divider, row,
            // divider, row, giving 5 views.
            if (count > 1 && i != (count - 1)) {
                addDivider();
            }
        }
        if (TextUtils.isEmpty(mImageUrl) && mImageRes == 0) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            // A pre-handler that returns true keeps its own sizing; otherwise the image is a 4:3
            // box the full screen width wide, e.g. a width of 1080 px gives a height of 810 px.
            boolean isHandle = mTopImagePreHandler != null && mTopImagePreHandler.handle(mImage);
            if (!isHandle) {
                int screenWidth = getScreenWidth(getContext());
                mImage.getLayoutParams().height = (int) (screenWidth * 0.75);
                mImage.getLayoutParams().width = screenWidth;
            }
            if (mImageClickListener != null) {
                mImage.setOnClickListener(mImageClickListener);
            } else {
                // Default click: open the jump URL through the router when one is set, otherwise
                // just close the dialog.
                mImage.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(mImageJumpUrl)) {
                        BLRouter.routeTo(new RouteRequest.Builder(mImageJumpUrl).build(), getContext());
                    } else {
                        dismiss();
                    }
                });
            }
            ImageRequest request = null;
            // A non-empty URL wins over a resource id when both are set.
            if (!TextUtils.isEmpty(mImageUrl)) {
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mImageUrl)).build();
            } else if (mImageRes != 0) {
                request = ImageRequestBuilder.newBuilderWithResourceId(mImageRes).build();
            }
            if (request != null) {
                PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                // A load failure hides the image view instead of leaving an empty
                                // box above the menu.
                                mImage.setVisibility(View.GONE);
                            }
                        })
                        .build();
                mImage.setController(controller);
            }
        }
    }

    @Override
    public void setClickItemDismiss(boolean clickItemDismiss) {
        // Item clicks are handled by the proxy listener, so dismiss-on-click is configured there.
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setClickItemDismiss(clickItemDismiss);
        }
    }

    @Override
    public void setImage(String url) {
        mImageUrl = url;
    }

    @Override
    public void setImage(int resId) {
        this.mImageRes = resId;
    }

    @Override
    public void setImageClickListener(View.OnClickListener listener) {
        mImageClickListener = listener;
    }

    @Override
    public void setImageJumpUrl(String url) {
        this.mImageJumpUrl = url;
    }

    @Override
    public void setMenus(List<IMenu> menuList) {
        // Only stores the list; the visible rows change on the next notifyDataSetChanged.
        mMenus = menuList;
        if (mDialogEventListener != null) {
            mDialogEventListener.setMenus(menuList);
        }
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListenerV2 listener) {
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setOnMenuItemClickListener(listener);
        }
    }

    @Override
    public void setOnMenuVisibilityChangeListener(OnMenuVisibilityChangeListenerV2 listener) {
        if (mDialogEventListener != null) {
            mDialogEventListener.setOnMenuVisibilityChangeListener(listener);
        }
    }

    @Override
    public void setPrimaryTitle(CharSequence text) {
        mPrimaryTitle = text;
    }

    /**
     * Extras go to both collaborators, so the show report and the click reports carry the same
     * map.
     */
    @Override
    public void setReportExtras(HashMap<String, String> mReportExtras) {
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setReportExtras(mReportExtras);
        }
        if (mDialogEventListener != null) {
            mDialogEventListener.setReportExtras(mReportExtras);
        }
    }

    @Override
    public void setScene(String scene) {
        if (mDialogEventListener != null) {
            mDialogEventListener.setScene(scene);
        }
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setScene(scene);
        }
    }

    @Override
    public void setShareCallBack(ShareHelperV2.Callback callBack) {
        if (mMpIClickSProxyListener != null) {
            // The proxy receives an activity taken from the dialog's context together with the
            // caller's callback.
            mMpIClickSProxyListener.setShareCallBack(ThemeUtils.getWrapperActivity(getContext()), callBack);
        }
    }

    @Override
    public void setShareId(@Nullable String shareId) {
        if (mDialogEventListener != null) {
            mDialogEventListener.setShareId(shareId);
        }
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setShareId(shareId);
        }
    }

    @Override
    public void setShareOnlineParams(ShareOnlineParams mShareOnlineParams) {
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setShareOnlineParams(mShareOnlineParams);
        }
    }

    @Override
    public void setShareType(@Nullable String shareType) {
        if (mDialogEventListener != null) {
            mDialogEventListener.setShareType(shareType);
        }
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setShareType(shareType);
        }
    }

    @Override
    public void setSpmid(@Nullable String spmid) {
        if (mDialogEventListener != null) {
            mDialogEventListener.setSpmid(spmid);
        }
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setSpmid(spmid);
        }
    }

    @Override
    public void setTopImagePreHandler(TopImagePreHandler topImagePreHandler) {
        mTopImagePreHandler = topImagePreHandler;
    }

    /**
     * Merges every group into one MenuImpl whose title is the first non-empty group title and
     * whose items keep their order; e.g. groups "Share" with 3 items and an untitled group with 2
     * items become one "Share" menu with 5 items.
     */
    private List<IMenu> adpLandscapeMenus() {
        List<IMenu> subMenus = new ArrayList<>();
        IMenu menu = new MenuImpl(getContext());
        for (IMenu m : mMenus) {
            if (TextUtils.isEmpty(menu.getTitle())) {
                CharSequence title = m.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    menu.setTitle(title);
                }
            }
            List<IMenuItem> items = m.getMenuItems();
            for (IMenuItem i : items) {
                menu.addMenuItem(i);
            }
        }
        subMenus.add(menu);
        return subMenus;
    }

    private void addDivider() {
        Context context = mRecycler.getContext();
        // Half the density, truncated to an int: density 3.0 gives 1 px, while density 1.0 or 1.5
        // gives 0 px, so no divider is visible.
        int h = (int) (mRecycler.getResources().getDisplayMetrics().density / 2);
        TintView divider = new TintView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        divider.setBackgroundResource(R.color.Ga2);
        mRecycler.addView(divider, params);
    }

    /**
     * Drives the adapter by hand into a LinearLayout with no view recycling, so each refresh
     * creates a new holder for every row.
     */
    private void addMenuView(int position) {
        int type = mAdapter.getItemViewType(position);
        MenuDialogAdapter.MenuHolder holder =
                mAdapter.onCreateViewHolder(mRecycler, type);
        mRecycler.addView(holder.itemView);
        mAdapter.onBindViewHolder(holder, position);
    }

    private int getScreenWidth(Context context) {
        // Reads the width of the whole default display, not the dialog window, so the top image
        // spans the full screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void init() {
        mAdapter = new MenuDialogAdapter();
        mMpIClickSProxyListener = new OnMpIClickSProxyListener(this, getContext());
        mAdapter.setOnItemClickListener(mMpIClickSProxyListener);

        // One object receives all three events, so its stored share fields serve the show, cancel
        // and dismiss handling.
        setOnShowListener(mDialogEventListener);
        setOnCancelListener(mDialogEventListener);
        setOnDismissListener(mDialogEventListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel button is wired to this handler; cancel() fires the cancel report and
        // then dismisses.
        if (id == R.id.cancel) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bili_app_dialog_super_menu);
        mImage = findViewById(R.id.image);
        mRecycler = findViewById(R.id.recycler);
        mCancelBtn = findViewById(R.id.cancel);
        mSpace = findViewById(R.id.space);
        mTitleTv = findViewById(R.id.title);
        mCancelBtn.setOnClickListener(this);
        // The first build of the rows happens here, so setters called before show() are reflected
        // without an extra refresh.
        notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window settings are applied on every start: slide animation, bottom gravity and a
        // half-strength dim behind the dialog.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.socialize_shareboard_animation);
            window.setGravity(Gravity.BOTTOM);

            window.setDimAmount(0.5f);

            // Full width with wrap-content height, together with bottom gravity, makes the dialog
            // sit as a sheet along the screen's bottom edge.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background removes the default dialog frame, so only the
            // layout's own background shows.
            ColorDrawable drawable = new ColorDrawable(ThemeUtils.getColorById(getContext(), android.R.color.transparent));
            window.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Declared last but assigned in init during construction; every forwarding setter still checks
     * it for null.
     */
    private OnMpIClickSProxyListener mMpIClickSProxyListener;
}
