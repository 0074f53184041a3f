/*
 * Lists notices whose title says the other user "赞了" something, one CommentInfo per row. Each row
 * shows a type-dependent title, the related post title, a relative time, a background color for
 * read or unread, and an avatar passed through AvatarTransformation. A tap and a long press on a
 * row go to two separate caller-supplied listeners, each with the row position. setComments swaps
 * the list whole, and getItemCount and onBindViewHolder read it.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞
 */

public class MessageInfoZanAdapter extends RecyclerView.Adapter<MessageInfoZanAdapter.CommentViewHolder> {

    private List<CommentInfo> comments = new ArrayList<>();
    private Activity activity;
    /**
     * The tap handler of every row calls this directly, so it must be set before rows can be
     * tapped.
     */
    private ItemClickListener itemClickListener;
    //设置长按点击
    private ItemLongClickListener itemLongClickListener;

    public MessageInfoZanAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
    //设置点击监听
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //设置长按点击监听
    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener){
        this.itemLongClickListener=itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder commentViewHolder, int i) {
        final CommentInfo info =comments.get(i);
        commentViewHolder.time.setText(TimeFormatter.timeAgo(info.getCreate_time()));
        String nickname=info.getUserBean().getNickname();
        StringBuilder sb = new StringBuilder();
        // No space separates the nickname from "赞了"; the space comes before the object instead.
        // Type 8 gives "nick赞了 你的评论", type 9 gives "nick赞了 你的回复", and every other type gives
        // "nick赞了 你的主题".
        sb.append(nickname);
        sb.append("赞了");
        if (info.getType() == 8) {
            sb.append(" 你的评论");
        } else if (info.getType() == 9) {
            sb.append(" 你的回复");
        } else {
            sb.append(" 你的主题");
        }
        commentViewHolder.title.setText(sb.toString());

        // post_title fills a separate line below the title, independent of the type.
        commentViewHolder.forumTitle.setText(info.getPost_title());
        // Without an Activity the row keeps only its text, because the background and the avatar
        // load both need it. is_read is compared only with 0, so any other value gets the read
        // color.
        if (activity != null) {
            //判断是否是已读消息
            if (info.getIs_read() == 0) {
                //未读
                commentViewHolder.background.setBackgroundColor(activity.getResources().getColor(R.color.msg_read_bf));
            } else {
                //已读
                commentViewHolder.background.setBackgroundColor(activity.getResources().getColor(R.color.bf_white));
            }
            // Unlike the other message adapters here, no placeholder is set. The request is sized
            // to 220 by 220, passed through AvatarTransformation, and only source data is
            // disk-cached.
            Glide.with(activity.getApplicationContext()).load(info.getUserBean().getAvatar()).override(220, 220).transform(new AvatarTransformation(activity)).diskCacheStrategy(DiskCacheStrategy.DATA).into(commentViewHolder.avatar);
        }
    }


    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates msg_info_item, not the ping or guan layouts, though it looks up the same view
        // IDs as the ping holder.
        return new CommentViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.msg_info_item, viewGroup, false));
    }

    /**
     * The holder acts as its own tap listener, registered once in the constructor, while the long
     * press uses a separate anonymous handler.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        private TextView title;
        private TextView time;
        private RelativeLayout background;
        //用户头像
        private ImageView avatar;
        //论坛帖子标题
        private TextView forumTitle;

        public CommentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.msg_info_title);
            time = itemView.findViewById(R.id.msg_info_time);
            background = itemView.findViewById(R.id.msg_info_bg_rel);
            avatar = itemView.findViewById(R.id.show_msg_userhead);
            forumTitle=itemView.findViewById(R.id.msg_froum_title);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the position read at press time. Because the press is consumed, the
                    // release is not also delivered as a tap.
                    itemLongClickListener.onItemLongClick(v,getPosition());
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });
        }


        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v,getPosition());
        }
    }

    /**
     * 设置监听
     */
    public interface ItemClickListener{
        void onItemClick(View view,int postion);
    }

    public interface ItemLongClickListener{
        void onItemLongClick(View view,int i);
    }
    //填充内容
    public void setComments(List<CommentInfo> comments) {
        // Stores the given list itself, with no refresh, so the caller notifies the RecyclerView
        // afterwards.
        this.comments = comments;
    }
}
