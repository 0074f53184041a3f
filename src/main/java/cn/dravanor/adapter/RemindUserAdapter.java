/*
 * Shows a list of users, each as a nickname plus an avatar loaded through Fresco, and forwards row
 * taps to a registered item listener with the position at click time. setUsers replaces the user
 * list, and each view holder registers itself as the whole row's click target.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RemindUserAdapter extends RecyclerView.Adapter<RemindUserAdapter.RemindUserViewHolder>{

    private List<UserBean> users = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    public RemindUserAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(final RemindUserViewHolder holder, int position) {
        UserBean userBean = users.get(position);
        holder.nameView.setText(userBean.getNickname());
        // Passing the holder's old controller lets Fresco reuse it when the view is recycled, and
        // autoplay starts animated avatars without further calls.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(ImageUrlUtils.toAvatarUrl(userBean.getAvatar(), true))
                .setOldController(holder.avatarView.getController())
                .setAutoPlayAnimations(true)
                .build();
        holder.avatarView.setController(draweeController);
    }

    @Override
    public RemindUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RemindUserViewHolder(LayoutInflater.from(context).inflate(R.layout.remind_user_item,parent,false));
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Keeps the given list by reference and does not notify, so the caller must refresh the view
     * after setting it.
     */
    public void setUsers(List<UserBean> userBeans){
        this.users = userBeans;
    }

    public void setOnitemClickListener(OnItemClickListener onitemClickListener){
        this.itemClickListener = onitemClickListener;
    }

    class RemindUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private SimpleDraweeView avatarView;
        private TextView nameView;
        public RemindUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.remind_user_head);
            nameView = (TextView) itemView.findViewById(R.id.remind_user_name);
            // The listener field is read only when a tap happens, so it only needs to be set
            // before the first tap, not before binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the position at tap time, which stays current after items are inserted or
            // removed above this row.
            itemClickListener.onItemClick(view,getPosition());
        }
    }
}
