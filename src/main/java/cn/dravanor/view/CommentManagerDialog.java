/*
 * Bottom sheet of comment actions driven by a JSONObject: onCreate shows the edit, delete and
 * manage rows only when their keys are present, and each tap calls one ItemClickListener with an
 * action code and the matching JSON value. Codes are 0 copy, 1 edit, 2 delete, 3 report, 4 manage,
 * 5 cancel and -1 copy ID. The listener is called without a null check, so it must be set before
 * the dialog is shown.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.db.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentManagerDialog extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
    private Display mDisplay;
    private TextView copy_comment, cancel, comment_edit, comment_report,comment_del,comment_manager;
    private ItemClickListener itemClickListener;
    private JSONObject jsonObject;
    /**
     * Read from the "callback" key in the constructor; stays null if that key is missing, because
     * the JSONException is only logged.
     */
    private String callBack;

    public String getCallBack() {
        return callBack;
    }

    public interface ItemClickListener {
        /**
         * type is one of the action codes; callBack is the JSON value for that action, or "" for
         * cancel.
         */
        void itemClick(int type, String callBack);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_edit:
                // Prefers "editComment" over "editReply" and passes the nested object as JSON
                // text; if neither key exists, getJSONObject throws, the exception is logged and
                // the listener is not called.
                try {
                    if(jsonObject.has("editComment")){
                        itemClickListener.itemClick(1,jsonObject.getJSONObject("editComment").toString());
                    }else {
                        itemClickListener.itemClick(1,jsonObject.getJSONObject("editReply").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.comment_report:
                try {
                    // The string cases all follow the same rule: a missing key means a logged
                    // JSONException and no callback.
                    itemClickListener.itemClick(3,jsonObject.getString("report"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.copy_comment:
                try {
                    itemClickListener.itemClick(0,jsonObject.getString("copy"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The cancel id comes from the boxing library's R class, matching the id used when the
            // view is looked up in onCreate.
            case com.bilibili.boxing.R.id.cancel:
                itemClickListener.itemClick(5,"");
                break;
            case R.id.comment_del:
                try {
                    itemClickListener.itemClick(2,jsonObject.getString("delete"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.comment_manager:
                try {
                    itemClickListener.itemClick(4,jsonObject.getString("manage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public CommentManagerDialog(Context context, Display display, JSONObject jsonObject) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mDisplay = display;
        this.jsonObject = jsonObject;
        try {
            callBack = jsonObject.getString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_manger_dialog, null);
        setContentView(view);
        copy_comment = view.findViewById(R.id.copy_comment);
        cancel = view.findViewById(com.bilibili.boxing.R.id.cancel);
        comment_edit = view.findViewById(R.id.comment_edit);
        comment_report = view.findViewById(R.id.comment_report);
        comment_manager = view.findViewById(R.id.comment_manager);
        comment_del = view.findViewById(R.id.comment_del);

        comment_edit.setOnClickListener(this);
        copy_comment.setOnClickListener(this);
        cancel.setOnClickListener(this);
        comment_report.setOnClickListener(this);
        comment_manager.setOnClickListener(this);
        comment_del.setOnClickListener(this);

        // Rows not switched on here keep the visibility the layout gives them; copy, report and
        // cancel are never changed in code.
        if (jsonObject.has("editComment") || jsonObject.has("editReply")) {
            comment_edit.setVisibility(View.VISIBLE);
        }
        if (jsonObject.has("delete")) {
            comment_del.setVisibility(View.VISIBLE);
        }
        if (jsonObject.has("manage")) {
            comment_manager.setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider_manager).setVisibility(View.VISIBLE);
        }
        // Managers (is_manager other than 0) get an extra copy-ID row; it reports type -1 but
        // sends the "report" value, so only the code tells it apart from a report.
        User mUser = DravaNorApplication.getInstance().getCurrentUser();
        if (mUser!=null&&mUser.getIs_manager()!=0){
            view.findViewById(R.id.divider_copy_id).setVisibility(View.VISIBLE);
            TextView btn_copy_id = view.findViewById(R.id.btn_copy_id);
            btn_copy_id.setVisibility(View.VISIBLE);
            btn_copy_id.setOnClickListener(v -> {
                try {
                    itemClickListener.itemClick(-1,jsonObject.getString("report"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
        // Pins the window to the screen bottom at full width and content height.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
