/*
 * Lets a logged-in user report an item whose id and type come from the intent. On create it
 * requests the report option list with a signed GET, then fills a grid with the parsed options and
 * preselects the first one. The user taps an option, writes a description of at least three
 * characters and submits. The chosen option's name goes out as the remark in a signed POST form
 * together with the access token. Success shows a confirmation toast and closes the screen, an
 * error body shows its title, and requests tagged with this activity are cancelled in onDestroy.
 */
package cn.dravanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.ReportAdapter;
import cn.dravanor.beans.Report;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private TextView submitButton;
    private EditText descEdit;
    private GridView optionGrid;
    private ReportAdapter optionAdapter;
    private List<Report> reportList;
    /**
     * Name of the checked option, sent as the remark; it stays empty until options load or one is
     * tapped.
     */
    private String selectedName = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit_btn:
                // The length test alone already rejects empty input: "ab" is refused and "abc"
                // passes. The id and type extras are read only at submit time.
                if ("".equals(descEdit.getText().toString()) || descEdit.getText().toString().length() <= 2) {
                    ToastUtilV2Kt.showToastText(this, "描述最少三个字");
                } else {
                    submitReport(getIntent().getStringExtra("id"), selectedName, descEdit.getText().toString(), getIntent().getStringExtra("type"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        backButton = (ImageView) findViewById(R.id.back);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        descEdit = (EditText) findViewById(R.id.report_edit);
        optionGrid = (GridView) findViewById(R.id.report_grid);
        reportList = new ArrayList<Report>();
        initView();
        loadReportOptions();
    }

    private void initView() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        optionAdapter = new ReportAdapter(this);
        optionAdapter.setReports(reportList);
        optionGrid.setAdapter(optionAdapter);
        optionGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        for (int j = 0; j < reportList.size(); j++) {
            // Checks only the tapped position and unchecks the rest, then records that option's
            // name; the size check guards against a position past the end of the list.
            reportList.get(j).setChecked(j == position);
            optionAdapter.notifyDataSetChanged();
            if (reportList.size() > position) {
                selectedName = reportList.get(position).getName();
            }
        }
    }

    private void loadReportOptions() {
        List<String> list = new ArrayList<String>();
        list.add("method=getReportOptionList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        // The response is handled by a ReportSubmitCallback built with this activity;
        // onOptionListResponse is the public entry point that parses an option list.
        OkHttpWrapper.get2(this.getString(R.string.BF_HTTP) + "/client/android?method=getReportOptionList&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new ReportSubmitCallback(this));
    }

    public void onOptionListResponse(String response) {
        parseOptionList(response);
    }

    private void parseOptionList(String response) {
        if (DravaNorApplication.isDebug) System.out.println("举报列表:" + response);
        try {
            JSONObject Jobject = new JSONObject(response);
            // An error body leaves the grid empty and selectedName unchanged.
            if (!Jobject.has("errors")) {
                JSONArray jsonArray = Jobject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Report report = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Report.class);
                    if (i == 0) {
                        // Because the first option is preselected, a submit without any tap still
                        // sends its name.
                        report.setChecked(true);
                        selectedName = report.getName();
                    }
                    // reportList is the same list given to the adapter in initView, so appending
                    // to it and notifying is enough to show it.
                    reportList.add(report);
                }
                optionAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitReport(String id, String remark, String content, String type) {
        if (DravaNorApplication.isLoggedIn()) {
            // The signed list holds id, type, content, remark and method, but not access_token.
            // The form carries the token along with ts, rid and sign, and method travels in the
            // URL.
            List<String> list = new ArrayList<String>();
            list.add("id=" + id);
            list.add("type=" + type);
            list.add("content=" + content);
            list.add("remark=" + remark);
            list.add("method=report");
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(list, ts, rid);
            FormBody body = new FormBody.Builder()
                    .add("id", id)
                    .add("type", type)
                    .add("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken())
                    .add("content", content)
                    .add("remark", remark)
                    .add("ts", "" + ts)
                    .add("rid", "" + rid)
                    .add("sign", sign)
                    .build();
            // Tagged with this activity so that onDestroy can cancel it; the reply is handled by a
            // ReportResponseCallback built with this activity.
            OkHttpWrapper.postWithTag(this.getString(R.string.BF_HTTP) + "/client/android?method=report", body, this, new ReportResponseCallback(this));
        } else {
            // A logged-out user is sent to login and nothing is posted.
            LoginNavigator.showLogin(this);
        }
    }

    public void onReportResponse(String response) {
        parseReportResult(response);
    }

    private void parseReportResult(String response) {
        try {
            JSONObject Jobject = new JSONObject(response);
            // Any body without "errors" counts as success: it thanks the user and closes the
            // screen.
            if (!Jobject.has("errors")) {
                ToastUtilV2Kt.showToastText(this, "我们已收到您的举报信息");
                finish();

            } else {
                JSONObject errors = Jobject.getJSONObject("errors");
                ToastUtilV2Kt.showToastText(this, errors.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, such as the report POST, before the activity
        // goes away.
        OkHttpWrapper.cancelByTag(this);
        super.onDestroy();
    }
}
