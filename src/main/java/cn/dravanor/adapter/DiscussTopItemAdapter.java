/*
 * Shows Post objects as rows, each with the post title and a colored tag label. onBindViewHolder
 * chooses the tag's text, color and background from the post's recommend value first. It falls
 * back to the top value only when recommend is not 1, 2 or 3. The constructor stores the caller's
 * list without copying it, so the item count follows that list. Row taps go to the
 * TopItemClickListener set through setOnItemClickListener, with the tapped view and the row
 * position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Post;

import java.util.ArrayList;
import java.util.List;

public class DiscussTopItemAdapter extends RecyclerView.Adapter<DiscussTopItemAdapter.TopItemViewHolder> {
    private Context context;
    /**
     * The constructor always replaces this empty list with the caller's list, and the count and
     * binding read from that list.
     */
    List<Post> topics = new ArrayList<>();
    private TopItemClickListener itemClickListener;

    public DiscussTopItemAdapter(Context context, List<Post> posts){
        this.context = context;
        this.topics = posts;
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    @Override
    public TopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params, and attachToRoot is false because the
            // RecyclerView adds the row itself.
            TopItemViewHolder viewHolder = new TopItemViewHolder(LayoutInflater.from(context).inflate(R.layout.discuss_top_item,parent,false));
            return viewHolder;
    }

    public void setOnItemClickListener(TopItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(TopItemViewHolder holder, int position) {
        Post p = topics.get(position);
        holder.titleText.setText(p.getTitle());
        // Recommend values 1, 2 and 3 each get their own text, color and shape. Any other value, 0
        // included, falls through to the top check.
        if(p.getRecommend() == 1){
            holder.actionText.setText("精华");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.essence_cloor));
            holder.actionText.setBackground(context.getResources().getDrawable(R.drawable.essence_shap));
        }else if(p.getRecommend() == 2){
            holder.actionText.setText("活动");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.activity_cloor));
            holder.actionText.setBackground(context.getResources().getDrawable(R.drawable.activity_shap));
        }else if(p.getRecommend() == 3){
            holder.actionText.setText("公告");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.notice_cloor));
            holder.actionText.setBackground(context.getResources().getDrawable(R.drawable.notice_shap));
        }else{
            // Example: recommend 0 with top 2 gets the "全站" label, while recommend 0 with top 1
            // gets "置顶". Both branches use the same color and red button shape, and only the text
            // differs.
            if(p.getTop() == 2){
                holder.actionText.setText("全站");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
                holder.actionText.setBackground(context.getResources().getDrawable(R.drawable.button_red_shap));
            }else{
                holder.actionText.setText("置顶");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
                holder.actionText.setBackground(context.getResources().getDrawable(R.drawable.button_red_shap));
            }
        }
    }

    class TopItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText,topLabel, actionText;
        public TopItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.discuss_top_item_txt);
            topLabel = itemView.findViewById(R.id.top_ll);
            actionText = itemView.findViewById(R.id.do_top);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so setOnItemClickListener must run
            // before a row can be tapped.
            itemClickListener.onItemClick(view,getPosition());
        }
    }

    public interface TopItemClickListener {
        void onItemClick(View v, int pos);
    }

}
