/*
 * Renders a list of Report entries in a RecyclerView, one inflated report_post_list_item row per
 * entry. setReports replaces the backing list and onBindViewHolder reads from it by position, and
 * setReports issues no change notification, so the caller must tell the RecyclerView after
 * replacing it. Each row's process status picks the action button label and the status text. Taps
 * are forwarded as positions: the whole row goes to the ItemClickListener and the action button
 * goes to the SettingClickListener.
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
import cn.dravanor.beans.Report;
import cn.dravanor.utils.TimeFormatter;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

public class ReportPostAdapter extends RecyclerView.Adapter<ReportPostAdapter.ReportViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setReports is called; setReports stores the
     * caller's list reference itself.
     */
    private List<Report> reports = new ArrayList<>();
    private RoundingParams roundingParams;
    private ItemClickListener itemClickListener;
    private SettingClickListener settingClickListener;

    public interface SettingClickListener {
        void onSettingClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ReportPostAdapter(Context context) {
        this.context = context;
        // Corner radius 15 with a 1-unit border in the home_tab_bottom_line colour, built once per
        // adapter in the constructor.
        roundingParams = RoundingParams.fromCornersRadius(15f);
        roundingParams.setBorder(this.context.getResources().getColor(R.color.home_tab_bottom_line), 1f);
    }

    @Override
    public int getItemCount() {
        return this.reports.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSettingClickListener(SettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, final int position) {
        Report report = reports.get(position);

        holder.titleView.setText(report.getTitle());//标题
        holder.remarkView.setText("理由: " + report.getRemark() + " 被举报次数: " + report.getCount());//理由 次数
        holder.contentView.setText("说明: " + report.getContent());//说明
        holder.fromUserNicknameView.setText(report.getFrom_user_nickname() + " → " + report.getTo_user_nickname());
        holder.timeView.setText(TimeFormatter.formatDateMinute(report.getReport_time()));

        // Visibility is reset on every bind because holders are recycled, so a row previously
        // bound with status 0 or another non-6 status would otherwise keep its GONE status text or
        // INVISIBLE button.
        holder.setButtonView.setVisibility(View.VISIBLE);
        holder.processStatusView.setVisibility(View.VISIBLE);

        // Status 0 labels the button "忽略" and removes the status text from layout. Status 6 labels
        // it "操作记录" and keeps the status text. Any other status keeps the button's space but hides
        // it.
        if (report.getProcess_status() == 0) {
            holder.setButtonView.setText("忽略");
            holder.processStatusView.setVisibility(View.GONE);
        } else if (report.getProcess_status() == 6) {
            holder.setButtonView.setText("操作记录");
        } else {
            holder.setButtonView.setVisibility(View.INVISIBLE);
        }

        // Runs for every status, so with status 0 the text is still set to "已处理" but stays hidden.
        // For example, status 1 gives an invisible button and "已忽略(nickname)", built from the
        // ignoring user's nickname.
        if (report.getProcess_status() == 1) {
            holder.processStatusView.setText("已忽略(" + report.getIgnore_user_nickname() + ")");
        } else {
            holder.processStatusView.setText("已处理");
        }

        holder.setButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound, not the holder's position
                // at tap time.
                settingClickListener.onSettingClick(view, position);
            }
        });

    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.report_post_list_item, parent, false));
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    /**
     * Caches the row's TextViews and registers itself on the whole row, so taps outside the action
     * button, which has its own listener, reach onClick.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView remarkView;//理由
        private TextView contentView;
        private TextView fromUserNicknameView;
        private TextView processStatusView;
        private TextView timeView;
        private TextView setButtonView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            contentView = (TextView) itemView.findViewById(R.id.content);
            fromUserNicknameView = (TextView) itemView.findViewById(R.id.from_user_nickname);
            processStatusView = (TextView) itemView.findViewById(R.id.process_status);
            timeView = (TextView) itemView.findViewById(R.id.time);
            setButtonView = (TextView) itemView.findViewById(R.id.set_btn);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition is read at tap time, so the index reflects where the row sits then
            // rather than at bind time.
            itemClickListener.onItemClick(view, getPosition());
        }

    }
}
