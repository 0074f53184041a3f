/*
 * Shows follow notifications as RecyclerView rows, one row per CommentInfo in the caller's list.
 * Each row gives the time, the follower's nickname with "关注了你", and the follower's avatar loaded
 * through Fresco, and unread rows get a shaded background. The Activity passed in is used for
 * inflating rows, for colors and for avatar loading until detachActivity clears it; after that,
 * binding sets only the texts. Taps and long presses go to the listeners set through the setters,
 * which must be registered before a row is pressed.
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

public class FollowMsgAdapter extends RecyclerView.Adapter<FollowMsgAdapter.FollowMsgViewHolder> {
    /**
     * Keeps the caller's list rather than a copy, so the caller's later edits show after notifying
     * the adapter.
     */
    private final List<CommentInfo> messages;
    private FollowMsgItemClickListener itemClickListener;
    private FollowMsgItemLongClickListener itemLongClickListener;
    private Activity activity;

    public FollowMsgAdapter(final Activity context, List<CommentInfo> mes) {
        activity = context;
        messages = mes;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FollowMsgViewHolder holder, int position) {
        CommentInfo msg = messages.get(position);
        holder.timeView.setText(TimeFormatter.formatSlashDateMinute(msg.getCreate_time()));
        String nickname = msg.getUserBean().getNickname();
        // For example, a nickname "Ann" gives the title "Ann 关注了你".
        holder.titleView.setText(nickname + " 关注了你");
        // Resources and Fresco loading need the Activity, so after detachActivity only time and
        // title are refreshed.
        if (activity != null) {
            // An is_read of 0 gets the unread color msg_read_bf; every other value gets bf_white.
            if (msg.getIs_read() == 0) {
                holder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.msg_read_bf));
            } else {
                holder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.bf_white));
            }

            // The old controller is handed over so a recycled row reuses it when switching to the
            // new avatar URI.
            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder().setUri(ImageUrlUtils.toAvatarUrl(msg.getUserBean().getAvatar(),false))
                    .setOldController(holder.avatarView.getController())
                    .setAutoPlayAnimations(true).build();
            holder.avatarView.setController(ctrl);

        }

    }

    @NonNull
    @Override
    public FollowMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without attaching, leaving that to RecyclerView.
        return new FollowMsgViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.msg_info_guan_item, parent, false));
    }

    // 释放对 Activity 的引用
    public void detachActivity() {
        activity = null;
    }

    public void setOnItemClickListener(FollowMsgItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(FollowMsgItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface FollowMsgItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface FollowMsgItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Caches the row's views at creation and forwards presses on the whole row to the adapter's
     * listeners.
     */
    class FollowMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView timeView;
        private RelativeLayout backgroundLayout;
        private SimpleDraweeView avatarView;

        public FollowMsgViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.msg_info_title);
            timeView = itemView.findViewById(R.id.msg_info_time);
            backgroundLayout = itemView.findViewById(R.id.msg_info_bg_rel);
            avatarView = itemView.findViewById(R.id.show_msg_userhead);

            itemView.setOnClickListener(this);
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // getPosition gives the row's current index into messages for the listener.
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
