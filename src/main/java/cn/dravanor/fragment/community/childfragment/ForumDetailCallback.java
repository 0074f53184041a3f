/*
 * Handles the getForumDetail response for DiscussFragment: when there is no errors object, each
 * data entry is parsed into fragment.forum and its tops array is appended to fragment.topPosts.
 * Afterwards, even if parsing failed, it posts UiUpdateTask to the UI thread while the fragment is
 * attached, which runs fragment.loadPosts(mode). This way the post list loads only after the
 * pinned posts are in place.
 */
package cn.dravanor.fragment.community.childfragment;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.utils.RequestCallback;

import com.alibaba.fastjson.JSON;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumDetailCallback implements RequestCallback {
    final DiscussFragment fragment;
    final int mode;

    ForumDetailCallback(DiscussFragment discussFragment, int mode) {
        this.fragment = discussFragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("版块讨论==>" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                JSONArray data = jsonObject.getJSONArray("data");
                // Mode 0 replaces the pinned posts; other modes append to them.
                if (mode == 0) {
                    fragment.topPosts.clear();
                }
                for (int i = 0; i < data.length(); i++) {
                    JSONObject forumObj = data.getJSONObject(i);
                    // With several data entries, fragment.forum ends up holding the last one.
                    fragment.forum = JSON.parseObject(forumObj.toString(), Forum.class);
                    JSONArray tops = forumObj.getJSONArray("tops");
                    for (int j = 0; j < tops.length(); j++) {
                        Post topPost = JSON.parseObject(tops.getJSONObject(j).toString(), Post.class);
                        fragment.topPosts.add(topPost);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            //版块详情加载完成后再加载帖子列表
            if (fragment.isAdded()) {
                fragment.getActivity().runOnUiThread(new UiUpdateTask(this));
            }
        }
    }

    @Override
    public void onError(Request request, Exception exception) {
    }
}
