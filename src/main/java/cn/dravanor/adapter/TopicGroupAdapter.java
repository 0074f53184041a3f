/*
 * Feeds an ExpandableListView in which each TopicRecommend group has a header and exactly one
 * child, a grid of that group's TopicGuide entries. Tapping a grid cell toggles the topic's
 * is_default_subscription flag and adds or removes its topic_id in subscribedIds. It then
 * refreshes that cell and sends a broadcast. subscribedIds is the list passed to the constructor,
 * and getSubscribedIds returns that same list, so the caller sees changes as they happen. The
 * first group's header shows an extra top view, and the last group's child shows a bottom view.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.beans.TopicRecommend;
import cn.dravanor.view.GridViewForCommunity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 主题组适配器，继承自BaseExpandableListAdapter
public class TopicGroupAdapter extends BaseExpandableListAdapter {

    // 定义成员变量
    private Context context;
    private List<TopicRecommend> groups = new ArrayList<>();
    private List<String> subscribedIds;

    // 构造函数，初始化成员变量
    public TopicGroupAdapter(Context context, List<TopicRecommend> mGrouplist, List<String> subscribedIds) {
        this.context = context;
        this.groups = mGrouplist;
        this.subscribedIds = subscribedIds;
    }

    // 获取已订阅的id列表
    public List<String> getSubscribedIds() {
        // Returns the live list held since construction, so edits made by toggleSubscribe are
        // visible through it.
        return subscribedIds;
    }

    // 获取子项对应的数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because getChildrenCount returns 1, the list asks only for child 0, which yields the
        // group's first topic.
        return groups.get(groupPosition).getTopic_list().get(childPosition);
    }

    // 获取子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false to match.
        return childPosition;
    }

    // 获取子项视图
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        // The view is inflated once, and the found views are cached in its tag; later binds of the
        // same convertView reuse them.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comm_child_view_item, viewGroup, false);
            holder.gridView = (GridViewForCommunity) convertView.findViewById(R.id.comm_chid_grid_view);
            holder.bottomView = (TextView) convertView.findViewById(R.id.comm_chid_grid_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 设置适配器和数据
        CommunityGridAdapter adapter = new CommunityGridAdapter(context, holder.gridView);
        List<TopicGuide> topics = groups.get(groupPosition).getTopic_list();
        adapter.setGuides(topics);
        holder.gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener((value, position) -> toggleSubscribe(topics, adapter, value, position));

        // 设置底部视图是否可见
        if (groupPosition == groups.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        return convertView;
    }

    // 切换订阅状态
    private void toggleSubscribe(
            List topics, CommunityGridAdapter adapter, String value, int position) {
        // Example: a topic with flag 0 becomes 1, its id is appended to subscribedIds, and an
        // analytics event carrying its name is sent. Tapping it again sets the flag to 0 and
        // removes the first matching id.
        if (((TopicGuide) topics.get(position)).getIs_default_subscription() == 0) {
            ((TopicGuide) topics.get(position)).setIs_default_subscription(1);
            subscribedIds.add(((TopicGuide) topics.get(position)).getTopic_id());
            Map<String, Object> map = new HashMap<>();
            map.put("forumName", ((TopicGuide) topics.get(position)).getName());
            MobclickAgent.onEventObject(context, "subscribeGuide", map);
        } else {
            ((TopicGuide) topics.get(position)).setIs_default_subscription(0);
            subscribedIds.remove(((TopicGuide) topics.get(position)).getTopic_id());
        }
        // Refreshes only the tapped cell, then broadcasts "cn.dravanor.android.subscribe" on every
        // toggle in either direction.
        adapter.updateItemState(position);
        // The intent carries no extras, so receivers learn only that something changed.
        context.sendBroadcast(new Intent("cn.dravanor.android.subscribe"));
    }

    // 获取指定组的数据
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    // 获取组的数量
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    // 获取组的id
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取组视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflated with no parent, so the root's own layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.comm_parent_txt, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.comm_parent_txt_name);
            holder.topView = (TextView) convertView.findViewById(R.id.comm_parent_txt_top);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 设置组内容和视图可见性
        holder.nameView.setText("- " + groups.get(groupPosition).getName() + " -");
        // Only the first group shows the top view. It is set both ways because convertView is
        // reused across groups.
        if (groupPosition == 0) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        return convertView;
    }

    // id是否稳定
    @Override
    public boolean hasStableIds() {
        return false;
    }

    // 子项是否可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable; taps are handled by the cells of the grid inside
        // it.
        return false;
    }

    // 组的视图容器
    private class GroupViewHolder {
        TextView nameView;
        TextView topView;
    }

    // 子项的视图容器
    private class ChildViewHolder {
        GridViewForCommunity gridView;
        TextView bottomView;
    }

    // 每组只有一个子项（网格视图）
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, the grid that holds all of that group's topics.
        return 1;
    }
}
