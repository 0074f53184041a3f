/*
 * Lets the user pick an avatar pendant (a Widget) from a server list, preview it over their
 * avatar, clear it and save the choice. onCreate binds the views, reads the UserBean passed in the
 * launching intent, renders its current pendant and avatar through initView, then fetches the
 * widget list into the grid. Tapping an obtainable widget changes only the in-memory user.
 * Submitting posts signature, gender and widget id, and on success stores the user in resultUser
 * and mirrors the widget into the locally stored User row. Leaving through back hands resultUser
 * to the caller with result code 200, but only after a successful save.
 */
package cn.dravanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.adapter.WidgetAdapter;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.db.User;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.utils.ApiHelper;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.view.BfGridView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendantActivity extends BaseActivity {

  public static final int REQUEST_CODE = 1000;
  private BfGridView allPendantGridView;
  private TextView submitButton;
  private WidgetAdapter widgetAdapter;
  private List<Widget> widgetList;
  private UserBean user;
  /**
   * Stays null until a save succeeds, so picks that were never saved are not returned to the
   * caller.
   */
  private UserBean resultUser = null;
  /**
   * Only read in this class, so just the first page of up to 100 widgets is requested.
   */
  private int page = 1;
  private ImageView deletePendantView;
  private SimpleDraweeView currentPendantImage;
  private TextView currentPendantName;
  private SimpleDraweeView userHeadView;
  private ImageView backView;
  /**
   * Epoch millis of the last accepted submit tap; starting at 0 lets the first tap through.
   */
  private long lastSubmitTime = 0L;
  /**
   * Source and avatar URLs that initView last rendered, so an unchanged avatar does not get a new
   * controller.
   */
  private String currentWidgetSrc = "";
  private String currentAvatar = "";
  /**
   * Keeps initView from registering the item, delete and back listeners more than once.
   */
  private boolean listenerAttached = false;

  private void loadWidgetList() {
    List<String> params = new ArrayList<>();
    params.add("method=getWidgetList");
    params.add("page=" + page);
    params.add("limit=100");
    // ts is in seconds while rid is in millis plus an offset; both are signed together with the
    // same method, page and limit values that the query string carries.
    long timeStamp = System.currentTimeMillis() / 1000;
    long requestId = System.currentTimeMillis() + ApiHelper.getRidOffset();
    String signString = ApiHelper.sign(params, timeStamp, requestId);
    String url = getString(R.string.BF_HTTP)
        + "/client/android?method=getWidgetList"
        + "&page=" + page
        + "&limit=100&ts=" + timeStamp
        + "&rid=" + requestId + "&sign=" + signString;
    ApiHelper.getInstance().get(url, new HttpCallback() {
      @Override
      public void onResponse(String response) {
        try {
          // A response without an "errors" key is a success. Each element of "data" is parsed into
          // a Widget and appended to widgetList, which is not cleared first.
          JSONObject jsonObject = new JSONObject(response);
          if (!jsonObject.has("errors")) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject object = jsonArray.getJSONObject(i);
              Widget widget = JSON.parseObject(object.toString(), Widget.class);
              widgetList.add(widget);
            }
          } else {
            JSONObject errorsJson = jsonObject.getJSONObject("errors");
            // A 401 error code starts the app's expired-token handling before the error title is
            // shown.
            if (errorsJson.getInt("code") == 401) {
              DravaNorApplication.getInstance().handleTokenExpired(PendantActivity.this);
            }
            ToastUtilV2Kt.showToastText(PendantActivity.this, errorsJson.getString("title"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } finally {
          // Runs even after a JSONException, so any widgets appended before the failure are still
          // shown.
          widgetAdapter.setData(widgetList);
          widgetAdapter.notifyDataSetChanged();
        }
      }

      // Network failures are ignored, leaving the grid as it was.
      @Override
      public void onError(Request request, Exception e) {
      }
    });
  }

  private void initView() {
    Widget widget = user.getWidget();
    // The pendant preview is shown only for a non-empty source that differs from the cached one;
    // otherwise the preview, its name and the delete button are hidden.
    if (widget != null && widget.getSrc() != null && !widget.getSrc().isEmpty() && !widget.getSrc()
        .equals(currentWidgetSrc)) {
      currentWidgetSrc = widget.getSrc();
      currentPendantImage.setVisibility(View.VISIBLE);
      deletePendantView.setVisibility(View.VISIBLE);
      currentPendantName.setVisibility(View.VISIBLE);
      // drop the size/query suffix from the image URL
      String[] src = currentWidgetSrc.split("[@?]");
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
          .setUri(src[0])
          .setOldController(currentPendantImage.getController())
          .setAutoPlayAnimations(true)
          .build();
      currentPendantImage.setController(controller);
      currentPendantName.setText(widget.getName());
    } else {
      currentPendantImage.setVisibility(View.INVISIBLE);
      deletePendantView.setVisibility(View.INVISIBLE);
      currentPendantName.setVisibility(View.INVISIBLE);
    }
    String avatar = user.getAvatar();
    // The avatar is reloaded only when its URL changes, and goes through ImageUrlUtils.formatUrl
    // first.
    if (avatar != null && !avatar.isEmpty() && !currentAvatar.equals(avatar)) {
      currentAvatar = avatar;
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
          .setUri(ImageUrlUtils.formatUrl(currentAvatar, true))
          .setOldController(userHeadView.getController())
          .setAutoPlayAnimations(true)
          .build();
      userHeadView.setController(controller);
    }
    submitButton.setOnClickListener(this);
    if (!listenerAttached) {
      listenerAttached = true;
      widgetAdapter.setOnItemClickListener((view, position) -> {
        // Only widgets with is_get equal to 1 can be selected; any other widget shows a toast with
        // its desc after the label for how to obtain it.
        if (widgetList.get(position).getIs_get() == 1) {
          // Restores the preview views if delete or initView hid them.
          if (currentPendantImage.getVisibility() == View.INVISIBLE) {
            currentPendantImage.setVisibility(View.VISIBLE);
            currentPendantName.setVisibility(View.VISIBLE);
            deletePendantView.setVisibility(View.VISIBLE);
          }
          // Changes only the in-memory user; nothing reaches the server until submit.
          user.setWidget(widgetList.get(position));
          String[] src1 = user.getWidget().getSrc().split("[@?]");
          AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
              .setUri(src1[0])
              .setOldController(currentPendantImage.getController())
              .setAutoPlayAnimations(true)
              .build();
          currentPendantImage.setController(controller1);
          currentPendantName.setText(user.getWidget().getName());
        } else {
          ToastUtilV2Kt.showToastText(PendantActivity.this, "获得条件:" + widgetList.get(position).getDesc());
        }
      });
      deletePendantView.setOnClickListener(this);
      backView.setOnClickListener(this);
    }
  }

  @Override
  public void onBackPressed() {
    // The caller gets the user with result code 200 only after a successful save; otherwise no
    // result is set.
    if (resultUser != null) {
      Intent intent = new Intent();
      intent.putExtra("user", resultUser);
      setResult(200, intent);
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.del_pendant:
        // Only clears the in-memory choice, so the next submit sends widget_id "0".
        user.setWidget(null);
        currentPendantImage.setVisibility(View.INVISIBLE);
        currentPendantName.setVisibility(View.INVISIBLE);
        deletePendantView.setVisibility(View.INVISIBLE);
        break;
      case R.id.submit:
        if (user != null) {
          long nowTime = Calendar.getInstance().getTimeInMillis();
          // ignore repeated taps within one second
          if (nowTime - lastSubmitTime > 1000) {
            lastSubmitTime = nowTime;
            submitUser(user);
          }
        }
        break;
      case com.bilibili.lib.webcommon.R.id.back:
        // Returns the same result as onBackPressed before closing.
        if (resultUser != null) {
          Intent intent = new Intent();
          intent.putExtra("user", resultUser);
          setResult(200, intent);
        }
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pendant_activity);
    allPendantGridView = findViewById(R.id.all_pend_gridview);
    submitButton = findViewById(R.id.submit);
    widgetAdapter = new WidgetAdapter(this);
    allPendantGridView.setAdapter(widgetAdapter);
    deletePendantView = findViewById(R.id.del_pendant);
    currentPendantImage = findViewById(R.id.now_pendant_img);
    currentPendantName = findViewById(R.id.now_pendant_name);
    userHeadView = findViewById(R.id.user_head);
    backView = findViewById(com.bilibili.lib.webcommon.R.id.back);
    // initView reads this user without a null check, so the launching intent must carry a UserBean
    // under "user".
    user = (UserBean) getIntent().getSerializableExtra("user");
    widgetList = new ArrayList<>();
    // The adapter must already be set, because initView attaches the item listener to it before
    // loadWidgetList fills it.
    initView();
    loadWidgetList();
  }

  private void submitUser(UserBean user) {
    String widgetId;
    // The widget id is the selected widget's id, or "0" when no widget is selected.
    if (this.user.getWidget() != null) {
      widgetId = user.getWidget().getId();
    } else {
      widgetId = "0";
    }
    // The signed list carries the same signature, gender and widget_id values as the form below
    // plus the method name; access_token is posted but not signed.
    List<String> params = new ArrayList<>();
    params.add("signature=" + user.getSignature());
    params.add("gender=" + user.getGender());
    params.add("widget_id=" + widgetId);
    params.add("method=updateUserInfo");
    long timeStamp = System.currentTimeMillis() / 1000;
    long requestId = System.currentTimeMillis() + ApiHelper.getRidOffset();
    String signString = ApiHelper.sign(params, timeStamp, requestId);
    FormBody formBody = new FormBody.Builder()
        .add("access_token", DravaNorApplication.getInstance().getLoginUser().getToken())
        .add("signature", user.getSignature())
        .add("gender", user.getGender() + "")
        .add("widget_id", widgetId)
        .add("ts", timeStamp + "")
        .add("rid", requestId + "")
        .add("sign", signString)
        .build();
    String url = getString(R.string.BF_HTTP) + "/client/android?method=updateUserInfo";
    ApiHelper.getInstance().post(url, formBody, new HttpCallback() {
      @Override
      public void onResponse(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // On success the edited user becomes resultUser, so back navigation returns it.
          if (!jsonObject.has("errors")) {
            resultUser = PendantActivity.this.user;
            AbstractDao abstractDao = DravaNorApplication.instance.getUserDao();
            if (abstractDao != null) {
              // Loads at most one stored User row with a non-null token.
              List<User> user = abstractDao.queryBuilder()
                  .where(UserDao.Properties.Token.isNotNull())
                  .limit(1)
                  .list();
              for (int i = 0; i < user.size(); i++) {
                User u = user.get(i);
                if (u != null) {
                  // Stores an empty string when no widget is selected, and otherwise a JSON object
                  // of the widget's id, name, src and desc.
                  if (PendantActivity.this.user.getWidget() == null) {
                    u.setWidget("");
                  } else {
                    try {
                      JSONObject w = new JSONObject();
                      w.put("id", PendantActivity.this.user.getWidget().getId());
                      w.put("name", PendantActivity.this.user.getWidget().getName());
                      w.put("src", PendantActivity.this.user.getWidget().getSrc());
                      w.put("desc", PendantActivity.this.user.getWidget().getDesc());
                      u.setWidget(w.toString());
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }
                // Writes the updated row back, replacing the stored entry.
                abstractDao.insertOrReplace(u);
              }
            }
            ToastUtilV2Kt.showToastText(PendantActivity.this, "已保存");
          } else {
            JSONObject errorsJson = jsonObject.getJSONObject("errors");
            ToastUtilV2Kt.showToastText(PendantActivity.this, errorsJson.getString("title"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } finally {
          // Sent after success, server errors and JSON failures alike, so other screens reload
          // user data; onError does not send them.
          Intent refreshFragment = new Intent();
          refreshFragment.setAction("com.dravanor.UserMainReceiver");
          sendBroadcast(refreshFragment);
          Intent refreshUserPage = new Intent();
          refreshUserPage.setAction("com.dravanor.userPageRefreshData");
          sendBroadcast(refreshUserPage);
        }
      }

      @Override
      public void onError(Request request, Exception e) {
        // A failed request shows a save-failed toast, leaves resultUser as it was and sends no
        // refresh broadcasts.
        ToastUtilV2Kt.showToastText(PendantActivity.this, "保存失败");
      }
    });
  }
}
