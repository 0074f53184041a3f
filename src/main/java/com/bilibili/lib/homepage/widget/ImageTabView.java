/*
 * Tab view that shows a static image, a Lottie animation or an SVGA animation, and falls back to a
 * text title when a resource is missing or fails to load. Both load paths choose by a resource
 * type code: 0 for png, 1 for Lottie, 2 for SVGA, anything else for the title only. They read the
 * inactive or active URL from the page extension and resolve local resources through
 * AnimateResourceManager. Lottie compositions load on a background task and are applied on the UI
 * thread through a continuation; SVGA streams go to a lazily created parser. The active path also
 * passes the extension to an optional listener after most outcomes.
 */
package com.bilibili.lib.homepage.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.startdust.secondary.SecondaryPageExtension;
import com.bilibili.lib.homepage.util.AnimateResourceManager;
import com.bilibili.lib.image2.BiliImageLoader;
import com.bilibili.lib.image2.bean.ImageInfo;
import com.bilibili.lib.image2.bean.ImageLoadingListener;
import com.bilibili.lib.image2.bean.ScaleType;
import com.bilibili.lib.image2.view.legacy.StaticImageView2;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageTabView extends FrameLayout {

  private StaticImageView2 mPngImage;
  private LottieAnimationView mLottieImage;
  private SVGAImageView mSvgaImage;
  private TextView mTvTitle;
  private View mContainer;
  private SVGAParser mSVGAParser;

  public ImageTabView(@NonNull Context context) {
    super(context);
    init();
  }

  public ImageTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ImageTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Inflates into this FrameLayout itself; all five views looked up below must exist in that
    // layout, since the other methods use them without null checks.
    inflate(getContext(), R.layout.bili_app_list_item_image_tab_v2, this);
    mPngImage = findViewById(R.id.png_image);
    // FIT_CENTER keeps the whole image inside the tab bounds without cropping.
    mPngImage.getGenericProperties().setActualImageScaleType(ScaleType.FIT_CENTER);
    mLottieImage = findViewById(R.id.lottie_image);
    mSvgaImage = findViewById(R.id.svga_image);
    mTvTitle = findViewById(R.id.tab_title);
    mContainer = findViewById(R.id.image_tab);
  }

  public View getContainer() {
    return mContainer;
  }

  /**
   * Used by the strip as a view tag key; View.setTag with a key requires an id from the app's
   * resources.
   */
  public int getContainerId() {
    return R.id.image_tab;
  }

  public float getTitleWidth() {
    // Measures the title text with the TextView's paint, whether or not the title is visible or
    // laid out.
    return mTvTitle.getPaint().measureText(mTvTitle.getText().toString(), 0, mTvTitle.length());
  }

  private Void handleInactiveImageLoaded(final SecondaryPageExtension pageExtension,
                                      Task<LottieComposition> lottieTask) throws Exception {
    // A faulted task or a null composition falls back to the title, hiding the Lottie view that
    // was made visible before the load.
    if (!lottieTask.isCompleted() || lottieTask.getResult() == null) {
      mLottieImage.setVisibility(GONE);
      mTvTitle.setVisibility(VISIBLE);
    } else {
      mLottieImage.setComposition(lottieTask.getResult());
      mLottieImage.setRepeatCount(
          pageExtension.isInactiveLoop() ? ValueAnimator.INFINITE : 0);
      mLottieImage.playAnimation();
    }
    return null;
  }

  /**
   * Wrapper for the continuation: any throwable from the handler is rethrown unchanged, without a
   * throws clause.
   */
  public Void onInactiveImageLoaded(SecondaryPageExtension pageExtension,
                                    Task<LottieComposition> lottieTask) {
    try {
      handleInactiveImageLoaded(pageExtension, lottieTask);
      return null;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void loadInactiveImage(@NonNull SecondaryPageExtension pageExtension) {
    Context context = getContext();
    // Each branch sets the visibility of all four views so that, right after the switch, exactly
    // one image view or the title is shown; async callbacks may still swap back to the title.
    switch (pageExtension.inactiveResType) {
      case 0: // png
        String imagePath = AnimateResourceManager.getPngUrl(context, pageExtension.inactiveUrl);
        if (TextUtils.isEmpty(imagePath)) {
          mPngImage.setVisibility(GONE);
          mTvTitle.setVisibility(VISIBLE);
        } else {
          mPngImage.setVisibility(VISIBLE);
          mTvTitle.setVisibility(GONE);
          // Loads asynchronously; the failure callback swaps back to the title.
          BiliImageLoader.INSTANCE
              .with(context)
              .url(imagePath)
              .imageLoadingListener(new ImageLoadingListener() {
                @Override
                public void onImageLoadFailed(@Nullable Throwable throwable) {
                  mPngImage.setVisibility(GONE);
                  mTvTitle.setVisibility(VISIBLE);
                }
              })
              .into(mPngImage);
        }
        mLottieImage.setVisibility(GONE);
        mSvgaImage.setVisibility(GONE);
        break;
      case 1: // lottie
        mLottieImage.setVisibility(VISIBLE);
        // getLottieResource runs off the main thread, and the continuation runs on the UI thread
        // executor, so the view updates in onInactiveImageLoaded happen on the main thread.
        Task.callInBackground(() -> AnimateResourceManager.getLottieResource(
            context, pageExtension.inactiveUrl
        )).continueWith(new InactiveLoadContinuation(this, pageExtension), Task.UI_THREAD_EXECUTOR);
        mTvTitle.setVisibility(GONE);
        mSvgaImage.setVisibility(GONE);
        mPngImage.setVisibility(GONE);
        break;
      case 2: // svga
        // Created once per view and reused by later inactive and active loads.
        if (mSVGAParser == null) {
          mSVGAParser = new SVGAParser(context);
        }
        mSvgaImage.setVisibility(VISIBLE);
        mPngImage.setVisibility(GONE);
        mLottieImage.setVisibility(GONE);
        mTvTitle.setVisibility(GONE);
        InputStream inputStream = AnimateResourceManager.getSvgaResource(context,
                               pageExtension.inactiveUrl);
        if (inputStream != null) {
          // The stream is closed inside the completion callbacks rather than after this call.
          this.mSVGAParser.q(inputStream, pageExtension.inactiveUrl,
                  new SVGAParser.ParseCompletion() {
            @Override
            public void onCacheExist() {

            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
              IOUtils.closeQuietly(inputStream);
              SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
              mSvgaImage.setImageDrawable(svgaDrawable);
              // A non-looping animation gets 1 loop here, where the Lottie path uses a repeat
              // count of 0.
              mSvgaImage.setLoops(pageExtension.isInactiveLoop() ? ValueAnimator.INFINITE : 1);
              mSvgaImage.startAnimation();
            }

            @Override
            public void onError() {
              IOUtils.closeQuietly(inputStream);
              mSvgaImage.setVisibility(GONE);
              mTvTitle.setVisibility(VISIBLE);
            }
          });
        } else {
          mSvgaImage.setVisibility(GONE);
          mTvTitle.setVisibility(VISIBLE);
        }
        break;
      // Unknown type codes show only the title.
      default:
        mSvgaImage.setVisibility(GONE);
        mPngImage.setVisibility(GONE);
        mLottieImage.setVisibility(GONE);
        mTvTitle.setVisibility(VISIBLE);
        break;
    }
  }

  private Void handleActiveImageLoaded(final SecondaryPageExtension pageExtension,
                                    final IDeleteFileListener listener,
                                    Task<LottieComposition> lottieTask) throws Exception {
    if (!lottieTask.isCompleted() || lottieTask.getResult() == null) {
      mLottieImage.setVisibility(GONE);
      mTvTitle.setVisibility(VISIBLE);
    } else {
      mLottieImage.setComposition(lottieTask.getResult());
      mLottieImage.setRepeatCount(
          pageExtension.isActiveLoop() ? ValueAnimator.INFINITE : 0);
      mLottieImage.playAnimation();
    }
    if (listener != null) {
      listener.onDelete(pageExtension);
    }
    return null;
  }

  public Void onActiveImageLoaded(SecondaryPageExtension pageExtension,
                                  IDeleteFileListener listener,
                                  Task<LottieComposition> lottieTask) {
    try {
      handleActiveImageLoaded(pageExtension, listener, lottieTask);
      return null;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void loadActiveImage(@NonNull SecondaryPageExtension pageExtension,
                              final IDeleteFileListener listener) {
    Context context = getContext();
    if (context == null) {
      return;
    }
    // Mirrors loadInactiveImage but reads the active type and URL, and notifies the listener once
    // a load succeeds or fails.
    switch (pageExtension.activeResType) {
      case 0: // png
        String imagePath = AnimateResourceManager.getPngUrl(context, pageExtension.activeUrl);
        // An empty path shows the title and does not notify the listener.
        if (TextUtils.isEmpty(imagePath)) {
          mPngImage.setVisibility(GONE);
          mTvTitle.setVisibility(VISIBLE);
        } else {
          mPngImage.setVisibility(VISIBLE);
          mTvTitle.setVisibility(GONE);
          BiliImageLoader.INSTANCE
              .with(context)
              .url(imagePath)
              .imageLoadingListener(new ImageLoadingListener() {
                @Override
                public void onImageLoadFailed(@Nullable Throwable throwable) {
                  mPngImage.setVisibility(GONE);
                  mTvTitle.setVisibility(VISIBLE);
                  if (listener != null) {
                    listener.onDelete(pageExtension);
                  }
                }

                @Override
                public void onImageSet(@Nullable ImageInfo imageInfo) {
                  if (listener != null) {
                    listener.onDelete(pageExtension);
                  }
                }
              })
              .into(mPngImage);
        }
        mLottieImage.setVisibility(GONE);
        mSvgaImage.setVisibility(GONE);
        break;
      case 1: // lottie
        mLottieImage.setVisibility(VISIBLE);
        Task.callInBackground(() -> AnimateResourceManager.getLottieResource(
            context, pageExtension.activeUrl
        )).continueWith(new ImageTabCleanupContinuation(this, pageExtension, listener), Task.UI_THREAD_EXECUTOR);
        mPngImage.setVisibility(GONE);
        mSvgaImage.setVisibility(GONE);
        mTvTitle.setVisibility(GONE);
        break;
      case 2: // svga
        if (mSVGAParser == null) {
          mSVGAParser = new SVGAParser(context);
        }
        mSvgaImage.setVisibility(VISIBLE);
        mPngImage.setVisibility(GONE);
        mLottieImage.setVisibility(GONE);
        mTvTitle.setVisibility(GONE);
        InputStream inputStream = AnimateResourceManager.getSvgaResource(context,
                                  pageExtension.activeUrl);
        if (inputStream != null) {
          this.mSVGAParser.q(inputStream, pageExtension.activeUrl,
                  new SVGAParser.ParseCompletion() {
            @Override
            public void onCacheExist() {

            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
              SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
              mSvgaImage.setImageDrawable(svgaDrawable);
              mSvgaImage.setLoops(pageExtension.isActiveLoop() ? ValueAnimator.INFINITE : 1);
              mSvgaImage.startAnimation();
              // Closed after the drawable is set and started; the listener is notified last.
              IOUtils.closeQuietly(inputStream);
              if (listener != null) {
                listener.onDelete(pageExtension);
              }
            }

            @Override
            public void onError() {
              mSvgaImage.setVisibility(GONE);
              mTvTitle.setVisibility(VISIBLE);
              IOUtils.closeQuietly(inputStream);
              if (listener != null) {
                listener.onDelete(pageExtension);
              }
            }
          });
        } else {
          // A missing SVGA stream falls back to the title without notifying the listener.
          mSvgaImage.setVisibility(GONE);
          mTvTitle.setVisibility(VISIBLE);
        }
        break;
      default:
        mSvgaImage.setVisibility(GONE);
        mPngImage.setVisibility(GONE);
        mLottieImage.setVisibility(GONE);
        mTvTitle.setVisibility(VISIBLE);
        // Unlike the inactive path, unknown type codes still notify the listener.
        if (listener != null) {
          listener.onDelete(pageExtension);
        }
        break;
    }
  }

  public void loadTitle() {
    mSvgaImage.setVisibility(GONE);
    mPngImage.setVisibility(GONE);
    mLottieImage.setVisibility(GONE);
    mTvTitle.setVisibility(VISIBLE);
  }

  /**
   * True only when all four views exist and the title is the sole visible one; the strip uses this
   * to choose the uncapped title width.
   */
  public boolean onlyTitle() {
    return mSvgaImage != null && mPngImage != null && mLottieImage != null && mTvTitle != null
        && mSvgaImage.getVisibility() == GONE && mPngImage.getVisibility() == GONE
        && mLottieImage.getVisibility() == GONE && mTvTitle.getVisibility() == VISIBLE;
  }

  public void setTitle(String title) {
    mTvTitle.setText(title);
    mTvTitle.setIncludeFontPadding(false);
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At call sites T is inferred as an unchecked type, so callers can write throw sneakyThrow(t)
    // with no throws clause; the method never returns normally.
    throw (T) thrown;
  }

  /**
   * Receives the extension whose active resource finished or failed to load;
   * HomePagerSlidingTabStrip uses it to delete the downloaded item.
   */
  public interface IDeleteFileListener {
    void onDelete(SecondaryPageExtension pageExtension);
  }
}
