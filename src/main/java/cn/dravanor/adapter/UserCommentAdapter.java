/*
 * Shows a user's own comments as RecyclerView rows, each giving the comment text, the title of the
 * post it belongs to, a relative time, and a like count. The list starts empty, so the adapter
 * shows nothing until setComments supplies one. Row taps go to the item listener, which must be
 * set before a row is tapped.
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
import cn.dravanor.beans.UserComment;
import cn.dravanor.utils.TimeFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.UserCommentViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private List<UserComment> comments = new ArrayList<>();
    private Context context;
    private UserCommentItemClickListener itemClickListener;
    private UserCommentLikeClickListener likeClickListener;

    public UserCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserCommentViewHolder holder, final int pos) {
        UserComment ping = comments.get(pos);
        holder.titleView.setText(ping.getContent());
        holder.postTitleView.setText(ping.getSimplePost().getTitle());
        holder.timeView.setText(TimeFormatter.timeAgo(ping.getComment_time()));

        // Integer division makes this true only from 2000 likes: 1500 gives 1, so it shows
        // "1500赞", while 2500 gives 2 and shows "2.5k赞" from 2.5.
        if (ping.getLike_count() / 1000 > 1) {
            DecimalFormat df = new DecimalFormat("#0.0");
            holder.likeCountView.setText(df.format(ping.getLike_count() / 1000.0) + "k赞");
        } else {
            // Negative counts are shown as "0赞" rather than a minus sign.
            if (ping.getLike_count() < 0) {
                holder.likeCountView.setText("0赞");
            } else {
                holder.likeCountView.setText(ping.getLike_count() + "赞");
            }
        }
    }

    @NonNull
    @Override
    public UserCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.user_ping_item, parent, false));
    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards for the rows to refresh.
     */
    public void setComments(List<UserComment> comments) {
        this.comments = comments;
    }

    public void setOnItemClickListener(UserCommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLikeViewClickListener(UserCommentLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public interface UserCommentItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface UserCommentLikeClickListener {
        void onLikeClick(View v, int pos);
    }

    class UserCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView postTitleView;
        private TextView timeView;
        private TextView likeCountView;

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            postTitleView = itemView.findViewById(R.id.user_comm_title);
            timeView = itemView.findViewById(R.id.user_ping_time);
            likeCountView = itemView.findViewById(R.id.like_num);
            // Only the whole row is made clickable; the view holder sets no click handler on the
            // like count view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the row's current index into comments for the listener.
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
