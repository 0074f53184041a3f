/*
 * A dialog anchored to the bottom edge with four rows. onCreate binds each row to onClick, which
 * turns the tapped row into a code and passes it to the ItemClickListener set by the caller. No
 * tap dismisses the dialog, including the cancel row; the listener handles that.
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

public class SelectRecordDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Display mDisplay;
    private TextView post_record;
    private TextView cancel;
    private TextView user_record;
    private TextView comment_record;
    private ItemClickListener itemClickListener;
    public SelectRecordDialog(Context context, Display display) {
        super(context, R.style.MyDialog);
        mContext = context;
        mDisplay = display;
    }


    @Override
    public void onClick(View v) {
        // The codes are 0 for post_record, 1 for comment_record, 2 for user_record and 3 for
        // cancel. Set the listener before showing, because it is called here without a null check.
        switch (v.getId()){
            case R.id.post_record:
                itemClickListener.itemClick(0);
                break;
            case R.id.cancel:
                itemClickListener.itemClick(3);
                break;
            case R.id.user_record:
                itemClickListener.itemClick(2);
                break;
            case R.id.comment_record:
                itemClickListener.itemClick(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_record_dialog,null);
        setContentView(view);
        post_record = (TextView)view.findViewById(R.id.post_record);
        cancel = (TextView)view.findViewById(R.id.cancel);
        post_record.setOnClickListener(this);
        cancel.setOnClickListener(this);
        comment_record = (TextView)view.findViewById(R.id.comment_record);
        comment_record.setOnClickListener(this);
        user_record = (TextView)view.findViewById(R.id.user_record);
        user_record.setOnClickListener(this);
        // Bottom gravity with full width and content height lays the rows along the bottom edge
        // across the whole screen width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener{
        void itemClick(int flag);
    }
}
