/*
 * Shows a user's avatar at full size from the "headUrl" intent extra, closing when the image is
 * tapped. Glide loads it as an animated GIF when the URL contains ".gif" and as a bitmap
 * otherwise, with the same placeholder and disk cache setting on both paths. The progress bar is
 * hidden only when a resource is ready, so it stays visible after a failed load. Both listeners
 * return false, so Glide still sets the result on the ImageView itself. Pause and resume are
 * reported to MobclickAgent.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.dravanor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
        // A substring match, so a URL such as ".../a.gif?size=1" still takes the GIF path; a null
        // URL takes the bitmap path.
        if (headUrl != null && headUrl.contains(".gif")) {
            // The application context ties the request to the app-level Glide request manager
            // rather than to this activity's lifecycle.
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(headUrl)
                    .listener(new RequestListener<GifDrawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                            // Returning false leaves failure handling to Glide; the progress bar
                            // is not hidden here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the spinner; returning false lets Glide still place and start
                            // the GIF in the view.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.defult_block)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } else {
            // Same request as above, decoded as a still bitmap.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(headUrl)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            // As in the GIF listener, the failure is left to Glide and the spinner
                            // stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model,
                                         Target<Bitmap> target, DataSource dataSource,
                                         boolean isFirstResource) {
                            // Returning false lets Glide set the bitmap on the ImageView after the
                            // spinner is hidden.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.defult_block)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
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
        // Analytics pause is reported after super.onPause, matching the resume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
