/*
 * Runs a one-to-one private message screen: it pages through conversation history from the server,
 * sends new or reply letters, and blocks or unblocks the other user. Every request is signed the
 * same way: the "key=value" pairs are listed with a method name and passed to
 * OkHttpWrapper.computeSign together with a seconds timestamp and a random request id, and those
 * values are then sent with the request. The shared messages list is the single source for
 * ChatAdapter. History pages are appended or prepended to it in onHistoryResponse, and successful
 * sends append a locally built Message. The block state starts from the launching intent, is
 * changed only by a successful block or unblock response, and is handed back to the caller as the
 * activity result on back press.
 */
package cn.dravanor.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.ChatAdapter;
import cn.dravanor.beans.Message;
import cn.dravanor.beans.UserBean;
import cn.dravanor.db.User;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.KeyboardHeightPopup;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceExtKt;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {

    /**
     * Chronological list shared with the adapter through setMessages; page 1 is appended in order
     * and older pages are inserted at index 0, so the newest message is last.
     */
    private List<Message> messages;
    private ChatAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MyRefreshLottieHeader header;
    private RefreshFootView footView;
    private RefreshLayout refreshLayout;
    private EditText inputEdit;
    private RecyclerView chatRecyclerView;
    private RelativeLayout inputLayout;
    private String letterId, toUserId;
    private ImageView blockIcon;
    /**
     * blockState is 1 when the other user is blocked and 0 otherwise; page is the history page
     * last requested or confirmed by the server, and totalPages comes from the last successful
     * pagination block, staying 1 until then.
     */
    private int blockState, chatType, page = 1, totalPages = 1, position;
    /**
     * Recolours the send button as the text changes: grey text on a light tint while the trimmed
     * input is empty, white text on the accent tint once there is anything to send.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            if (s.toString().trim().isEmpty()) {
                sendButton.setTextColor(ResourceExtKt.getContextColor(ChatActivity.this, R.color.week_text_color));
                sendButton.setBackgroundTintList(ResourceExtKt.getContextColorStateList(ChatActivity.this, R.color.essence_bg_cloor));
            } else {
                sendButton.setTextColor(Color.WHITE);
                sendButton.setBackgroundTintList(ResourceExtKt.getContextColorStateList(ChatActivity.this, R.color.home_top_txt_color));
            }
        }
    };
    private RelativeLayout backLayout;
    private TextView sendButton, userNameView;
    /**
     * Size of the most recently prepended older page, used to keep the reader's place after the
     * list grows at the top.
     */
    private int previousCount = 0;
    /**
     * Confirmation text for the block dialog, kept in step with blockState by loadHistory,
     * onBlockResult and onUnblockResult.
     */
    private String tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        backLayout = findViewById(R.id.back_chat);
        inputEdit = findViewById(R.id.chat_edit);
        blockIcon = findViewById(R.id.in_blacklist);
        chatRecyclerView = findViewById(R.id.chat_recyclerview);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);

        // The adapter and layout manager must be attached before loadHistory, because the history
        // response scrolls through layoutManager and refreshes adapter.
        layoutManager = new LinearLayoutManager(this);
        chatRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this);
        chatRecyclerView.setAdapter(adapter);
        inputLayout = findViewById(R.id.chat_edit_rel);
        // An empty chatId means no conversation exists yet, which makes onSendClick start a new
        // letter to toUserId instead of replying.
        letterId = getIntent().getStringExtra("chatId");
        toUserId = getIntent().getStringExtra("toUserID");
        blockState = getIntent().getIntExtra("is_block", 0);
        position = getIntent().getIntExtra("postion", 0);
        chatType = getIntent().getIntExtra("chatType", 0);

        header = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        // The footer stays hidden; push-up loading does nothing but close itself in onLoad, and
        // older history is fetched by pulling down.
        footView.setVisibility(View.GONE);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);

        messages = new ArrayList<>();
        userNameView = findViewById(R.id.chat_user_name);
        userNameView.setText(getIntent().getStringExtra("userName"));
        sendButton = findViewById(R.id.btn_send);
        // initView reads chatType and registers listeners, so it must run after the intent extras
        // and views above are assigned.
        initView();
        loadHistory();
    }

    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }

    @Override
    public void onPullDownEnable(boolean enable) {
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }

    /**
     * Sets up click handling and visibility. chatType 1 hides the whole input bar and makes the
     * block icon INVISIBLE (keeping its space but not showing it); any other type shows the icon.
     */
    private void initView() {
        backLayout.setOnClickListener(this);

        if (chatType != 1) {
            blockIcon.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.GONE);
            blockIcon.setVisibility(View.INVISIBLE);
        }
        if (DravaNorApplication.getInstance().isDarkMode(this))
            inputEdit.setHintTextColor(getResources().getColor(R.color.item_line_color));
        sendButton.setOnClickListener(this::onSendClick);
        inputEdit.addTextChangedListener(textWatcher);
        // The popup reports keyboard changes to onScrollToEnd so the latest message stays visible
        // above the keyboard.
        new KeyboardHeightPopup(this, this::onScrollToEnd);
        blockIcon.setOnClickListener(this);
        adapter.setOnHeadClickListener(this::onHeadClick);
    }

    /**
     * Posts a reply into the existing conversation letterId. The input is cleared before the
     * request, so the typed text is not restored if the send fails. On success the message is not
     * reloaded from the server but built locally from the current user and appended.
     */
    private void sendReplyLetter(final String content) {
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            LoginNavigator.showLogin(this);
            ToastUtilV2Kt.showToastText(this, "请重新登录");
            return;
        }
        inputEdit.setText("");
        List<String> params = new ArrayList<>();
        // These signed pairs must match the JSON fields sent below (letter_id and content), with
        // the method name added and ts, rid and sign supplied separately.
        params.add("letter_id=" + letterId);
        params.add("content=" + content);
        params.add("method=newReplyLetter");
        // ts is in seconds; rid is the current time in milliseconds plus
        // OkHttpWrapper.randomNumber().
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("letter_id", letterId);
            jsonObject.put("content", content);
            jsonObject.put("ts", time);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing this activity as the request tag lets onDestroy cancel the call through
        // OkHttpWrapper.cancelByTag(this).
        OkHttpWrapper.postJson(getString(R.string.BF_HTTP) + "/client/android?method=newReplyLetter", jsonObject, this, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtilV2Kt.showToastText(ChatActivity.this, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("发送私信:" + response);
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    MobclickAgent.onEvent(ChatActivity.this, "sendMessage", "发送私信次数");
                    // A response without an "errors" key counts as success; the analytics event
                    // above is logged for any response that parses as JSON, whether or not it
                    // reports an error.
                    if (!jsonObject.has("errors")) {
                        Message message = new Message();
                        message.setContent(content);
                        User user = DravaNorApplication.getInstance().getCurrentUser();
                        UserBean userBean = new UserBean();
                        userBean.setAvatar(user.getHeadUrl());
                        userBean.setId(user.getUserId());
                        userBean.setNickname(user.getName());
                        message.setUserBean(userBean);
                        // Cuts epoch milliseconds down to seconds by keeping the first ten digits,
                        // e.g. 1234567890123 becomes "1234567890", which matches the seconds
                        // create_time of server messages.
                        String sendTime = String.valueOf(new Date().getTime());
                        sendTime = sendTime.substring(0, 10);
                        int sendTimeTemp = Integer.parseInt(sendTime);
                        message.setCreate_time(sendTimeTemp);
                        messages.add(message);
                        adapter.notifyItemInserted(messages.size());
                        adapter.notifyItemChanged(0, messages.size());
                        // Scrolls to the last index so the message just sent is in view.
                        layoutManager.scrollToPosition(messages.size() - 1);
                    } else {
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        // A 401 error code triggers an asynchronous logout; for every error the
                        // server's title text is shown as a toast.
                        if (errors.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ChatActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(ChatActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as sendReplyLetter, but addresses the recipient by to_user_id under method
     * newLetter. It is used when there is no letterId yet, so no conversation id is stored locally
     * after a successful send.
     */
    private void sendNewLetter(final String content) {
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            LoginNavigator.showLogin(this);
            ToastUtilV2Kt.showToastText(this, "请重新登录");
            return;
        }
        inputEdit.setText("");
        List<String> params = new ArrayList<>();
        params.add("to_user_id=" + toUserId);
        params.add("content=" + content);
        params.add("method=newLetter");
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to_user_id", toUserId);
            jsonObject.put("content", content);
            jsonObject.put("ts", time);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJson(getString(R.string.BF_HTTP) + "/client/android?method=newLetter", jsonObject, this, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtilV2Kt.showToastText(ChatActivity.this, "服务器异常");
            }

            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("发送私信:" + response);
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    MobclickAgent.onEvent(ChatActivity.this, "sendMessage", "发送私信次数");
                    if (!jsonObject.has("errors")) {
                        Message message = new Message();
                        message.setContent(content);
                        User user = DravaNorApplication.getInstance().getCurrentUser();
                        UserBean userBean = new UserBean();
                        userBean.setAvatar(user.getHeadUrl());
                        userBean.setId(user.getUserId());
                        userBean.setNickname(user.getName());
                        message.setUserBean(userBean);
                        String sendTime = String.valueOf(new Date().getTime());
                        sendTime = sendTime.substring(0, 10);
                        int sendTimeTemp = Integer.parseInt(sendTime);
                        message.setCreate_time(sendTimeTemp);
                        messages.add(message);
                        adapter.notifyItemInserted(messages.size());
                        adapter.notifyItemChanged(0, messages.size());
                        layoutManager.scrollToPosition(messages.size() - 1);
                    } else {
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        if (errors.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ChatActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(ChatActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drives the header animation from the pull distance: progress is dis/1000, so a 300 pixel
     * pull shows 0.3. Below 150 the header is first reset to its minimum progress.
     */
    @Override
    public void onPullDown(int dis) {
        if (150 > dis) {
            header.reverseMinProgress();
        }
        header.getAnimationView().setProgress(dis / 1000f);
    }

    @Override
    public void onPullUp(int dis) {
        LoadListenerUtil.setLoadDistance(this, dis);
    }

    /**
     * A pull-down asks for the next older page. Once page passes totalPages, the header is hidden
     * and the spinner stopped without a request; page has already been incremented, and the next
     * successful response resets it from current_page_num.
     */
    @Override
    public void onRefresh() {
        page++;
        if (page > totalPages) {
            header.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            return;
        }
        loadHistory();
    }

    /**
     * Push-up load does not page; it only closes the loading state.
     */
    @Override
    public void onLoad() {
        refreshLayout.setLoadMore(false);
    }

    /**
     * Refreshes the block icon, tip text and input visibility from blockState, then requests the
     * page held in page. The request is a signed GET whose query repeats the signed pairs, and the
     * response is handled in onHistoryResponse.
     */
    private void loadHistory() {
        if (blockState == 1) {
            blockIcon.setImageResource(R.drawable.blacked_list_icon);
            tipText = "确定取消对此用户的屏蔽？";
            inputLayout.setVisibility(View.GONE);
        } else {
            tipText = "屏蔽后将不再收到对方的私信，也不能给对方发私信";
            blockIcon.setImageResource(R.drawable.black_list_icon);
        }
        List<String> params = new ArrayList<>();
        String chatId = "";
        // letter_id is added both to the signed list and to the query only when letterId is
        // non-empty, so the signature and the URL carry the same fields.
        if (!"".equals(letterId)) {
            params.add("letter_id=" + letterId);
            chatId = "&letter_id=" + letterId;
        }
        params.add("to_user_id=" + toUserId);
        params.add("page=" + page);
        params.add("method=getLetterHistory");
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params , time, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getLetterHistory" + "&ts=" + time + "&rid=" + rid + chatId + "&to_user_id=" + toUserId + "&page=" + page + "&sign=" + sign,
                new ChatCallback(ChatActivity.this));
    }

    /**
     * Merges one history page into messages. When page is below 2, items are appended in server
     * order; for later pages they are collected and inserted at index 0. page and totalPages are
     * then replaced by the server's pagination values.
     */
    public void onHistoryResponse(String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("会话列表：" + response);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray;
            JSONObject jsonObject1;
            List<Message> beforeMes = new ArrayList<>();
            if (!jsonObject.has("errors")) {
                jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject1 = jsonArray.getJSONObject(i);
                    Message message = JSON.parseObject(jsonObject1.toString(), Message.class);
                    message.setUserBean(JSON.parseObject(jsonObject1.getJSONObject("user").toString(), UserBean.class));
                    if (page < 2) {
                        messages.add(message);
                    } else {
                        beforeMes.add(message);
                    }
                }
                // For example, if 20 older messages arrive while 15 are already shown, they take
                // indices 0 to 19 and previousCount becomes 20, which is the index of the message
                // that was previously at the top.
                if (page > 1) {
                    previousCount = beforeMes.size();
                    messages.addAll(0, beforeMes);
                }
                totalPages = jsonObject.getJSONObject("pagination").getInt("total_page");
                page = jsonObject.getJSONObject("pagination").getInt("current_page_num");
                if (totalPages == 1) {
                    footView.setVisibility(View.GONE);
                }
            } else {
                jsonObject1 = jsonObject.getJSONObject("errors");
                if (jsonObject1.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ChatActivity.this);
                }
                ToastUtilV2Kt.showToastText(ChatActivity.this, jsonObject1.getString("title"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
            // For older pages the list scrolls to previousCount, keeping the previously top
            // message in view instead of jumping to the end; the first page scrolls to the newest
            // message.
            if (page > 1) {
                layoutManager.scrollToPosition(previousCount);
            } else {
                layoutManager.scrollToPosition(messages.size() - 1);
            }
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);
            header.onFinish();
            // Hides the pull-down header once the last page has been reached, so no further
            // refresh is offered.
            if (page == totalPages) {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a signed form request with type 1 to block mid. access_token is sent in the form but
     * is not part of the signed list. This method reads the current user without a login check,
     * and the response is delivered through ChatResponseCallback.
     */
    private void addToBlackList(String mid) {
        User user = DravaNorApplication.getInstance().getCurrentUser();
        String token = user.getToken();
        List<String> params = new ArrayList<>();
        params.add("type=1");
        params.add("method=blackList");
        params.add("to_user_id=" + mid);
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        FormBody requestBody = new FormBody.Builder()
                .add("access_token", token)
                .add("to_user_id", mid)
                .add("type", "1")
                .add("ts", time + "")
                .add("rid", rid + "")
                .add("sign", sign)
                .build();
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=blackList", requestBody, new ChatResponseCallback(this));
    }

    /**
     * On a response without "errors", marks the user as blocked and hides the input bar. A
     * response carrying an error or failing to parse leaves blockState unchanged.
     */
    public void onBlockResult(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                blockState = 1;
                blockIcon.setImageResource(R.drawable.blacked_list_icon);
                inputLayout.setVisibility(View.GONE);
                tipText = "确定取消对此用户的屏蔽？";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unblock request: the same signed form as addToBlackList but with type 2, and its response is
     * handled through ChatLoadCallback.
     */
    private void removeFromBlackList(String mid) {
        User user = DravaNorApplication.getInstance().getCurrentUser();
        String token = user.getToken();
        List<String> params = new ArrayList<>();
        params.add("type=2");
        params.add("method=blackList");
        params.add("to_user_id=" + mid);
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        FormBody requestBody = new FormBody.Builder()
                .add("access_token", token)
                .add("to_user_id", mid)
                .add("type", "2")
                .add("ts", time + "")
                .add("rid", rid + "")
                .add("sign", sign)
                .build();
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=blackList", requestBody, new ChatLoadCallback(this));
    }

    /**
     * On a response without "errors", clears the block, shows the input bar again and restores the
     * blocking tip text.
     */
    public void onUnblockResult(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                blockState = 0;
                blockIcon.setImageResource(R.drawable.black_list_icon);
                inputLayout.setVisibility(View.VISIBLE);
                tipText = "屏蔽后将不再收到对方的私信，也不能给对方发私信";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity before teardown, so their callbacks do not
        // touch views that are being destroyed.
        OkHttpWrapper.cancelByTag(this);
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * Returns result code 200 with the current is_block value, so the opening screen can reflect a
     * block change made here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_block", blockState);
        this.setResult(200, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_chat:
                onBackPressed();
                break;
            case R.id.in_blacklist:
                // Asks for confirmation using tipText. On confirm, blockState decides the
                // direction: 0 sends a block request, any other value sends an unblock request.
                // The icon shown before the request is the one for the current state; the result
                // handlers switch it only after the server succeeds.
                MessageCustomDialog dialog = new MessageCustomDialog(ChatActivity.this, getWindowManager().getDefaultDisplay(), tipText, () -> {
                    if (blockState == 0) {
                        blockIcon.setImageResource(R.drawable.black_list_icon);
                        scheduleHideKeyboard();
                        addToBlackList(toUserId);
                    } else {
                        blockIcon.setImageResource(R.drawable.blacked_list_icon);
                        scheduleHideKeyboard();
                        removeFromBlackList(toUserId);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Hiding is posted to the input view's message queue, so it runs after the current dialog
     * callback has returned.
     */
    private void scheduleHideKeyboard() {
        inputEdit.post(this::hideKeyboard);
    }

    /**
     * Ignores input that is empty after trimming. An account that fails isEnabled gets a
     * one-button notice instead of sending. Otherwise the message goes to sendNewLetter when
     * letterId is empty and to sendReplyLetter when it is not; without a current user the login
     * screen is shown.
     */
    private void onSendClick(View v) {
        Editable text = inputEdit.getText();
        if (text == null) {
            return;
        }
        String content = text.toString().trim();
        if (content.isEmpty()) {
            return;
        }
        if (!DravaNorApplication.getInstance().isEnabled()) {
            OneBtnDialogFragment txtDialogFragment = new OneBtnDialogFragment();
            txtDialogFragment.show("该账号还未绑定手机，请前往bilibili账号安全中心绑定手机。",
                    "确定", getSupportFragmentManager());
            txtDialogFragment.setClickBtnListener(txtDialogFragment::dismiss);
            return;
        }
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            if (letterId.isEmpty()) {
                sendNewLetter(content);
            } else {
                sendReplyLetter(content);
            }
        } else {
            LoginNavigator.showLogin(this);
        }
    }

    /**
     * When the keyboard callback reports toEnd and the list is not empty, scrolls to the newest
     * message.
     */
    private void onScrollToEnd(boolean toEnd, int heightDifference) {
        if (toEnd && (!messages.isEmpty())) {
            layoutManager.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * When the screen was opened from a user home page, tapping an avatar just finishes this
     * screen to return there. Otherwise, unless the intent's type extra is 1 (it defaults to 2),
     * it opens the home page of the tapped message's sender, looking the sender up by adapter
     * position in messages.
     */
    private void onHeadClick(View view, int position) {
        if (getIntent().getBooleanExtra("isFromUserHome", false)) {
            finish();
        } else {
            if (getIntent().getIntExtra("type", 2) != 1) {
                //进入用户主页
                IntentNavigator.openUserHome(this, messages.get(position).getUserBean().getId(), null, true, null, 300);
            }
        }
    }
}
