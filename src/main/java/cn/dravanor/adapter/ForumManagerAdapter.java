/*
 * Binds a list of PostUser moderators to rows from rule_moderator_item, each showing an avatar, a
 * nickname and a private-letter button. setUsers hands the list in by reference and the caller
 * then refreshes the adapter. onCreateViewHolder inflates rows with the constructor's context, and
 * onBindViewHolder fills them in. A tap on the row goes to the ModerayorClickListener with the
 * position read at click time. A tap on the button goes to the PrivateLetterClickListener with the
 * position captured when the row was bound. The button is hidden on the row of the signed-in user.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.PostUser;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

// 版主适配器，继承自RecyclerView.Adapter
public class ForumManagerAdapter extends RecyclerView.Adapter<ForumManagerAdapter.ModeratorViewHolder> {

    // 定义上下文对象
    private final Context context;

    // 定义版主列表和规则文本
    private List<PostUser> users = new ArrayList<>();
    /**
     * Stored by setRuleText; nothing in this adapter reads it.
     */
    private String ruleText;

    // 定义两个事件监听器
    private ModerayorClickListener itemClickListener;
    /**
     * Called from the lambda created in onBindViewHolder, so it must be set before any button is
     * tapped. It receives the position the row had when it was last bound, not the one it has when
     * tapped.
     */
    private PrivateLetterClickListener privateLetterClickListener;

    // 构造函数，初始化上下文对象
    public ForumManagerAdapter(Context context) {
        this.context = context;
    }

    // 实现RecyclerView.Adapter的抽象方法
    // 返回版主列表的大小
    @Override
    public int getItemCount() {
        return users.size();
    }

    // 绑定ViewHolder，设置数据和事件监听器
    @Override
    public void onBindViewHolder(
            @NonNull final ModeratorViewHolder holder, final int position) {
        // The list must stay in step with what was last notified. setUsers swaps the reference
        // without calling any notify method.
        PostUser user = users.get(position);
        holder.nameView.setText(user.getNickname());

        // 加载版主头像
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(ImageUrlUtils.toAvatarUrl(user.getAvatar(), true))
                        .setOldController(holder.avatarView.getController())
                        .setAutoPlayAnimations(true)
                        .build();

        // setOldController above lets Fresco reuse the recycled view's existing controller instead
        // of building state from scratch.
        holder.avatarView.setController(controller);

        // 设置私信按钮点击事件
        holder.privateLetterButton.setOnClickListener(
                (event) -> privateLetterClickListener.onPrivateLetterClick(event, position));

        // 如果该版主就是当前用户，则隐藏私信按钮
        if (DravaNorApplication.isCurrentUser(user.getId())) {
            // INVISIBLE rather than GONE keeps the button's space, so the nickname and avatar sit
            // in the same place on every row.
            holder.privateLetterButton.setVisibility(View.INVISIBLE);
        } else {
            // Needed because holders are recycled: a holder once hidden for the current user would
            // stay hidden when it is rebound to another moderator.
            holder.privateLetterButton.setVisibility(View.VISIBLE);
        }
    }

    // 创建ViewHolder
    @Override
    public ModeratorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the root's layout params are resolved.
        return new ModeratorViewHolder(
                LayoutInflater.from(context).inflate(R.layout.rule_moderator_item, parent, false));
    }

    // 返回固定的视图类型
    @Override
    public int getItemViewType(int position) {
        // A single constant view type; every row uses rule_moderator_item.
        return 1;
    }

    // 设置版主列表
    public void setUsers(List<PostUser> users) {
        // Keeps the caller's list by reference and does not notify; the caller must refresh the
        // adapter.
        this.users = users;
    }

    // 设置事件监听器
    public void setItemClickListener(ModerayorClickListener listener) {
        itemClickListener = listener;
    }

    // 设置私信按钮点击监听器
    public void setPrivateLetterClickListener(PrivateLetterClickListener listener) {
        privateLetterClickListener = listener;
    }

    // 设置规则文本
    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    // 定义ViewHolder类
    class ModeratorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private RelativeLayout privateLetterButton;

        // 构造函数
        ModeratorViewHolder(View itemView) {
            super(itemView);

            // The casts assume rule_moderator_item declares these ids with these view types; a
            // mismatch throws ClassCastException when the holder is built.
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.moderator_head);
            nameView = (TextView) itemView.findViewById(R.id.moderator_name);
            privateLetterButton = (RelativeLayout) itemView.findViewById(R.id.private_letter_button);
            // The row listener is attached once per holder at creation, not on every bind, and
            // looks up the position only when a tap happens.
            itemView.setOnClickListener(this);
        }

        // 处理版主点击事件
        @Override
        public void onClick(View v) {
            // Position is read at click time. setItemClickListener must have been called first.
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    // 定义版主点击事件接口
    public interface ModerayorClickListener {
        /**
         * position is the holder's position when the row was tapped.
         */
        void onItemClick(View view, int position);
    }

    // 定义私信按钮点击事件接口
    public interface PrivateLetterClickListener {
        /**
         * position is the value captured in onBindViewHolder for the row whose button was tapped.
         */
        void onPrivateLetterClick(View view, int position);
    }
}
