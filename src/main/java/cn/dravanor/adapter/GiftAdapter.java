/*
 * Displays a list of gifts in a RecyclerView, one inflated gift_item row per gift.
 * onBindViewHolder fills each row's title, reward and description, and picks the claim button's
 * text, background, colour and clickability from the gift's status code. The gift list and both
 * click listeners come from outside through the setters. Clicks report only the bound row
 * position, which the caller maps back to its own list.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Gift;
import cn.dravanor.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder>{

    /**
     * Starts empty so getItemCount returns 0 until setGifts supplies data.
     */
    private List<Gift> gifts = new ArrayList<>();
    private Context context;
    private OnGiftClickListener giftListener;
    private OnReceiveClickListener receiveListener;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    public interface OnGiftClickListener {
        void onGiftClick(int position);
    }

    public interface OnReceiveClickListener {
        void onReceiveClick(int position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * ttView and urlView are shown or hidden per row during binding; the other views only
         * receive text.
         */
        TextView titleView,contentView,giftButton,explainView,ttView,urlView;

        public GiftViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.gift_title);
            contentView = itemView.findViewById(R.id.gift_content);
            giftButton = itemView.findViewById(R.id.get_gift_btn);
            explainView = itemView.findViewById(R.id.gift_explain);
            ttView = itemView.findViewById(R.id.text_tt);
            urlView = itemView.findViewById(R.id.gift_url);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final GiftViewHolder giftViewHolder, final int position) {
        Gift gift = gifts.get(position);
        giftViewHolder.titleView.setText(gift.getTitle());
        giftViewHolder.contentView.setText(gift.getReward());
        giftViewHolder.explainView.setText(gift.getDescription());
        // Rows are recycled, so the white colour is restored on every bind. Otherwise a holder
        // last used for status 2 or 4 would keep the grey text.
        giftViewHolder.giftButton.setTextColor(context.getResources().getColor(R.color.white));
        // Attached before the switch. Statuses 1 to 4 clear it again, so only status 5 and codes
        // outside 1 to 5 keep the button clickable. giftListener must be set before such a tap.
        giftViewHolder.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not a live adapter position.
                giftListener.onGiftClick(position);
            }
        });
        switch (gift.getStatus()){
            case 1:
                // Status 1 shows the gift's start time on the button instead of a label; the + ""
                // turns the formatter's result into a String.
                giftViewHolder.giftButton.setText(TimeFormatter.formatDateMinute(gift.getStart_time())+"");
                giftViewHolder.giftButton.setBackground(context.getResources().getDrawable(R.drawable.gift_off_shap));
                giftViewHolder.giftButton.setOnClickListener(null);
                break;
            case 2:
                // Status 2 means sold out: grey text, no click action.
                giftViewHolder.giftButton.setText("已告罄");
                giftViewHolder.giftButton.setBackground(context.getResources().getDrawable(R.drawable.attent_button_shap));
                giftViewHolder.giftButton.setOnClickListener(null);
                giftViewHolder.giftButton.setTextColor(context.getResources().getColor(R.color.week_text_color));
                break;
            case 3:
                // Status 3 means not completed: the button keeps white text but cannot be tapped.
                giftViewHolder.giftButton.setText("未完成");
                giftViewHolder.giftButton.setBackground(context.getResources().getDrawable(R.drawable.gift_off_shap));
                giftViewHolder.giftButton.setOnClickListener(null);
                break;
            case 4:
                // Status 4 means already claimed, styled the same as sold out.
                giftViewHolder.giftButton.setText("已领取");
                giftViewHolder.giftButton.setBackground(context.getResources().getDrawable(R.drawable.attent_button_shap));
                giftViewHolder.giftButton.setOnClickListener(null);
                giftViewHolder.giftButton.setTextColor(context.getResources().getColor(R.color.week_text_color));
                break;
            case 5:
                // Status 5 means claimable, and only this case keeps the click listener set above.
                giftViewHolder.giftButton.setText("领取");
                giftViewHolder.giftButton.setBackground(context.getResources().getDrawable(R.drawable.attent_full_shap));
                break;
        }
        // Only the first row shows ttView, so it acts as a heading above the list.
        if (position==0){
            giftViewHolder.ttView.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.ttView.setVisibility(View.GONE);
        }
        // A null receive_url also passes this test, because equals on a literal returns false for
        // null.
        if (!"".equals(gift.getReceive_url())){
            giftViewHolder.urlView.setVisibility(View.VISIBLE);
            giftViewHolder.urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveListener.onReceiveClick(position);
                }
            });
        } else {
            giftViewHolder.urlView.setVisibility(View.GONE);
            // Cleared as well as hidden, so a recycled holder does not keep a listener tied to
            // another row's position.
            giftViewHolder.urlView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false));
    }

    public void setGifts(List<Gift> gifts){
        // Stores the caller's list reference and does not notify the adapter, so the caller must
        // trigger a refresh.
        this.gifts = gifts;
    }

    public void setGiftListener(OnGiftClickListener listener){this.giftListener = listener;}

    public void setReceiveListener(OnReceiveClickListener listener){this.receiveListener = listener;}
}
