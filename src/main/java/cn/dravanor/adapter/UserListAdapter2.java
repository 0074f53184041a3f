/*
 * Fills follower rows from UserBean objects: a nickname, an avatar loaded with Glide, a follow
 * button styled by the is_follow state, fan and post counts, and an authentication icon chosen by
 * type. setData hands in the list, and onBindViewHolder resets every view of the reused row from
 * the current item. Row taps are reported through the holder's own listener. Follow-button taps
 * are reported through a listener that is set again on each bind. The button is hidden on the
 * logged-in user's own row, found by comparing ids with the application's current user.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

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
import cn.dravanor.beans.UserBean;
import cn.dravanor.db.User;
import cn.dravanor.utils.AvatarTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a follower list: each row shows a user with a follow button whose look depends on
 * the follow state. Both click listeners must be set before the first click, since neither is
 * null-checked.
 */
public class UserListAdapter2 extends RecyclerView.Adapter<UserListAdapter2.FunsViewHolder> {
    private Context context;

    /**
     * Starts empty so the row count is 0 before setData.
     */
    private List<UserBean> items = new ArrayList<>();
    /**
     * Called from the follow button of a row, with that row's bound position.
     */
    private OnAttentClickListener attentClickListener;
    /**
     * Called for a tap anywhere on a row, with the holder's position at tap time.
     */
    private FunsItemClickListener itemClickListener;

    public UserListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public UserListAdapter2.FunsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into my_funs_item without attaching to the parent.
        return new FunsViewHolder(LayoutInflater.from(context).inflate(R.layout.my_funs_item, parent, false));
    }

    /**
     * Holds a row's views, looked up once at creation, and handles taps on the row itself.
     */
    class FunsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout attentButton;
        private TextView nameText;
        private ImageView headImage;
        private TextView attentText;
        private TextView fansText;
        private ImageView attentIcon;
        private ImageView authIcon;

        public FunsViewHolder(View view) {
            super(view);
            attentButton = view.findViewById(R.id.attent_btn);
            nameText = view.findViewById(R.id.user_name);
            headImage = view.findViewById(R.id.head_img);
            attentText = view.findViewById(R.id.attent_user_other_txt);
            attentIcon = view.findViewById(R.id.attent_icon);
            fansText = view.findViewById(R.id.funs_num);
            authIcon = view.findViewById(R.id.authentication_icon);

            // Only the row root gets this listener, so the switch below always falls to the
            // default branch.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    itemClickListener.onItemClick(view, getPosition());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only users; there is no header or footer row.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FunsViewHolder holder, int position) {
        // Every branch below sets text, colour, margin, gravity and icon visibility in full
        // because row views are reused. A branch that skipped one would keep what the previous
        // user's row left behind.
        UserBean item = items.get(position);
        // The nickname is set before the context check, so it shows even when the avatar is not
        // loaded.
        holder.nameText.setText(item.getNickname());


        if (context != null) {

            String uavatar = item.getAvatar();
            String afterAvatar = uavatar;
            // Avatars with ".gif@" are cut at the first "@", e.g. "x.gif@220w" becomes "x.gif".
            if (uavatar.contains(".gif@") && uavatar.contains(".gif@")) {
                afterAvatar = uavatar.substring(0, uavatar.indexOf("@"));
            }

            // Glide is started from the application context, so the request follows the
            // application's lifecycle rather than the screen's. Each avatar is requested at 220 by
            // 220, drawn through AvatarTransformation, and shows default_user_header until it
            // loads. With DiskCacheStrategy.DATA the disk cache keeps the fetched source data, not
            // the transformed result.
            Glide.with(context.getApplicationContext()).load(afterAvatar)
                    .placeholder(R.drawable.default_user_header)
                    .override(220, 220)
                    .transform(new AvatarTransformation(context.getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.headImage);
        }

        // The states are 1 and 2 as commented; any other value, including 0, shows the plain
        // follow style.
        if (item.getIs_follow() == 1) {//已关注

            //设置样式
            holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_empty_shap));
            // The labels are literal strings here, not string resources.
            holder.attentText.setText("已关注");
            holder.attentText.setTextColor(context.getResources().getColor(R.color.white));
            // Hidden only in this state, so the other two branches must make the icon visible
            // again.
            holder.attentIcon.setVisibility(View.GONE);

            // The cast requires attentText to sit in a RelativeLayout. The params are changed in
            // place and set back so that a new layout pass is requested.
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.attentText.getLayoutParams();
            // With the icon gone the text is centred with no margin; the other states use a 14dp
            // right margin to leave room for the icon.
            textLayoutParams.rightMargin = 0;
            holder.attentText.setLayoutParams(textLayoutParams);
            holder.attentText.setGravity(Gravity.CENTER);


        } else if (item.getIs_follow() == 2) {//互相关注

            //设置样式
            holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_eachother_shap));
            holder.attentText.setText("互关");
            holder.attentText.setTextColor(context.getResources().getColor(R.color.white));
            // Each state that shows the icon sets its own image, because the row's previous user
            // may have left the other one.
            holder.attentIcon.setImageResource(R.drawable.attent_each_other);

            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.attentText.getLayoutParams();
            textLayoutParams.rightMargin = DravaNorApplication.dp2px(14);
            holder.attentText.setLayoutParams(textLayoutParams);
            holder.attentText.setGravity(Gravity.RIGHT);

            holder.attentIcon.setVisibility(View.VISIBLE);

        } else {

            //设置样式
            holder.attentButton.setBackground(context.getResources().getDrawable(R.drawable.attent_full_shap));
            holder.attentText.setText("关注");
            holder.attentText.setTextColor(context.getResources().getColor(R.color.white));
            holder.attentIcon.setImageResource(R.drawable.attent_icon);

            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.attentText.getLayoutParams();
            textLayoutParams.rightMargin = DravaNorApplication.dp2px(14);
            holder.attentText.setLayoutParams(textLayoutParams);
            holder.attentText.setGravity(Gravity.RIGHT);

            holder.attentIcon.setVisibility(View.VISIBLE);

        }

        // Reset first, because a reused row may still be hidden from the check below.
        holder.attentButton.setVisibility(View.VISIBLE);

        // For 12 fans and 3 posts this reads "粉丝12 · 主题3".
        holder.fansText.setText("粉丝" + item.getFans_count() + " · 主题" + item.getPost_count());


        // 判断是否为ID为当前用户ID
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
            // The own-row check runs only when a user is logged in and present. Otherwise every
            // row keeps its follow button visible.
            User user = DravaNorApplication.getInstance().getCurrentUser();
            if (user != null && user.getUserId().equals(item.getId())) {
                // INVISIBLE rather than GONE, so the user's own row keeps the same layout as the
                // others.
                holder.attentButton.setVisibility(View.INVISIBLE);
            }
        }
        //显示认证类型
        holder.authIcon.setVisibility(View.VISIBLE);
        // The authentication object must be non-null for every item. Types 1 to 3 pick an icon;
        // any other type hides it.
        if (item.getAuthentication().getType() == 1) {
            holder.authIcon.setImageResource(R.drawable.authentication_official_icon);
        } else if (item.getAuthentication().getType() == 2) {
            holder.authIcon.setImageResource(R.drawable.authentication_cp_icon);
        } else if (item.getAuthentication().getType() == 3) {
            holder.authIcon.setImageResource(R.drawable.authentication_personal_icon);
        } else {
            // GONE rather than INVISIBLE, so rows with no matching type give up the icon's space.
            holder.authIcon.setVisibility(View.GONE);
        }


        // 列表项里关注按钮点击事件
        holder.attentButton.setOnClickListener(new View.OnClickListener() {
            // A new listener replaces the one left by the row's previous user on every bind.
            @Override
            public void onClick(View view) {
                // Reports the position this row had when it was last bound.
                attentClickListener.onAttentClick(view, position);
            }
        });


    }


    /**
     * Must be set before any follow button is tapped.
     */
    public void setOnAttentClickListener(OnAttentClickListener attentListener) {
        this.attentClickListener = attentListener;
    }


    /********************设置关注点击事件********************/
    public interface OnAttentClickListener {
        void onAttentClick(View v, int pos);
    }


    /**
     * Must be set before any row is tapped.
     */
    public void setOnItemClickListener(FunsItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /********************设置点击事件********************/
    public interface FunsItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setData(List<UserBean> items) {
        // The list is kept by reference, not copied. Callers must notify the adapter after
        // replacing or changing it.
        this.items = items;
    }
}
