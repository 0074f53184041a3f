/*
 * Shows a list of PostUser entries as moderator rows, each with a nickname, an avatar loaded
 * through Glide and a private-letter button. Every row reports the same view type, so
 * onCreateViewHolder always builds a ModeratorViewHolder and onBindViewHolder can cast to it. Taps
 * on the button go to the ModeratorClickListener registered through setOnItemClickListener, while
 * taps on the row itself go to the PrivateLetterClickListener. setUsers replaces the list
 * reference without notifying the RecyclerView.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.PostUser;
import cn.dravanor.utils.AvatarTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PostUser> users = new ArrayList<>();
    private ModeratorClickListener itemClickListener;
    private PrivateLetterClickListener privateLetterClickListener;
    private String filterKeyword;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface PrivateLetterClickListener {
        void onPrivateLetterClick(View view, int position);
    }

    public RuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int viewType) {
        // A constant type for every position keeps the cast in onBindViewHolder valid; adding
        // another row type would need both this method and onCreateViewHolder to branch.
        return 1;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PostUser u = users.get(position);
        final ModeratorViewHolder moderatorViewHolder = (ModeratorViewHolder) holder;
        moderatorViewHolder.nameView.setText(u.getNickname());
        String picUrl = u.getAvatar();

        // With a null context the image load is skipped, and the avatar view keeps whatever it
        // last showed.
        if (context != null) {
            // Decodes at 220x220 pixels and applies AvatarTransformation. DiskCacheStrategy.DATA
            // keeps the original downloaded data on disk. The application context ties the request
            // to the app rather than to an Activity lifecycle.
            Glide.with(context.getApplicationContext()).load(picUrl).override(220, 220)
                    .transform(
                            new AvatarTransformation(context.getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(moderatorViewHolder.avatarView);
        }

        moderatorViewHolder.privateLetterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the ModeratorClickListener with the bind-time position, not to
                // privateLetterClickListener.
                itemClickListener.onModeratorClick(view, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModeratorViewHolder(LayoutInflater.from(context).inflate(R.layout.rule_moderator_item, parent, false));
    }

    public void setOnItemClickListener(ModeratorClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPrivateLetterClickListener(PrivateLetterClickListener privateLetterClickListener) {
        this.privateLetterClickListener = privateLetterClickListener;
    }

    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    public interface ModeratorClickListener {
        void onModeratorClick(View view, int position);
    }

    /**
     * Registers itself on the whole row, so row taps call onClick, while the private-letter button
     * keeps the listener set in onBindViewHolder.
     */
    class ModeratorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private RelativeLayout privateLetterButton;

        ModeratorViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.moderator_head);
            this.nameView = (TextView) view.findViewById(R.id.moderator_name);
            this.privateLetterButton = (RelativeLayout) view.findViewById(R.id.private_letter_button);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the holder position at tap time.
            privateLetterClickListener.onPrivateLetterClick(view, getPosition());
        }
    }
}
