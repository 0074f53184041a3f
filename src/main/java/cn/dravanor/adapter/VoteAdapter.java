/*
 * Displays a poll's options as cards, each with its text, vote count and a percentage, and
 * switches between a choosing layout and a results layout. While both attended and voteOver are 0,
 * the result bar and numbers are hidden. Otherwise a bar appears, sized by the option's share of
 * totalChooseNumber, and the user's chosen options are highlighted. The caller sets the options,
 * total and flags before binding, and taps reach the vote listener with the position at click
 * time.
 */
package cn.dravanor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.adapter.base.BaseRecyclerAdapter;
import cn.dravanor.adapter.base.BaseViewHolder;
import cn.dravanor.beans.Options;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.ResourceExtKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseRecyclerAdapter<VoteAdapter.VoteViewHolder> {

    private List<Options> options = new ArrayList<>();
    /**
     * This is the denominator for bar widths. When it is 0, an option with 0 votes gets a NaN
     * share and an option with votes gets Infinity.
     */
    private int totalChooseNumber;
    private OnVoteClickListener itemClickListener;
    /**
     * attended and voteOver act as flags; the choosing layout shows only when both are 0.
     */
    private int attended = 0;
    private int voteOver = 0;
    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VoteViewHolder holder, int position) {
        final Options option = options.get(position);
        holder.title.setText(option.getWord_content());
        holder.titleBg.setText(option.getWord_content());
        holder.voteNumBg.setText(option.getChoose_number() + "票");
        holder.voteNum.setText(option.getChoose_number() + "票");
        double p = (double) option.getChoose_number() / (double) totalChooseNumber;
        DecimalFormat dformat = new DecimalFormat("0.0");

        // The percentage field is divided by 10 and shown with one decimal, so a value of 456 is
        // displayed as "45.6%".
        holder.voteItemNum.setText(dformat.format(Double.parseDouble("" + option.getChoose_number_percentage()) / 10) + "%");
        if (attended == 0 && voteOver == 0) {
            holder.itemRel.setVisibility(View.GONE);
            holder.voteNumBg.setVisibility(View.GONE);
            holder.voteItemNum.setVisibility(View.GONE);
            // The choosing layout sets the background title's margins to 10dp left and 12dp top.
            // The results branch below sets them again, which recycled rows need.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleBg.getLayoutParams();
            layoutParams.setMargins(DravaNorApplication.dpToPx(10f), DravaNorApplication.dpToPx(12f), 0, 0);
            holder.titleBg.setLayoutParams(layoutParams);
        } else {
            holder.itemRel.setVisibility(View.VISIBLE);
            holder.voteNumBg.setVisibility(View.VISIBLE);
            holder.voteItemNum.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleBg.getLayoutParams();
            layoutParams.setMargins(DravaNorApplication.dpToPx(10f), DravaNorApplication.dpToPx(2f), DravaNorApplication.dpToPx(10f), 0);
            holder.titleBg.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) holder.itemRel.getLayoutParams();
            try {
                // A share of 1 or more fills the parent. Otherwise the bar width is the screen
                // width minus 40dp, multiplied by the share; for example, 960px available and 25%
                // of the votes gives 240px. A NaN share fails both tests and gives width 0, while
                // Infinity fills the parent.
                if (p >= 1) {
                    lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp3.width = (int) ((Global.getScreenWidth() - ResourceExtKt.dpToPx(40f)) * p);
                }
                // Above a 0.9 share the percentage turns white and the title is ellipsized.
                // Otherwise the text uses the main font color and no ellipsis, which resets
                // recycled rows.
                if (p > 0.9) {
                    holder.voteItemNum.setTextColor(Color.WHITE);
                    holder.title.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.voteItemNum.setTextColor(ResourceExtKt.getViewHolderColor(holder, R.color.main_font));
                    holder.title.setEllipsize(null);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Chosen options (is_choose 1) are fully opaque and show checkmarks; the others are
            // dimmed to half alpha.
            if (option.getIs_choose() == 1) {
                holder.voteItem.setAlpha(1);
                holder.moreChecked.setVisibility(View.VISIBLE);
                holder.moreCheckedBg.setVisibility(View.VISIBLE);
            } else {
                holder.voteItem.setAlpha(0.5f);
                holder.moreChecked.setVisibility(View.GONE);
                holder.moreCheckedBg.setVisibility(View.GONE);
            }
        }
        // A closed poll with no votes at all gets the same white text and ellipsis as a near-full
        // bar, overriding what the branches above set.
        if (voteOver == 1 && totalChooseNumber < 1) {
            holder.voteItemNum.setTextColor(Color.WHITE);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The percentage's top margin depends on text length. Options of up to 16 characters
        // always get 12dp, 17 to 22 characters get 12dp only if not chosen, and anything longer
        // gets 16dp. For example, a chosen 20-character option gets 16dp.
        if (option.getWord_content().length()<=22&&(option.getIs_choose()!=1||option.getWord_content().length()<=16)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.voteItemNum.getLayoutParams();
            layoutParams.setMargins(0, DravaNorApplication.dpToPx(12f), DravaNorApplication.dpToPx(10f), 0);
            holder.voteItemNum.setLayoutParams(layoutParams);
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.voteItemNum.getLayoutParams();
            layoutParams.setMargins(0, DravaNorApplication.dpToPx(16f), DravaNorApplication.dpToPx(10f), 0);
            holder.voteItemNum.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public VoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoteViewHolder(inflateItemView(parent, R.layout.vote_options_item));
    }

    public void setAttended(int attended) {
        this.attended = attended;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public void setTotalChooseNumber(int totalChooseNumber) {
        this.totalChooseNumber = totalChooseNumber;
    }

    class VoteViewHolder extends BaseViewHolder implements View.OnClickListener {
        private CardView voteItem;
        private TextView voteNumBg;
        private TextView titleBg;
        private TextView title;
        private TextView voteNum;
        private TextView voteItemNum;
        private LinearLayout itemRel;
        private ImageView moreCheckedBg;
        private ImageView moreChecked;

        public VoteViewHolder(View itemView) {
            super(itemView);
            voteItem = (CardView) itemView.findViewById(R.id.vote_item);
            voteNumBg = (TextView) itemView.findViewById(R.id.vote_num_bg);
            titleBg = (TextView) itemView.findViewById(R.id.vote_item_title_bg);
            title = (TextView) itemView.findViewById(R.id.vote_item_title);
            voteNum = (TextView) itemView.findViewById(R.id.vote_num);
            voteItemNum = (TextView) itemView.findViewById(R.id.vote_item_num);
            itemRel = (LinearLayout) itemView.findViewById(R.id.vote_item_rel);
            moreCheckedBg = (ImageView) itemView.findViewById(R.id.vote_more_checked_bg);
            moreChecked = (ImageView) itemView.findViewById(R.id.vote_more_checked);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's position at tap time. The listener must be set before any row is
            // tapped.
            itemClickListener.onVoteClick(v, getPosition());
        }
    }

    public void setOnItemClickListener(OnVoteClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setVoteOver(int voteOver) {
        this.voteOver = voteOver;
    }

    public interface OnVoteClickListener {
        void onVoteClick(View v, int position);
    }
}
