/*
 * Shows comment and reply notifications as RecyclerView rows, one row per CommentInfo in the
 * caller's list. Binding builds each row's title from the sender's nickname and the message type,
 * shades unread rows, and loads the sender's avatar through Fresco. The Activity passed in is used
 * for inflating rows, for colors and for avatar loading until detachActivity clears it; after
 * that, binding fills only the texts. Taps and long presses are passed to the listeners set
 * through the two setters, which must be registered before a row is pressed.
 */
package cn.dravanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.TimeFormatter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentMsgAdapter extends RecyclerView.Adapter<CommentMsgAdapter.CommentMsgViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so later changes to it show once the
     * adapter is notified.
     */
    private final List<CommentInfo> messages;
    private CommentMsgItemClickListener itemClickListener;
    private CommentMsgItemLongClickListener itemLongClickListener;
    private Activity activity;

    public CommentMsgAdapter(Activity activity, List<CommentInfo> mes) {
        this.activity = activity;
        messages = mes;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentMsgViewHolder holder, int position) {

        // The position indexes messages directly, so the list must not shrink between the notify
        // call and the bind.
        CommentInfo msg = messages.get(position);

        holder.timeView.setText(TimeFormatter.formatSlashDateMinute(msg.getCreate_time()));

        // Title examples: type 1 gives "nick 评论了你的主题", type 6 gives "nick 回复了你的评论", type 7 gives
        // "nick 回复了你的回复", and any other type gives "nick 你的主题" with no verb.
        StringBuilder title = new StringBuilder();
        title.append(msg.getUserBean().getNickname() + " ");
        if (msg.getType() == 1) {
            title.append("评论了");
        } else if (msg.getType() == 6 || msg.getType() == 7) {
            title.append("回复了");
        }
        if (msg.getType() == 6) {
            title.append("你的评论");
        } else if (msg.getType() == 7) {
            title.append("你的回复");
        } else {
            title.append("你的主题");
        }
        holder.titleView.setText(title.toString());
        holder.forumTitleView.setText(msg.getPost_title());


        // Color lookup and avatar loading need a live Activity, so both are skipped once
        // detachActivity has run.
        if (activity != null) {

            // An is_read of 0 marks the row unread with msg_read_bf; any other value gives plain
            // bf_white.
            if (msg.getIs_read() == 0) {
                holder.backgroundLayout.setBackgroundColor(activity.getColor(R.color.msg_read_bf));
            } else {
                holder.backgroundLayout.setBackgroundColor(activity.getColor(R.color.bf_white));
            }


            // Passing the holder's previous controller lets Fresco reuse it when a recycled row
            // shows a new avatar, and animated avatars start playing without a tap.
            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder().setUri(ImageUrlUtils.toAvatarUrl(msg.getUserBean().getAvatar(),false))
                    .setOldController(holder.avatarView.getController())
                    .setAutoPlayAnimations(true).build();
            holder.avatarView.setController(ctrl);

        }
    }

    @NonNull
    @Override
    public CommentMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentMsgViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.msg_info_ping_item, parent, false));
    }

    // 释放对 Activity 的引用
    public void detachActivity() {
        activity = null;
    }


    public void setOnItemClickListener(CommentMsgItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(CommentMsgItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface CommentMsgItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface CommentMsgItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Looks up the row's child views once, when the holder is created, and routes presses on the
     * whole row to the adapter's listeners.
     */
    class CommentMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView forumTitleView;
        private TextView timeView;
        private RelativeLayout backgroundLayout;
        private SimpleDraweeView avatarView;

        public CommentMsgViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.msg_info_title);
            timeView = itemView.findViewById(R.id.msg_info_time);
            backgroundLayout = itemView.findViewById(R.id.msg_info_bg_rel);
            avatarView = itemView.findViewById(R.id.show_msg_userhead);
            forumTitleView = itemView.findViewById(R.id.msg_froum_title);

            itemView.setOnClickListener(this);
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // getPosition reports the row's current position so the listener can index the
                    // same messages list.
                    itemLongClickListener.onItemLongClick(view, getPosition());
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
