/*
 * Shows a forum summary as a vertical list whose first row is a header and whose other rows are
 * sections, each with a title and a nested list of posts. Each section row gets its own
 * SummaryChildAdapter on bind. A child tap is reported upward with both the section position and
 * the post position. Taps on the header's rule and owner areas go to their own callbacks.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.FormCollect;
import cn.dravanor.beans.SimplePost;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    private Context context;
    private List<FormCollect> sections = new ArrayList<>();
    private OnChildItemClickListener childClickListener;
    private OnRuleClickListener ruleClickListener;
    private OnOwnerClickListener ownerClickListener;

    public SummaryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(final SummaryViewHolder holder, final int position) {
            // Row 0 is the header inflated from summary_top_item and gets no bound data, so the
            // name and posts of sections.get(0) are not displayed.
            if (position != 0){
                holder.titleView.setText(sections.get(position).getName());
                List<SimplePost> childList = sections.get(position).getPostList();
                // A fresh child adapter per bind replaces any earlier one on a reused holder; a
                // tap on post 1 in section 3 arrives as onChildItemClick(view, 3, 1).
                SummaryChildAdapter adapter = new SummaryChildAdapter(context);
                adapter.setPosts(childList);
                holder.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setOnChildClickListener(new SummaryChildAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(View view, int childPosition) {
                        childClickListener.onChildItemClick(view,position,childPosition);
                    }
                });

        }

    }



    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Because getItemViewType returns the position, type 0 is the header and every other value
        // picks the section layout.
        if (viewType == 0){
            return new SummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.summary_top_item,parent,false));
        }else {
            return new SummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.summary_item,parent,false));
        }

    }

    public void setChildClickListener(OnChildItemClickListener listener){
        this.childClickListener = listener;
    }

    public void setRuleClickListener(OnRuleClickListener listener){
        this.ruleClickListener = listener;
    }
    public void setOwnerClickListener(OnOwnerClickListener listener){
        this.ownerClickListener = listener;
    }

    class SummaryViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        RecyclerView recyclerView;
        RelativeLayout ruleLayout;
        RelativeLayout ownerLayout;
        LinearLayout topLayout ;

        SummaryViewHolder(final View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.summary_item_top_txt);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.summary_item_recyclerview);
            ruleLayout = (RelativeLayout) itemView.findViewById(R.id.fourm_rule_rel);
            ownerLayout = (RelativeLayout) itemView.findViewById(R.id.fourm_owenr_rel);
            topLayout = (LinearLayout) itemView.findViewById(R.id.lll_ttop);

            // Both layouts pass through this constructor, and findViewById returns null for views
            // missing from the inflated layout: a recycler view marks a section row, and otherwise
            // a rule area marks the header. The owner area is expected alongside the rule area.
            if (recyclerView !=null){
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }else if (ruleLayout !=null){
                ruleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleClickListener.onRuleClick();
                    }
                });
                ownerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ownerClickListener.onOwnerClick();
                    }
                });
            }
        }
    }

    public static interface OnChildItemClickListener{
        void onChildItemClick(View view, int position, int childPosition);
    }
    public static interface OnRuleClickListener{
        void onRuleClick();
    }
    public static interface OnOwnerClickListener{
        void onOwnerClick();
    }

    /**
     * Replaces the reference without notifying; index 0 belongs to the header row.
     */
    public void setSections(List<FormCollect> sections) {
        this.sections = sections;
    }


    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position and the header layout never lands on a section row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
