/*
 * Shows the subscribed topic guides as rows, each with an icon, a name and a settings button, and
 * reports taps through two callback interfaces. The owner supplies the list with setGuides and
 * sets both listeners. onCreateViewHolder inflates a row and wires the whole-row tap.
 * onBindViewHolder fills the icon and name from the TopicGuide at that index and wires the
 * settings button.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeAdapter extends RecyclerView.Adapter<MySubscribeAdapter.SubscribeViewHolder> {

    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 until setGuides supplies a list.
     */
    private List<TopicGuide> guides = new ArrayList<>();

    private SubscribeItemClickListener itemClickListener;

    private SubscribeSettingListener settingClickListener;

    public MySubscribeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return guides.size();

    }

    /**
     * Inner, not static, so the row tap can reach the adapter's itemClickListener; that listener
     * must be set before any row is tapped.
     */
    class SubscribeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private SimpleDraweeView iconView;
        private ImageView settingButton;

        public SubscribeViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.forum_name);
            iconView = view.findViewById(R.id.forum_icon);
            settingButton = view.findViewById(R.id.forum_set);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition is read at tap time, so the index is the holder's current place
                    // in the list rather than the one it was bound at.
                    itemClickListener.onItemClick(view, getPosition());
                }
            });

        }
    }

    public void setOnClickSettingListener(SubscribeSettingListener settingListener) {
        this.settingClickListener = settingListener;
    }

    public void setOnItemClickListener(SubscribeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /********************设置点击事件********************/
    public interface SubscribeSettingListener {
        void onSettingClick(View v, int pos);
    }


    public interface SubscribeItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeViewHolder holder, final int position) {
        TopicGuide topicGuide = guides.get(position);
        holder.iconView.setImageURI(topicGuide.getIcon_big());
        holder.nameText.setText(topicGuide.getName());

        // Re-set on every bind so a recycled holder reports its latest row; the index comes from
        // the position captured at bind time.
        holder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingClickListener.onSettingClick(view, position);
            }
        });
    }

    @Override
    @NonNull
    public SubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.my_subscribe_item, parent, false));
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so new rows appear only
     * after the caller triggers a refresh.
     */
    public void setGuides(List<TopicGuide> guides) {
        this.guides = guides;
    }
}
