/*
 * Lets the user choose the forum a new post goes to and reports the choice back to the caller.
 * onCreate builds the adapter, wires the views and fires an empty-keyword search. searchForums
 * signs and sends the request, and the callback hands the JSON to handleSearchResult, which
 * rebuilds the shared forums list, reorders it and refreshes the ExpandableListView. A group
 * without sub-forums is picked by a group click and any other forum by a child click through the
 * adapter listener. Either pick sets the result, stores the chosen list in DravaNorApplication and
 * finishes.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.CommunityExpandableAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.db.Subscribe;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.OneBtnDialogFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picker for the forum to post into. A pick returns result 200 with extras "forumId" and
 * "commIcon" and stores the chosen forum group in DravaNorApplication. Close returns -1 with no
 * extras.
 */
public class SelectSendCommunity extends BaseActivity {
    /**
     * Minimum gap, in milliseconds, between two accepted search actions from the keyboard.
     */
    private static final int SEARCH_DELAY_MS = 1000;
    /**
     * The same list instance is given to the adapter and is refilled in place on each successful
     * search, so group positions from list callbacks index straight into it.
     */
    private List<Forum> forums = new ArrayList<>();
    private RelativeLayout closeButton;
    private ExpandableListView commList;
    private CommunityExpandableAdapter adapter;
    /**
     * Forum id passed in by the caller under "forumId"; null or empty means no group is moved up
     * for it.
     */
    private String selectedForumId;
    private RelativeLayout searchContentRel;
    private RelativeLayout defaultRel;
    private EditText searchEdit;
    private RelativeLayout clearButton;
    private TextView emptyView;
    /**
     * Starting at 0 lets the first search action through, because the current time is far above
     * the delay.
     */
    private long lastSearchTime = 0;

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, and result -1 tells the caller
        // nothing was picked.
        if (v.getId() == R.id.close_select_send_comm) {
            this.setResult(-1);
            this.finish();
        }
    }

    /**
     * Requests up to 500 subscribed forums matching keyword. The signature covers the raw
     * parameter strings plus the seconds timestamp and the request id, while the URL repeats those
     * values with the keyword URI-encoded, so both must change together.
     */
    private void searchForums(String keyword) {
        List<String> params = new ArrayList<>();
        params.add("page=1");
        params.add("page_limit=500");
        params.add("method=searchSubscribeForum");
        params.add("keyword=" + keyword);

        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, timestamp, rid);
        String url = this.getString(R.string.BF_HTTP) +
                "/client/android?method=searchSubscribeForum&page=1&page_limit=500&keyword=" + Uri.encode(keyword) +
                "&ts=" + timestamp + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.get2(url, new SendCommunityCallback(this));
    }

    public void onSearchResponse(String responseData) {
        this.handleSearchResult(responseData);
    }

    /**
     * The finally block refreshes the views even after an error response or a JSON failure, and in
     * those cases the previous list stays displayed.
     */
    private void handleSearchResult(String responseData) {
        JSONObject json;
        if (DravaNorApplication.isDebug) {
            System.out.println("版块列表：" + responseData);
        }
        try {
            json = new JSONObject(responseData);
            if (!json.has("errors")) {
                this.forums.clear();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); ++i) {
                    Forum form = JSON.parseObject(data.getJSONObject(i).toString(), Forum.class);
                    List<Forum> childForms = form.getSub_forums();
                    // A null sub-forum list becomes an empty one, which marks a leaf group that
                    // ForumGroupClickListener picks directly; a non-empty list gets the parent
                    // inserted as child 0 so the parent can be picked like any child.
                    if (childForms == null) {
                        childForms = new ArrayList<>();
                    } else if (childForms.size() > 0) {
                        childForms.add(0, form);
                    }
                    form.setChildFormList(childForms);
                    this.forums.add(form);
                }
                // Move subscribed forums to the top
                List<Subscribe> subscribes = DravaNorApplication.getInstance().getSubscribes();
                // Removing at index and reinserting at 0 shifts only earlier entries: with [A,B,C]
                // and B subscribed, index 1 gives [B,A,C], and index 2 still points at C.
                for (int index = 0; index < this.forums.size(); ++index) {
                    for (int subIndex = 0; subIndex < subscribes.size(); ++subIndex) {
                        if (this.forums.get(index).getTopic_id().equals(subscribes.get(subIndex).getTopic_id())) {
                            Forum forum = this.forums.get(index);
                            this.forums.remove(index);
                            this.forums.add(0, forum);
                        }
                    }
                }
                // Move the preselected forum, or the forum containing it, to the top
                if (this.selectedForumId != null && !"".equals(this.selectedForumId)) {
                    // Runs after the subscription pass, so this group ends up ahead of subscribed
                    // ones; a group matches by its own id or by any child's id.
                    for (int index = 0; index < this.forums.size(); ++index) {
                        if (this.selectedForumId.equals(this.forums.get(index).getId())) {
                            Forum forum = this.forums.get(index);
                            this.forums.remove(index);
                            this.forums.add(0, forum);
                            continue;
                        }
                        List<Forum> childForumList = this.forums.get(index).getChildFormList();
                        boolean found = false;
                        for (int subIndex = 0; subIndex < childForumList.size(); ++subIndex) {
                            if (!this.selectedForumId.equals(childForumList.get(subIndex).getId())) continue;
                            found = true;
                        }
                        if (!found) continue;
                        Forum forum = this.forums.get(index);
                        this.forums.remove(index);
                        this.forums.add(0, forum);
                    }
                }
            } else if (json.has("errors")) {
                JSONObject errors = json.getJSONObject("errors");
                // Code 1003 shows the error title in a one-button dialog, code 401 logs out and
                // toasts the title, and other codes go straight to the finally block.
                if (errors.getInt("code") == 1003) {
                    OneBtnDialogFragment oneBtnDialogFragment = new OneBtnDialogFragment();
                    oneBtnDialogFragment.show(errors.getString("title"), "确定", this.getSupportFragmentManager());
                    oneBtnDialogFragment.setClickBtnListener(oneBtnDialogFragment::dismiss);
                } else if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                    ToastUtilV2Kt.showToastText(this, errors.getString("title"));
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // The first group is marked open and expanded so its children show without a tap.
            this.adapter.setCommunities(this.forums);
            if (this.forums.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.forums.get(0).setIsOpen(1);
                this.commList.expandGroup(0);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            this.adapter.notifyDataSetChanged();
            this.defaultRel.setVisibility(View.GONE);
        }
    }

    private void refreshOnCollapse(int groupPosition) {
        this.adapter.notifyDataSetChanged();
    }

    private void refreshOnExpand(int groupPosition) {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The result carries the tapped child's id but the parent group's icon. The group's whole
     * child list, with the tapped child flagged isChecked=1, is stored in the application.
     */
    private void onChildSelected(View view, int groupPosition, int childPosition) {
        Intent data = new Intent();
        List<Forum> selectedForums = new ArrayList<>();
        for (int childIndex = 0; childIndex < this.forums.get(groupPosition).getChildFormList().size(); ++childIndex) {
            Forum childForm = this.forums.get(groupPosition).getChildFormList().get(childIndex);
            if (childIndex == childPosition) {
                data.putExtra("forumId", childForm.getId());
                childForm.setIsChecked(1);
            }
            selectedForums.add(childForm);
        }
        data.putExtra("commIcon", this.forums.get(groupPosition).getIcon());
        this.setResult(200, data);
        DravaNorApplication.getInstance().setSelectForumList(this.forums.get(groupPosition).getChildFormList());
        this.finish();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Ignore repeated search actions within the delay
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A search at 5000 ms followed by one at 5800 ms is dropped because 800 is not above
            // 1000, while one at 6001 ms runs.
            if (currentTime - this.lastSearchTime > SEARCH_DELAY_MS) {
                this.lastSearchTime = currentTime;
                this.searchForums(v.getText().toString());
            }
            // Returns true even for a dropped search, so the IME action counts as handled.
            return true;
        }
        return false;
    }

    private void clearSearch(View v) {
        // Empty text triggers the text watcher, which hides this button and reloads the unfiltered
        // list.
        this.searchEdit.setText("");
    }

    private void initView() {
        this.searchContentRel = this.findViewById(R.id.search_content_rel);
        this.emptyView = this.findViewById(R.id.nodate);
        this.defaultRel = this.findViewById(R.id.default_rel);
        this.searchEdit = this.findViewById(R.id.search_content);
        this.clearButton = this.findViewById(R.id.search_clear);
        this.commList = this.findViewById(R.id.select_comm_exlistview);
        this.commList.setAdapter(this.adapter);
        this.selectedForumId = this.getIntent().getStringExtra("forumId");
        this.closeButton = this.findViewById(R.id.close_select_send_comm);
        this.closeButton.setOnClickListener(this);
        this.commList.setOnGroupClickListener(new ForumGroupClickListener());
        this.commList.setOnGroupCollapseListener(groupPosition -> this.refreshOnCollapse(groupPosition));
        this.commList.setOnGroupExpandListener(groupPosition -> this.refreshOnExpand(groupPosition));
        this.adapter.setOnChildSelectedListener((view, groupPosition, childPosition) -> this.onChildSelected(view, groupPosition, childPosition));
        this.searchEdit.setOnEditorActionListener((v, actionId, event) -> this.onSearchAction(v, actionId, event));
        this.searchEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            private void updateClearVisibility(CharSequence s) {
                if (s.length() > 0) {
                    SelectSendCommunity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    SelectSendCommunity.this.clearButton.setVisibility(View.GONE);
                    // An emptied field reloads every forum without a search action, and this path
                    // is not throttled by lastSearchTime.
                    SelectSendCommunity.this.searchForums("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SelectSendCommunity.this.runOnUiThread(() -> this.updateClearVisibility(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.clearButton.setOnClickListener(v -> clearSearch(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.select_send_community);
        // The adapter must exist before initView binds it and registers its child listener, and
        // the first search comes last so every view handleSearchResult updates is already found.
        this.adapter = new CommunityExpandableAdapter(this);
        this.adapter.setCommunities(this.forums);
        this.initView();
        this.searchForums("");
    }

    class ForumGroupClickListener
    implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // A non-null, empty child list means no sub-forums, so the tap picks this group at
            // once with a one-element list and consumes the click.
            if (SelectSendCommunity.this.forums.get(groupPosition).getChildFormList() != null && SelectSendCommunity.this.forums.get(groupPosition).getChildFormList().size() == 0) {
                Intent data = new Intent();
                data.putExtra("commIcon", SelectSendCommunity.this.forums.get(groupPosition).getIcon());
                List<Forum> list = new ArrayList<>();
                Forum forum = SelectSendCommunity.this.forums.get(groupPosition);
                forum.setIsChecked(1);
                list.add(forum);
                data.putExtra("forumId", forum.getId());
                SelectSendCommunity.this.setResult(200, data);
                DravaNorApplication.getInstance().setSelectForumList(list);
                SelectSendCommunity.this.finish();
                return true;
            }
            // Otherwise isOpen is toggled for the adapter, and returning false lets the
            // ExpandableListView expand or collapse the group itself.
            if (SelectSendCommunity.this.forums.get(groupPosition).getIsOpen() == 0) {
                SelectSendCommunity.this.forums.get(groupPosition).setIsOpen(1);
            } else {
                SelectSendCommunity.this.forums.get(groupPosition).setIsOpen(0);
            }
            SelectSendCommunity.this.adapter.notifyDataSetChanged();
            return false;
        }
    }

}
