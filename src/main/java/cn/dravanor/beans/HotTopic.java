/*
 * Pairs a count with a list of TopicGuide tags. num is set separately, so it need not equal
 * post_tags.size().
 */
package cn.dravanor.beans;

import java.util.List;

public class HotTopic {
    private int num;
    private List<TopicGuide> post_tags;

    public int getNum() {
        return num;
    }

    public List<TopicGuide> getPost_tags() {
        return post_tags;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPost_tags(List<TopicGuide> post_tags) {
        this.post_tags = post_tags;
    }
}
