/*
 * A dialog anchored to the bottom edge with four tappable rows. The constructor stores the context
 * and a caller-chosen label for the shield_user row. onCreate inflates the layout, applies that
 * label and routes all four rows to onClick. onClick maps the tapped view to a numeric code and
 * passes it to the ItemClickListener. The dialog does not dismiss itself on any tap; the listener
 * decides what each code does.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dravanor.R;

public class ReportInfoDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Display mDisplay;
    private TextView report_head;
    private TextView cancel_report;
    private TextView shield_user;
    private TextView report_singer;
    private ItemClickListener itemClickListener;
    private String showBlocktitle;

    public ReportInfoDialog(Context context, Display display,String showBlocktitle) {
        super(context, R.style.MyDialog);
        mContext = context;
        mDisplay = display;
        this.showBlocktitle = showBlocktitle;
    }

    @Override
    public void onClick(View v) {
        // The codes are 0 for shield_user, 1 for report_head, 2 for report_singer and 3 for
        // cancel_report. Set the listener before any row can be tapped, because it is called here
        // without a null check.
        switch (v.getId()) {
            case R.id.cancel_report:
                itemClickListener.itemClick(3);
                break;
            case R.id.report_head:
                itemClickListener.itemClick(1);
                break;
            case R.id.shield_user:
                itemClickListener.itemClick(0);
                break;
            case R.id.report_singer:
                itemClickListener.itemClick(2);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.report_info_dialog, null);
        setContentView(view);

        report_head = (TextView) view.findViewById(R.id.report_head);
        cancel_report = (TextView) view.findViewById(R.id.cancel_report);
        report_head.setOnClickListener(this);
        cancel_report.setOnClickListener(this);

        shield_user = (TextView) view.findViewById(R.id.shield_user);
        shield_user.setOnClickListener(this);
        // The label comes from the constructor argument, so the same layout can show different
        // text for this row.
        shield_user.setText(showBlocktitle);

        report_singer = (TextView) view.findViewById(R.id.report_singer);
        report_singer.setOnClickListener(this);

        Window dialogWindow = getWindow();
        // Bottom gravity plus full width and content height lays the rows along the bottom edge
        // across the whole screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int flag);
    }


}
