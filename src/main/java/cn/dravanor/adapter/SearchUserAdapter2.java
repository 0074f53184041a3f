/*
 * Renders user search results as RecyclerView rows with an avatar, nickname, authentication badge,
 * fan and topic counts, and a follow button styled by follow state. Each branch of a bind sets
 * visibility, text, margins and gravity, because rows are recycled and would otherwise keep the
 * previous user's styling. Whole-row taps go to OnSearchUserItemClickListener with the position
 * read at tap time. Follow-button taps go to OnFollowClickListener with the position captured at
 * bind time. The follow button is hidden on the row of the logged-in user.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter2 extends RecyclerView.Adapter<SearchUserAdapter2.SearchUserViewHolder> {

    private final Context context;
    private List<PostUser> users = new ArrayList<>();
    private OnSearchUserItemClickListener itemClickListener;
    private OnFollowClickListener followClickListener;


    public SearchUserAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchUserViewHolder holder, final int position) {
        PostUser user = users.get(position);

        holder.nameText.setText(user.getNickname());

        // Passing the holder's current controller as the old one lets Fresco reuse it on rebind,
        // and animated avatars start playing on their own.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageUrlUtils.toAvatarUrl(user.getAvatar(), true))
                .setOldController(holder.avatar.getController())
                .setAutoPlayAnimations(true)
                .build();
        holder.avatar.setController(controller);

        // is_follow 0 shows the follow style with its icon, and 2 shows the mutual style with its
        // own icon. Any other value falls through to the followed style without an icon.
        if (user.getIs_follow() == 0) {
            holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.attent_full_shap));
            holder.followText.setText("关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.white));
            holder.followIcon.setImageResource(R.drawable.attent_icon);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.followText.getLayoutParams();
            textLayoutParams.rightMargin = DravaNorApplication.dpToPx(14.0F);
            holder.followText.setLayoutParams(textLayoutParams);
            holder.followText.setGravity(Gravity.RIGHT);
            holder.followIcon.setVisibility(View.VISIBLE);
        } else if (user.getIs_follow() == 2) {
            holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.attent_eachother_shap));
            holder.followText.setText("互关");
            holder.followText.setTextColor(context.getResources().getColor(R.color.white));
            holder.followIcon.setImageResource(R.drawable.attent_each_other);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.followText.getLayoutParams();
            textLayoutParams.rightMargin = DravaNorApplication.dpToPx(14.0F);
            holder.followText.setLayoutParams(textLayoutParams);
            holder.followText.setGravity(Gravity.RIGHT);
            holder.followIcon.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.attent_empty_shap));
            holder.followText.setText("已关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.white));
            holder.followIcon.setVisibility(View.GONE);
            // With no icon, the text drops its right margin and is centered; the other two
            // branches restore the dpToPx(14.0F) margin and right gravity.
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.followText.getLayoutParams();
            textLayoutParams.rightMargin = 0;
            holder.followText.setLayoutParams(textLayoutParams);
            holder.followText.setGravity(Gravity.CENTER);
        }
        // Visibility is reset to VISIBLE before the own-user check, so a recycled row hidden for
        // the current user shows the button again for other users.
        holder.followButton.setVisibility(View.VISIBLE);
        if (DravaNorApplication.isLoggedIn()) {
            User user1 = DravaNorApplication.getInstance().getCurrentUser();
            if(user1 != null) {
                // The button is hidden with INVISIBLE rather than GONE, so the row keeps its
                // space. The match relies on equals between getUserId() and getId(), so both ids
                // must be of the same type to compare equal.
                if (user1.getUserId().equals(user.getId())) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The badge is made visible first, and only types 1 to 3 keep it; any other type hides it.
        // getAuthentication() must not be null here.
        holder.authIcon.setVisibility(View.VISIBLE);
        if (user.getAuthentication().getType() == 1) {
            holder.authIcon.setImageResource(R.drawable.ic_bf_auth_1);
        } else if (user.getAuthentication().getType() == 2) {
            holder.authIcon.setImageResource(R.drawable.ic_bf_auth_2);
        } else if (user.getAuthentication().getType() == 3) {
            holder.authIcon.setImageResource(R.drawable.ic_bf_auth_3);
        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        // For example, 12 fans and 3 posts give "粉丝12 · 主题3".
        holder.fansText.setText("粉丝" + user.getFans_count() + " · 主题" + user.getPost_count());

        // Captures the bind-time position; each bind replaces the previous listener with a new
        // one.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followClickListener.onFollowClick(view, position);
            }
        });
    }

    @NonNull
    @Override
    public SearchUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.search_user_result_item, parent, false);
        SearchUserViewHolder viewHolder = new SearchUserViewHolder(view);
        return viewHolder;
    }

    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.followClickListener = onFollowClickListener;
    }

    public void setOnItemClickListener(OnSearchUserItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnSearchUserItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnFollowClickListener {
        void onFollowClick(View v, int position);
    }

    class SearchUserViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nameText, followText, fansText;
        RelativeLayout followButton;
        ImageView followIcon,authIcon;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.search_user_avatar);
            nameText = (TextView) itemView.findViewById(R.id.search_user_name);
            followButton = (RelativeLayout) itemView.findViewById(R.id.attent_btn);
            followText = (TextView) itemView.findViewById(R.id.attent_text);
            followIcon = (ImageView)itemView.findViewById(R.id.attent_icon);
            fansText = itemView.findViewById(R.id.search_user_fans);
            authIcon = itemView.findViewById(R.id.search_user_auth);
            // Row taps read getPosition() when the tap happens, unlike the follow button's
            // captured position.
            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View v) {
            itemClickListener.onItemClick(v, getPosition());
        }
    }
}
