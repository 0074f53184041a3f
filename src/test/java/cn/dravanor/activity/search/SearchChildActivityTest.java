/*
 * Exercises SearchChildActivity against stored data. A post is created through the API, and a word
 * submitted with the keyboard's search action must list that post. A new instance of the screen
 * must then show the word again from the search history. A second test submits a forum name and a
 * user's nickname and switches the pager to the matching tab to find each. The very tall qualifier
 * lets the lists lay out every row.
 */
package cn.dravanor.activity.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** The global search as the home page opens it: a word finds a stored post and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class SearchChildActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWordFindsTheStoredPostAndStaysInTheHistory() throws Exception {
        Screens.api(server, "newPost", Screens.user(server, "13800000061"), "forum_id", "1", "title", "开荒心得", "content",
                "<p>正文</p>", "forward_type", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChildActivity.class);
        SearchChildActivity search = Robolectric.buildActivity(SearchChildActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.search_child_content);
        input.setText("开荒");
        // The query runs from the keyboard's search action, not from a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> Screens.find(search.getWindow().getDecorView(), TextView.class, "开荒心得") != null);
        // A fresh instance built from the same intent can show 开荒 only if the word was kept as
        // history beyond the first activity.
        SearchChildActivity again = Robolectric.buildActivity(SearchChildActivity.class, intent).setup().get();
        Screens.waitFor(() -> Screens.find(again.getWindow().getDecorView(), TextView.class, "开荒") != null);
    }

    @Test
    public void forumAndUserTabsListTheirMatches() throws Exception {
        String name = Screens.user(server, "13800000062").getString("nickname");
        // Each pair is a pager index and the query to type: index 1 is searched for a forum name
        // and index 2 for the user's nickname.
        for (String[] tab : new String[][]{{"1", "新手村"}, {"2", name}}) {
            SearchChildActivity search = Robolectric.buildActivity(SearchChildActivity.class).setup().get();
            EditText input = search.findViewById(R.id.search_child_content);
            input.setText(tab[1]);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            androidx.viewpager.widget.ViewPager pager = search.findViewById(R.id.search_viewpager);
            pager.setCurrentItem(Integer.parseInt(tab[0]));
            // The lookup is limited to the pager because the EditText is itself a TextView holding
            // the same text and would otherwise satisfy the wait.
            Screens.waitFor(() -> Screens.find(pager, TextView.class, tab[1]) != null);
        }
    }
}
