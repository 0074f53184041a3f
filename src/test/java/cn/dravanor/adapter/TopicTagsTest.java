/*
 * Feeds TagAdapter two tags into a TagFlowLayout and checks that there is one child per tag, that
 * each child shows the expected text in topic_name, and that tapping the second chip's
 * item_view_rel reports position 1 to the adapter's listener.
 */
package cn.dravanor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.PostTag;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topic chips under a post in the feeds: one chip a tag, named by name or else topic_name, a tap reports the chip. */
@RunWith(RobolectricTestRunner.class)
public class TopicTagsTest {

    private static PostTag tag(String name, String topicName) {
        PostTag tag = new PostTag();
        tag.setName(name);
        tag.setTopic_name(topicName);
        return tag;
    }

    @Test
    public void chipsShowTheTagNamesAndReportTheTappedChip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PostTag> tags = new ArrayList<>();
        // One tag sets only name and the other sets only topic_name, so each chip covers one side
        // of the fallback.
        tags.add(tag("攻略", null));
        tags.add(tag(null, "新手"));
        TagAdapter adapter = new TagAdapter(tags, activity);
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((v, position) -> tapped.add(position));
        // Setting the adapter on the layout is what creates the chip children read below.
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setAdapter(adapter);

        assertEquals(2, layout.getChildCount());
        assertEquals("攻略", ((TextView) layout.getChildAt(0).findViewById(R.id.topic_name)).getText().toString());
        assertEquals("新手", ((TextView) layout.getChildAt(1).findViewById(R.id.topic_name)).getText().toString());
        layout.getChildAt(1).findViewById(R.id.item_view_rel).performClick();
        assertEquals(List.of(1), tapped);
    }
}
