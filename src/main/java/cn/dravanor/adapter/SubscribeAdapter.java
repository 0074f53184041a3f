/*
 * Lists the forums a user subscribes to, showing each forum's icon and name with a separate
 * settings button. Taps on the settings button reach the settings listener with the bound
 * position. Taps elsewhere on the row reach the item listener with the holder's position at click
 * time. setGuides replaces the guide list, and the two listeners are set independently.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder> {
    private List<TopicGuide> guides = new ArrayList<>();
    private Context context;
    private OnSettingClickListener settingClickListener;
    private OnItemClickListener itemClickListener;

    public SubscribeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SubscribeViewHolder holder, final int position) {
        final TopicGuide guide = guides.get(position);
        // Loads the large icon field as a square thumbnail; the 35 is passed straight through to
        // the loader.
        ImageUrlUtils.loadSquareThumb(holder.iconView, guide.getIcon_big(),35);
        holder.nameView.setText(guide.getName());
        // A new listener is set on every bind, so a recycled holder always reports its current
        // bound position.
        holder.settingView.setOnClickListener(view -> settingClickListener.onSettingClick(view,position));
    }

    @NonNull
    @Override
    public SubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.my_subscribe_item,parent,false));
    }

    /**
     * This setter does not notify the adapter, so the caller must do so after replacing the list.
     */
    public void setGuides(List<TopicGuide> guides){
        this.guides = guides;
    }

    public void setOnClickSettingListener(OnSettingClickListener onClickSettingListener){
        this.settingClickListener = onClickSettingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    public interface OnSettingClickListener{
        void onSettingClick(View setting,int position);
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class SubscribeViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private SimpleDraweeView iconView;
        private ImageView settingView;
        public SubscribeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.forum_name);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.forum_icon);
            settingView = (ImageView) itemView.findViewById(R.id.forum_set);
            // The settings icon has its own click listener, so a tap on it goes to that listener
            // rather than to this row listener.
            itemView.setOnClickListener(view -> onForumClick(view));
        }

        private void onForumClick(View view){
            itemClickListener.onItemClick(view,getPosition());
        }
    }

}
