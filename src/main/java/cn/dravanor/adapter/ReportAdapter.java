/*
 * Feeds an adapter view with report reasons, showing each reason's name and a checked or unchecked
 * marker taken from its isChecked flag. Row views are recycled through the view tag. The tag holds
 * the child views found on inflation, so getView searches for them only once per inflated row.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Report> reports = new ArrayList<>();

    public ReportAdapter(Context context){

        inflater = LayoutInflater.from(context);

    }

    public void setReports(List<Report> reports){
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ReportViewHolder holder;
        if (view == null){
            // Because the root is null, the item layout's own root layout attributes are not
            // turned into layout params here.
            view = inflater.inflate(R.layout.grid_view_item,null);
            holder = new ReportViewHolder();
            holder.contentView = (TextView) view.findViewById(R.id.report_content);
            holder.selectImg = view.findViewById(R.id.select_img);
            view.setTag(holder);
        }else{
            holder = (ReportViewHolder) view.getTag();
        }
        Report report = reports.get(i);
        holder.contentView.setText(report.getName());
       // Both branches set a drawable, so a recycled view never keeps the previous row's marker.
       if (report.isChecked()){
           holder.selectImg.setBackgroundResource(R.drawable.send_reprint_checked);
       }else{
           holder.selectImg.setBackgroundResource(R.drawable.send_reprint_normal);
       }
        return view;
    }

    class ReportViewHolder{
        TextView contentView;
        ImageView selectImg;
    }
}
