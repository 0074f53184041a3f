/*
 * Shows a text passage and a grid of share channels in a dialog and shares the passage through the
 * channel the user taps. setWordShareData must be called before onCreate, because onCreate
 * inflates the layout, finds the views and fills them from the stored data in one pass. onStart
 * then makes the window background transparent and sizes the window. Each grid cell's holder keeps
 * the same data, activity, params and dialog. A tap shares the word and link, reports the click
 * with the link's path, then dismisses the dialog.
 */
package com.bilibili.app.comm.supermenu.share;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.base.BiliContext;
import com.bilibili.droid.ActivityUtils;
import com.bilibili.droid.ScreenUtil;
import com.bilibili.lib.image2.BiliImageLoader;
import com.bilibili.lib.image2.view.BiliImageView;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.sharewrapper.online.api.ShareChannels;
import com.bilibili.lib.sharewrapper.online.api.WordShareData;

import java.util.List;

public class WordShareDialogPortraitStrategy implements IWordShareDialogStrategy {
    private WordShareDialog mDialog;
    private ShareOnlineParams mParams;
    private WordShareData mWordShareData;
    private String mSpmId;

    private TextView mWordTv;
    private TextView mInfoTv;
    private RecyclerView mRecycler;
    private View mCloseIv;

    /**
     * Columns per grid row; the same value goes to the spacing decoration so that its row numbers
     * match the grid's rows.
     */
    private static final int ONE_LINE_COUNT = 3;

    public WordShareDialogPortraitStrategy(WordShareDialog dialog, ShareOnlineParams params) {
        mDialog = dialog;
        mParams = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mDialog.setContentView(R.layout.bili_app_dialog_word_share);

        mWordTv = (TextView) mDialog.findViewById(R.id.word_tv);
        mRecycler = (RecyclerView) mDialog.findViewById(R.id.recycler);
        mInfoTv = (TextView) mDialog.findViewById(R.id.info_tv);
        mCloseIv = mDialog.findViewById(R.id.close_iv);

        // The close view may be absent from the layout, so the listener is only attached when the
        // view is found.
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

        // Runs after every view lookup above, since filling the views needs them; data set later
        // is never shown.
        notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width minus 44dp on each side, e.g. a 720px screen at density 2
            // gives 720 - 88 * 2 = 544px.
            int screenWidth = ScreenUtil.getScreenWidth(BiliContext.application());
            int padding = ScreenUtil.dip2px(BiliContext.application(), 44) * 2;
            int width = screenWidth - padding;
            mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setSpmId(String spmId) {
        mSpmId = spmId;
    }

    @Override
    public void setWordShareData(WordShareData data) {
        mWordShareData = data;
    }

    private void notifyDataSetChanged() {
        // Without data nothing is filled, so the views keep whatever the layout defines.
        if (mWordShareData != null) {
            mWordTv.setText(mWordShareData.word);

            // A null or empty channel list hides the grid and puts the empty-platform message in
            // the info view instead.
            if (mWordShareData == null || mWordShareData.channels == null || mWordShareData.channels.isEmpty()) {
                mRecycler.setVisibility(View.GONE);
                mInfoTv.setText(R.string.word_share_platform_empty);
            } else {
                // Sharing needs an activity, so the adapter gets the activity resolved from the
                // dialog's context.
                final WordShareAdapter adapter = new WordShareAdapter(mWordShareData.channels, mWordShareData, ActivityUtils.getWrapperActivity(mDialog.getContext()), mParams, mDialog);

                final GridLayoutManager layoutManager = new GridLayoutManager(mDialog.getContext(), ONE_LINE_COUNT);
                mRecycler.setLayoutManager(layoutManager);
                // Adds 16dp above every row except the first.
                mRecycler.addItemDecoration(new LineSpacingDecoration(ONE_LINE_COUNT, ScreenUtil.dip2px(mDialog.getContext(), 16)));
                mRecycler.setAdapter(adapter);
            }
        }
    }

    /**
     * Binds one grid cell per channel item and passes every holder the shared data, activity,
     * params and dialog that its click handler needs.
     */
    private static class WordShareAdapter extends RecyclerView.Adapter<ItemHolder> {
        private Activity mActivity;
        private List<ShareChannels.ChannelItem> mChannelItems;
        private WordShareData mData;
        private ShareOnlineParams mParams;
        private WordShareDialog mDialog;

        public WordShareAdapter(List<ShareChannels.ChannelItem> channelItems, WordShareData data, Activity activity, ShareOnlineParams params, WordShareDialog dialog) {
            mActivity = activity;
            mChannelItems = channelItems;
            mData = data;
            mParams = params;
            mDialog = dialog;
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return mChannelItems == null? 0 : mChannelItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(mChannelItems.get(position));
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ItemHolder.create(parent, mData, mActivity, mParams, mDialog);
        }
    }

    /**
     * Each holder is its own click listener, so a tap is handled with the fields captured at
     * creation.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BiliImageView mImage;
        private TextView mText;
        private WordShareData mData;
        private Activity mActivity;
        private ShareOnlineParams mParams;
        private WordShareDialog mDialog;

        public ItemHolder(@NonNull View itemView, WordShareData data, Activity activity, ShareOnlineParams params, WordShareDialog dialog) {
            super(itemView);
            mData = data;
            mParams = params;
            mDialog = dialog;
            mActivity = activity;

            mImage = (BiliImageView) itemView.findViewById(R.id.icon_iv);
            mText = (TextView) itemView.findViewById(R.id.text_tv);
            itemView.setOnClickListener(this);
        }

        public static ItemHolder create(ViewGroup parent, WordShareData data, Activity activity, ShareOnlineParams params, WordShareDialog dialog) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_app_list_item_word_share, parent, false), data, activity, params, dialog);
        }

        public void bind(ShareChannels.ChannelItem item) {
            // The tag carries the currently bound channel, so a recycled view's click acts on the
            // item it shows now.
            itemView.setTag(item);
            BiliImageLoader.INSTANCE.with(mImage.getContext()).url(item.getPicture()).into(mImage);
            mText.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // With no data or no channel tag, the share and the report are skipped but the dialog
            // is still dismissed.
            if (mData != null && object instanceof ShareChannels.ChannelItem) {
                WordShare.shareTo(mActivity, ((ShareChannels.ChannelItem) object).getShareChannel(), mParams, mData.word, mData.link);
                String uri = "";
                if (!TextUtils.isEmpty(mData.link)) {
                    Uri result = Uri.parse(mData.link);
                    uri = result.getPath();
                }
                SuperMenuReportHelper.reportWordShareItemClick(mDialog.getSpmId(), uri, ((ShareChannels.ChannelItem) object).getShareChannel());
            }
            mDialog.dismiss();
        }
    }

    /**
     * Gives every item outside the first row a top offset, which spaces the rows apart without a
     * gap above the grid.
     */
    public class LineSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;

        public LineSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position

            // With spanCount 3, positions 0 to 2 are row 0 and get no offset, while position 4 is
            // row 1 and gets the spacing; a position of -1 also divides to row 0.
            int row = position / spanCount; // row value

            if (row != 0) { // top edge
                outRect.top = spacing;
            }
        }
    }
}
