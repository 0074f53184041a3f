/*
 * Lists the sub-forums of a parent forum and handles picks and subscription toggles. setForums and
 * setParentForum touch views, so they must run after onViewCreated. setForums also attaches the
 * adapter and rebuilds subscribedForums from each forum's subscription flag. A row pick or a tap
 * on the parent name sends a broadcast whose action depends on broadcastMode. A toggle changes
 * local state first, then updateSubscriptions posts the whole subscribed list. On success it
 * broadcasts a refresh; on an errors reply it undoes the toggle.
 */
package cn.dravanor.fragment.community.childfragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.SelectCommunityAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCommunityFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private SelectCommunityAdapter adapter;
    private TextView parentNameView;
    private Forum parentForum;

    /**
     * forums is the same list instance the adapter shows. subscribedForums holds references to the
     * same Forum objects, so flag changes show in both.
     */
    private List<Forum> forums = new ArrayList<>();
    private List<Forum> checkedForums = new ArrayList<>();
    private List<Forum> subscribedForums = new ArrayList<>();

//     默认值为 0 ： 表示论坛主页，    = 1 ： 精华贴中使用
    private int broadcastMode = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dis_select_comm, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.comm_selecy_recyclerview);
        parentNameView = (TextView) view.findViewById(R.id.prante_comm_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectCommunityAdapter(getActivity());
        adapter.setOnItemClickListener(new SelectCommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check ignores positions left over from an older list.
                if (forums.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("commId", forums.get(position).getId());
                    intent.putExtra("isClickOne", 1);
                    intent.putExtra("oneForumTitle",forums.get(position).getTitle());
                    // Mode 1 sends the essence action; any other value sends
                    // OpenOrCloseDropBroadcast.
                    if (broadcastMode == 1) {
                        intent.setAction("com.dravanor.EssenceDropBroadcast");
                    } else {
                        intent.setAction("com.dravanor.OpenOrCloseDropBroadcast");
                    }
                    getActivity().sendBroadcast(intent);
                    // Only the tapped row is redrawn.
                    adapter.notifyItemChanged(position);
                }
            }
        });

        parentNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the parent resets the application's selected forum index to 0 and
                // clears the checked forums before broadcasting.
                DravaNorApplication.getInstance().setSelectedForumIndex(0);
                checkedForums.clear();
                Intent intent = new Intent();
                intent.putExtra("isClickPanter", 1);
                if (broadcastMode == 1) {
                    intent.setAction("com.dravanor.EssenceDropBroadcast");
                } else {
                    intent.setAction("com.dravanor.OpenOrCloseDropBroadcast");
                }
                getActivity().sendBroadcast(intent);
            }
        });

        adapter.setOnClickSelectListener(new SelectCommunityAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(View view, int position) {
                // A user who isn't logged in is sent to the login screen with no state changed.
                if (DravaNorApplication.getInstance().isLogin) {
                    if (forums.size() > position) {

                        Forum forum = forums.get(position);

                        // contains relies on Forum.equals. The loop then removes entries whose id
                        // matches the tapped forum.
                        if (subscribedForums.contains(forum)) {
                            forums.get(position).setSubscription(0);
                            for (int i = 0; i < subscribedForums.size(); i++) {
                                if (forum.getId().equals(subscribedForums.get(i).getId())) {
                                    subscribedForums.remove(i);
                                }
                            }
                        } else {
                            if (!subscribedForums.contains(forums.get(position))) {
                                subscribedForums.add(forums.get(position));
                            }
                            forums.get(position).setSubscription(1);
                        }
                    }
                    // The full subscribed list is sent, not just the change. The tapped forum is
                    // passed so a failed reply can undo it, or null when the position was out of
                    // range.
                    updateSubscriptions(subscribedForums, forums.size() > position ? forums.get(position) : null);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
    }

    /*订阅一个 或多个 论坛二级版块*/
    private void updateSubscriptions(List<Forum> commList, Forum toggled) {
        List<String> parms = new ArrayList<>();
        // 网络请求
        String signPar = "";
        // The body has the shape {"subscription_forums": {parentId: [id, ...]}, "rid", "sign",
        // "ts"}, so parentForum has to be set first.
        JSONObject object = new JSONObject();
        try {
            // 关注的主版块下的二级版块id
            JSONArray jsonArray = new JSONArray();
            // 关注一个或多个版块
            for (int i = 0; i < commList.size(); i++) {
                jsonArray.put(commList.get(i).getId());
            }
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put(parentForum.getId(), jsonArray);
            object.put("subscription_forums", jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long ts = 0L;
        long rid = 0L;
        try {
            parms.add("method="+"updateUserConfig");
            // ts is in seconds. rid is in milliseconds plus the OkHttpWrapper random number. Only
            // "method=updateUserConfig" is in the signed list, not the forum ids.
            ts = System.currentTimeMillis() / 1000L;
            rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            // The sign is computed from the parms list together with ts and rid, and those same ts
            // and rid values are written into the body next to it.
            signPar = OkHttpWrapper.computeSign(parms, ts, rid);
            object.put("rid", rid);
            object.put("sign", signPar);
            object.put("ts", ts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        // The body is sent with the JSON:API media type.
        MediaType mediaType = MediaType.parse("application/vnd.api+json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        // POST请求
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=updateUserConfig", body, new RequestCallback() {

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.getInstance().isDebug) {
                    System.out.println("订阅:" + response);
                }
                try {
                    JSONObject resBoject = new JSONObject(response);
                    // A reply counts as success when it has no "errors" key. The getActivity check
                    // covers a reply that arrives after the fragment was detached.
                    if (!resBoject.has("errors") && getActivity() != null) {
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("isClickPanter", 1);
                        if (broadcastMode == 1) {
                            intent.setAction("com.dravanor.EssenceRefreshData");
                        } else {
                            intent.setAction("com.dravanor.refreshDiscussFragment");
                        }
                        getActivity().sendBroadcast(intent);
                    } else if (toggled != null && getActivity() != null) {
                        // The server kept the old subscriptions (a network failure comes here as
                        // errors too), so the tapped forum is toggled back.
                        if (subscribedForums.remove(toggled)) {
                            toggled.setSubscription(0);
                        } else {
                            subscribedForums.add(toggled);
                            toggled.setSubscription(1);
                        }
                        // If errors has no title, the JSONException is caught below and no toast
                        // appears.
                        ToastUtils.getInstance(getActivity()).showToast(resBoject.getJSONObject("errors").getString("title"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });

    }

    public List<Forum> getCheckedForums() {
        return this.checkedForums;
    }

    /**
     * Replaces the checked list and resets isChecked to 0 on every shown forum.
     */
    public void setCheckedForums(List<Forum> checkedForums) {
        this.checkedForums = checkedForums;
        for (int i = 0; i < forums.size(); i++) {
            forums.get(i).setIsChecked(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * subscribedForums is rebuilt from the flags. For example, three forums with subscription 1,
     * 0, 1 give two entries.
     */
    public void setForums(List<Forum> forums) {
        this.forums = forums;

        subscribedForums = new ArrayList<>();
        for (int i = 0; i < forums.size(); i++) {
            if (forums.get(i).getSubscription() == 1) {
                subscribedForums.add(forums.get(i));
            }
        }

        adapter.setForums(this.forums);
        // The adapter is attached here, not in onViewCreated, so the list stays empty until
        // setForums runs.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null parent is ignored, and the previous parent and its title stay.
     */
    public void setParentForum(Forum parent) {
        if (parent != null) {
            this.parentForum = parent;
            parentNameView.setText(parent.getTitle());
        }
    }

    public void setBroadcastMode(int broadcastMode) {
        this.broadcastMode = broadcastMode;
    }
}
