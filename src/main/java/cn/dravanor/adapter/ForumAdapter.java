/*
 * Feeds a list of Forum beans to child_froum_item rows. onBindViewHolder restyles the title colour
 * and the marker background from isChecked and subscription on every bind, so a caller changes
 * those fields and notifies to update a row. The holder wires the title and marker taps once, at
 * creation, and reports the position at tap time.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.R;
import cn.dravanor.beans.Forum;

/**
 * The child-forum strip of a forum home page. The selected child (isChecked 1) is drawn in the
 * highlight colour, and each row carries its subscription marker. A tap on the title and a tap on
 * the marker go to separate listeners, each given the row position.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ForumViewHolder> {
    /**
     * Empty until setForums is called, so the adapter reports zero rows before then.
     */
    private List<Forum> forums = new ArrayList<>();
    private Context context;
    private OnForumClickListener forumClickListener;
    private OnCheckClickListener checkListener;

    public ForumAdapter(Context context) {
        this.context = context;
    }

    public void setForums(List<Forum> forums) {
        // Kept by reference: the caller changes isChecked / subscription in place and notifies.
        this.forums = forums;
    }

    /**
     * setForumClickListener and setOnItemClickListener write the same field, so whichever is
     * called last is the one used.
     */
    public void setForumClickListener(OnForumClickListener forumClickListener) {
        this.forumClickListener = forumClickListener;
    }

    public void setOnItemClickListener(OnForumClickListener forumClickListener) {
        this.forumClickListener = forumClickListener;
    }

    public void setOnCheckClickListener(OnCheckClickListener checkClickListener) {
        this.checkListener = checkClickListener;
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    @NonNull
    @Override
    public ForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ForumViewHolder(LayoutInflater.from(context).inflate(R.layout.child_froum_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ForumViewHolder holder, int position) {
        Forum forum = forums.get(position);
        holder.titleView.setText(forum.getTitle());
        // Only isChecked equal to 1 gets the highlight colour. Every other value gets the normal
        // colour.
        if (forum.getIsChecked() == 1) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.week_text_color));
        }
        // Subscription 1 shows the checked marker, and any other value shows the not-checked one.
        if (forum.getSubscription() == 1) {
            holder.checkView.setBackgroundResource(R.drawable.froum_check);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.fourm_not_checked);
        }
    }

    class ForumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkView;
        RelativeLayout checkLayout;

        public ForumViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.forum_name);
            checkView = itemView.findViewById(R.id.check_img);
            // The marker's tap target is its enclosing layout, not the image itself.
            checkLayout = itemView.findViewById(R.id.check_img_rel);
            // Neither listener is null-checked, so both must be set before the strip is tapped.
            // getAdapterPosition is read at tap time; it can be RecyclerView.NO_POSITION (-1)
            // while the row's data waits for a layout, and that value is passed on unchanged.
            titleView.setOnClickListener(view -> forumClickListener.onForumClick(view, getAdapterPosition()));
            checkLayout.setOnClickListener(view -> checkListener.onCheck(view, getAdapterPosition()));
        }
    }

    public interface OnForumClickListener {
        void onForumClick(View view, int position);
    }

    public interface OnCheckClickListener {
        void onCheck(View view, int position);
    }
}
