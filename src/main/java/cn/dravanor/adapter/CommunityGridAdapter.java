/*
 * Feeds a GridView of topic guides, each cell showing the guide's name and a square thumbnail and
 * styled as selected or not from its is_default_subscription flag. getView builds or recycles
 * cells through CommunityViewHolder, and tapping a cell reports the guide id and position to the
 * listener set with setItemClickListener. setGuides swaps the backing list without refreshing.
 * After the caller changes one guide's flag, updateItemState restyles just that visible cell in
 * place, so the rest of the grid is not rebound.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommunityGridAdapter extends BaseAdapter {
    private List<TopicGuide> guides = new ArrayList<>();

    private static int columnCount = 3;
    private Context context;
    private GridView gridView;
    private TopicItemClickListener itemClickListener;

    public CommunityGridAdapter(Context context,GridView gv) {
        this.context = context;
        this.gridView = gv;
    }

    /**
     * Passes the guide's id rather than the guide object, and assumes a listener was set before
     * any cell can be tapped.
     */
    private void dispatchItemClick(int position,View view){
        itemClickListener.onItemClick(guides.get(position).getId(),position);
    }

    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return guides.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommunityViewHolder holder;
        View view;
        // Only a fresh cell is inflated and has its children looked up. A recycled one carries its
        // holder in the view tag, so the tag and the holder always go together.
        if (convertView == null){
            holder = new CommunityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gv_community_item,null);
            holder.icon = view.findViewById(R.id.gv_comm_img);
            holder.title = view.findViewById(R.id.gv_comm_txt);
            holder.container = view.findViewById(R.id.gv_comm_rel);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (CommunityViewHolder) convertView.getTag();
        }
        TopicGuide guide = guides.get(position);

        holder.title.setText(guide.getName());
        ImageUrlUtils.loadSquareThumb(holder.icon, guide.getIcon_big(), 45.0F);

        // The listener is reassigned on every bind so that a recycled cell reports its current
        // position, not the one it was first built for.
        holder.container.setOnClickListener(v -> dispatchItemClick(position, v));

        // A flag of 1 gets the checked background and white text, and any other value gets the
        // plain style. Both branches set both properties, so no styling is left over from a
        // recycled cell.
        if (guide.getIs_default_subscription() == 1){
            holder.container.setBackground(context.getDrawable(R.drawable.from_msg_bg_shap_checked));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackground(context.getDrawable(R.drawable.bg_e8e8e8_r8));
            holder.title.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        return view;
    }

    /**
     * Replaces the list reference only; the caller must refresh the grid for the change to show.
     */
    public void setGuides(List<TopicGuide> list){
        this.guides = list;
    }
    /**
     * GridView children cover only the visible cells, so the child index is the adapter position
     * minus the first visible position: position 7 with first visible 3 is child 4. The position
     * must be on screen for a child to exist there.
     */
    public void updateItemState(int postion){

        int firstVisibleItem = gridView.getFirstVisiblePosition();

        View view = gridView.getChildAt(postion - firstVisibleItem);

        CommunityViewHolder holder = (CommunityViewHolder) view.getTag();

        holder.container = view.findViewById(R.id.gv_comm_rel);

        if (guides.get(postion).getIs_default_subscription() == 1){
            holder.container.setBackground(context.getDrawable(R.drawable.from_msg_bg_shap_checked));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackground(context.getDrawable(R.drawable.bg_e8e8e8_r8));
            holder.title.setTextColor(context.getResources().getColor(R.color.main_font));
        }

    }
    public void setItemClickListener(TopicItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface TopicItemClickListener{
        void onItemClick(String topic,int pos);
    }

    static class CommunityViewHolder{
        TextView title;
        SimpleDraweeView icon;
        RelativeLayout container;   //item容器
    }
}
