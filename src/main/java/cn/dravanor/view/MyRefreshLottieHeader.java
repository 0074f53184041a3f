/*
 * Refresh header that hosts a looping Lottie animation loaded from the "data.json" asset.
 * startAnim plays from 70% to the end, so each loop repeats only the tail; reverseMinProgress and
 * onFinish reset the start to 0, and onFinish also stops playback.
 */
package cn.dravanor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.dravanor.R;

import com.airbnb.lottie.LottieAnimationView;

public class MyRefreshLottieHeader extends FrameLayout {
    LottieAnimationView mAnimationView;

    public MyRefreshLottieHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LottieAnimationView getAnimationView() {
        return mAnimationView;
    }


    public void initView(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root parameters are dropped and addView gives
        // the view FrameLayout's default match-parent size.
        View view = layoutInflater.inflate(R.layout.loading_lottie, null);
        mAnimationView = view.findViewById(R.id.loading_lottie);
        mAnimationView.setAnimation("data.json");
        mAnimationView.loop(true);
        this.addView(view);
    }

    public void reverseMinProgress(){
        mAnimationView.setMinProgress(0f);
    }

    public void startAnim(){
        mAnimationView.setMinProgress(0.7f);
        mAnimationView.playAnimation();
    }

    public void onFinish(){
        mAnimationView.cancelAnimation();
        mAnimationView.clearAnimation();
        mAnimationView.setMinProgress(0f);
    }
}
