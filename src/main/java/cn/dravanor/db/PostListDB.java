/*
 * Plain entity holding one post as a JSON string, with a nullable Long id and two int codes. The
 * all-args constructor sets the fields in id, postJson, status, type order; the no-arg one leaves
 * id and postJson null and both ints 0. postJson is kept unparsed, so readers parse it themselves.
 */
package cn.dravanor.db;

/**
 * One cached post of a list page; type tells the list, status 1 marks a stored entry.
 */
public class PostListDB {
    private Long id;

    private String postJson;

    private int status;

    private int type;

    public PostListDB(Long id, String postJson, int status, int type) {
        this.id = id;
        this.postJson = postJson;
        this.status = status;
        this.type = type;
    }

    public PostListDB() {
    }

    public Long getId() {
        return this.id;
    }

    public String getPostJson() {
        return this.postJson;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
