/*
 * Feeds an ExpandableListView with a two-level list of Forum objects. Each entry of communities is
 * a group, and that entry's getChildFormList() supplies the group's children. Group and child rows
 * are inflated once and then reused through view holders kept in the view tag, so every bind
 * rewrites each field it shows. Child taps do not go through the list's own selection; they are
 * forwarded with group and child positions to the OnChildSelectListener. Ids are plain positions
 * and are declared unstable.
 */
package cn.dravanor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Forum;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommunityExpandableAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<Forum> communities = new ArrayList<>();
    /**
     * Invoked by onChildClicked without a null check, so it has to be assigned before any child
     * row is tapped.
     */
    private OnChildSelectListener childSelectListener;

    public CommunityExpandableAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface OnChildSelectListener {
        void onChildSelect(View view, int groupPosition, int childPosition);
    }

    private void onChildClicked(int groupPosition, int childPosition, View v) {
        childSelectListener.onChildSelect(v, groupPosition, childPosition);
    }

    public List<Forum> getCommunities() {
        return communities;
    }

    public void setCommunities(List<Forum> communities) {
        // Keeps the caller's list itself rather than a copy, and does not call
        // notifyDataSetChanged().
        this.communities = communities;
    }

    public void setOnChildSelectedListener(OnChildSelectListener onChildSelectListener) {
        this.childSelectListener = onChildSelectListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return communities.get(groupPosition).getChildFormList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, which fits hasStableIds() returning false: the same id
        // can name a different forum after the list changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Forum child = communities.get(groupPosition).getChildFormList().get(childPosition);
        ChildViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its subviews
        // are cached in a holder on its tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = this.activity.getLayoutInflater().inflate(R.layout.select_comm_child_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.comm_child_txt_name);
            holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.comm_child_img);
            holder.childLayout = (RelativeLayout)convertView.findViewById(R.id.select_send_child_rel);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.titleText.setText(child.getTitle());
        if (this.activity != null) {
            holder.iconImage.setImageURI(ImageUrlUtils.to120Url(child.getIcon()));
        }
        // The listener is set on every bind, not only at inflation, so a reused row reports the
        // positions it now shows rather than those it was built for.
        holder.childLayout.setOnClickListener(v -> onChildClicked(groupPosition, childPosition, v));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return communities.get(groupPosition).getChildFormList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return communities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return communities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = this.activity.getLayoutInflater().inflate(R.layout.select_comm_parent_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.comm_parent_txt_name);
            holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.comm_parent_img);
            holder.openText = (TextView)convertView.findViewById(R.id.send_comm_open);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleText.setText(communities.get(groupPosition).getTitle());
        ImageUrlUtils.loadSquareThumb(holder.iconImage, communities.get(groupPosition).getIcon(), 40.0F);
        // The toggle label is shown only for groups with at least one child; INVISIBLE keeps its
        // space in the row.
        if (communities.get(groupPosition).getChildFormList().size() > 0)  {
            holder.openText.setVisibility(View.VISIBLE);
        } else {
            holder.openText.setVisibility(View.INVISIBLE);
        }
        // The label follows the forum's getIsOpen() flag, not the isExpanded argument: the
        // collapse label when the flag is 1, and the expand label for any other value.
        if (communities.get(groupPosition).getIsOpen() == 1) {
            holder.openText.setText("收起");
        } else {
            holder.openText.setText("展开");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as not selectable; child taps reach callers through the click
        // listener bound on each child's layout in getChildView.
        return false;
    }

    private class ChildViewHolder {
        TextView titleText;
        SimpleDraweeView iconImage;
        RelativeLayout childLayout;
    }

    private class GroupViewHolder {
        TextView titleText,openText;
        SimpleDraweeView iconImage;
    }
}
