/*
 * Lists the post titles of one summary section, with a divider under every title except the last.
 * Taps report the holder's position at tap time to the callback set through
 * setOnChildClickListener, which SummaryAdapter wraps to add the section position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.SimplePost;

import java.util.ArrayList;
import java.util.List;

public class SummaryChildAdapter extends RecyclerView.Adapter<SummaryChildAdapter.SummaryChildViewHolder> {

    private Context context;
    private OnChildClickListener itemClickListener;
    private List<SimplePost> posts = new ArrayList<>();

    public SummaryChildAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }


    @Override
    public void onBindViewHolder(SummaryChildViewHolder holder, int position) {
        // With 3 posts, positions 0 and 1 show the divider and position 2 hides it; INVISIBLE
        // keeps its height so the last row stays the same size.
        if (posts.size() > 0 ){

            holder.titleView.setText(posts.get(position).getTitle());
            if (position == posts.size() - 1){
                holder.dividerView.setVisibility(View.INVISIBLE);
            }else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }


        }

    }

    @Override
    public SummaryChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryChildViewHolder(LayoutInflater.from(context).inflate(R.layout.summary_child_item,parent,false));
    }


    public void setOnChildClickListener(OnChildClickListener listener){
        this.itemClickListener = listener;
    }

    class SummaryChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView dividerView;
        SummaryChildViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.summary_child_txt);
            dividerView = (TextView) itemView.findViewById(R.id.line_summary);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition is read at tap time, so the index matches the posts list as last laid
            // out.
            itemClickListener.onChildClick(v,getPosition());
        }
    }

    public static interface OnChildClickListener{
        void onChildClick(View view, int position);
    }

    /**
     * Swaps the list reference; SummaryAdapter calls notifyDataSetChanged after attaching this
     * adapter.
     */
    public void setPosts(List<SimplePost> posts) {
        this.posts = posts;
    }
}
