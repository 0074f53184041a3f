/*
 * Lists Forum search results, binding each forum's title and icon into a
 * search_community_result_item row. The row click listener is installed once in the holder
 * constructor and reports the holder's position at tap time, so it follows the row after items
 * move. setForums swaps in the caller's list reference, and the caller must notify the
 * RecyclerView.
 */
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
import cn.dravanor.beans.Forum;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityResultAdapter extends RecyclerView.Adapter<SearchCommunityResultAdapter.CommunityViewHolder> {

    private Context context;
    private CommunityClickListener itemClickListener;
    private List<Forum> forums = new ArrayList<>();

    public interface CommunityClickListener {
        void onItemClick(View view, int position);
    }

    public SearchCommunityResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    public void setOnItemClickListener(CommunityClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        Forum f = forums.get(position);
        holder.nameView.setText(f.getTitle());
        if (context != null) {
            // dontAnimate drops Glide's transition, so recycled rows show the icon without a fade.
            // A null context skips the load and leaves the previous icon.
            Glide.with(context.getApplicationContext()).load(f.getIcon()).dontAnimate().into(holder.iconView);
        }
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityViewHolder(LayoutInflater.from(context).inflate(R.layout.search_community_result_item, parent, false));
    }

    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }

    class CommunityViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.search_comm_img);
            nameView = (TextView) itemView.findViewById(R.id.search_comm_name);
            // Installed once per holder rather than on each bind. It reads itemClickListener only
            // when tapped, so setOnItemClickListener may be called after rows already exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, getPosition());
                }
            });
        }
    }
}
