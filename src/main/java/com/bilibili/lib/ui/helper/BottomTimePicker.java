/*
 * Shows a bottom-sheet dialog with two scrolling pickers, hours 0–23 and minutes 0–59, each shown
 * as two digits. The constructor builds the whole dialog once, and show() and dismiss() only open
 * or close it. The OK button is enabled only while the chosen time is not 00:00, and every picker
 * change re-checks this. Confirming passes the hour and minute to the listener's onTimeSet;
 * otherwise closing reaches the listener's onDismiss. The flag mConfirmClicked, shared by show(),
 * onClick and onDismiss, tells these two endings apart.
 */
package com.bilibili.lib.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bilibili.lib.ui.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;

/**
 * 底部弹出的数字滚动选择的时间选择框
 */

public class BottomTimePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener,
        DialogInterface.OnDismissListener {

    /**
     * Created once by init(); the null check there makes repeated initialisation a no-op.
     */
    private BottomSheetDialog mTimePickerDialog;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private TextView mOkButton;

    /**
     * May stay null; every notification checks it first.
     */
    private OnTimeSetListener mOnTimeSetListener;

    /**
     * 是否点击了确认按钮；弹框关闭时若未确认，则通知监听者取消选择。
     */
    private boolean mConfirmClicked = false;

    /**
     * Extending OnDismissListener lets one object get both outcomes: onTimeSet on confirm, and
     * onDismiss with this picker's dialog when closed without confirming.
     */
    public interface OnTimeSetListener extends DialogInterface.OnDismissListener {
        /**
         * @param bottomTimePicker this
         * @param targetHour 需要设定的小时
         * @param targetMinute 需要设定的分钟
         */
        void onTimeSet(BottomTimePicker bottomTimePicker, int targetHour, int targetMinute);
    }

    public BottomTimePicker(@NonNull Context context) {
        this(context, 0, 0);
    }

    /**
     * Defaults go straight to NumberPicker.setValue, which handles values outside 0–23 or 0–59
     * itself; they are not checked here.
     */
    public BottomTimePicker(@NonNull Context context, int defaultHour, int defaultMinute) {
        init(context, defaultHour, defaultMinute);
    }

    private void init(@NonNull Context context, int defaultHour, int defaultMinute) {
        if (null != mTimePickerDialog) {
            return;
        }
        mTimePickerDialog = new BottomSheetDialog(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.bili_app_layout_timepicker, null, false);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

        // Pads single digits so 7 is drawn as "07", while 15 stays "15".
        final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override public String format(int value) {
                if (value >= 0 && value < 10) {
                    return "0" + value;
                }
                return String.valueOf(value);
            }
        };

        mHourPicker = (NumberPicker) contentView.findViewById(R.id.hour);
        mHourPicker.setFormatter(formatter);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setValue(defaultHour);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing.
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHourPicker.setOnValueChangedListener(this);
        setNumberPickTextColor(mHourPicker);

        mMinutePicker = (NumberPicker) contentView.findViewById(R.id.minute);
        mMinutePicker.setFormatter(formatter);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setValue(defaultMinute);
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setOnValueChangedListener(this);
        setNumberPickTextColor(mMinutePicker);

        mOkButton = (TextView) contentView.findViewById(R.id.ok);
        mOkButton.setOnClickListener(this);

        // With the default 0 and 0 the button starts disabled and dimmed; a default of 0:05
        // enables it.
        final boolean isValid = mHourPicker.getValue() > 0 || mMinutePicker.getValue() > 0;
        mOkButton.setEnabled(isValid);
        mOkButton.setTextColor(
            context.getResources().getColor(isValid ? R.color.pink : R.color.pink_alpha30));

        mTimePickerDialog.setContentView(contentView);
        // The view added by setContentView sits in the sheet container, whose layout params carry
        // the BottomSheetBehavior that from() looks up.
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // A 0 spec is UNSPECIFIED, so this gives the content's natural height, which is then
        // passed to behavior.setPeekHeight.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Anchors the sheet container to the top centre of its coordinator layout.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(layoutParams);

        mTimePickerDialog.setOnDismissListener(this);
    }

    // 设置numberpicker中文字的颜色
    private void setNumberPickTextColor(NumberPicker numberPicker) {
        // The wheel draws the values above and below the centre with a private Paint, reached here
        // by reflection. The inner EditText shows the centre value. If the field does not exist,
        // the error is printed and that child's colours are left unchanged.
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    try {
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Color.BLACK);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((EditText) child).setTextColor(Color.BLACK);
                    numberPicker.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void show() {
        show(false);
    }

    public void show(boolean isLandscape) {
        // Reset on each show so a confirm from an earlier showing cannot hide a later cancel.
        mConfirmClicked = false;
        if (mTimePickerDialog != null && !mTimePickerDialog.isShowing()) {
            Window window = mTimePickerDialog.getWindow();
            if (null != window) {
                // Landscape callers get a fullscreen dialog window; the flag is cleared otherwise,
                // since the same window is reused between showings.
                if (isLandscape) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            mTimePickerDialog.show();
        }
    }

    public void dismiss() {
        // Closing a dialog that is not showing does nothing.
        if (null != mTimePickerDialog && mTimePickerDialog.isShowing()) {
            mTimePickerDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            mConfirmClicked = false;
            dismiss();

            if (null != mOnTimeSetListener) {
                mOnTimeSetListener.onDismiss(mTimePickerDialog);
            }
        } else if (v.getId() == R.id.ok) {
            if (null != mOnTimeSetListener) {
                // Null pickers fall back to 0.
                int targetHour = null == mHourPicker ? 0 : mHourPicker.getValue();
                int targetMinute = null == mMinutePicker ? 0 : mMinutePicker.getValue();
                mOnTimeSetListener.onTimeSet(this, targetHour, targetMinute);
            }
            // Set before dismiss() so that the resulting onDismiss call does not report a cancel.
            mConfirmClicked = true;
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every close, including back press or a touch outside the sheet, so any close
        // without confirming reaches the listener's onDismiss.
        if (!mConfirmClicked && null != mOnTimeSetListener) {
            mOnTimeSetListener.onDismiss(mTimePickerDialog);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (null != mOkButton) {
            // Same rule as in init(): both at 0 disables the button. The colours come from the
            // changed picker's resources.
            final boolean isValid = mHourPicker.getValue() > 0 || mMinutePicker.getValue() > 0;
            mOkButton.setEnabled(isValid);
            mOkButton.setTextColor(picker.getResources()
                .getColor(isValid ? R.color.pink : R.color.pink_alpha30));
        }
    }

    /**
     * Replaces any earlier listener; null stops all notifications.
     */
    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        mOnTimeSetListener = onTimeSetListener;
    }
}
