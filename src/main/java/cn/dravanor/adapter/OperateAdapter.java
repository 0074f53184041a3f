/*
 * Lists operation records as rows showing the post title, the operation name, the operator's
 * nickname and a formatted time. The operation name is colored by its numeric type.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it from the Operate at that
 * index. Row taps go to a listener of type ReportPostAdapter.ItemClickListener, set through
 * setOnItemClickListener.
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
import cn.dravanor.beans.Operate;
import cn.dravanor.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.OperateViewHolder> {

    /**
     * Each holder handles its own row tap, reading the position at tap time and passing it to the
     * adapter's listener, which must be set before any row is tapped.
     */
    class OperateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private TextView recordText;
        private TextView managerNameText;
        private TextView timeText;


        public OperateViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            recordText = view.findViewById(R.id.record_txt);
            managerNameText = view.findViewById(R.id.manager_user_name);
            timeText = view.findViewById(R.id.time);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }


    private Context context;

    /**
     * Starts empty, so no rows show until setOperates supplies a list.
     */
    private List<Operate> operates = new ArrayList<>();

    private ReportPostAdapter.ItemClickListener itemClickListener;

    public OperateAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ReportPostAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OperateItemClickListener {
        void onItemClick(View v, int pos);
    }


    @Override
    public int getItemCount() {
        return operates.size();
    }


    @Override
    public void onBindViewHolder(@NonNull OperateViewHolder holder, final int position) {
        Operate item = operates.get(position);

        // With no post or no user, the matching text is cleared.
        if (item.getPost() != null) {
            // Clearing in the else branch matters because holders are recycled; without it a row
            // with no post would keep an earlier row's title.
            holder.titleText.setText(item.getPost().getTitle());
        } else {
            holder.titleText.setText("");
        }

        holder.recordText.setText(item.getOperate_name());

        if (item.getUser() != null) {
            // The nickname follows a fixed label prefix, and the same clearing applies when the
            // user is absent.
            holder.managerNameText.setText("操作人:" + item.getUser().getNickname());
        } else {
            holder.managerNameText.setText("");
        }


        holder.timeText.setText(TimeFormatter.formatDateMinute(item.getCreate_time()));

        // text color depends on the operate type
        if (item.getOperate_type() == 1 || item.getOperate_type() == 3 ||
                item.getOperate_type() == 4 || item.getOperate_type() == 10) {

            // For example, type 4 takes this color, type 22 takes home_top_txt_color, and type 2
            // matches neither list and falls to week_text_color. Every branch sets a color, so
            // recycled rows never keep an earlier row's color.
            holder.recordText.setTextColor(context.getResources().getColor(R.color.activity_cloor));

        } else if (item.getOperate_type() == 15 || item.getOperate_type() == 22 ||
                item.getOperate_type() == 29 || item.getOperate_type() == 8) {

            holder.recordText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));

        } else {
            holder.recordText.setTextColor(context.getResources().getColor(R.color.week_text_color));

        }
    }

    @Override
    @NonNull
    public OperateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OperateViewHolder(LayoutInflater.from(context).inflate(R.layout.record_item, parent, false));
    }

    /**
     * Swaps the list reference only; rows redraw after the caller notifies the RecyclerView.
     */
    public void setOperates(List<Operate> operates) {
        this.operates = operates;
    }
}
