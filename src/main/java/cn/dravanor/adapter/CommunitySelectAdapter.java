/*
 * Binds a flat list of Forum objects into RecyclerView rows, each with a title and a checked or
 * unchecked icon chosen from the forum's subscription flag. Two separate listeners are used. A tap
 * on the whole row goes to OnCommunityItemClickListener with the position read at tap time. A tap
 * on the select area goes to OnClickSelectListener with the position captured at bind time.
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
import cn.dravanor.beans.Forum;

import java.util.ArrayList;
import java.util.List;

public class CommunitySelectAdapter extends RecyclerView.Adapter<CommunitySelectAdapter.CommunitySelectViewHolder> {

    private Context context;
    private List<Forum> forums = new ArrayList<>();
    private OnCommunityItemClickListener itemClickListener;
    private OnClickSelectListener clickSelectListener;

    public CommunitySelectAdapter(Context context) {
        this.context = context;
    }

    public interface OnCommunityItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    @Override
    public void onBindViewHolder(CommunitySelectViewHolder holder, final int position) {
        Forum forum = forums.get(position);
        holder.nameText.setText(forum.getTitle());
        // Only a subscription value of 1 shows the selected drawable; 0 or any other value shows
        // the unselected one. Both branches set the image, so a recycled row never keeps the
        // previous forum's state.
        if (forum.getSubscription() == 1) {
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_onl));
        } else {
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_off));
        }
        // The lambda captures the bind-time position, which stays right only while the row is
        // rebound after the list changes.
        holder.selectLayout.setOnClickListener(v -> clickSelectListener.onClickSelect(v, position));
    }

    @Override
    public CommunitySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.select_commuity_item, parent, false);
        CommunitySelectViewHolder viewHolder = new CommunitySelectViewHolder(view);
        return viewHolder;
    }

    public void setForums(List<Forum> forums) {
        // Stores the reference without copying it or notifying the RecyclerView.
        this.forums = forums;
    }

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.clickSelectListener = onClickSelectListener;
    }

    public void setOnItemClickListener(OnCommunityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class CommunitySelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private ImageView selectIcon;
        private RelativeLayout selectLayout;

        public CommunitySelectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.select_comm_childname);
            selectIcon = (ImageView) itemView.findViewById(R.id.comm_select_img);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.comm_select_rel);
            // The whole row is the click target here; the inner select layout gets its own
            // listener in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    public interface OnClickSelectListener {
        void onClickSelect(View v, int position);
    }
}
