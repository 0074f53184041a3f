package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Chat;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ChatViewHolder> {

    /**
     * Replaced by reference in setChats. It starts empty, so getItemCount returns 0 until data
     * arrives.
     */
    private List<Chat> chats = new ArrayList<>();
    private Context context;
    /**
     * 设置点击监听
     */
    private ItemClickListener itemClickListener;
    //设置长按点击
    private ItemLongClickListener itemLongClickListener;
    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a type-1 chat at position 0 gets view type 1. A type-1 chat anywhere else uses the
        // normal layout, as does every other chat.
        Chat chat = chats.get(position);
        // 首条系统消息使用单独布局
        if (chat.getType() == 1 && position==0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    //设置点击监听
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //设置长按点击
    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener){
        this.itemLongClickListener=itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatViewHolder chatViewHolder, int i) {
        final Chat chat = chats.get(i);
        // This must stay the same test as in getItemViewType, so the "系统消息" name lands only in
        // rows built from the system layout.
        if (chat.getType() == 1 && i == 0) {
            chatViewHolder.name.setText("系统消息");
            // The name colour is set in both branches because a recycled holder may still carry
            // the other colour.
            chatViewHolder.name.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
            chatViewHolder.pendant.setVisibility(View.INVISIBLE);
        } else {
            chatViewHolder.name.setText(chat.getUserBean().getNickname());
            chatViewHolder.name.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        chatViewHolder.pendant.setVisibility(View.INVISIBLE);
        chatViewHolder.title.setText(chat.getLast_reply_content());
        chatViewHolder.time.setText(TimeFormatter.timeAgoOrDate(chat.getServer_time(),chat.getLast_reply_time()));
        // INVISIBLE keeps the badge's space in the layout, so the row text does not shift when
        // there is nothing unread.
        if (chat.getUnread_count() > 0) {
            chatViewHolder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            chatViewHolder.unreadCount.setVisibility(View.INVISIBLE);
        }
        if (context!=null){
            // This runs for the system row too, so every chat, including that one, needs a
            // non-null user bean. Glide gets the application context, so the request follows the
            // application's lifetime.
            Glide.with(context.getApplicationContext()).load(chat.getUserBean().getAvatar()).override(220, 220).error(R.drawable.default_user_header).placeholder(R.drawable.default_user_header).dontAnimate().transform(new AvatarTransformation(context.getApplicationContext())).diskCacheStrategy(DiskCacheStrategy.DATA).into(chatViewHolder.avatar);
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 comes only from getItemViewType, for a system chat in the first row.
        if (i == 1) {
            return new ChatViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.msg_list_system_item, viewGroup, false));
        } else {
            return new ChatViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.msg_list_item, viewGroup, false));
        }
    }

    class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView time;
        TextView title;
        ImageView avatar;
        TextView bottomLine;
        TextView unreadCount;
        ImageView pendant;

        public ChatViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.msg_name);
            time = itemView.findViewById(R.id.msg_time);
            title = itemView.findViewById(R.id.msg_title);
            avatar = itemView.findViewById(R.id.show_msg_img);

            bottomLine = itemView.findViewById(R.id.item_bottom_line);
            unreadCount = itemView.findViewById(R.id.show_msg_num);
            pendant = itemView.findViewById(R.id.pendant_img);

            // The whole row takes clicks. Both listeners must be set before the first touch, since
            // they are called without a check.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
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


    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

    public interface ItemLongClickListener{
        void onItemLongClick(View view,int i);
    }

    //填充内容
    public void setChats(List<Chat> chats) {
        // Keeps the caller's list, not a copy. Callers must notify the adapter after setting it.
        this.chats = chats;
    }
}
