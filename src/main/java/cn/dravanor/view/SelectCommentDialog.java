/*
 * Takes a positive number and either opens a comment page or jumps to a floor, depending on
 * selectType. The caller constructs the dialog with sort order and owner-filter settings and shows
 * it, so that onCreate binds the views. It then sets the post id, title, total pages, manager flag
 * and, optionally, selectType. setNowNum, and setSelectType with 1, touch views, so they need
 * onCreate to have run first. On submit the input is validated. For pages, the number is forwarded
 * as extras to ShowCommentInfoActivity; for floors, it is passed to the hosting
 * ShowPostInfoActivity.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;

public class SelectCommentDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Display mDisplay;
    private EditText select_num_edit;
    private TextView submit;
    private TextView cancel;
    private TextView show_comment_num;
    private String postId;
    private int totalPage;
    private int isManager;
    private String postTitle;

    private String mOrder;
    private boolean mIsOwnerMode;
    private String mOwnerId;

    //0 跳转到评论页 1 跳转到楼层
    private int selectType = 0;

    public SelectCommentDialog(Activity context, Display display, String order, boolean isOwnerMode, String ownerId) {
        super(context, R.style.MyDialog);
        this.activity = context;
        mDisplay = display;
        mOrder = order;
        mIsOwnerMode = isOwnerMode;
        mOwnerId = ownerId;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();

        } else if (id == R.id.submit) {
            if (activity != null) {
                Editable text = select_num_edit.getText();
                if (text != null) {
                    String commentStr = text.toString();
                    // The regex admits only digits without a leading zero, so "0", "-3" and "007"
                    // all fall to the enter-a-number toast.
                    if (!commentStr.isEmpty() && UrlUtil.matchesRegex("^[1-9]\\d*$",commentStr)) {
                        // Comparing lengths before parsing keeps Integer.parseInt from
                        // overflowing. With totalPage 25, "123" has 3 digits against 2 and is
                        // rejected at once. For floors, Integer.MAX_VALUE is 2147483647, which has
                        // 10 digits, so any input of 10 or more digits is rejected and the largest
                        // accepted floor is 999999999.
                        if (selectType == 0 ? commentStr.length() > String.valueOf(totalPage).length()
                                : commentStr.length() >= String.valueOf(Integer.MAX_VALUE).length()) {
                            ToastUtilV2Kt.showToastText(activity, "超过最大页数");
                        } else {
                            int comment_num = Integer.parseInt(commentStr);
                            if(selectType==0){
                                // The same digit count can still exceed the limit: with totalPage
                                // 25, the input "30" passes the length test but is rejected here.
                                if (comment_num > totalPage) {
                                    ToastUtilV2Kt.showToastText(activity, "超过最大页数");
                                } else {
                                    Intent intent = new Intent(activity, ShowCommentInfoActivity.class);
                                    // The extras carry the chosen page together with the post
                                    // context and the current order and owner-filter state, so the
                                    // opened screen keeps the same view settings.
                                    Intent intent1 = intent.putExtra("pageCount", comment_num)
                                            .putExtra("postId", postId)
                                            .putExtra("isPostinfo", 1)
                                            .putExtra("postTitle", postTitle)
                                            .putExtra("isManager", isManager)
                                            .putExtra("order", mOrder)
                                            .putExtra("isSeeLandlord", mIsOwnerMode)
                                            .putExtra("postUserId", mOwnerId);
                                    activity.startActivity(intent1);
                                    dismiss();
                                }
                            }else{
                                ((ShowPostInfoActivity)activity).jumpToFloor(comment_num);
                                dismiss();
                            }
                        }
                    } else {
                        ToastUtilV2Kt.showToastText(activity, "请输入页数");
                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.select_comment_dialog, null);
        setContentView(view);
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        show_comment_num = view.findViewById(R.id.show_comment_num);
        select_num_edit = view.findViewById(R.id.select_num_edit);

        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽高可设置具体大小
        p.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setNowNum(String num) {
        show_comment_num.setText(num);
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setSelectType(int selectType){
        this.selectType = selectType;
        // Only type 1 changes the hint. Setting 0 afterwards leaves whatever hint is already
        // shown.
        if(selectType==1){
            select_num_edit.setHint("请输入层数");
        }
    }
}
