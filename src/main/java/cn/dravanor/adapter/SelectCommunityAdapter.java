/*
 * Lists forums with a title and a selected or unselected mark taken from each forum's subscription
 * flag. Taps on the inner layout go to the select callback with the position from bind time. Taps
 * on the row view go to the item callback with the holder's current position. The caller owns the
 * list through setForums and decides what a tap changes.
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
import cn.dravanor.beans.Forum;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityAdapter extends RecyclerView.Adapter<SelectCommunityAdapter.SelectCommunityViewHolder> {

    private Context context;
    private OnSelectClickListener selectListener;
    private List<Forum> forums = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public SelectCommunityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }


    public void setOnClickSelectListener(OnSelectClickListener listener){
        this.selectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final SelectCommunityViewHolder holder, final int position) {
        Forum forum = forums.get(position);
        holder.titleView.setText(forum.getTitle());
        // Only a subscription value of 1 shows the selected image; 0 and every other value show
        // the unselected one.
        if (forum.getSubscription() == 1){
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_onl));
        }else {
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_off));
        }

        // Reassigned on every bind because holders are reused; position is the value passed to
        // this bind call.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(v,position);
            }
        });

    }

    @Override
    public SelectCommunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectCommunityViewHolder(LayoutInflater.from(context).inflate(R.layout.select_commuity_item,parent,false));
    }

    /**
     * The holder is its own listener for the whole row view, registered once in the constructor.
     */
    class SelectCommunityViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleView;
        private ImageView selectIcon;
        private RelativeLayout itemLayout;

        public SelectCommunityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.select_comm_childname);
            selectIcon = (ImageView) itemView.findViewById(R.id.comm_select_img);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.comm_select_rel);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reads the holder's position when tapped rather than when bound.
            itemClickListener.onItemClick(v,getPosition());
        }
    }


    public static interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public static interface OnSelectClickListener{

        void onSelect(View view, int position);

    }

    /**
     * Replaces the list reference without notifying, so the caller refreshes the adapter
     * afterward.
     */
    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }
}
