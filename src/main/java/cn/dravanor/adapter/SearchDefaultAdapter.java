/*
 * Shows PostUser search results as cards with a nickname, fan and like counts, a follow-state
 * button and an avatar. For still images the avatar is decoded to a Bitmap, and a Palette pass
 * over it colours the card background with a darkened dominant colour. GIF avatars load straight
 * into the view with a fixed background colour. Both the bitmap delivery and the Palette callback
 * finish after binding, so each holder remembers the avatar URL it was last bound to and drops
 * late results for another URL. Follow taps go to the AttentionClickListener and flip the button
 * label at once; row taps go to the ItemClickListener.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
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
import cn.dravanor.utils.NumberFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultAdapter extends RecyclerView.Adapter<SearchDefaultAdapter.DefaultUserViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setUsers, which stores the caller's list reference
     * without notifying the RecyclerView.
     */
    private List<PostUser> users = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private AttentionClickListener attentionClickListener;

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface AttentionClickListener {
        void onAttentionClick(View view, int position);
    }

    public void setOnAttentionClickListener(AttentionClickListener attentionClickListener) {
        this.attentionClickListener = attentionClickListener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public SearchDefaultAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DefaultUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DefaultUserViewHolder(LayoutInflater.from(context).inflate(R.layout.search_default_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DefaultUserViewHolder holder, final int position) {
        final PostUser user = users.get(position);
        // Recorded before any load starts so the asynchronous callbacks below can compare against
        // the URL this holder now shows. A holder recycled for another user gets a new value and
        // ignores the old user's results.
        holder.boundAvatar = user.getAvatar();

        holder.nameView.setText(user.getNickname());

        // Counts below 1, negatives included, show a literal 0 and never reach NumberFormatter.
        if (user.getFans_count() < 1) {
            holder.fansCountView.setText("粉丝 0");
        } else {
            holder.fansCountView.setText("粉丝 " + NumberFormatter.formatCount(user.getFans_count()));
        }

        if (user.getLike_count() < 1) {
            holder.likesCountView.setText("获赞 0");
        } else {
            holder.likesCountView.setText("获赞 " + NumberFormatter.formatCount(user.getLike_count()));
        }
        // is_follow 1 shows "已关注", 2 shows "互关", and any other value, 0 included, shows "关注".
        if (user.getIs_follow() == 1) {
            holder.attentionView.setText("已关注");
        } else if (user.getIs_follow() == 2) {
            holder.attentionView.setText("互关");
        } else {
            holder.attentionView.setText("关注");
        }
        if (context != null) {
            // Null or empty avatars fall through to the default-image branch at the bottom.
            if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
                // A substring test, so any URL containing ".gif" anywhere, for example with a
                // query string after it, takes the direct-load branch.
                if (!user.getAvatar().contains(".gif")) {
                    // A custom target is used instead of the ImageView so the bitmap is applied
                    // only while the holder is still bound to this avatar URL.
                    final com.bumptech.glide.request.target.SimpleTarget<Bitmap> imageViewTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap result, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                            if (!user.getAvatar().equals(holder.boundAvatar)) {
                                return;
                            }
                            holder.avatarView.setImageBitmap(result);
                        }
                    };
                    // Loads as a Bitmap so Palette can read its pixels. DiskCacheStrategy.DATA
                    // keeps the original downloaded data on disk, and the transformed bitmap is
                    // rebuilt from that cache instead of being fetched again.
                    Glide.with(context.getApplicationContext()).asBitmap()
                            .load(user.getAvatar()).dontAnimate()
                            .transform(
                                    new AvatarTransformation(context))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {

                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object s, com.bumptech.glide.request.target.Target<Bitmap> glideAnimation, boolean b) {
                                    // Returning false leaves the failure to Glide's normal
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object s, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource b, boolean b1) {
                                    // Tint the background with a darkened dominant colour of the avatar
                                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            // Palette generates asynchronously and its callback
                                            // arrives later still, so the URL check is repeated
                                            // here before the shared background drawable is
                                            // touched.
                                            if (!user.getAvatar().equals(holder.boundAvatar)) {
                                                return;
                                            }
                                            // When there is no dominant swatch, getDominantColor
                                            // returns the supplied home_top_txt_color as its
                                            // default.
                                            Palette.Swatch swatch = palette.getDominantSwatch();
                                            int color;
                                            if (swatch == null) {
                                                color = palette.getDominantColor(context.getResources().getColor(R.color.home_top_txt_color));
                                            } else {
                                                color = swatch.getRgb();
                                            }
                                            // Darkened before use; for example, a dominant
                                            // 0xFF8040 becomes 0xE57339. The background cast
                                            // requires the search_shap_rel layout to use a
                                            // GradientDrawable.
                                            color = SearchDefaultAdapter.this.darkenColor(color);
                                            ((GradientDrawable) holder.shapeLayout.getBackground()).setColor(color);
                                        }
                                    });
                                    // Returning false lets Glide still deliver the bitmap to
                                    // imageViewTarget once Palette has been started.
                                    return false;
                                }
                            })
                            .into(imageViewTarget);
                } else {
                    // GIF branch: no Palette pass is made, and after the load starts the card
                    // background is set to home_top_txt_color.
                    if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
                        // GIF avatars go straight into the ImageView, so Glide manages the request
                        // against that view and no URL check is needed.
                        Glide.with(context.getApplicationContext()).load(user.getAvatar())
                                .transform(
                                        new AvatarTransformation(context.getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(holder.avatarView);
                    } else {
                        Glide.with(context.getApplicationContext())
                                .load(Integer.valueOf(R.drawable.img_default_bg)).dontAnimate()
                                .transform(
                                        new AvatarTransformation(context.getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(holder.avatarView);
                    }
                    ((GradientDrawable) holder.shapeLayout.getBackground())
                            .setColor(this.context.getResources().getColor(R.color.home_top_txt_color));
                }
            } else {
                // A null or empty avatar shows the img_default_bg drawable through the same
                // transformation.
                Glide.with(context.getApplicationContext())
                        .load(Integer.valueOf(R.drawable.img_default_bg)).dontAnimate()
                        .transform(
                                new AvatarTransformation(context.getApplicationContext()))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.avatarView);
            }
        }
        // Reset on every bind because a recycled holder may have been hidden for the logged-in
        // user's own row.
        holder.attentionView.setVisibility(View.VISIBLE);

        if (DravaNorApplication.getInstance().isLoggedIn) {
            User user1 = DravaNorApplication.getInstance().getCurrentUser();
            // Hides the follow button only when a user is logged in, the current user is non-null
            // and the ids match. INVISIBLE rather than GONE keeps the card layout unchanged.
            if (user1 != null && user1.getUserId().equals(user.getId())) {
                holder.attentionView.setVisibility(View.INVISIBLE);
            }
        }

        holder.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, then the label flips from the bound model's state:
                // is_follow 1 shows "关注", and any other value, 2 included, shows "已关注". The
                // PostUser is not changed here, so the next bind redraws from is_follow as
                // supplied.
                attentionClickListener.onAttentionClick(view, position);
                if (user.getIs_follow() == 1) {
                    holder.attentionView.setText("关注");
                } else {
                    holder.attentionView.setText("已关注");
                }
            }
        });
    }

    // Scales each RGB channel to 90%
    private int darkenColor(int color) {
        // Shifts out the red, green and blue bytes and floors each scaled value; for example, 255
        // becomes 229. Color.rgb rebuilds the colour, so the result is fully opaque whatever alpha
        // came in.
        return Color.rgb(
                (int) Math.floor((double) (color >> 16 & 0xff) * 0.9d),
                (int) Math.floor((double) (color >> 8 & 0xff) * 0.9d),
                (int) Math.floor((double) (color & 0xff) * 0.9d));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AttentionClickListener getAttentionClickListener() {
        return attentionClickListener;
    }

    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

    /**
     * boundAvatar holds the avatar URL from the last bind and is compared by the image callbacks.
     */
    class DefaultUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private TextView fansCountView;
        private TextView likesCountView;
        private TextView attentionView;
        private RelativeLayout shapeLayout;
        private String boundAvatar;

        DefaultUserViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.avatarView = (ImageView) itemView.findViewById(R.id.default_user_head);
            this.nameView = (TextView) itemView.findViewById(R.id.default_user_name);
            this.fansCountView = (TextView) itemView.findViewById(R.id.default_user_funs_num);
            this.likesCountView = (TextView) itemView.findViewById(R.id.default_user_zan_num);
            this.attentionView = (TextView) itemView.findViewById(R.id.click_attention);
            this.shapeLayout = (RelativeLayout) itemView.findViewById(R.id.search_shap_rel);
        }

        @Override
        public void onClick(View view) {
            // Reads the holder position at tap time.
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
