/*
 * Lists notices whose title is the other user's nickname followed by " 关注了你", one CommentInfo per
 * row. Each row shows a relative time, a background color for read or unread, and an avatar passed
 * through AvatarTransformation. A tap and a long press on a row go to two separate caller-supplied
 * listeners, each with the row position. setComments swaps the list whole, and getItemCount and
 * onBindViewHolder read it.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面关注适配器
 */

public class MessageInfoGuanAdapter extends RecyclerView.Adapter<MessageInfoGuanAdapter.FollowViewHolder> {

    private List<CommentInfo> comments = new ArrayList<>();
    private Activity activity;
    /**
     * 设置点击监听
     */
    private ItemClickListener itemClickListener;
    //设置长按点击
    private ItemLongClickListener itemLongClickListener;
    public MessageInfoGuanAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    //设置点击监听
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    //设置长按点击监听
    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener){
        this.itemLongClickListener=itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final FollowViewHolder followViewHolder, int i) {
        final CommentInfo info =comments.get(i);
        // TimeFormatter.timeAgo turns create_time into the relative-time text.
        followViewHolder.time.setText(TimeFormatter.timeAgo(info.getCreate_time()));
        String nickname=info.getUserBean().getNickname();
        followViewHolder.title.setText(nickname+" 关注了你");

        final com.bumptech.glide.request.target.SimpleTarget<Bitmap> target = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(220, 220) {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                followViewHolder.avatar.setImageBitmap(resource);
            }
        };
        // Without an Activity the row keeps only its text, because the background color and the
        // avatar load both go through it. is_read is compared only with 0, so any other value, not
        // just 1, gets the read color.
        if (activity != null){
            //判断是否是已读消息
            if (info.getIs_read()==0){
                //未读
                followViewHolder.background.setBackgroundColor(activity.getResources().getColor(R.color.msg_read_bf));
            }else{
                //已读
                followViewHolder.background.setBackgroundColor(activity.getResources().getColor(R.color.bf_white));
            }
            // default_user_header shows until the avatar arrives. The request is sized to 220 by
            // 220 before AvatarTransformation applies, and only the fetched source data is kept in
            // the disk cache.
            Glide.with(activity.getApplicationContext()).load(info.getUserBean().getAvatar()).placeholder(R.drawable.default_user_header).override(220, 220).transform(new AvatarTransformation(activity.getApplicationContext())).diskCacheStrategy(DiskCacheStrategy.DATA).into(followViewHolder.avatar);
        }
    }

    @NonNull
    @Override
    public FollowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FollowViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.msg_info_guan_item, viewGroup, false));
    }

    /**
     * The holder acts as its own tap listener, registered once in the constructor, while the long
     * press uses a separate anonymous handler.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView title;
        private TextView time;
        private RelativeLayout background;
        //用户头像
        private ImageView avatar;
        public FollowViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.msg_info_title);
            time=itemView.findViewById(R.id.msg_info_time);
            background=itemView.findViewById(R.id.msg_info_bg_rel);
            avatar=itemView.findViewById(R.id.show_msg_userhead);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the position read at press time. Because the press is consumed, the
                    // release that ends it is not also delivered as a tap.
                    itemLongClickListener.onItemLongClick(v,getPosition());
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The listener receives the tapped row view and the row's current position in
            // comments.
            itemClickListener.onItemClick(v,getPosition());
        }
    }


    /**
     * 设置监听
     */
    public interface ItemClickListener{
        void onItemClick(View view,int postion);

    }

    public interface ItemLongClickListener{
        void onItemLongClick(View view,int i);
    }
    //填充内容
    public void setComments(List<CommentInfo> comments) {
        // Stores the given list itself, with no refresh, so the caller notifies the RecyclerView
        // afterwards.
        this.comments = comments;
    }
}
