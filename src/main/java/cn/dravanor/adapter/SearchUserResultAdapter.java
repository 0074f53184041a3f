/*
 * Binds PostUser search results into rows that show an avatar, a nickname, a verification badge,
 * follower and post counts, and a follow button styled by follow state. The caller supplies data
 * through setUsers and the two tap callbacks through their setters; the adapter only reports taps
 * and does not change follow state itself. Row taps report the holder's position at tap time,
 * while follow-button taps report the position captured when the row was bound.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.utils.AvatarTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SearchUserResultAdapter extends RecyclerView.Adapter<SearchUserResultAdapter.SearchUserViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setUsers replaces this
     * reference.
     */
    private List<PostUser> users = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnAttentClickListener attentClickListener;

    public SearchUserResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    public void setAttenClickListener(OnAttentClickListener listener){
        this.attentClickListener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull SearchUserViewHolder holder, final int position) {
            // Holders are recycled, so each branch below sets every attribute it touches
            // (background, label, colour, icon, margin, gravity, icon visibility) and no state
            // from an earlier row shows through.
            final PostUser user = users.get(position);
            holder.nameView.setText(user.getNickname());
            if (context != null){
                // The request uses the application context and resizes to 220 by 220 before
                // AvatarTransformation runs; DiskCacheStrategy.DATA keeps the downloaded source on
                // disk rather than the transformed result.
                Glide.with(context.getApplicationContext())
                        .load(user.getAvatar())
                        .override(220, 220)
                        .transform(new AvatarTransformation(context.getApplicationContext()))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.avatarView);
            }


            // is_follow 0 shows "关注" with its icon, 2 shows "互关" with the mutual icon, and every
            // other value falls to the "已关注" style with no icon.
            if (user.getIs_follow() == 0 ){
                holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_full_shap));
                holder.attentTextView.setText("关注");
                holder.attentTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.attentIcon.setImageResource(R.drawable.attent_icon);
                // The cast needs attentTextView to sit directly in a RelativeLayout; the right
                // margin from dpToPx(14) is set only while the icon is visible, and the last
                // branch resets it to 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.attentTextView.getLayoutParams();
                params.rightMargin = DravaNorApplication.dpToPx(14);
                holder.attentTextView.setLayoutParams(params);
                holder.attentTextView.setGravity(Gravity.RIGHT);
                holder.attentIcon.setVisibility(View.VISIBLE);
            }else if (user.getIs_follow() == 2){
                holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_eachother_shap));
                holder.attentTextView.setText("互关");
                holder.attentTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.attentIcon.setImageResource(R.drawable.attent_each_other);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.attentTextView.getLayoutParams();
                params.rightMargin = DravaNorApplication.dpToPx(14);
                holder.attentTextView.setLayoutParams(params);
                holder.attentTextView.setGravity(Gravity.RIGHT);
                holder.attentIcon.setVisibility(View.VISIBLE);
            }else {
                holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_empty_shap));
                holder.attentTextView.setText("已关注");
                holder.attentTextView.setTextColor(context.getResources().getColor(R.color.white));
                // The icon is removed and the label centred with no margin, so the text fills the
                // button alone.
                holder.attentIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.attentTextView.getLayoutParams();
                params.rightMargin = 0;
                holder.attentTextView.setLayoutParams(params);
                holder.attentTextView.setGravity(Gravity.CENTER);
            }

            // Reset before the ownership check so that a recycled holder hidden for the current
            // user's entry becomes visible again for other users.
            holder.attentButton.setVisibility(View.VISIBLE);
            // hide the follow button for the logged-in user's own entry
            if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() !=null){

                User user2 = DravaNorApplication.getInstance().getCurrentUser();
                // Compares the logged-in user's id with this result's id through equals; INVISIBLE
                // rather than GONE keeps the button's space so the row does not shift.
                if (user2 !=null && user2.getUserId().equals(user.getId())){
                    holder.attentButton.setVisibility(View.INVISIBLE);
                }

            }


            // Made visible first for the same recycling reason; types 1 to 3 choose a badge and
            // any other type hides it.
            holder.authenticationIcon.setVisibility(View.VISIBLE);
            if (user.getAuthentication().getType() == 1){
                //官方用户
                holder.authenticationIcon.setImageResource(R.drawable.authentication_official_icon);
            }else if (user.getAuthentication().getType() == 2){
                //CP用户
                holder.authenticationIcon.setImageResource(R.drawable.authentication_cp_icon);
            }else if (user.getAuthentication().getType() == 3){
                //个人认证
                holder.authenticationIcon.setImageResource(R.drawable.authentication_personal_icon);
            }else {
                holder.authenticationIcon.setVisibility(View.GONE);
            }


            // For example, 12 fans and 3 posts give "粉丝12 · 主题3".
            holder.fansCountView.setText("粉丝"+user.getFans_count()+" · 主题" +user.getPost_count());

        // A new listener is set on each bind; it forwards the tapped button view and the position
        // this row had when bound to the follow callback.
        holder.attentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                attentClickListener.onItemClick(v,position);
            }
        });


    }

    @NonNull
    @Override
    public SearchUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchUserViewHolder(LayoutInflater.from(context).inflate(R.layout.search_user_result_item,parent,false));
    }

    /**
     * Inner rather than static so the listener set in the constructor can read the adapter's
     * itemClickListener, which may be assigned after holders exist.
     */
    class SearchUserViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarView;
        ImageView authenticationIcon;
        TextView fansCountView;
        TextView  nameView;
        RelativeLayout attentButton;
        ImageView attentIcon;
        TextView attentTextView;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.user_head);
            authenticationIcon = (ImageView) itemView.findViewById(R.id.authentication_icon);
            fansCountView  = (TextView) itemView.findViewById(R.id.funs_num);
            nameView = (TextView) itemView.findViewById(R.id.search_user_name);
            attentButton = (RelativeLayout) itemView.findViewById(R.id.attent_btn);
            attentTextView = (TextView) itemView.findViewById(R.id.attent_user_other_txt);
            attentIcon = (ImageView) itemView.findViewById(R.id.attent_icon);

            // Set once per holder; getPosition is read at tap time, so the reported index follows
            // the holder after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onItemClick(v,getPosition());
                }
            });

        }


    }

    public static interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Same signature as OnItemClickListener but a separate type, so row taps and follow-button
     * taps go to independent callbacks.
     */
    public static interface OnAttentClickListener{
        void onItemClick(View view, int position);
    }


    /**
     * Only swaps the reference and notifies nothing, so the caller triggers a refresh after
     * calling this.
     */
    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

}
