/*
 * Renders a ranked list of posts, each row showing its 1-based rank, score, title and forum title,
 * in a layout chosen by setMode. In mode 1 the first row shows a top tag and every row hides the
 * forum image and name. In any other mode the forum area is shown, and tapping it calls the
 * community listener. Whole-row taps go to the PopularItemClickListener with the position at tap
 * time. The setters only store state, so the caller must refresh the view after changing the posts
 * or the mode.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Post;

import java.util.ArrayList;
import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {

    /**
     * Looks up the row's views once so binds need no findViewById calls; a row tap needs
     * itemClickListener to be set beforehand.
     */
    class PopularViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView rankText;
        private TextView titleText;
        private TextView scoreText;
        private TextView forumText;
        private ImageView imageView;
        private TextView topTag;
        private RelativeLayout communityLayout;

        PopularViewHolder(View view) {
            super(view);
            rankText = view.findViewById(R.id.home_pop_nom);
            titleText = view.findViewById(R.id.home_pop_title);
            scoreText = view.findViewById(R.id.home_pop_hot_num);
            forumText = view.findViewById(R.id.att_community_name);
            imageView = view.findViewById(R.id.comm_img);
            topTag = view.findViewById(R.id.top_ll);
            communityLayout = view.findViewById(R.id.comm_rel);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }


    private Context context;

    private List<Post> posts = new ArrayList<>();

    private PopularItemClickListener itemClickListener;
    private CommunityClickListener communityClickListener;

    /**
     * Value 1 selects the compact layout; 0, the default, and any other value behave alike.
     */
    private int mode = 0;

    public PopularAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public void setItemClickListener(PopularItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface CommunityClickListener {
        void onItemClick(View v, int pos);
    }

    public interface PopularItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnCommunityClickListener(CommunityClickListener communityListener) {
        this.communityClickListener = communityListener;
    }

    @Override
    public void onBindViewHolder(PopularViewHolder holder, final int position) {

        // The tag shows only at index 0 in mode 1; it is hidden otherwise so a recycled first-row
        // holder does not carry it to other rows.
        if (position == 0 && mode == 1) {
            holder.topTag.setVisibility(View.VISIBLE);

        } else {
            holder.topTag.setVisibility(View.GONE);
        }

        Post post = posts.get(position);
        // Turns the index into a 1-based rank string; for example, position 0 shows "1".
        holder.rankText.setText(position + 1 + "");
        holder.scoreText.setText(post.getScore() +"");
        holder.titleText.setText(post.getTitle());
        // Each post needs a forum here, since getForum() is dereferenced directly.
        holder.forumText.setText(post.getForum().getTitle());


        if (mode == 1) {
            // INVISIBLE rather than GONE keeps the space these views occupy, so row layout stays
            // the same between modes.
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.forumText.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.forumText.setVisibility(View.VISIBLE);
            // 社区点击事件
            holder.communityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, not the holder's position at tap
                    // time.
                    communityClickListener.onItemClick(view, position);
                }
            });
        }


    }

    @Override
    public PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularViewHolder(LayoutInflater.from(context).inflate(R.layout.home_popular_item, parent, false));
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
