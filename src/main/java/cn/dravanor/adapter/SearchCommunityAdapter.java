/*
 * Renders forum search results as RecyclerView rows with a title and a square icon, inflated from
 * search_community_result_item. The data and the click listener are set from outside.
 * onBindViewHolder fills a holder from the Forum at that position. A tap on any row reports the
 * view and its current position to the listener, so the caller maps the position back into the
 * list it gave to setForums.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.Forum;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityAdapter
        extends RecyclerView.Adapter<SearchCommunityAdapter.CommunityViewHolder> {

    // 定义社区点击事件接口
    public interface CommunityClickListener {
        void onItemClick(View view, int position);
    }

    // 定义社区适配器需要的变量
    private List<Forum> forums = new ArrayList<>();
    private CommunityClickListener itemClickListener;
    private Context context;

    // 构造函数，初始化上下文
    public SearchCommunityAdapter(Context context) {
        this.context = context;
    }

    // 返回社区列表的大小
    @Override
    public int getItemCount() {
        return forums.size();
    }

    // 绑定数据到视图
    @Override
    public void onBindViewHolder(
            @NonNull CommunityViewHolder holder, int position) {
        Forum forum = forums.get(position);
        holder.nameView.setText(forum.getTitle());
        // The icon is loaded through ImageUrlUtils as a square thumbnail, with 60 passed as the
        // size argument. The image view comes from the holder, so a recycled row gets the image of
        // the forum it now shows.
        ImageUrlUtils.loadSquareThumb(holder.iconView, forum.getIcon(), 60.f);
    }

    // 创建一个新的视图，并返回一个视图持有者
    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return new CommunityViewHolder(
                LayoutInflater.from(context).inflate(R.layout.search_community_result_item, parent, false));
    }

    // 设置社区列表
    public void setForums(List<Forum> forums) {
        // Replaces the backing list without notifying the RecyclerView, so the caller refreshes
        // the adapter afterwards.
        this.forums = forums;
    }

    // 设置社区点击事件监听器
    public void setOnItemClickListener(CommunityClickListener listener) {
        itemClickListener = listener;
    }

    // 定义社区视图持有者
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameView;

        // 构造函数，初始化视图
        public CommunityViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.search_comm_img);
            nameView = (TextView) itemView.findViewById(R.id.search_comm_name);
            // Bound once per holder, and getPosition is read only at tap time, so recycled rows
            // report the row they now display.
            itemView.setOnClickListener(v -> handleClick(v));
        }

        // 处理点击事件，通知监听器
        private void handleClick(View v) {
            // itemClickListener is called directly, so it must be set before the first tap on a
            // row.
            itemClickListener.onItemClick(v, getPosition());
        }
    }
}
