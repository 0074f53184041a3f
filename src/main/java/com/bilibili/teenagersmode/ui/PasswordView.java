/*
 * Four-character password entry widget: an EditText holds the typed text and four TextViews each
 * show one character. After every text change, the watcher copies up to four characters into
 * mCodes, and showCode redraws the boxes. showCode then calls the listener's onFinish with the
 * whole code once four are entered, or onEdit otherwise. clear resets the stored code, the
 * EditText and the boxes. Focus and the soft keyboard are requested shortly after each attach to a
 * window.
 */
package com.bilibili.teenagersmode.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bilibili.droid.InputMethodManagerHelper;
import com.bilibili.teenagersmode.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个输入密码的view，处理密码输入，展示逻辑
 */
public class PasswordView extends ConstraintLayout {
    /**
     * Both callbacks fire from showCode after each accepted text change: onEdit below four
     * characters, onFinish with the full code at exactly four.
     */
    public interface OnInputListener {
        void onEdit();
        void onFinish(String pwd);
    }

    /**
     * Must equal the number of TextViews added in initView, because showCode indexes the list from
     * 0 up to this size.
     */
    private static final int PASSWORDS_MAX_SIZE = 4;
    /**
     * Latest accepted input, 0 to 4 characters long; null before any input.
     */
    private char[] mCodes;
    private EditText mEditText;
    private List<TextView> mTextViewList = new ArrayList<>();

    private Context mContext;
    /**
     * One shared span draws each shown character at 18 dp, since the second argument marks the
     * size as dip.
     */
    private AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(18, true);
    private OnInputListener mOnInputListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        loadView();
    }

    /**
     * 转换成密码
     */
    private static String getCodeString(char[] c) {
        StringBuilder sb = new StringBuilder();
        for (char s : c) {
            sb.append(s);
        }
        return sb.toString();
    }

    private void initEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // 对键盘输入的密码进行处理
            @Override
            public void afterTextChanged(Editable s) {
                int size = s.length();
                // Text longer than four characters is ignored, so the boxes and the listener keep
                // the previous state; a fifth typed character triggers nothing.
                if (size < 0 || size > PASSWORDS_MAX_SIZE) {
                    return;
                }
                // mCodes is rebuilt to match the text exactly; for example, "12" gives {'1','2'}.
                mCodes = new char[size];
                s.getChars(0, size, mCodes, 0);
                showCode();
            }
        });
    }

    private void initView(View contentView) {
        mEditText = contentView.findViewById(R.id.et_code);
        mTextViewList.add(contentView.findViewById(R.id.edit1));
        mTextViewList.add(contentView.findViewById(R.id.edit2));
        mTextViewList.add(contentView.findViewById(R.id.edit3));
        mTextViewList.add(contentView.findViewById(R.id.edit4));
    }

    private void loadView() {
        // Because this view is the inflation root, the layout is attached to it, and the returned
        // view is this view itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.teenagers_mode_layout_view_password_input, this);
        initView(contentView);
        initEvent();
    }

    /**
     * 将输入的密码显示在textview
     */
    private void showCode() {
        if (mCodes == null) {
            return;
        }
        int length = mCodes.length;
        // Boxes whose index is below the length show a character and the rest are emptied; with
        // length 2, boxes 0 and 1 show text and boxes 2 and 3 are cleared.
        for (int i = 0; i < PASSWORDS_MAX_SIZE; i++) {
            if (i <= length - 1) {
                SpannableString ss = new SpannableString(String.valueOf(mCodes[i]));
                ss.setSpan(mAbsoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextViewList.get(i).setText(ss);
            } else {
                mTextViewList.get(i).setText("");
            }
        }
        if (mOnInputListener != null) {
            // Deleting back to an empty text also lands here with length 0, so it reports onEdit.
            if (length == PASSWORDS_MAX_SIZE) {
                mOnInputListener.onFinish(getCodeString(mCodes));
            } else {
                mOnInputListener.onEdit();
            }
        }
    }


    public void clear() {
        mCodes = null;
        if (mEditText != null) {
            // Emptying the text runs afterTextChanged again. That replaces the null mCodes with an
            // empty array and calls onEdit if a listener is set.
            mEditText.setText("");
        }
        Iterator<TextView> iterator = mTextViewList.iterator();
        while (iterator.hasNext()) {
            TextView row = iterator.next();
            row.setText("");
        }
    }

    public void forceRequestFocus() {
        if (mEditText != null && mContext != null) {
            // Runs 150 ms later through the view's message queue; the EditText is made focusable
            // before focus and the keyboard are requested.
            mEditText.postDelayed(() -> {
                mEditText.setFocusableInTouchMode(true);
                mEditText.setFocusable(true);
                mEditText.requestFocus();
                InputMethodManagerHelper.showSoftInput(mContext, mEditText, 0);
            }, 150);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to a window requests focus and the soft keyboard again.
        forceRequestFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnInputListener(OnInputListener l) {
        mOnInputListener = l;
    }
}
