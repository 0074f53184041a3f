/*
 * Confirmation dialog showing a content line, a description and a submit button whose label has a
 * default. The constructors only store text and callbacks; onCreate, run when the dialog is first
 * shown, inflates the layout and applies them. The cancel button goes through the overridden
 * cancel(), which notifies an OnCancelListener. The submit button calls the SubmitListener and
 * then dismisses without that notification.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dravanor.R;

public class WithdrawalCustomDialog extends Dialog implements View.OnClickListener{
	/**
	 * Label used when the constructor supplies none; the second and third constructors replace it.
	 */
	private String mSubmitTitle = "确定";
	private TextView dialog_content, dialog_des;
	private Activity activity;
	private TextView cancel, submit;
	private Display mDisplay;
	private OnCancelListener onCancelListener;
	private SubmitListener submitListener;
	private String content;
	private String describe;

	public WithdrawalCustomDialog(Activity context, Display display, String mContent, final SubmitListener mSubmitListener) {
		super(context, R.style.MyDialog);
		this.activity = context;
		this.mDisplay = display;
		this.submitListener = mSubmitListener;
		this.content = mContent;
	}

	/**
	 * The title argument is stored as the content text, and describe stays null.
	 */
	public WithdrawalCustomDialog(Activity context, Display display, String title, String submitTitle, final SubmitListener mSubmitListener, OnCancelListener cancelListener) {
		this(context, display, title, mSubmitListener);
		this.mSubmitTitle = submitTitle;
		this.onCancelListener = cancelListener;
	}

	public interface OnCancelListener {
		void cancel();
	}

	public WithdrawalCustomDialog(Activity context, Display display, String content, String submitTitle, String des, final SubmitListener mSubmitListener){
		this(context, display, content, mSubmitListener);
		this.mSubmitTitle = submitTitle;
		this.describe = des;
	}

	/**
	 * Runs for the cancel button and also on back press, since Dialog cancels itself there when
	 * cancelable; the listener fires before the dialog closes.
	 */
	@Override
	public void cancel() {
		if(onCancelListener != null){
			onCancelListener.cancel();
		}
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == com.bilibili.boxing.R.id.cancel) {
			cancel();
		}else if(id == R.id.submit) {
			// Ends with dismiss() rather than cancel(), so the OnCancelListener is not called on
			// submit.
			submitListener.submit();
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(activity).inflate(R.layout.creation_withdrawal_dialog, null);
		setContentView(view);
		
		cancel = (TextView) view.findViewById(com.bilibili.boxing.R.id.cancel);
		submit = (TextView) view.findViewById(R.id.submit);

		dialog_content = view.findViewById(R.id.dialog_content);
		dialog_content.setText(content);

		dialog_des = view.findViewById(R.id.dialog_des);
		dialog_des.setText(describe);

		cancel.setOnClickListener(this);
		submit.setText(mSubmitTitle);
		submit.setOnClickListener(this);
		
		// Centres the window and makes it full width, with its height following the content.
		Window dialogWindow = this.getWindow();
		if(dialogWindow != null){
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
		}
	}

	/**
	 * Takes this class's own OnCancelListener, an overload separate from Dialog's DialogInterface
	 * version.
	 */
	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	public interface SubmitListener {
		void submit();
	}
}
