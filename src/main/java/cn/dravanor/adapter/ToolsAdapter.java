/*
 * Shows ForumTools entries as RecyclerView rows, each with a banner-style remote icon and a name.
 * Row taps are reported with the position read at tap time to OnToolItemClickListener. setTools
 * replaces the held list and, when the new list is a different object, clears the old one first.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.ForumTools;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {

    private Context context;
    private List<ForumTools> tools = new ArrayList<>();
    private OnToolItemClickListener itemClickListener;

    public ToolsAdapter(Context context) {
        this.context = context;
    }

    public interface OnToolItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        ForumTools tool = tools.get(position);
        holder.titleText.setText(tool.getName());
        // The icon URL goes through ImageUrlUtils.toBannerUrl before the drawee loads it.
        holder.iconImage.setImageURI(ImageUrlUtils.toBannerUrl(tool.getIcon()));
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.froum_tool_item, viewGroup, false);
        ToolViewHolder viewHolder = new ToolViewHolder(view);
        return viewHolder;
    }

    /**
     * The call empties the list currently held, unless it is the one passed, before replacing it.
     * A caller still holding the previously passed list will find it cleared.
     */
    public void setTools(List<ForumTools> tools) {
        // The identity check matters when the same list is passed again: clearing it would empty
        // the very data about to be kept and leave zero rows.
        if (this.tools != tools) {
            this.tools.clear();
        }
        // Keeps the passed list itself and does not notify the RecyclerView of the change.
        this.tools =tools;
    }

    public void setOnItemClickListener(OnToolItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iconImage;
        private TextView titleText;

        public ToolViewHolder(View itemView) {
            super(itemView);

            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.tool_img);
            titleText = (TextView) itemView.findViewById(R.id.tool_title);
            // The listener is set once per holder at creation. The position is read at tap time,
            // so it follows the row as it is rebound to other items.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, getPosition());
                }
            });
        }
    }
}
