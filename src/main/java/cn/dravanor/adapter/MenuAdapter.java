/*
 * Rows come from the list given to setData and are inflated from post_info_gv_item with the
 * constructor's context. onBindViewHolder puts each MenuBean's drawable and name into the row. The
 * holder forwards taps to the single OnShareItemClickListener along with the tapped position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of share menu entries, each an icon and a name. The click listener must be set before any
 * entry is tapped.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ShareInfoViewHolder> {

    private Context context;
    private OnShareItemClickListener itemListener;
    private List<MenuBean> menus = new ArrayList<>();

    public MenuAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Follows the list last passed to setData, so changes the caller makes to that list show
        // up here once it notifies.
        return menus.size();
    }

    public void setOnItemListener(OnShareItemClickListener listener){
        // Only one listener is held; a later call replaces the earlier one.
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareInfoViewHolder holder, int position) {
        MenuBean menuBean = menus.get(position);
        // The drawable goes in as the background, not the image source.
        holder.iconView.setBackgroundResource(menuBean.getDrawableId());
        holder.nameView.setText(menuBean.getName());
    }

    @NonNull
    @Override
    public ShareInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent only supplies
        // layout params.
        return new ShareInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.post_info_gv_item,parent,false));
    }

    class ShareInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private ImageView iconView;

        public ShareInfoViewHolder(View itemView) {
            super(itemView);
            // The casts assume the layout declares these ids with these view types, otherwise the
            // holder fails when built.
            iconView = (ImageView) itemView.findViewById(R.id.gv_menu_img);
            nameView = (TextView) itemView.findViewById(R.id.gv_menu_txt);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // The position is read when clicked, so it stays correct after items move without a
            // rebind.
            itemListener.onItemClick(v,getPosition());
        }
    }

    public static interface OnShareItemClickListener{
        /**
         * position is the holder's position at the moment of the tap.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list by reference and does not notify.
     */
    public void setData(List<MenuBean> menus) {
        this.menus = menus;
    }
}
