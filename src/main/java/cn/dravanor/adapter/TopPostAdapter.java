/*
 * Shows pinned posts as RecyclerView rows, each with a title and a coloured badge inflated from
 * discuss_top_item. onBindViewHolder picks the badge text, text colour and background from the
 * post's recommend value, and falls back to its top value. A row tap goes to the listener with the
 * row position. The post list is given in the constructor and held by reference, so later changes
 * to that list show up after the caller notifies the adapter.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.Post;

import java.util.List;

// 定义置顶帖子适配器
public class TopPostAdapter extends RecyclerView.Adapter<TopPostAdapter.TopPostViewHolder> {

    // 定义上下文
    private Context context;
    // 定义帖子列表
    private List<Post> posts;
    // 帖子点击事件监听器
    private TopPostClickListener itemClickListener;

    // 定义构造函数
    public TopPostAdapter(Context mContext, List<Post> list) {
        context = mContext;
        posts = list;
    }

    // 获取帖子列表项数量
    @Override
    public int getItemCount() {
        return posts.size();
    }

    // 绑定帖子数据到视图
    @Override
    public void onBindViewHolder(TopPostViewHolder holder, int position) {
        Post post = posts.get(position);
        holder.titleView.setText(post.getTitle());

        // 根据帖子类型设置相应的视图
        if (post.getRecommend() == 1) {
            // Every branch sets text, colour and background together, so a recycled holder never
            // keeps the previous post's badge style.
            holder.topButton.setText("精华");
            holder.topButton.setTextColor(context.getResources().getColor(R.color.essence_cloor));
            holder.topButton.setBackground(context.getResources().getDrawable(R.drawable.essence_shap));
        } else if (post.getRecommend() == 2) {
            holder.topButton.setText("活动");
            holder.topButton.setTextColor(context.getResources().getColor(R.color.activity_cloor));
            holder.topButton.setBackground(context.getResources().getDrawable(R.drawable.activity_shap));
        } else if (post.getRecommend() == 3) {
            holder.topButton.setText("公告");
            holder.topButton.setTextColor(context.getResources().getColor(R.color.notice_cloor));
            holder.topButton.setBackground(context.getResources().getDrawable(R.drawable.notice_shap));
        } else {
            // top is consulted only here: 2 shows 全站 and any other value shows 置顶, both with the
            // same red badge and text colour.
            if (post.getTop() == 2) {
                holder.topButton.setText("全站");
            } else {
                holder.topButton.setText("置顶");
            }
            holder.topButton.setTextColor(
                    context.getResources().getColor(R.color.home_top_txt_color));
            holder.topButton.setBackground(
                    context.getResources().getDrawable(R.drawable.button_red_shap));
        }
    }

    // 创建帖子视图
    @Override
    public TopPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopPostViewHolder(
                LayoutInflater.from(context).inflate(R.layout.discuss_top_item, parent, false));
    }

    // 设置帖子点击事件监听器
    public void setOnItemClickListener(TopPostClickListener listener) {
        itemClickListener = listener;
    }

    // 定义置顶帖子视图持有者
    class TopPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView topButton;
        TextView topLayout;

        // 定义构造函数
        public TopPostViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.discuss_top_item_txt);
            topLayout = (TextView) itemView.findViewById(R.id.top_ll);
            topButton = (TextView) itemView.findViewById(R.id.do_top);

            // The click handler is attached once per holder; the position is looked up when the
            // row is tapped.
            itemView.setOnClickListener(this);
        }

        // 处理帖子点击事件
        @Override
        public void onClick(View v) {
            // Called without a null check, so setOnItemClickListener must run before the first
            // tap.
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    // 定义帖子点击事件接口
    public interface TopPostClickListener {
        void onItemClick(View view, int position);
    }
}
