/*
 * A ViewPager that, once given an enclosing parent through setNestedpParent, asks that parent not
 * to intercept touches so the pager keeps its gestures. Each of the three touch entry points
 * catches IllegalArgumentException thrown by ViewPager's own handling and reports the event as
 * unhandled instead of crashing.
 */
package cn.dravanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * 拦截触摸事件时请求父容器不要拦截
 */
public class RecommentViewPager extends ViewPager {
    private ViewGroup parent;
    public RecommentViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if(parent!=null){
                // During dispatch, the parent is blocked only for multi-pointer events such as
                // pinches. Single-finger events reach the parent request in onInterceptTouchEvent
                // and onTouchEvent below.
                if (event.getPointerCount() > 1) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if(parent!=null){
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if(parent!=null){
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setNestedpParent(ViewGroup parent){
        this.parent = parent;
    }
    public RecommentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
