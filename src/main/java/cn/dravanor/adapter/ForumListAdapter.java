/*
 * Shows TopicGuide entries as RecyclerView rows, each with a name, an icon and an optional tag
 * badge. Entries of type -1 use a fixed local icon background and show a "New" badge based on a
 * timestamp kept in SharedPreferences. Other entries load their remote icon and choose recommend,
 * gift or plain styling. Only the icon container forwards taps, which report the position at tap
 * time to OnForumItemClickListener.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumListAdapter extends RecyclerView.Adapter<ForumListAdapter.ForumViewHolder> {

    private Context context;
    private OnForumItemClickListener itemClickListener;
    private List<TopicGuide> guides = new ArrayList<>();

    public ForumListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ForumViewHolder holder, int position) {
        TopicGuide guide = guides.get(position);
        holder.nameText.setText(guide.getName());
        // Type -1 entries skip the remote image: the drawee is set to a transparent color
        // resource, so a reused row does not keep another entry's icon.
        if (guide.getType() == -1) {
            holder.iconLayout.setBackgroundResource(R.drawable.home_froum_icon);
            holder.iconImage.setImageResource(R.color.transparent);

            SharedPreferences sp = context.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            // A missing "last_time" value reads as 0, which the check below treats as never
            // stored.
            Long sharedlast = sp.getLong("last_time", 0);

            // The badge appears only when a stored time exists and is older than the guide's time.
            // For example, last_time 100 with getTime() 150 shows it, while last_time 0 or 150
            // hides it.
            if (sharedlast != 0 && sharedlast < guide.getTime()) {
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.recommendLayout.setBackgroundResource(R.drawable.tag_bg_shap);
                holder.bannerFlag.setText("New");
            } else {
                holder.recommendLayout.setVisibility(View.GONE);
            }
        } else {
            ImageUrlUtils.loadSquareThumb(holder.iconImage, guide.getIcon_big(), 35.0F);
            // Recommend takes priority: an entry with both getIs_recommend() and getIs_have_gift()
            // equal to 1 gets only the recommend styling and label.
            if (guide.getIs_recommend() == 1) {
                holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_recommend_shap);
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.recommendLayout.setBackgroundResource(R.drawable.tag_bg_shap);
                holder.bannerFlag.setText("推荐");
            } else if (guide.getIs_have_gift() == 1) {
                holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_gift_shap);
                holder.recommendLayout.setBackgroundResource(R.drawable.home_forum_tag_shap);
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.bannerFlag.setText("礼包");
            } else {
                // Plain entries hide the badge, so a recycled row does not keep a previous entry's
                // label.
                holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_shap);
                holder.recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.forum_list_item, parent, false);
        ForumViewHolder viewHolder = new ForumViewHolder(view);
        return viewHolder;
    }

    public void setGuides(List<TopicGuide> guides) {
        this.guides = guides;
    }

    public void setItemClickListener(OnForumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnForumItemClickListener {
        void onItemClick(View v, int position);
    }

    class ForumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText, bannerFlag;
        SimpleDraweeView iconImage;
        RelativeLayout iconLayout, recommendLayout;


        ForumViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.forum_name);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.forum_icon);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.forum_icon_rel);
            recommendLayout = (RelativeLayout) itemView.findViewById(R.id.recommend_icon);
            bannerFlag = (TextView) itemView.findViewById(R.id.banner_flag);
            // Only the icon container gets the click listener, not the whole item view.
            iconLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getPosition());
        }
    }
}
