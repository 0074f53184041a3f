/*
 * Shows the user's followed topics in two vertical lists, a pinned list whose counter reads as a
 * count over 4 and a subscribed list, both filled from one signed GET request. onCreate binds the
 * views and builds the adapters and the two list fields. initView wires per-item listeners against
 * those same fields, and initData fills the lists and only then attaches the adapters. Each
 * settings dialog choice becomes a signed userFollowTopic POST through followTopic, whose success
 * handler moves or removes the entry locally and broadcasts a refresh action. Tapping an item
 * opens either a forum home or a topic page, depending on its type.
 */
package cn.dravanor.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.SubscribeAdapter;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.SubscribeFroumDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySubscribeActivity extends BaseActivity {

    //RecyclerView有两个，一个为订阅圈子，一个为置顶圈子
    private RecyclerView subRecyclerView, topRecyclerView;
    //订阅圈子和置顶圈子的Adapter
    private SubscribeAdapter subAdapter,topAdapter;
    /**
     * Shared by the adapters, the click listeners and the network callbacks; positions reported by
     * the adapters' listeners index straight into these lists.
     */
    private List<TopicGuide> subscribeFroums,froumTops;
    private TextView topNum,subNum;
    /**
     * mmei_data is the empty-state view that initData shows only when both lists come back empty.
     */
    private RelativeLayout back,mmei_data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_subscribe);
        topNum = findViewById(R.id.top_num);
        subNum = findViewById(R.id.sub_num);
        back = findViewById(com.bilibili.lib.webcommon.R.id.back);
        mmei_data = findViewById(R.id.mmei_data);

        topRecyclerView = (RecyclerView) findViewById(R.id.top_rcyclerview);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置Item间距
        topRecyclerView.addItemDecoration(new SpaceItemDecoration(DravaNorApplication.dpToPx(10.0F)));

        subRecyclerView = (RecyclerView) findViewById(R.id.sub_rcyclerview);
        subRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置Item间距
        subRecyclerView.addItemDecoration(new SpaceItemDecoration(DravaNorApplication.dpToPx(10.0F)));


        // Both adapters are the same class; which list and listeners each one serves is decided
        // only in initView and initData.
        subAdapter = new SubscribeAdapter(MySubscribeActivity.this);
        topAdapter = new SubscribeAdapter(MySubscribeActivity.this);
        subscribeFroums = new ArrayList<TopicGuide>();
        froumTops = new ArrayList<TopicGuide>();

        // initView needs the adapters and lists to exist already, since it hands the lists to the
        // adapters and its listeners close over these fields; initData comes last because its
        // callback attaches the adapters.
        initView();
        initData();
    }

    /**
     * Requests the follow lists. The signature covers only the method parameter plus ts (seconds)
     * and rid (milliseconds plus a random number), and all three are appended to the query string.
     * Expects data[0] to hold list for subscribed entries and topList for pinned ones; each
     * element is re-serialized and parsed into a TopicGuide with fastjson.
     */
    private void initData(){
        List<String> params = new ArrayList<String>();
        params.add("method=getUserFollowTopicRecommend");
        long ts = (System.currentTimeMillis() / 1000);
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=getUserFollowTopicRecommend&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.get2(httpUrl, response -> {
            try {
                JSONObject info = new JSONObject(response);
                // A response without data leaves both lists empty, which the finally block then
                // reports through the empty-state view.
                if(info.has("data")){
                    JSONObject data = info.getJSONArray("data").getJSONObject(0);
                    JSONArray list = data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        TopicGuide topicGuide = JSON.parseObject(list.getJSONObject(i).toString(), TopicGuide.class);
                        subscribeFroums.add(topicGuide);
                    }
                    subNum.setText(subscribeFroums.size()+"");
                    JSONArray topList = data.getJSONArray("topList");
                    for (int i = 0; i < topList.length(); i++) {
                        TopicGuide topicGuide = JSON.parseObject(topList.getJSONObject(i).toString(), TopicGuide.class);
                        froumTops.add(topicGuide);
                    }
                    // The pinned counter is shown as a fraction, so 3 pinned entries read as 3/4.
                    topNum.setText(froumTops.size()+"/4");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                subAdapter.setGuides(subscribeFroums);
                subRecyclerView.setAdapter(subAdapter);
                subAdapter.notifyDataSetChanged();
                topAdapter.setGuides(froumTops);
                topRecyclerView.setAdapter(topAdapter);
                topAdapter.notifyDataSetChanged();
                // The empty-state view shows only when both lists are empty; a single pinned entry
                // with no subscriptions hides it.
                if (froumTops.size() == 0 && subscribeFroums.size() == 0){
                    mmei_data.setVisibility(View.VISIBLE);
                }else {
                    mmei_data.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wires listeners for both adapters. The dialog's choices map to request types the same way
     * for both lists: choice 0 sends type 3, choice 1 sends type 4 and choice 2 sends type 2. The
     * isSub and isPush arguments tell followTopic which list the position belongs to.
     */
    private void initView(){
        //用订阅圈子的Adapter进行填充
        subAdapter.setGuides(subscribeFroums);
        subAdapter.setOnClickSettingListener(new SubscribeAdapter.OnSettingClickListener() {
            @Override
            public void onSettingClick(View v, int position) {
                SubscribeFroumDialog subscribeFroumDialog = new SubscribeFroumDialog(MySubscribeActivity.this);
                subscribeFroumDialog.show();
                // Subscribed entries hide the dialog's cancel_top_btn; pinned entries keep it.
                subscribeFroumDialog.getCancel_top_btn().setVisibility(View.GONE);
                subscribeFroumDialog.setItemClickListener(new SubscribeFroumDialog.ItemClickListener() {
                    @Override
                    public void itemClick(int position1) {
                        // The position is captured when the settings button was tapped. The
                        // request is only sent while that index still exists in the subscribed
                        // list, and the dialog is dismissed either way.
                        if (subscribeFroums.size() > position){
                            switch (position1){
                                case 0:
                                    followTopic(3,subscribeFroums.get(position).getTopic_id(),position,true,0);
                                    break;
                                case 1:
                                    followTopic(4,subscribeFroums.get(position).getTopic_id(),position,true,0);
                                    break;
                                case 2:
                                    followTopic(2,subscribeFroums.get(position).getTopic_id(),position,true,0);
                                    break;
                                default:
                                    break;
                            }
                        }
                        subscribeFroumDialog.dismiss();
                    }
                });
            }
        });
        //设置订阅圈子Item的点击进入点击事件
        subAdapter.setOnItemClickListener((view, position) -> {
            //跳转到其他页面
            openTopic(subscribeFroums.get(position));
        });
        // The pinned adapter serves froumTops; its dialog calls followTopic with isSub false and
        // isPush 1.
        topAdapter.setGuides(froumTops);

        topAdapter.setOnClickSettingListener((view, position) -> {
            //点击设置按钮，弹出功能对话框
            SubscribeFroumDialog subscribeFroumDialog = new SubscribeFroumDialog(MySubscribeActivity.this);
            subscribeFroumDialog.show();
            subscribeFroumDialog.setItemClickListener(position1 -> {
                // Choices outside 0 to 2 only dismiss the dialog.
                switch (position1){
//                        移到置顶列表首位
                    case 0:
                        followTopic(3,froumTops.get(position).getTopic_id(),position,false,1);
                        break;
//                        移回订阅列表
                    case 1:
                        followTopic(4,froumTops.get(position).getTopic_id(),position,false,1);
                        break;
//                        移除该圈子
                    case 2:
                        followTopic(2,froumTops.get(position).getTopic_id(),position,false,1);
                        break;
                }
                subscribeFroumDialog.dismiss();
            });

        });
        //设置置顶圈子的点击事件-》点击跳转到其他页面
        topAdapter.setOnItemClickListener((view, position) -> {
            //跳转到其他页面
            openTopic(froumTops.get(position));
        });
        //返回
        back.setOnClickListener(v->{
            finish();
        });
    }


    /**
     * Type 1 entries open the forum home and first record the forum id as the application-wide
     * community id. Any other type opens the topic page with the topic's name and id.
     */
    private void openTopic(TopicGuide topicGuide){
//            跳转到圈子主页或话题主页
        Intent intent = new Intent();
        if(topicGuide.getType()==1){
//                跳转到圈子
            DravaNorApplication.getInstance().setCommId(topicGuide.getForum_id());
            intent.putExtra("froumId", topicGuide.getForum_id());
            intent.setClass(MySubscribeActivity.this, ForumHomeActivityKT.class);
        }else{
//                跳转到话题
            intent.putExtra("topic", topicGuide.getName());
            intent.putExtra("topic_id", topicGuide.getTopic_id());
            intent.setClass(MySubscribeActivity.this, TopicInfoActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Sends a signed JSON POST whose signature covers topic_id, type and method, and on success
     * applies the same change to the local lists. type selects the change: 2 removes, 3 moves to
     * the first pinned slot, and 4 moves from pinned to the end of subscribed. isSub picks the
     * list for type 2, and isPush (1 meaning the entry is already pinned) picks the source list
     * for type 3. position must still index the source list when the response arrives.
     */
    private void followTopic(final int type, String topic_id, final int position, final boolean isSub, int isPush) {
        List<String> params = new ArrayList<String>();
        params.add("topic_id=" + topic_id);
        params.add("type=" + type);
        params.add("method=userFollowTopic");
        long ts = (System.currentTimeMillis() / 1000);
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        JSONObject object = new JSONObject();
        try {
            object.put("topic_id", topic_id).put("type", type).put("ts", ts).put("rid", rid).put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic";
        OkHttpWrapper.postJsonUrl(httpUrl, object, response -> {
            try {
                JSONObject info = new JSONObject(response);
                // Any response lacking an errors object counts as success.
                if (!info.has("errors")) {
                    switch (type) {
//                        移除该圈子
                        case 2:
                            if (isSub){
                                // The application-level subscription record is dropped using the
                                // id of the entry at position, before that entry is removed from
                                // the list.
                                DravaNorApplication.getInstance().deleteSubscribe(subscribeFroums.get(position).getTopic_id());
                                subscribeFroums.remove(position);
                                subAdapter.notifyItemRemoved(position);
                                // Rebinds the rows from position onward so their positions match
                                // the shortened list.
                                subAdapter.notifyItemRangeChanged(position, subscribeFroums.size());
                            }else {
                                DravaNorApplication.getInstance().deleteSubscribe(froumTops.get(position).getTopic_id());
                                froumTops.remove(position);
                                topAdapter.notifyItemRemoved(position);
                                topAdapter.notifyItemRangeChanged(position, froumTops.size());
                            }
                            break;
//                        移到置顶列表首位
                        case 3:
//                          isPush等于1时已在置顶列表中
                            if (isPush == 1){
                                // Moves a pinned entry to the front: inserting at 0 shifts the
                                // original to position + 1, which is then removed. For [A, B, C]
                                // and position 2 this gives [C, A, B, C] and then [C, A, B].
                                TopicGuide pushFroum = froumTops.get(position);
                                froumTops.add(0,pushFroum);
                                froumTops.remove(position + 1);
                                topAdapter.setGuides(froumTops);
                                topAdapter.notifyDataSetChanged();
                                topAdapter.notifyItemRangeChanged(position, froumTops.size());
                            }else{
                                // The subscribed entry is inserted at the head of the pinned list
                                // and then removed from the subscribed list.
                                froumTops.add(0,subscribeFroums.get(position));
                                topAdapter.notifyDataSetChanged();
                                subscribeFroums.remove(position);
                                subAdapter.notifyItemRemoved(position);
                                subAdapter.notifyItemRangeChanged(position, subscribeFroums.size());
                            }
                            break;
//                        从置顶列表移回订阅列表
                        case 4:
                            // The pinned entry is appended to the end of the subscribed list
                            // regardless of isSub, then removed from pinned. The range update
                            // starts at 0, so every remaining pinned row is rebound.
                            subscribeFroums.add(froumTops.get(position));
                            subAdapter.notifyDataSetChanged();
                            froumTops.remove(position);
                            topAdapter.notifyItemRemoved(position);
                            topAdapter.notifyItemRangeChanged(0, froumTops.size());
                            break;
                        default:
                            break;
                    }
                    //通知主页刷新定制页面
                    Intent intent = new Intent();
                    // Broadcast after any successful call, including types the switch does not
                    // handle, so that receivers of this action can reload.
                    intent.setAction("com.dravanor.HomeFroumRefreshData");
                    sendBroadcast(intent);
                } else {
                    JSONObject error = info.getJSONObject("errors");
                    // A 401 code starts an asynchronous logout; the error title is shown as a
                    // toast for every error.
                    if (error.getInt("code") == 401) {
                        //登录失效
                        DravaNorApplication.getInstance().logoutAsync(MySubscribeActivity.this);
                    }
                    ToastUtilV2Kt.showToastText(MySubscribeActivity.this, error.getString("title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                // Counters are refreshed in finally so they match the lists after success, an
                // error response or a parse failure.
                subNum.setText(subscribeFroums.size()+"");
                topNum.setText(froumTops.size()+"/4");
            }
        });
    }


    /**
     * Adds vertical space between rows without a gap above the first: only children whose adapter
     * position is above 0 get a top offset of space pixels.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) > 0) {
                outRect.top = space;
            }
        }
    }
}
