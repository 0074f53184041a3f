/*
 * Lists PostManager entries as rows with a title, a remark line, a formatted time, and edit and
 * delete buttons. Row, edit and delete taps are reported through three listener interfaces. Two
 * flags shape each bind: approved replaces the remark with a fixed status text and color, and
 * showActions hides or shows the edit and delete buttons. The list comes from the constructor and
 * can be swapped with setManagers. Changes to the list or the flags take effect on the next bind.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.PostManager;
import cn.dravanor.utils.TimeFormatter;

import java.util.List;

public class PostManagerAdapter extends RecyclerView.Adapter<PostManagerAdapter.PostManagerViewHolder> {

    private Context context;
    /**
     * Has no default, so the list passed to the constructor must be non-null for getItemCount to
     * work.
     */
    private List<PostManager> managers;
    private PostManagerItemClickListener itemClickListener;
    private PostManagerEditListener editClickListener;
    private PostManagerDelListener delClickListener;

    /**
     * With the defaults, rows show the edit and delete buttons and the entry's own remark.
     */
    private boolean showActions = true;
    private boolean approved = false;

    public PostManagerAdapter(Context context,List<PostManager> managers) {
        this.context = context;
        this.managers = managers;
    }

    @Override
    public int getItemCount() {
        return managers.size();
    }


    /**
     * The holder is the click handler for the edit and delete areas, while the whole row gets a
     * separate anonymous listener.
     */
    class PostManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleText;
        private TextView remarkText;
        private TextView timeText;    //时间

        private RelativeLayout editLayout;     //编辑
        private RelativeLayout delLayout;      //删除

        PostManagerViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            remarkText = view.findViewById(R.id.remark);
            timeText = view.findViewById(R.id.time);
            editLayout = view.findViewById(R.id.edit_post);
            delLayout = view.findViewById(R.id.del_post);

            editLayout.setOnClickListener(this);
            delLayout.setOnClickListener(this);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the row listener is optional; a row tap with no listener set does
                    // nothing.
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(view, getPosition());
                    }
                }
            });

        }


        @Override
        public void onClick(View view) {
            // Routes by view id: the edit area calls editClickListener and the delete area calls
            // delClickListener, each with the position at tap time. Both listeners must be set
            // before those areas are tapped.
            switch (view.getId()) {

                case R.id.edit_post:
                    editClickListener.onEditClick(view, getPosition());
                    break;

                case R.id.del_post:
                    delClickListener.onDelClick(view, getPosition());
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so the value only has to be constant.
        return 1;
    }

    public void setOnDelClickListener(PostManagerDelListener delListener) {
        this.delClickListener = delListener;
    }

    public void setOnEditClickListener(PostManagerEditListener editListener) {
        this.editClickListener = editListener;
    }


    public void setOnItemClickListener(PostManagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /********************设置点击事件********************/
    public interface PostManagerDelListener {
        void onDelClick(View v, int pos);
    }

    public interface PostManagerEditListener {
        void onEditClick(View v, int pos);
    }

    public interface PostManagerItemClickListener {
        void onItemClick(View v, int pos);
    }


    @Override
    public void onBindViewHolder(@NonNull PostManagerViewHolder holder, final int position) {
        PostManager manager = managers.get(position);
        holder.titleText.setText(manager.getTitle());
        // Set first and then overwritten below when approved is true, so the entry's remark shows
        // only while approved is false.
        holder.remarkText.setText(manager.getRemark());

        if(approved){
            // Both branches set a color, so a recycled row never keeps the other state's color.
            holder.remarkText.setTextColor(context.getResources().getColor(R.color.main_font));
            holder.remarkText.setText("已通过");
        } else {
            holder.remarkText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
        }

        holder.timeText.setText(TimeFormatter.formatDateMinute(manager.getCreate_time()));

        // Both branches set visibility, because a recycled holder may still reflect the earlier
        // value of the flag.
        if (!showActions) {
            holder.editLayout.setVisibility(View.GONE);
            holder.delLayout.setVisibility(View.GONE);
        } else {
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.delLayout.setVisibility(View.VISIBLE);
        }
    }



    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    @NonNull
    public PostManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostManagerViewHolder(LayoutInflater.from(context).inflate(R.layout.post_manager_item, parent, false));
    }

    public void setManagers(List<PostManager> managers) {
        this.managers = managers;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
