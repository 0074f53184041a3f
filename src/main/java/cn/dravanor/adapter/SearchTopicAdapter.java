/*
 * Lists TopicGuide entries by name in search_topic_hot_item rows and reports row taps as positions
 * to a TopicClickListener. setTopics swaps in the caller's list without notifying the
 * RecyclerView. The list starts empty, so nothing is bound before it is set.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.TopicViewHolder> {
    private TopicClickListener itemClickListener;
    private List<TopicGuide> topics = new ArrayList<>();
    private Context context;

    public SearchTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    public void setOnItemClickListener(TopicClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicGuide t = topics.get(position);
        holder.nameView.setText(t.getName());
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.search_topic_hot_item, parent, false));
    }

    public void setTopics(List<TopicGuide> topics) {
        this.topics = topics;
    }

    public interface TopicClickListener {
        void onItemClick(View view, int position);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public TopicViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.hot_topic_name);
            // Set once when the holder is created. The listener field is read at tap time and
            // getPosition gives the row's current position, so a listener registered later through
            // setOnItemClickListener still takes effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, getPosition());
                }
            });
        }
    }
}
