/*
 * Shows a chat history in a RecyclerView, splitting rows into sent and received layouts by
 * comparing each message's sender id with the current user's id, which is captured when the
 * adapter is built. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the content, avatar and time views, so both layouts must
 * provide them under the same ids. setMessages swaps the message list, and a registered head
 * listener receives avatar taps with the row position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.Message;
import cn.dravanor.utils.TimeFormatter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {


    /**
     * Starts empty, so getItemCount returns 0 until setMessages is called.
     */
    private List<Message> messages = new ArrayList<>();
    private OnHeadClickListener headClickListener;
    private Context context;
    /**
     * Read once in the constructor and stays null if no user is signed in at that moment; every
     * row is then treated as received, because equals(null) returns false.
     */
    private String userId;
    public final int sendViewType = 1000;
    public final int receiveViewType = 2000;

    public ChatAdapter(Context context) {
        this.context = context;
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            userId = DravaNorApplication.getInstance().getCurrentUser().getUserId();
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than the send type falls through to the received layout.
        if (viewType == sendViewType) {
            return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_send_item, parent, false));
        } else {
            return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_from_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getUserBean().getId().equals(userId)) {
            return sendViewType;
        } else {
            return receiveViewType;
        }
    }

    public void setOnHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatViewHolder holder, final int position) {

        final Message message = messages.get(position);

        holder.contentView.setText(message.getContent());
        if (context != null) {
            DravaNorApplication.loadAnimatedImage(holder.avatarView,message.getUserBean().getAvatar());
        }
        // The lambda captures the position the row was bound with, and that is the index the
        // listener receives.
        holder.avatarView.setOnClickListener(view -> {
            headClickListener.onHeadClick(view, position);
        });
        holder.timeView.setVisibility(View.VISIBLE);
        holder.timeView.setText(TimeFormatter.formatSlashDateMinute(message.getCreate_time()));

    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh before the new rows show.
     */
    public void setMessages(List<Message> messages) {

        this.messages = messages;
    }

    public interface OnHeadClickListener {
        void onHeadClick(View head, final int position);
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private SimpleDraweeView avatarView;
        private TextView timeView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.chat_content);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.chat_info_head);
            timeView = (TextView) itemView.findViewById(R.id.chat_time);
        }
    }

}
