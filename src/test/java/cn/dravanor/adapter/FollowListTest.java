/*
 * Binds three rows of UserListAdapter2 by hand under a bare Robolectric Activity, without a
 * RecyclerView. user() builds beans with the same fan count, post count and authentication type,
 * so the rows differ only in is_follow. The test checks the follow label for is_follow 0, 1 and 2,
 * the shared counts line, and that tapping each row's follow button gives the listener that row's
 * position.
 */
package cn.dravanor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.Authentication;
import cn.dravanor.beans.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows of the followed-users list: the follow button tells the follow state, and a tap on it reports the row. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    private static UserBean user(String id, int isFollow) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setNickname("user" + id);
        user.setAvatar("");
        user.setIs_follow(isFollow);
        user.setFans_count(12);
        user.setPost_count(3);
        Authentication auth = new Authentication();
        auth.setType(0);
        user.setAuthentication(auth);
        return user;
    }

    @Test
    public void followButtonShowsTheStateAndReportsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserListAdapter2 adapter = new UserListAdapter2(activity);
        List<UserBean> users = new ArrayList<>();
        users.add(user("1", 0));
        users.add(user("2", 1));
        users.add(user("3", 2));
        adapter.setData(users);
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnAttentClickListener((v, pos) -> tapped.add(pos));

        String[] expected = {"关注", "已关注", "互关"};
        for (int i = 0; i < users.size(); i++) {
            // Each row gets its own holder, created with a plain FrameLayout parent and view type
            // 0, so the views checked belong to that row alone.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder((UserListAdapter2.FunsViewHolder) holder, i);
            View row = holder.itemView;
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.attent_user_other_txt)).getText().toString());
            assertEquals("粉丝12 · 主题3", ((TextView) row.findViewById(R.id.funs_num)).getText().toString());
            row.findViewById(R.id.attent_btn).performClick();
        }
        // One tap per row, in the order 0, 1, 2, must each reach the listener with the position
        // the row was bound at.
        assertEquals(List.of(0, 1, 2), tapped);
    }
}
