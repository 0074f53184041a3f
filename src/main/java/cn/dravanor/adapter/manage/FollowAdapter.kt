/*
 * Shows users in item_follow rows with nickname, avatar, fan and post counts, a follow button and
 * an authentication badge. onBindViewHolder reads one UserBean per position and writes every
 * changing view in each branch, so a reused row keeps nothing from the previous user. The follow
 * button is passed to setInvisible with whether the row's user id is the current user. Each
 * FollowViewHolder is an inner class, so its init can hand the adapter's items and both callbacks
 * to bindItemClickListener: one for the whole row and one for the follow button alone.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.UserBean
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setInvisible
import cn.dravanor.utils.setVisible
import com.facebook.drawee.view.SimpleDraweeView

class FollowAdapter(
        data: List<UserBean>, private val onItemClick: (View, Int) -> Unit,
        private val onBtnClick: (View, Int) -> Unit) : BaseRecyclerAdapter<FollowAdapter.FollowViewHolder>() {

    private val items = data

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        val userBean = items[position]
        holder.userName.text = userBean.nickname
        ImageUrlUtils.loadAvatar(holder.headImg, userBean.avatar, true)

        // is_follow 1 gives the attent_empty_shap background, the 已关注 label and no icon. 2 gives
        // the mutual background with the attent_each_other icon and the 互关 label. Any other value,
        // including 0, gives the attent_full_shap background with attent_icon and the 关注 label.
        when (userBean.is_follow) {
            1 -> {
                holder.attentButton.setBackgroundResource(R.drawable.attent_empty_shap)
                holder.otherText.text = "已关注"
                holder.attentIcon.setVisible(false)
            }
            2 -> {
                holder.attentButton.setBackgroundResource(R.drawable.attent_eachother_shap)
                holder.otherText.text = "互关"
                holder.attentIcon.setVisible(true)
                holder.attentIcon.setImageResource(R.drawable.attent_each_other)
            }
            else -> {
                holder.attentButton.setBackgroundResource(R.drawable.attent_full_shap)
                holder.otherText.text = "关注"
                holder.attentIcon.setVisible(true)
                holder.attentIcon.setImageResource(R.drawable.attent_icon)
            }
        }

        //关注按钮
        holder.attentButton.setInvisible(DravaNorApplication.isCurrentUser(userBean.id))
        // Builds the stats line as one string: for example, fans_count 12 and post_count 3 give
        // 粉丝12 · 主题3.
        holder.funsNum.text = "粉丝${userBean.fans_count} · 主题${userBean.post_count}"

        // 用户认证信息
        val auth = userBean.authentication
        // Authentication types 1 to 3 each pick their own badge drawable, and any other type hides
        // the badge, so a recycled row cannot show an earlier user's badge; authentication itself
        // is read without a null check.
        when (auth.type) {
            1 -> {
                holder.authIcon.setVisible(true)
                holder.authIcon.setImageResource(R.drawable.ic_bf_auth_1)
            }
            2 -> {
                holder.authIcon.setVisible(true)
                holder.authIcon.setImageResource(R.drawable.ic_bf_auth_2)
            }
            3 -> {
                holder.authIcon.setVisible(true)
                holder.authIcon.setImageResource(R.drawable.ic_bf_auth_3)
            }
            else -> holder.authIcon.setVisible(false)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FollowViewHolder(inflateItemView(parent, R.layout.item_follow))

    inner class FollowViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val attentButton: LinearLayout = itemView.findViewById(R.id.attent_btn)
        val userName: TextView = itemView.findViewById(R.id.user_name)
        val headImg: SimpleDraweeView = itemView.findViewById(R.id.head_img)
        val otherText: TextView = itemView.findViewById(R.id.attent_user_other_txt)
        val attentIcon: ImageView = itemView.findViewById(R.id.attent_icon)
        val funsNum: TextView = itemView.findViewById(R.id.funs_num)
        val authIcon: ImageView = itemView.findViewById(R.id.authentication_icon)

        init {
            // These run once per holder, not on every bind: the row callback goes on itemView and
            // the button callback goes on attentButton, which sits inside the row.
            bindItemClickListener(itemView, items, onItemClick)
            bindItemClickListener(attentButton, items, onBtnClick)
        }
    }
}
