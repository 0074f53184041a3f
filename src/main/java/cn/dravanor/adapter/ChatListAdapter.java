package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.Chat;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.TimeFormatter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Conversation list. Row 0 may be the system conversation, which has its own layout and a fixed
 * name.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    private final Context context;
    private List<Chat> chats;
    private ChatItemClickListener itemClickListener;
    private ChatItemLongClickListener itemLongClickListener;

    /**
     * The list is kept by reference; use updateChats to swap it and redraw.
     */
    public ChatListAdapter(Context context, List<Chat> msgs) {
        this.context = context;
        this.chats = msgs;

    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Type 1 counts as the system row only at position 0, and a type-1 chat anywhere else uses the
     * normal layout. onBindViewHolder repeats this test and must stay in step with it.
     */
    @Override
    public int getItemViewType(int position) {
        // 首条系统消息使用单独的布局
        if (chats.get(position).getType() == 1 && position ==0) return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatViewHolder holder, final int position) {
        Chat msg = chats.get(position);

        // This matches getItemViewType, so the system layout always gets the fixed "系统消息" name and
        // the home_top_txt_color color.
        if (msg.getType() == 1 && position == 0) {
            holder.nameView.setText("系统消息");
            holder.nameView.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
        } else {
            holder.nameView.setText(msg.getUserBean().getNickname());
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        holder.contentView.setText(msg.getLast_reply_content());
        holder.timeView.setText(TimeFormatter.timeAgoOrDate(msg.getServer_time(), msg.getLast_reply_time()));

        // Only a positive unread count shows the badge; zero and negative counts hide it.
        if (msg.getUnread_count() > 0) {
            holder.unreadBadgeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row layout does not shift when the badge
            // hides.
            holder.unreadBadgeView.setVisibility(View.INVISIBLE);
        }

        // 仅当头像 URL 变化时才重新加载
        String newAvatar = msg.getUserBean().getAvatar();
        // A null or empty URL skips loading, and the holder keeps the image it already showed.
        if (newAvatar != null && !newAvatar.isEmpty() && !newAvatar.equals(holder.avatarUrl)) {
            holder.avatarUrl = newAvatar;
            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                    .setUri(ImageUrlUtils.toAvatarUrl(newAvatar,false))
                    .setOldController(holder.avatarView.getController())
                    .setAutoPlayAnimations(true).build();
            holder.avatarView.setController(ctrl);
        }
    }

    /**
     * This swaps the list and rebinds every row. The avatar URL check keeps unchanged avatars from
     * reloading during that rebind.
     */
    public void updateChats(List<Chat> newChats) {
        this.chats = newChats;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes only from the position-0 system case in getItemViewType.
        return viewType == 1 ? new ChatViewHolder(LayoutInflater.from(context).inflate(
                R.layout.msg_list_system_item, parent, false)) : new ChatViewHolder(LayoutInflater.from(context).inflate(
                R.layout.msg_list_item, parent, false));
    }

    public void setOnItemClickListener(ChatItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ChatItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface ChatItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ChatItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView bottomLineView;
        TextView unreadBadgeView;
        SimpleDraweeView avatarView;

        // 上次绑定的头像 URL，用于避免 RecyclerView 复用/刷新时无意义地重置 Fresco controller
        String avatarUrl = "";

        public ChatViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.msg_name);
            timeView = itemView.findViewById(R.id.msg_time);
            contentView = itemView.findViewById(R.id.msg_title);
            avatarView = itemView.findViewById(R.id.show_msg_img);
            bottomLineView = itemView.findViewById(R.id.item_bottom_line);
            unreadBadgeView = itemView.findViewById(R.id.show_msg_num);

            // Both listeners must be set before rows can be tapped, because the handlers call them
            // directly.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(view -> handleLongClick(view));
        }

        /**
         * Returning false leaves the long press unconsumed, so the click listener can also fire
         * when the finger lifts.
         */
        private boolean handleLongClick(View view) {
            itemLongClickListener.onItemLongClick(view, getPosition());
            return false;
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
