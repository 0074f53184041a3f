/*
 * Shows the signed-in user's letter list below four entry rows, each of which opens another
 * activity. Letters are fetched page by page with a signed GET: page 1 replaces the list and later
 * pages append, and the field page remembers which page was last requested so the result handler
 * knows which to do. A broadcast receiver, pushed text and the pull-up gesture all reload through
 * loadLetters. A long press sends a signed delete and removes the row if the reply has no errors.
 * The receiver and the tagged requests exist only between onViewCreated and onDestroyView.
 */
package cn.dravanor.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.message.ATmeActivity;
import cn.dravanor.activity.message.AttentMeActivity;
import cn.dravanor.activity.message.ChatActivity;
import cn.dravanor.activity.message.CommentMeActivity;
import cn.dravanor.activity.message.PraiseActivity;
import cn.dravanor.adapter.MessageListAdapter;
import cn.dravanor.beans.Chat;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.view.RefreshLayout;
import okhttp3.FormBody;

/**
 * 消息标签：@我、评论、赞、关注四个入口和私信列表。
 */
public class MessageFragment extends Fragment implements View.OnClickListener {
    /**
     * The only list the adapter is given. Loads and deletes change it in place and then notify the
     * adapter.
     */
    private final List<Chat> chats = new ArrayList<>();
    private MessageListAdapter adapter;
    private RefreshLayout refreshLayout;
    private TextView pushTextView;
    /**
     * Kept so that text pushed before the view exists is still shown once onViewCreated finds
     * pushTextView.
     */
    private String pushText;
    /**
     * The page most recently requested, not the last one received; loadLetters sets it before the
     * request goes out.
     */
    private int page = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.message_at_lay).setOnClickListener(this);
        view.findViewById(R.id.message_comment_lay).setOnClickListener(this);
        view.findViewById(R.id.message_praise_lay).setOnClickListener(this);
        view.findViewById(R.id.message_attent_lay).setOnClickListener(this);
        pushTextView = view.findViewById(R.id.message_push_text);
        // Shows any text stored by an earlier setPushText call that found no view and returned
        // early.
        showPushText();
        RecyclerView recyclerView = view.findViewById(R.id.message_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageListAdapter(getContext());
        adapter.setChats(chats);
        adapter.setOnItemClickListener((v, position) -> openChat(position));
        adapter.setOnItemLongClickListener((v, position) -> deleteLetter(position));
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.message_refresh_layout);
        refreshLayout.setOnPushLoadMoreListener(new LoadMoreListener(this));
        // MainActivity (back from a chat, a pushed letter, a new sign-in) and the message screens on closing ask for the list again.
        IntentFilter filter = new IntentFilter("com.dravanor.updateMsgList");
        filter.addAction("com.dravanor.messageRefreshData");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. The matching
        // unregister is in onDestroyView, so the two calls must stay in these paired callbacks.
        requireContext().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        loadLetters(1);
    }

    /**
     * Initialized with the instance, before onViewCreated runs, so the registration above never
     * sees null even though the field is declared below it.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadLetters(1);
        }
    };

    @Override
    public void onClick(View v) {
        // A tap while signed out does nothing.
        if (!DravaNorApplication.isLoggedIn()) return;
        int id = v.getId();
        // Any id other than the first three falls through to AttentMeActivity, so any other
        // clickable view given this listener would open it too.
        Class<?> target = id == R.id.message_at_lay ? ATmeActivity.class
                : id == R.id.message_comment_lay ? CommentMeActivity.class
                : id == R.id.message_praise_lay ? PraiseActivity.class : AttentMeActivity.class;
        startActivity(new Intent(getContext(), target));
    }

    /**
     * A pushed letter: its text is shown above the list and the list is loaded again.
     */
    public void setPushText(String text) {
        pushText = text;
        showPushText();
        loadLetters(1);
    }

    private void showPushText() {
        // Null until onViewCreated; the text waits in pushText until then.
        if (pushTextView == null) return;
        pushTextView.setText(pushText);
        // Null or empty text hides the line; for example, after setPushText("") the line
        // disappears.
        pushTextView.setVisibility(pushText == null || pushText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onLoadMore() {
        // Example: after pages 1 and 2 are loaded, page is 2, so this requests page 3 and the
        // result is appended.
        loadLetters(page + 1);
    }

    private void loadLetters(int page) {
        // If the user is signed out or the fragment is detached, this stops the load-more spinner
        // so it does not hang and leaves page unchanged.
        if (!DravaNorApplication.isLoggedIn() || getContext() == null) {
            if (refreshLayout != null) refreshLayout.setLoadMore(false);
            return;
        }
        // Set before the request because onLetterListResult reads this field to decide whether to
        // clear the list.
        this.page = page;
        List<String> paraList = new ArrayList<>();
        paraList.add("type=letter");
        paraList.add("page=" + page);
        paraList.add("method=getMsgList");
        // ts is in seconds, and rid is milliseconds plus OkHttpWrapper.randomNumber(). The same
        // values go to computeSign and into the URL.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // The signed list holds exactly the query parameters type, page and method; changing the
        // URL without changing paraList would make sign cover different values.
        String sign = OkHttpWrapper.computeSign(paraList, ts, rid);
        // Tagged with this fragment so that onDestroyView can cancel it.
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getMsgList&type=letter&page=" + page
                + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, this, new StringCallback(this));
    }

    /**
     * Page 1 replaces the list and later pages append. The unread total goes to MainActivity's badge.
     */
    public void onLetterListResult(String json) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // Stopped before parsing, so an error reply or bad JSON still ends the spinner.
            refreshLayout.setLoadMore(false);
            try {
                JSONObject object = new JSONObject(json);
                // A reply with an errors key leaves the list as it was.
                if (object.has("errors")) return;
                List<Chat> list = JSON.parseArray(object.getJSONArray("data").toString(), Chat.class);
                if (page == 1) chats.clear();
                chats.addAll(list);
                adapter.notifyDataSetChanged();
                int unread = 0;
                // Summed over every row loaded so far, not just this page; for example, rows with
                // 2, 0 and 3 unread send 5.
                for (Chat chat : chats) unread += chat.getUnread_count();
                getActivity().sendBroadcast(new Intent("com.dravanor.unReadMsg").putExtra("unreadCount", unread));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void openChat(int position) {
        Chat chat = chats.get(position);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("chatId", chat.getId());
        intent.putExtra("toUserID", chat.getUser_id());
        intent.putExtra("chatType", chat.getType());
        intent.putExtra("postion", position);
        // userName is added only when the chat has a user object.
        if (chat.getUserBean() != null) intent.putExtra("userName", chat.getUserBean().getNickname());
        // MainActivity takes the chat's result (300) and asks this list for its update.
        requireActivity().startActivityForResult(intent, 300);
    }

    private void deleteLetter(int position) {
        List<String> paraList = new ArrayList<>();
        paraList.add("type=letter");
        // The signed parameters are type, id and method; access_token goes in the body but is not
        // in the signed list.
        paraList.add("id=" + chats.get(position).getId());
        paraList.add("method=delMessage");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraList, ts, rid);
        // The body repeats type and id and adds ts, rid and sign, while method travels in the URL.
        FormBody formBody = new FormBody.Builder()
                .add("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken())
                .add("type", "letter")
                .add("id", chats.get(position).getId())
                .add("ts", "" + ts)
                .add("rid", "" + rid)
                .add("sign", sign)
                .build();
        // The position is passed along so the reply can name the row it concerns.
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage",
                formBody, this, new PageCallback(this, position));
    }

    /**
     * The result of deleting the letter at position; on success the row goes.
     */
    public void onDeleteResult(int position, String json) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            try {
                // The size check stops a remove past the end if the list shrank, for example by a
                // reload with fewer rows, between request and reply.
                if (!new JSONObject(json).has("errors") && position < chats.size()) {
                    chats.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onViewCreated; cancelByTag keeps pending
        // replies from reaching a fragment whose views are gone.
        requireContext().unregisterReceiver(refreshReceiver);
        OkHttpWrapper.cancelByTag(this);
        super.onDestroyView();
    }
}
