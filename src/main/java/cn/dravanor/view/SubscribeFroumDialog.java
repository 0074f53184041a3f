/*
 * A dialog anchored to the bottom edge with four action rows; taps are reported as numeric codes
 * through ItemClickListener. It also exposes the cancel_top_btn view and can hide top_btn, so the
 * caller can adapt the rows to the current state. Both of those need onCreate to have run, because
 * the view fields stay null until then.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dravanor.R;

public class SubscribeFroumDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView top_btn;
    private TextView cancel_top_btn;
    private TextView sub_cancel_btn;
    private TextView cancel_btn;

    private ItemClickListener itemClickListener;
    public SubscribeFroumDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;

    }

    /**
     * Returns null before onCreate. Afterwards the caller can change this row's text or visibility
     * directly.
     */
    public TextView getCancel_top_btn() {
        return cancel_top_btn;
    }

    @Override
    public void onClick(View v) {
        // The codes are 0 for top_btn, 1 for cancel_top_btn, 2 for sub_cancel_btn and 3 for
        // cancel_btn. The listener is called without a null check, so it must be set before any
        // tap.
        switch (v.getId()){
            case R.id.sub_cancel_btn:
                itemClickListener.itemClick(2);
                break;
            case R.id.top_btn:
                itemClickListener.itemClick(0);
                break;
            case R.id.cancel_btn:
                itemClickListener.itemClick(3);
                break;
            case R.id.cancel_top_btn:
                itemClickListener.itemClick(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscribe_set_layout,null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        top_btn = (TextView) view.findViewById(R.id.top_btn);
        cancel_top_btn = (TextView) view.findViewById(R.id.cancel_top_btn);
        sub_cancel_btn = (TextView) view.findViewById(R.id.sub_cancel_btn);
        cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);

        top_btn.setOnClickListener(this);
        cancel_top_btn.setOnClickListener(this);
        sub_cancel_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    public void setGoneTopBtn(boolean isGone){
        // GONE also releases the row's space, so the remaining rows close up instead of leaving
        // the blank gap INVISIBLE would leave.
        if(isGone){
            top_btn.setVisibility(View.GONE);
        }else{
            top_btn.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener{
        void itemClick(int flag);
    }
}
