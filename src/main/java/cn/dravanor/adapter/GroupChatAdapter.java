/*
 * Shows GroupBean entries in rows inflated from share_togroup_item. Each row gets a forum icon,
 * the forum name, the group name and a label chosen from forum_type. setGroups supplies the list
 * by reference and the caller refreshes the adapter. Row taps go through dispatchClick to the
 * GroupClickListener, with the position read at tap time.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.GroupBean;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.GroupViewHolder> {

    private List<GroupBean> groups = new ArrayList<>();
    private Context context;
    private GroupClickListener itemClickListener;

    public GroupChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, final int position) {

        GroupBean  group = groups.get(position);
        ImageUrlUtils.loadSquareThumb(holder.forumIcon,group.getForum_icon(),35.0F);

        holder.forumName.setText(group.getForum_name());
        // The second text view shows the group name, while the first shows the forum name.
        holder.forumDesc.setText(group.getGroup_name());

        // forum_type 0, 1 and 2 map to 当前, 订阅 and 其他; a type of 1 shows 订阅. Any other value leaves
        // forumType as it was, so a recycled row keeps the label from its previous bind.
        switch (group.getForum_type()){
            case 0:
                //当前
                holder.forumType.setText("当前");
                break;
            case 1:
                //订阅
                holder.forumType.setText("订阅");
                break;
            case 2:
                //其他
                holder.forumType.setText("其他");
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context; attachToRoot is false because RecyclerView
        // attaches the row.
        GroupViewHolder holder = new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.share_togroup_item,parent,false));
        return holder;
    }

    public void setGroups(List<GroupBean> list) {
        // Stored by reference without any notify call, so getItemCount reflects this list only
        // once the caller refreshes.
        this.groups = list;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView forumIcon;
        private TextView forumName;
        private TextView forumDesc;
        private TextView forumType;

        public GroupViewHolder(View itemView) {
            super(itemView);
            forumName = itemView.findViewById(R.id.forum_name);
            forumType = itemView.findViewById(R.id.forum_type);
            forumDesc = itemView.findViewById(R.id.forum_des);
            forumIcon = itemView.findViewById(R.id.forum_icon);
            // The lambda defers to dispatchClick, so the position is looked up when the tap
            // happens rather than when the holder is created.
            itemView.setOnClickListener(view -> dispatchClick(view));
        }
        private void dispatchClick(View view){
            // itemClickListener is called without a check, so setOnItemClickListener must run
            // before the first tap.
            itemClickListener.onItemClick(view,getPosition());
        }
    }

    public interface GroupClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(GroupClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
