/*
 * Bottom sheet offering two image quality choices; it reports the tapped row to an
 * ItemClickListener and does not dismiss itself.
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

public class ImgQualityDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Display mDisplay;
    private TextView img_mid,img_low;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        /**
         * Receives 0 for the img_mid row and 1 for the img_low row; no other values are sent.
         */
        void itemClick(int qualityPercent);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // itemClickListener has no null check, so setItemClickListener must be called before
        // either row can be tapped.
        switch (v.getId()) {
            case R.id.img_mid:
                itemClickListener.itemClick(0);
                break;
            case R.id.img_low:
                itemClickListener.itemClick(1);
                break;
        }
    }

    public ImgQualityDialog(Context context, Display display) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mDisplay = display;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.quality_dialog, null);
        setContentView(view);
        img_mid = view.findViewById(R.id.img_mid);
        img_low = view.findViewById(R.id.img_low);
        img_mid.setOnClickListener(this);
        img_low.setOnClickListener(this);

        // Anchors the window to the bottom edge at full width and content height.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
