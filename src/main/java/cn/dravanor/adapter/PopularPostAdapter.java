/*
 * Lists ranked popular posts, numbering each row from 1 and showing its score, title and the forum
 * it belongs to. After setIsForum(1) the list is shown inside a single forum: the first row gets a
 * top label, and the forum name and icon are hidden. Row taps go to the item listener with the
 * adapter position at click time. Taps on the forum area go to the community listener with the
 * bound position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.Post;

import java.util.ArrayList;
import java.util.List;

public class PopularPostAdapter extends RecyclerView.Adapter<PopularPostAdapter.PopularViewHolder> {

    private List<Post> posts = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnCommunityClickListener communityClickListener;
    /**
     * Treated as a flag: 1 means forum mode, and any other value means the general list.
     */
    private int isForum = 0;
    private Context context;

    public PopularPostAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(PopularViewHolder holder, final int position) {
        // Only the first row in forum mode shows the label. Every other row hides it explicitly
        // because holders are recycled.
        if (position == 0 && isForum == 1) {
            holder.topLabelView.setVisibility(View.VISIBLE);
        } else{
            holder.topLabelView.setVisibility(View.GONE);
        }
        Post post = posts.get(position);
        // The rank is one-based, so position 0 shows "1". The empty-string concatenation turns the
        // int into text.
        holder.nomView.setText("" + (position + 1));
        holder.hotNumView.setText("" + post.getScore());
        holder.titleView.setText(post.getTitle());
        // The forum title is set even in forum mode, where the view is then hidden.
        holder.communityNameView.setText(post.getForum().getTitle());
        if (isForum == 1) {
            // INVISIBLE rather than GONE keeps the forum area's space, so the row layout does not
            // shift between modes.
            holder.commImg.setVisibility(View.INVISIBLE);
            holder.communityNameView.setVisibility(View.INVISIBLE);
        } else {
            holder.commImg.setVisibility(View.VISIBLE);
            holder.communityNameView.setVisibility(View.VISIBLE);
            holder.commRel.setOnClickListener(view -> {
                communityClickListener.onCommunityClick(view,position);
            });
        }
    }

    @Override
    public PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularViewHolder(LayoutInflater.from(context).inflate(R.layout.home_popular_item,parent,false));
    }

    public void setIsForum(int isForum) {
        this.isForum = isForum;
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnCommunityClickListener(OnCommunityClickListener onCommunityClickListener){
        this.communityClickListener = onCommunityClickListener;
    }

     class PopularViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nomView;
        private TextView titleView;
        private TextView hotNumView;
        private TextView communityNameView;
        private ImageView commImg;
        private TextView topLabelView;
        private RelativeLayout commRel;
        PopularViewHolder(View itemView) {
            super(itemView);
            nomView = (TextView) itemView.findViewById(R.id.home_pop_nom);
            titleView = (TextView) itemView.findViewById(R.id.home_pop_title);
            hotNumView = (TextView) itemView.findViewById(R.id.home_pop_hot_num);
            communityNameView = (TextView) itemView.findViewById(R.id.att_community_name);
            commImg = (ImageView) itemView.findViewById(R.id.comm_img);
            topLabelView = (TextView) itemView.findViewById(R.id.top_ll);
            commRel = (RelativeLayout) itemView.findViewById(R.id.comm_rel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition reports the holder's position at click time, not the one from the last
            // bind.
            itemClickListener.onItemClick(view,getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnCommunityClickListener{
        void onCommunityClick(View view,int position);
    }
}
