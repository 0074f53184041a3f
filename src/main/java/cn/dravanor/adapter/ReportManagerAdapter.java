/*
 * Lists forums, each row showing a rounded, bordered icon, its report count and its title. Item
 * clicks are passed to a ForumClickListener with the clicked position. The list is replaced
 * through setForums, and one RoundingParams object built in the constructor is applied to every
 * icon.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Forum;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ReportManagerAdapter extends RecyclerView.Adapter<ReportManagerAdapter.ForumViewHolder>{

    private List<Forum> forums = new ArrayList<Forum>();

    private ForumClickListener itemClickListener;

    private Context context;
    private RoundingParams roundingParams;

    public ReportManagerAdapter(Context context){
        this.context = context;
        // Corner radius 15 and a border 1 wide in home_tab_bottom_line; built once here and shared
        // by every row.
        roundingParams = RoundingParams.fromCornersRadius(15f);
        roundingParams.setBorder(context.getResources().getColor(R.color.home_tab_bottom_line),1);
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    public void setOnItemClickListener(ForumClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ForumViewHolder holder, int position) {

        Forum forum =  forums.get(position);
        GenericDraweeHierarchy hierarchy = holder.iconImage.getHierarchy();
        // Reapplied on every bind, with all rows sharing the same params object.
        hierarchy.setRoundingParams(roundingParams);
        holder.iconImage.setImageURI(forum.getIcon());
        // Concatenated into a String so setText takes the CharSequence overload; a bare int would
        // be treated as a string resource id.
        holder.unreadCount.setText(""+forum.getReport_count());
        holder.nameText.setText(forum.getTitle());

    }

    @NonNull
    @Override
    public ForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ForumViewHolder holder = new ForumViewHolder(LayoutInflater.from(context).inflate(R.layout.report_manager_list,parent,false));
        return holder;
    }

    /**
     * Replaces the list reference without notifying the adapter.
     */
    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }

    class ForumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView iconImage;

        private TextView unreadCount;

        private TextView nameText;

        public ForumViewHolder(View itemView) {
            super(itemView);

            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.froum_img);

            nameText = (TextView) itemView.findViewById(R.id.froum_name);
            unreadCount = (TextView)itemView.findViewById(R.id.report_unread_num);

            // The whole row is clickable, and the position is read when the click happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // itemClickListener is invoked without a null check, so it must be set before any row
            // is clicked.
            itemClickListener.onForumClick(v,getPosition());
        }
    }

    public interface ForumClickListener{
        void onForumClick(View v,int position);
    }
}
