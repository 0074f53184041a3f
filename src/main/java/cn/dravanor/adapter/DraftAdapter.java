/*
 * Adapts a list of Draft beans to RecyclerView rows. onCreateViewHolder inflates the row, and the
 * holder wires both tap listeners; onBindViewHolder fills title, content and relative time.
 * setDrafts replaces the list without notifying, so the caller decides when rows refresh. Taps and
 * long presses report the holder's position at the moment of the gesture.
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
import cn.dravanor.beans.Draft;
import cn.dravanor.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the user's drafts to rows of user_draft_item. Rows show placeholders for an empty title or
 * empty content.
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftViewHolder> {

    /**
     * Starts as an empty list, so the single-argument constructor shows no rows until setDrafts is
     * called.
     */
    private List<Draft> drafts = new ArrayList<>();

    private Context context;

    /**
     * Both listeners are plain fields read when a gesture happens, so setting them later also
     * affects rows that already exist.
     */
    private DraftClickListener itemClickListener;

    private DraftLongClickListener longClickListener;

    public DraftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show after a notify.
     */
    public DraftAdapter(Context context, List<Draft> drafts) {
        this(context);
        this.drafts = drafts;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    public void setOnItemClickListener(DraftClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
        // Drafts are not copied; the row reads whatever list setDrafts last handed in.
        Draft draft = drafts.get(position);

        // Only an empty string gets the untitled placeholder.
        if ("".equals(draft.getTitle())) {
            holder.titleView.setText("(无标题)");
        } else {
            // A null title is not equal to "", so it is passed to setText and not replaced by the
            // placeholder.
            holder.titleView.setText(draft.getTitle());
        }

        // Empty text with at least one image shows the image marker; with no images, the
        // no-content placeholder.
        if ("".equals(draft.getContent())) {
            if (draft.getImages() != null && draft.getImages().size() > 0) {
                holder.contentView.setText("[图片]");
            } else {
                holder.contentView.setText("(无内容)");
            }
        } else {
            holder.contentView.setText(draft.getContent());
        }
        // The last update time is shown relative to now through TimeFormatter.timeAgo.
        holder.timeView.setText(TimeFormatter.timeAgo(draft.getUpdate_time()));
    }

    @NonNull
    @Override
    public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached; RecyclerView
        // attaches the row itself.
        return new DraftViewHolder(LayoutInflater.from(context).inflate(R.layout.user_draft_item, parent, false));
    }

    public void setOnItemLongClickListener(DraftLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Stores the caller's list as is and does not notify. The caller must call
     * notifyDataSetChanged. The list must not be null, because getItemCount reads its size.
     */
    public void setDrafts(List<Draft> drafts) {
        this.drafts = drafts;
    }

    class DraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        private TextView contentView;

        private TextView timeView;

        public DraftViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.draft_content);
            timeView = (TextView) itemView.findViewById(R.id.draft_time);

            // Both listeners are called without a null check, so they must be set before the first
            // tap or long press.
            itemView.setOnClickListener(this);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long-click listener's return value is passed back, so returning true
                    // consumes the press.
                    return longClickListener.onItemLongClick(v, getPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getPosition is read at tap time, so it reflects where the holder is now, not where
            // it was first bound.
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    public interface DraftClickListener {

        /**
         * position is the row index in the current drafts list.
         */
        void onItemClick(View view, int position);
    }

    public interface DraftLongClickListener{
        boolean onItemLongClick(View view, int position);
    }
}
