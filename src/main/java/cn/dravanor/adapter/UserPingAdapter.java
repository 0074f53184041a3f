/*
 * Binds a list of UserComment records into RecyclerView rows inflated from user_ping_item. Each
 * row shows the comment text, the title of its post, a relative time from TimeFormatter.timeAgo
 * and a like count. Data comes in through setComments and is read by position on each bind. A tap
 * on a row goes to the PingItemClickListener set with setOnItemClickListener, along with the row's
 * position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.UserComment;
import cn.dravanor.utils.TimeFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserPingAdapter extends RecyclerView.Adapter<UserPingAdapter.PingViewHolder> {

    private Context context;

    private PingItemClickListener itemClickListener;

    private LikeClickListener likeClickListener;

    /**
     * Starts empty, so getItemCount is 0 until setComments replaces it.
     */
    private List<UserComment> comments = new ArrayList<>();

    public UserPingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setOnItemClickListener(PingItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLikeViewClickListener(LikeClickListener listener) {
        this.likeClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PingViewHolder holder, int position) {
        UserComment userComment = comments.get(position);
        holder.titleView.setText(userComment.getContent());
        holder.postTitleView.setText(userComment.getSimplePost().getTitle());
        holder.timeView.setText(TimeFormatter.timeAgo(userComment.getComment_time()));
        // Large counts are shown in thousands with one decimal, so 2500 gives 2.5k赞. A negative
        // count shows as 0赞, and every other count shows as the raw number.
        if(userComment.getLike_count()/ 1000 > 1){
            DecimalFormat df = new DecimalFormat("#0.0");
            holder.likeView.setText(df.format(userComment.getLike_count()/1000.0) + "k赞");
        } else if (userComment.getLike_count() < 0) {
            holder.likeView.setText("0赞");
        } else {
            holder.likeView.setText(userComment.getLike_count() + "赞");
        }
    }

    @NonNull
    @Override
    public PingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params and the RecyclerView adds the row itself.
        return new PingViewHolder(LayoutInflater.from(context).inflate(R.layout.user_ping_item, parent, false));
    }

    /**
     * Keeps the given list by reference; nothing here tells the RecyclerView to redraw.
     */
    public void setComments(List<UserComment> data){
        this.comments = data;
    }

    class PingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleView;

        private TextView postTitleView;

        private TextView timeView;

        private TextView likeView;

        public PingViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            postTitleView = (TextView) itemView.findViewById(R.id.user_comm_title);
            timeView = (TextView) itemView.findViewById(R.id.user_ping_time);
            likeView = (TextView) itemView.findViewById(R.id.like_num);

            // The holder handles clicks on the whole row, so its onClick fires for a tap anywhere
            // in the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    public interface PingItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface LikeClickListener {

        void onLikeViewClick(View view, int position);
    }
}
