/*
 * Shows user search results in a RecyclerView: nickname, fan and like counts, a follow button, and
 * an avatar whose colours tint the row background. onBindViewHolder fills each row from the
 * PostUser at that position and builds a Fresco controller. Once the avatar bitmap arrives, the
 * controller runs Palette on it, darkens the chosen colour with darkenColor and writes it into the
 * row's GradientDrawable background. Row taps go to the UserClickListener and follow-button taps
 * go to the AttentionClickListener, both with the position. The follow button is hidden on the row
 * of the logged-in user.
 */
package cn.dravanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.NumberFormatter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

// 搜索用户适配器，继承自RecyclerView适配器
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.UserViewHolder> {

    // 定义用户列表和上下文对象
    private List<PostUser> users = new ArrayList<>();
    private Context context;

    // 定义点击事件监听器
    private UserClickListener itemClickListener;
    private AttentionClickListener attentionClickListener;

    // 构造函数，初始化上下文对象
    public SearchUserAdapter(Context context) {
        this.context = context;
    }

    // 将颜色的各分量乘以0.9，得到更深的颜色
    private int darkenColor(int color) {
        // The alpha byte is dropped here, and Color.rgb returns an opaque colour. For example,
        // 0xFFC86432 splits into (200, 100, 50) and comes back as (180, 90, 45).
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // Reduce each component by 10%
        red = (int) Math.floor(red * 0.9);
        green = (int) Math.floor(green * 0.9);
        blue = (int) Math.floor(blue * 0.9);

        // Combine the components back into a color value
        return Color.rgb(red, green, blue);
    }

    // 获取用户列表大小
    @Override
    public int getItemCount() {
        return users.size();
    }

    // 获取点击关注事件监听器
    public AttentionClickListener getAttentionClickListener() {
        return attentionClickListener;
    }

    // 获取点击用户事件监听器
    public UserClickListener getItemClickListener() {
        return itemClickListener;
    }

    // 绑定用户数据到ViewHolder
    @Override
    public void onBindViewHolder(
            @NonNull final UserViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final PostUser user = this.users.get(position);
        holder.nameView.setText(user.getNickname());

        // 显示粉丝数和获赞数
        if (user.getFans_count() < 1) {
            holder.fansCountView.setText("粉丝 0");
        } else {
            holder.fansCountView.setText("粉丝 " + NumberFormatter.formatCount(user.getFans_count()));
        }
        if (user.getLike_count() < 1) {
            holder.likeCountView.setText("获赞 0");
        } else {
            holder.likeCountView.setText("获赞 " + NumberFormatter.formatCount(user.getLike_count()));
        }

        // 显示关注状态
        if (user.getIs_follow() == 1) {
            holder.followView.setText("已关注");
        } else if (user.getIs_follow() == 2) {
            holder.followView.setText("互关");
        } else {
            holder.followView.setText("关注");
        }

        // 加载用户头像
        if (this.context != null) {
            String avatarUrl = ImageUrlUtils.toAvatarUrl(user.getAvatar(), true);
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                // Passing the holder's current controller as the old one lets Fresco reuse it when
                // a recycled holder is rebound.
                PipelineDraweeControllerBuilder controllerBuilder =
                        (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                                .setUri(ImageUrlUtils.toAvatarUrl(avatarUrl, true))
                                .setOldController(holder.avatarView.getController());

                AbstractDraweeController controller =
                        controllerBuilder
                                .setControllerListener(
                                        new BaseControllerListener<ImageInfo>() {
                                            @Override
                                            public void onFinalImageSet(
                                                    String id,
                                                    @Nullable ImageInfo imageInfo,
                                                    @Nullable Animatable animatable) {
                                                // Only bitmap images are sampled; any other image
                                                // type leaves the row background unchanged.
                                                if (imageInfo instanceof CloseableBitmap) {
                                                    // generate with a callback runs Palette
                                                    // asynchronously. The callback then colours the
                                                    // holder that was captured when this row was bound.
                                                    Palette.from(((CloseableBitmap) imageInfo).getUnderlyingBitmap())
                                                            .generate(
                                                                    palette -> {
                                                                        applyPaletteColor(holder, palette);
                                                                    });
                                                }
                                            }

                                            // 根据头像取色，设置背景颜色
                                            private void applyPaletteColor(UserViewHolder holder, Palette palette) {
                                                // Uses the swatch's color when getLightMutedSwatch() returns one.
                                                // Otherwise getLightMutedColor() is given home_top_txt_color as its
                                                // argument.
                                                Palette.Swatch swatch = palette.getLightMutedSwatch();
                                                int lightMutedColor;
                                                if (swatch != null) {
                                                    lightMutedColor = swatch.getRgb();
                                                } else {
                                                    lightMutedColor =
                                                            palette.getLightMutedColor(context.getResources().getColor(R.color.home_top_txt_color));
                                                }
                                                int darkColor = darkenColor(lightMutedColor);
                                                // The row background is cast to GradientDrawable
                                                // before setColor, so the search_shap_rel layout
                                                // must use a shape drawable as its background.
                                                GradientDrawable backgroundDrawable =
                                                        (GradientDrawable) holder.backgroundLayout.getBackground();
                                                backgroundDrawable.setColor(darkColor);
                                            }
                                        })
                                .setAutoPlayAnimations(true)
                                .build();

                holder.avatarView.setController(controller);
            }
        }

        // 根据当前用户ID判断是否显示关注按钮
        holder.followView.setVisibility(View.VISIBLE);
        if (DravaNorApplication.isLoggedIn()) {
            User currentUser = DravaNorApplication.getInstance().getCurrentUser();
            // The ids are compared with equals on the current user's id, so that id must be
            // non-null. Guests never reach this check.
            if (currentUser != null && currentUser.getUserId().equals(user.getId())) {
                holder.followView.setVisibility(View.INVISIBLE);
            }
        }

        // 设置关注按钮点击事件
        holder.followView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the bound position. The label then flips based on the
                        // is_follow value captured at bind time, so a user in state 2 also
                        // switches to 已关注. The PostUser itself is not modified here.
                        attentionClickListener.onAttentionClick(v, position);
                        if (user.getIs_follow() == 1) {
                            holder.followView.setText("关注");
                        } else {
                            holder.followView.setText("已关注");
                        }
                    }
                });
    }

    // 创建UserViewHolder对象
    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_default_item, parent, false);

        return new UserViewHolder(view);
    }

    // 设置点击用户事件监听器
    public void setItemClickListener(UserClickListener listener) {
        this.itemClickListener = listener;
    }

    // 设置用户列表
    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

    // 设置点击关注事件监听器
    public void setOnAttentionClickListener(AttentionClickListener listener) {
        attentionClickListener = listener;
    }

    // 用户ViewHolder类，实现点击事件
    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView fansCountView;
        private TextView likeCountView;
        private TextView followView;
        private RelativeLayout backgroundLayout;

        UserViewHolder(View itemView) {
            super(itemView);

            // The whole row is clickable, and the holder itself handles the click.
            itemView.setOnClickListener(this);

            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.default_user_head);
            this.nameView = (TextView) itemView.findViewById(R.id.default_user_name);
            this.fansCountView = (TextView) itemView.findViewById(R.id.default_user_funs_num);
            this.likeCountView = (TextView) itemView.findViewById(R.id.default_user_zan_num);
            this.followView = (TextView) itemView.findViewById(R.id.click_attention);
            this.backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.search_shap_rel);
        }

        @Override
        public void onClick(View v) {

            // itemClickListener is called without a null check, so setItemClickListener must run
            // before a row is tapped.
            itemClickListener.onItemClick(v, this.getPosition());
        }
    }

    // 点击用户事件监听器接口
    public interface UserClickListener {

        void onItemClick(View view, int position);
    }

    // 点击关注事件监听器接口
    public interface AttentionClickListener {

        void onAttentionClick(View view, int position);
    }
}
