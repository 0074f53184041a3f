/*
 * Builds a list of sections from TopicRecommend entries, each with a header name and a nested
 * RecyclerView of its TopicGuide topics shown by a FindFroumTopicAdapter. Every bind creates a new
 * inner adapter and layout manager. It also wires the inner topic and subscribe taps to this
 * adapter's listeners, adding the section position. Each inner adapter is recorded in
 * topicAdapters, which getTopicAdapters hands out. An entry named "全部版块" hides its header text.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicRecommend;
import cn.dravanor.view.BFLinerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FindFroumRightAdapter extends RecyclerView.Adapter<FindFroumRightAdapter.FroumRightViewHolder> {
    private Context context;
    private FroumRightItemClickListener itemClickListener;
    private FroumRightCommunityClickListener communityClickListener;
    private FroumRightSubClickListener subClickListener;
    private List<TopicRecommend> recommends = new ArrayList<>();
    /**
     * Every bind builds a new inner adapter, and contains compares with equals, which
     * FindFroumTopicAdapter does not override. Each bind therefore adds an entry, including a
     * rebind of the same position.
     */
    private List<FindFroumTopicAdapter> topicAdapters = new ArrayList<>();
    public FindFroumRightAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    public void setItemClickListener(FroumRightItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnCommunityClickListener(FroumRightCommunityClickListener listener){
        this.communityClickListener = listener;
    }

    public void setOnSubClickListener(FroumRightSubClickListener listener){
        this.subClickListener = listener;
    }

    class FroumRightViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private RecyclerView topicList;
        FroumRightViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.find_froum_sort_name);
            topicList = itemView.findViewById(R.id.topic_recycle_view);
        }
    }

    @Override
    public void onBindViewHolder(FroumRightViewHolder holder, int position) {
        TopicRecommend recommend = recommends.get(position);
        // The literal comes first in the comparison, so a null name falls to the else branch
        // instead of throwing.
        if("全部版块".equals(recommend.getName())){
            holder.nameText.setVisibility(View.GONE);
        }else{
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(recommend.getName());
        }
        // Inner lists lay out vertically and are not reversed.
        BFLinerLayoutManager layoutManager = new BFLinerLayoutManager(context,BFLinerLayoutManager.VERTICAL,false);
        holder.topicList.setLayoutManager(layoutManager);
        FindFroumTopicAdapter topicAdapter = new FindFroumTopicAdapter(context);
        // With a null topic_list, the inner adapter keeps its empty list and gets no item
        // listener, so that section shows no topics.
        if(recommend.getTopic_list() != null){
            topicAdapter.setTopics(recommend.getTopic_list());
            topicAdapter.setItemClickListener(new FindFroumTopicAdapter.FroumTopicItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Passes the section position captured at bind time together with the inner
                    // topic position. Example: tapping the third topic of the second section calls
                    // onSectionClick(view, 1, 2).
                    itemClickListener.onSectionClick(view, position, pos);
                }
            });
        }
        holder.topicList.setAdapter(topicAdapter);
        // The inner adapter receives its list before being attached, and this call then refreshes
        // it.
        topicAdapter.notifyDataSetChanged();
        // The subscribe listener is attached even when topic_list is null.
        topicAdapter.setOnSubClickListener(new FindFroumTopicAdapter.FroumTopicSubClickListener() {
            @Override
            public void onSubClick(View view, int pos) {
                // Uses the same section and topic pairing as item taps. subClickListener is called
                // without a null check, so setOnSubClickListener must run before a subscribe
                // button is tapped.
                subClickListener.onSubSectionClick(view, position, pos);
            }
        });
        if(!topicAdapters.contains(topicAdapter)){
            topicAdapters.add(topicAdapter);
        }
        // Nested scrolling is enabled on each inner list.
        holder.topicList.setNestedScrollingEnabled(true);
    }

    @Override
    public FroumRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FroumRightViewHolder viewHolder = new FroumRightViewHolder(LayoutInflater.from(context).inflate(R.layout.find_froum_sort_layout,parent,false));
        return viewHolder;
    }

    public void setTopics(List<TopicRecommend> lst){
        this.recommends = lst;
    }

    public List<FindFroumTopicAdapter> getTopicAdapters(){
        return this.topicAdapters;
    }

    public interface FroumRightItemClickListener {
        void onSectionClick(View v, int pos1, int pos2);
    }

    public interface FroumRightSubClickListener {
        void onSubSectionClick(View v, int pos1, int pos2);
    }

    public interface FroumRightCommunityClickListener {
        void onItemClick(View v, int pos);
    }
}
