/*
 * Shows users as rows with a nickname, an avatar and a delete control. setData supplies the list,
 * and each bind fills one row by position. One OnClickListener per holder splits taps between the
 * delete listener and the item listener by view id. The adapter never changes its list itself, so
 * removing a user is left to whoever handles the delete callback.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.UserBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per UserBean with a nickname, an avatar and a delete control. Clicks are reported
 * back as adapter positions, not as UserBean objects.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.BlockViewHolder> {
    private Context context;
    /**
     * Starts empty so the row count is 0 before setData. setData replaces this reference and never
     * fills it.
     */
    private List<UserBean> users=new ArrayList<>();
    private OnDeleteClickListener deleteListener;
    private OnItemClickListener itemClickListener;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BlockViewHolder holder, int position) {
        UserBean userBean=users.get(position);
        holder.nameView.setText(userBean.getNickname());
        // The avatar is loaded only when a context was given. The nickname is set either way.
        if (context!=null){
            // The image goes through the application-wide loader, not through the adapter's
            // context.
            DravaNorApplication.getInstance().loadImage(holder.avatarView,userBean.getAvatar());
        }
    }

    @NonNull
    @Override
    public BlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into block_list_item without attaching to the parent.
        return new BlockViewHolder(LayoutInflater.from(context).inflate(R.layout.block_list_item,parent,false));
    }

    public void setData(List<UserBean> users) {
        // The list is kept by reference, not copied. The caller must notify the adapter after
        // replacing or changing it.
        this.users = users;
    }

    public void setOnRemoveClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }


    /**
     * The holder itself is the listener for both the row and its delete view, so one onClick
     * method serves both.
     */
    class BlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, deleteView;
        private SimpleDraweeView avatarView;

        public BlockViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            deleteView = itemView.findViewById(R.id.del_block_list);
            avatarView = itemView.findViewById(R.id.head_img);
            // The delete view takes its own taps, so a delete tap reaches onClick once, as a
            // delete, and not also as a row click.
            deleteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view id picks the listener. The listener for the kind of click made must be set
            // before the first tap.
            if (view.getId() == R.id.del_block_list) {
                deleteListener.onDelete(getPosition());
            } else {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Gets the position at tap time. The adapter removes nothing itself, so the row stays until
     * the caller changes the list and notifies.
     */
    public interface OnDeleteClickListener {
        public void onDelete(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
