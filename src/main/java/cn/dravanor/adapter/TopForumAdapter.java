/*
 * Binds a RecyclerView of top forums from TopicGuide items. A row shows a placeholder background
 * when the guide's topic id is "0", and otherwise a framed square icon loaded from the guide's
 * large icon URL. Click handling is wired once per holder in TopForumViewHolder and reports the
 * tapped view and the holder's current position to the listener set through setItemClickListener.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TopForumAdapter extends RecyclerView.Adapter<TopForumAdapter.TopForumViewHolder> {

    private Context context;
    private List<TopicGuide> guides = new ArrayList<>();

    private TopForumClickListener itemClickListener;
    public TopForumAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TopForumViewHolder holder, int position) {
        TopicGuide guide = guides.get(position);

        // "0".equals sends a null topic id to the icon branch instead of throwing. A "0" entry
        // gets a transparent image and a different container background instead of a thumbnail.
        if ("0".equals(guide.getTopic_id())){
            holder.icon.setImageResource(R.color.transparent);
            holder.container.setBackgroundResource(R.drawable.top_forum_small);
            holder.icon.setBackground(null);
        } else {
            holder.container.setBackgroundResource(R.drawable.home_top_froum_shap);
            ImageUrlUtils.loadSquareThumb(holder.icon,guide.getIcon_big(),27.0F);
        }

    }

    @NonNull
    @Override
    public TopForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopForumViewHolder(LayoutInflater.from(context).inflate(R.layout.home_top_froum_item,parent,false));
    }

    /**
     * Swaps the list without notifying; the caller must refresh the RecyclerView.
     */
    public void setGuides(List<TopicGuide> list){
        this.guides = list;
    }
    public void setItemClickListener(TopForumClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    class TopForumViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView icon;
        RelativeLayout container;
        TopForumViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.show_froum_icon);
            container = itemView.findViewById(R.id.show_froum_rel);
            // The listener is attached once when the holder is created, so the position is read at
            // click time rather than captured when the row is bound.
            container.setOnClickListener(view -> dispatchClick(view));
        }

        private void dispatchClick(View view){
            itemClickListener.onItemClick(view,getPosition());
        }
    }
    public interface TopForumClickListener{
        void onItemClick(View view,int pos);
    }

}
