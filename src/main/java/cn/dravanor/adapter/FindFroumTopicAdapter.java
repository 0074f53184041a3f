/*
 * Shows TopicGuide forums, each with an icon loaded from its icon_big URI, its name, a subscribe
 * button and an optional tag. The button style comes from is_follow together with
 * DravaNorApplication.w. The tag first compares last_time in the "BF_DATE" preferences against the
 * topic's create_time, and falls back to is_have_gift. Row taps and subscribe-button taps go to
 * two separate listeners, and each tap is dropped when its listener is unset.
 * FindFroumRightAdapter creates one of these for each section and sets its list before attaching
 * it.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FindFroumTopicAdapter extends RecyclerView.Adapter<FindFroumTopicAdapter.FroumTopicViewHolder> {
    private Context context;
    private FroumTopicItemClickListener itemClickListener;
    private FroumTopicSubClickListener subClickListener;
    /**
     * The empty default gives a count of 0 until setTopics supplies a list.
     */
    private List<TopicGuide> topics = new ArrayList<>();

    public FindFroumTopicAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setItemClickListener(FroumTopicItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnSubClickListener(FroumTopicSubClickListener listener){
        this.subClickListener = listener;
    }

    class FroumTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView nameText;
        private SimpleDraweeView iconImage;
        private RelativeLayout recommendIcon,iconLayout;
        private TextView flagText;
        private TextView subButton;
        FroumTopicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.forum_name);
            iconImage = itemView.findViewById(R.id.forum_icon);
            recommendIcon = itemView.findViewById(R.id.recommend_icon);
            iconLayout = itemView.findViewById(R.id.forum_icon_rel);
            flagText = itemView.findViewById(R.id.banner_flag);
            subButton = itemView.findViewById(R.id.sub_btn);
            // The whole row is clickable, while the subscribe button gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // With no listener set, row taps are ignored. This happens for a section whose
            // topic_list was null in FindFroumRightAdapter.
            if(itemClickListener != null){
                itemClickListener.onItemClick(view,getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(FroumTopicViewHolder holder, int position) {
        TopicGuide topic = topics.get(position);
        // The URI is parsed from icon_big, and the drawee view loads the image from it.
        holder.iconImage.setImageURI(Uri.parse(topic.getIcon_big()));
        holder.nameText.setText(topic.getName());
        // The subscribed look needs both is_follow == 1 and DravaNorApplication.w. Otherwise the row
        // shows the plain subscribe label.
        if(topic.getIs_follow() == 1 && DravaNorApplication.w){
            holder.subButton.setText("已订阅");
            holder.subButton.setTextColor(context.getResources().getColor(R.color.week_text_color));
            holder.subButton.setBackground(context.getResources().getDrawable(R.drawable.sub_checked_shap));
        }else{
            holder.subButton.setText("订阅");
            holder.subButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.subButton.setBackground(context.getResources().getDrawable(R.drawable.attent_full_shap));
        }
        // The preferences are read on every bind, and a missing last_time gives 0.
        SharedPreferences sp = context.getSharedPreferences("BF_DATE",context.MODE_PRIVATE);
        Long lastTime = sp.getLong("last_time",0);
        // A last_time of 0 disables the "New" tag. Example: last_time 1000 with create_time 1500
        // shows "New". create_time 900 with is_have_gift 1 shows the gift tag, and create_time 900
        // without a gift hides the tag.
        if(lastTime != 0 && lastTime < topic.getCreate_time()){
            holder.recommendIcon.setVisibility(View.VISIBLE);
            holder.flagText.setText("New");
            holder.recommendIcon.setBackgroundResource(R.drawable.tag_bg_shap);
            holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_recommend_shap);
        }else if(topic.getIs_have_gift() == 1){
            holder.recommendIcon.setVisibility(View.VISIBLE);
            holder.flagText.setText("礼包");
            holder.recommendIcon.setBackgroundResource(R.drawable.home_forum_tag_shap);
            holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_gift_shap);
        }else{
            // Hiding the tag and resetting the icon background clears the styling a recycled row
            // may carry.
            holder.recommendIcon.setVisibility(View.GONE);
            holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_shap);
        }
        // Every bind sets a new listener that replaces the previous one, capturing the position at
        // bind time.
        holder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(subClickListener != null){
                    // The position passed on is the one captured at bind time, not the holder's
                    // current position.
                    subClickListener.onSubClick(view,position);
                }
            }
        });
    }

    @Override
    public FroumTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FroumTopicViewHolder viewHolder = new FroumTopicViewHolder(LayoutInflater.from(context).inflate(R.layout.find_froum_topic_item,parent,false));
        return viewHolder;
    }

    public interface FroumTopicItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface FroumTopicSubClickListener {
        void onSubClick(View v, int pos);
    }

    /**
     * The list is stored by reference without notifying, so the caller must refresh after calling
     * this.
     */
    public void setTopics(List<TopicGuide> lst){
        this.topics = lst;
    }
}
