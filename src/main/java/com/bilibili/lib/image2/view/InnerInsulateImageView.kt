/*
 * Wraps ImageView so that subclasses cannot override most of its View and drawing methods. Each
 * method marked final here only forwards to the same ImageView method with the same arguments, so
 * runtime behaviour is unchanged and only overriding is blocked. Three hooks stay open:
 * onAnimationStart, onAnimationEnd and onDraw. They are marked @CallSuper, so any override must
 * still reach the ImageView implementation. A subclass that needs drawing or animation logic has
 * to go through those three hooks.
 */
package com.bilibili.lib.image2.view

import android.animation.StateListAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.widget.ImageView

import androidx.annotation.CallSuper

/**
 * 基于[ImageView]的自定义内部类，防止其功能的隐式使用
 */
@SuppressLint("AppCompatCustomView")
abstract class InnerInsulateImageView : ImageView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    @TargetApi(21)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The attach-state listener add and remove methods are final, so subclasses can register
     * listeners but cannot filter or replace how they are stored.
     */
    final override fun addOnAttachStateChangeListener(listener: OnAttachStateChangeListener?) {
        super.addOnAttachStateChangeListener(listener)
    }

    /**
     * Animation entry points are final from here on: animate, setAnimation, startAnimation,
     * clearAnimation and the animation matrix accessors. Subclasses can still observe animations
     * through onAnimationStart and onAnimationEnd.
     */
    final override fun animate(): ViewPropertyAnimator {
        return super.animate()
    }

    final override fun animateTransform(matrix: Matrix?) {
        super.animateTransform(matrix)
    }

    final override fun clearAnimation() {
        super.clearAnimation()
    }

    final override fun destroyDrawingCache() {
        super.destroyDrawingCache()
    }

    /**
     * dispatchDraw and onDrawForeground are final, which leaves onDraw as the only drawing method
     * a subclass can override.
     */
    final override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    final override fun dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach()
    }

    final override fun dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach()
    }

    /**
     * dispatchTouchEvent, setOnTouchListener, performClick and the TouchDelegate accessors are all
     * final. Touch routing therefore always follows the stock View path, and subclasses cannot
     * intercept it by overriding.
     */
    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    final override fun drawableStateChanged() {
        super.drawableStateChanged()
    }

    final override fun getAnimation(): Animation? {
        return super.getAnimation()
    }

    final override fun getAnimationMatrix(): Matrix? {
        return super.getAnimationMatrix()
    }

    final override fun getBackground(): Drawable? {
        return super.getBackground()
    }

    final override fun getColorFilter(): ColorFilter? {
        return super.getColorFilter()
    }

    /**
     * getDrawable and getBackground are final. Code that reads them always receives exactly what
     * the superclass holds, with no subclass substitution.
     */
    final override fun getDrawable(): Drawable? {
        return super.getDrawable()
    }

    final override fun getDrawingCache(): Bitmap? {
        return super.getDrawingCache()
    }

    final override fun getDrawingCache(autoScale: Boolean): Bitmap? {
        return super.getDrawingCache(autoScale)
    }

    final override fun getDrawingCacheBackgroundColor(): Int {
        return super.getDrawingCacheBackgroundColor()
    }

    final override fun getDrawingCacheQuality(): Int {
        return super.getDrawingCacheQuality()
    }

    final override fun getDrawingRect(outRect: Rect?) {
        super.getDrawingRect(outRect)
    }

    final override fun getDrawingTime(): Long {
        return super.getDrawingTime()
    }

    final override fun getForeground(): Drawable? {
        return super.getForeground()
    }

    final override fun getStateListAnimator(): StateListAnimator? {
        return super.getStateListAnimator()
    }

    final override fun getTouchDelegate(): TouchDelegate? {
        return super.getTouchDelegate()
    }

    final override fun getUniqueDrawingId(): Long {
        return super.getUniqueDrawingId()
    }

    /**
     * invalidateDrawable, scheduleDrawable, both unscheduleDrawable overloads and verifyDrawable
     * form the Drawable.Callback side of the view. Keeping them final leaves the view's drawable
     * callback handling to the superclass unchanged.
     */
    final override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
    }

    final override fun isAttachedToWindow(): Boolean {
        return super.isAttachedToWindow()
    }

    final override fun isDrawingCacheEnabled(): Boolean {
        return super.isDrawingCacheEnabled()
    }

    final override fun isInTouchMode(): Boolean {
        return super.isInTouchMode()
    }

    final override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
    }

    @CallSuper
    override fun onAnimationEnd() {
        super.onAnimationEnd()
    }

    @CallSuper
    override fun onAnimationStart() {
        super.onAnimationStart()
    }

    /**
     * An override may draw before or after calling super.onDraw. The super call is what paints the
     * ImageView drawable, so omitting it leaves the image undrawn.
     */
    @CallSuper
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    final override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)
    }

    final override fun performClick(): Boolean {
        return super.performClick()
    }

    final override fun postOnAnimation(action: Runnable?) {
        super.postOnAnimation(action)
    }

    final override fun postOnAnimationDelayed(action: Runnable?, delayMillis: Long) {
        super.postOnAnimationDelayed(action, delayMillis)
    }

    final override fun refreshDrawableState() {
        super.refreshDrawableState()
    }

    final override fun removeOnAttachStateChangeListener(listener: OnAttachStateChangeListener?) {
        super.removeOnAttachStateChangeListener(listener)
    }

    final override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        super.scheduleDrawable(who, what, `when`)
    }

    final override fun setAnimation(animation: Animation?) {
        super.setAnimation(animation)
    }

    final override fun setAnimationMatrix(matrix: Matrix?) {
        super.setAnimationMatrix(matrix)
    }

    final override fun setBackground(background: Drawable?) {
        super.setBackground(background)
    }

    final override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
    }

    final override fun setColorFilter(cf: ColorFilter?) {
        super.setColorFilter(cf)
    }

    final override fun setDrawingCacheBackgroundColor(color: Int) {
        super.setDrawingCacheBackgroundColor(color)
    }

    final override fun setDrawingCacheEnabled(enabled: Boolean) {
        super.setDrawingCacheEnabled(enabled)
    }

    final override fun setDrawingCacheQuality(quality: Int) {
        super.setDrawingCacheQuality(quality)
    }

    final override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(focusableInTouchMode)
    }

    final override fun setForeground(foreground: Drawable?) {
        super.setForeground(foreground)
    }

    final override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
    }

    final override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        super.setStateListAnimator(stateListAnimator)
    }

    final override fun setTouchDelegate(delegate: TouchDelegate?) {
        super.setTouchDelegate(delegate)
    }

    /**
     * setVisibility is final, so subclasses cannot intercept visibility changes by overriding this
     * setter.
     */
    final override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    final override fun setWillNotCacheDrawing(willNotCacheDrawing: Boolean) {
        super.setWillNotCacheDrawing(willNotCacheDrawing)
    }

    final override fun setWillNotDraw(willNotDraw: Boolean) {
        super.setWillNotDraw(willNotDraw)
    }

    final override fun startAnimation(animation: Animation) {
        super.startAnimation(animation)
    }

    final override fun unscheduleDrawable(who: Drawable?) {
        super.unscheduleDrawable(who)
    }

    final override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        super.unscheduleDrawable(who, what)
    }

    final override fun verifyDrawable(dr: Drawable): Boolean {
        return super.verifyDrawable(dr)
    }

    final override fun willNotCacheDrawing(): Boolean {
        return super.willNotCacheDrawing()
    }

    final override fun willNotDraw(): Boolean {
        return super.willNotDraw()
    }
}
