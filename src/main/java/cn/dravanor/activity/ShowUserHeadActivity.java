package cn.dravanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.dravanor.R;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.i.i.b_2;
import com.bumptech.glide.request.e_2;
import com.bumptech.glide.request.i.m;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示用户头像，查看原始大图
 */
public class ShowUserHeadActivity extends BaseActivity {

    private String headUrl;
    private ImageView imageView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_img);
        imageView = (ImageView) findViewById(R.id.show_image);
        progressBar = (ProgressBar) findViewById(R.id.show_img_progress);
        Intent intent = getIntent();
        headUrl = intent.getStringExtra("headUrl");
        // The test matches ".gif" anywhere in the URL, so "a.gif?size=2" also takes this branch. A
        // null URL takes the second branch.
        if (headUrl != null && headUrl.contains(".gif")) {
            l.d(getApplicationContext())
                    .a(headUrl)
                    .j()
                    .a(new e_2<String, b_2>() {

                        @Override
                        public boolean a(Exception e, String model, m<b_2> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean a(b_2 resource, String model, m<b_2> target, boolean isFromCache, boolean isFirstResource) {
                            // The progress bar is hidden only in the overload that receives a
                            // loaded resource. Returning false in both overloads leaves the
                            // default target handling in place.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .e(R.drawable.defult_block)
                    .a(DiskCacheStrategy.SOURCE)
                    .a(imageView);
        } else {
            l.d(getApplicationContext())
                    .a(headUrl)
                    .i()
                    .a(new e_2<String, Bitmap>() {

                        @Override
                        public boolean a(Exception e, String model, m<Bitmap> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean a(Bitmap resource, String model,
                                         m<Bitmap> target, boolean isFromCache,
                                         boolean isFirstResource) {
                            // Same handling as the first branch, for the Bitmap request.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .e(R.drawable.defult_block)
                    .a(DiskCacheStrategy.SOURCE)
                    .a(imageView);
        }
        // Tapping the image closes the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
