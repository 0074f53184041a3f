/*
 * Plain record that pairs a fid string with a data string and an int status under a numeric id.
 */
package cn.dravanor.db;

public class WebDb {
    /**
     * A primitive long, unlike the Long keys of the other records, so it is never null and reads 0
     * after the no-argument constructor.
     */
    private long id;

    private String fid;

    private String data;

    private int status;

    public WebDb(long id, String fid, String data, int status) {
        this.id = id;
        this.fid = fid;
        this.data = data;
        this.status = status;
    }

    public WebDb() {
    }

    public String getData() {
        return data;
    }

    public String getFid() {
        return fid;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
