/*
 * Paints a mask outside the framing rectangle that CameraManager supplies and draws corner
 * brackets in the theme's primary colour. It also draws a horizontal scan line that steps downward
 * each frame and wraps to the top, plus a prompt centred under the frame. drawViewfinder clears
 * isStop and triggers the first onDraw. While isStop stays false, each onDraw re-posts an
 * invalidate of the frame area after 25 ms, which produces the animation. stop() ends that loop
 * and resets isFirst, so a later drawViewfinder restarts the line at the top.
 */
package com.bilibili.app.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bilibili.app.qrcode.R;
import com.bilibili.app.qrcode.camera.CameraManager;
import com.bilibili.magicasakura.utils.ThemeUtils;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 *
 * @see View
 */
public final class ViewfinderView extends View {

    /**
     * Corner bracket sizes in dp, converted to pixels in the constructor. Each bracket arm is 20dp
     * long and 3dp thick.
     */
    private static final int CORNER_WIDTH = 20;
    private static final int CORNER_HEIGHT = 3;

    //动画效果间隔
    private static final long ANIMATION_DELAY = 25L;
    //每次移动六个距离
    private static final int MIDDLE_LINE_SLIDE_PER_DISTANCE = 6;
    //扫描线左右两端位置 与 framingRect 矩形框做减
    private static final int MIDDLE_LINE_PADDING = 5;
    //扫描线宽高
    private static final int MIDDLE_LINE_WIDTH = 6;

    /**
     * Prompt text size and its gap below the frame bottom, both in dp and scaled by density at
     * draw time.
     */
    private static final int TEXT_SIZE = 15;
    private static final int TEXT_PADDING_TOP = 25;
    //绘制方块的横竖长度
    private int slideWidth;
    private int slideHeight;
    //第一次画扫描框
    private boolean isFirst = true;
    //是否停止绘制
    private boolean isStop = true;
    /**
     * Static, so every instance shares the value last written by any constructor.
     */
    private static float density;

    private Paint paint;
    /**
     * Black at alpha 60 of 255, roughly 24% opacity.
     */
    private final int maskColor;
    /**
     * Reused on every draw to avoid allocation. It holds a shifted copy of the framing rectangle.
     */
    private Rect frame = new Rect();
    //扫描线移动的距离
    private int slideDistance;
    /**
     * Stays 0 on KitKat and later, so the vertical shift in onDraw applies only below API 19.
     */
    private int statusBarHeight;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        slideWidth = (int)(CORNER_WIDTH * density);
        slideHeight = (int)(CORNER_HEIGHT * density);
        paint = new Paint();
        maskColor = Color.argb(60, 0, 0, 0);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = UIUtils.getStatusBarHeight();
        }
    }

    public void drawViewfinder() {
        // Clearing isStop lets onDraw keep re-posting; invalidate starts the first frame.
        isStop = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //中间的扫描区域，需要动态调整, 帧坐标
        Rect frame = CameraManager.get().getFramingRect();
        // With no framing rectangle, nothing is drawn and no repost is scheduled. The animation
        // then pauses until something invalidates the view again.
        if (frame == null) {
            return;
        }

        // The rectangle is copied into the field, so shifting it leaves the one returned by
        // CameraManager untouched.
        this.frame.set(frame);
        int height = this.frame.height();
        // The height is saved before top moves so the bottom shifts by the same amount. For
        // example, top 300, bottom 800 and a 50 px status bar give 250 and 750.
        this.frame.top = this.frame.top - statusBarHeight;
        this.frame.bottom = this.frame.top + height;

        int width = canvas.getWidth();
        int height2 = canvas.getHeight();
        //初始化中间线滑动的最上边和最下边
        if (isFirst) {
            isFirst = false;
            // Runs only on the first draw after construction or stop(), placing the line at the
            // frame top.
            slideDistance = this.frame.top;
        }

        //画出扫描框外面的阴影部分，共四个部分
        paint.setColor(maskColor);

        //扫描框Rect本身四个point分别是左上，右上，左下，右下
        //扫描框外边的阴影区域，左上到右下
        canvas.drawRect(0, 0, width, this.frame.top, paint);
        // The top and bottom strips span the full width, while the side strips span only the
        // frame's height. The four rectangles therefore never overlap, and the mask alpha stays
        // uniform.
        canvas.drawRect(0, this.frame.top, this.frame.left, this.frame.bottom, paint);
        canvas.drawRect(this.frame.right, this.frame.top, width, this.frame.bottom, paint);
        canvas.drawRect(0, this.frame.bottom, width, height2, paint);

        //绘制四个角
        paint.setColor(ThemeUtils.getThemeAttrColor(getContext(), R.attr.colorPrimary));
        // Each corner is two bars of the same colour: a horizontal slideWidth×slideHeight bar and
        // a vertical slideHeight×slideWidth bar sharing the corner point, forming an L. At density
        // 3 these are 60×9 and 9×60 px.
        canvas.drawRect(
                this.frame.left,
                this.frame.top,
                this.frame.left + slideWidth,
                this.frame.top + slideHeight,
                paint);
        canvas.drawRect(
                this.frame.left,
                this.frame.top,
                this.frame.left + slideHeight,
                this.frame.top + slideWidth,
                paint);
        canvas.drawRect(
                this.frame.right - slideWidth,
                this.frame.top,
                this.frame.right,
                this.frame.top + slideHeight,
                paint);
        canvas.drawRect(
                this.frame.right - slideHeight,
                this.frame.top,
                this.frame.right,
                this.frame.top + slideWidth,
                paint);
        canvas.drawRect(
                this.frame.left,
                this.frame.bottom - slideHeight,
                this.frame.left + slideWidth,
                this.frame.bottom,
                paint);
        canvas.drawRect(
                this.frame.left,
                this.frame.bottom - slideWidth,
                this.frame.left + slideHeight,
                this.frame.bottom,
                paint);
        canvas.drawRect(
                this.frame.right - slideWidth,
                this.frame.bottom - slideHeight,
                this.frame.right,
                this.frame.bottom,
                paint);
        canvas.drawRect(
                this.frame.right - slideHeight,
                this.frame.bottom - slideWidth,
                this.frame.right,
                this.frame.bottom,
                paint);


        //移动扫描线的位置
        slideDistance += MIDDLE_LINE_SLIDE_PER_DISTANCE;
        // With top 250 and bottom 750, the drawn positions run 256, 262 … 748. The next step
        // reaches 754, which resets the line to 250, so one sweep takes 84 frames, about 2.1 s at
        // 25 ms each. The line keeps the primary colour. It is inset 5 px from each side and 6 px
        // thick around slideDistance, and these raw pixel values are not density-scaled.
        if (slideDistance >= this.frame.bottom) {
            slideDistance = this.frame.top;
        }
        //绘制扫描线
        canvas.drawRect(
                this.frame.left + MIDDLE_LINE_PADDING,
                slideDistance - (MIDDLE_LINE_WIDTH / 2),
                this.frame.right - MIDDLE_LINE_PADDING,
                slideDistance + (MIDDLE_LINE_WIDTH / 2),
                paint);

        //设置文字
        paint.setColor(Color.WHITE);
        // Text size is 15dp in pixels, for example 45 px at density 3. The x position is the
        // frame's horizontal centre minus half the measured text width. The baseline sits 25dp
        // below the frame bottom.
        paint.setTextSize(density * TEXT_SIZE);
        String prompt = getResources().getString(R.string.qrcode_scanin_prompt);
        //水平居中
        canvas.drawText(
                prompt,
                this.frame.left
                        + ((this.frame.right - this.frame.left) / 2
                        - paint.measureText(prompt) / 2),
                this.frame.bottom + density * TEXT_PADDING_TOP,
                paint);

        //只刷新扫描框的内容，其他地方不刷新
        if (!isStop) {
            // Only the frame area is marked dirty, so the mask and the prompt below the frame are
            // not repainted on each tick. The loop continues as long as isStop stays false.
            postInvalidateDelayed(
                    ANIMATION_DELAY,
                    this.frame.left,
                    this.frame.top,
                    this.frame.right,
                    this.frame.bottom);
        }
    }

    public void stop() {
        // A repost already scheduled still produces one more draw. That draw sees isStop and
        // schedules nothing further. Resetting isFirst makes the next start begin the line at the
        // frame top.
        isStop = true;
        isFirst = true;
    }

}
