/*
 * A footer view that inflates the foot_view layout into itself at construction and keeps a
 * reference to its progress bar.
 */
package cn.dravanor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.dravanor.R;

public class RefreshFootView extends FrameLayout {
    private ProgressBar load_progress;
    public RefreshFootView(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public void initView(Context context){
        LayoutInflater layoutInflater =(LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then added with addView, so the frame gives
        // the child default FrameLayout params rather than the root's XML params.
        View view  = layoutInflater.inflate(R.layout.foot_view,null);
        load_progress = view.findViewById(R.id.load_progress);
        addView(view);
    }

    public void startProgess(){

    }

    public void onFinish(){

    }
}
