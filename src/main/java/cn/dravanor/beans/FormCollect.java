/*
 * Groups a named collection with a count, page total and weight, plus two separate lists of
 * SimplePost. postList and posts each have their own accessors, so filling one leaves the other
 * null until it is set too. post_count and total_page are stored as given and are not derived from
 * either list.
 */
package cn.dravanor.beans;

import java.util.List;

public class FormCollect {
    private String forum_id;
    private String id;
    private String name;
    private List<SimplePost> postList;
    private int post_count;
    /**
     * Distinct from postList: getPosts never falls back to postList, and the setters do not copy
     * one list into the other.
     */
    private List<SimplePost> posts;
    private int total_page;
    private int weight;

    public String getForum_id() {
        return forum_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SimplePost> getPostList() {
        return postList;
    }

    public int getPost_count() {
        return post_count;
    }

    public List<SimplePost> getPosts() {
        return posts;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getWeight() {
        return weight;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostList(List<SimplePost> postList) {
        this.postList = postList;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setPosts(List<SimplePost> posts) {
        this.posts = posts;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
