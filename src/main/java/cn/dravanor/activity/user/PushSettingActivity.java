/*
 * Lets a logged-in user turn five message notifications on or off and saves them in one signed
 * form POST. initData fetches the stored message_notify_config into the shared json object. The
 * switches write 1 or 0 into that same object through onCheckedChanged. saveData fills in any flag
 * still missing from the switch states before sending. The switches map to keys as ping to
 * comment, at to at, like to like, chat to letter and extension to notice.
 */
package cn.dravanor.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView save;
    private Switch open_push_ping;
    private Switch open_push_at;
    private Switch open_push_like;
    private Switch extension_push_ping;
    private Switch open_push_chat;
    private RelativeLayout push_setting_activity_back;
    /**
     * Holds the current flag values keyed comment, at, like, letter and notice, each 1 or 0. It
     * starts empty, is replaced by the server's config on load and is edited in place by the
     * switches.
     */
    private JSONObject json = new JSONObject();

    /**
     * The signature covers the method and key parameters, and the same pair plus ts, rid and sign
     * appears in the query string. The request is tagged with this activity.
     */
    private void initData() {
        List<String> params = new ArrayList<String>();
        params.add("method=getUserConfig");
        params.add("key=message_notify_config");
        long ts = (System.currentTimeMillis() / 1000);
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=getUserConfig&key=message_notify_config&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.getWithTag(httpUrl, this, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                if (!obj.has("errors")) {
                    JSONArray array = obj.getJSONArray("data");
                    JSONObject data = array.getJSONObject(0);
                    json = data.getJSONObject("message_notify_config");
                    int comment = json.getInt("comment");
                    // Switches are only ever turned off here; a flag of 1 leaves the switch as the
                    // layout set it. Because the listener is already registered, a switch that
                    // actually changes state writes 0 back into json.
                    if (comment == 0) {
                        open_push_ping.setChecked(false);
                    }
                    int at = json.getInt("at");
                    if (at == 0) {
                        open_push_at.setChecked(false);
                    }
                    int like = json.getInt("like");
                    if (like == 0) {
                        open_push_like.setChecked(false);
                    }
                    int letter = json.getInt("letter");
                    if (letter == 0) {
                        open_push_chat.setChecked(false);
                    }
                    int notice = json.getInt("notice");
                    if (notice == 0) {
                        extension_push_ping.setChecked(false);
                    }
                } else {
                    // Server errors are not shown to the user here; only a 401 code acts, by
                    // starting an asynchronous logout.
                    JSONObject error = obj.getJSONObject("errors");
                    if (error.getInt("code") == 401) {
                        DravaNorApplication.getInstance().logoutAsync(PushSettingActivity.this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only logged-in users can save; others are sent to the login screen. The access token goes in
     * the form body but not in the signed parameter list, which holds the five flags and the
     * method.
     */
    private void saveData() {
        if (DravaNorApplication.isLoggedIn()) {
            try {
                String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                // 参数取自各开关的状态
                List<String> params = new ArrayList<String>();
                // A flag not yet present in json is taken from its switch as currently shown.
                if (!json.has("comment")) json.put("comment", open_push_ping.isChecked() ? 1 : 0);
                if (!json.has("at")) json.put("at", open_push_at.isChecked() ? 1 : 0);
                if (!json.has("like")) json.put("like", open_push_like.isChecked() ? 1 : 0);
                if (!json.has("letter")) json.put("letter", open_push_chat.isChecked() ? 1 : 0);
                if (!json.has("notice")) json.put("notice", extension_push_ping.isChecked() ? 1 : 0);
                // The signed parameters and the form fields carry the same five integer values,
                // read from json after the defaults above.
                params.add("comment=" + json.getInt("comment"));
                params.add("like=" + json.getInt("like"));
                params.add("at=" + json.getInt("at"));
                params.add("letter=" + json.getInt("letter"));
                params.add("notice=" + json.getInt("notice"));
                params.add("method=setMessageSubscription");
                long ts = (System.currentTimeMillis() / 1000);
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(params, ts, rid);
                FormBody body = new FormBody.Builder()
                        .add("access_token", token)
                        .add("comment", json.getInt("comment") + "")
                        .add("like", json.getInt("like") + "")
                        .add("at", json.getInt("at") + "")
                        .add("letter", json.getInt("letter") + "")
                        .add("notice", json.getInt("notice") + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", sign)
                        .build();
                String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=setMessageSubscription";
                OkHttpWrapper.post2(httpUrl, body, response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (!obj.has("errors")) {
                            // Closing the screen is the only feedback on success.
                            finish();
                        } else {
                            JSONObject error = obj.getJSONObject("errors");
                            if (error.getInt("code") == 401) {
                                DravaNorApplication.getInstance().logoutAsync(PushSettingActivity.this);
                            }
                            // A 401 code triggers logout; every error's title is then shown as a
                            // toast.
                            ToastUtilV2Kt.showToastText(PushSettingActivity.this, error.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LoginNavigator.showLogin(this);
        }
    }

    private void initView() {
        open_push_ping.setOnCheckedChangeListener(this);
        open_push_at.setOnCheckedChangeListener(this);
        open_push_like.setOnCheckedChangeListener(this);
        open_push_chat.setOnCheckedChangeListener(this);
        extension_push_ping.setOnCheckedChangeListener(this);
        // The save view and the back view use this activity as their click listener, handled in
        // onClick.
        save.setOnClickListener(this);
        push_setting_activity_back.setOnClickListener(this);
    }

    /**
     * 开关改变时的监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Each switch id selects one key: the chat switch writes letter and the extension
            // switch writes notice. Other ids change nothing.
            switch (buttonView.getId()) {
                case R.id.open_push_ping:
                    json.put("comment", isChecked ? 1 : 0);
                    break;
                case R.id.open_push_at:
                    json.put("at", isChecked ? 1 : 0);
                    break;
                case R.id.open_push_like:
                    json.put("like", isChecked ? 1 : 0);
                    break;
                case R.id.extension_push_ping:
                    json.put("notice", isChecked ? 1 : 0);
                    break;
                case R.id.open_push_chat:
                    json.put("letter", isChecked ? 1 : 0);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view and save are handled; the back view is matched by the same shared
        // back id used in onCreate.
        int id = v.getId();
        if (id == com.bilibili.lib.webcommon.R.id.back) {
            finish();
        } else if (id == R.id.save) {
            saveData();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting_activity);
        save = findViewById(R.id.save);
        open_push_ping = findViewById(R.id.open_push_ping);
        open_push_at = findViewById(R.id.open_push_at);
        open_push_like = findViewById(R.id.open_push_like);
        open_push_chat = findViewById(R.id.open_push_chat);
        extension_push_ping = findViewById(R.id.extension_push_ping);
        push_setting_activity_back = findViewById(com.bilibili.lib.webcommon.R.id.back);

        // initView runs first, so the switches already report to onCheckedChanged when initData's
        // response unchecks them.
        initView();
        initData();
    }

}
