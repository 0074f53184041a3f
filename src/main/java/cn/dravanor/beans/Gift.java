/*
 * Holds one gift entry: text fields, an id, a start time, and int counters and flags.
 * check_in_number and my_check_in_number are separate fields, so nothing here compares them or
 * updates one from the other.
 */
package cn.dravanor.beans;

public class Gift {
    private int check_in_number;
    private String description;
    private String id;
    /**
     * An int flag; any int value is accepted, and this class fixes no meaning for particular
     * values.
     */
    private int is_to_game;
    private int my_check_in_number;
    /**
     * Kept as raw text; it is not parsed or checked as a URL here.
     */
    private String receive_url;
    private String reward;
    /**
     * An int, unlike Lottery's logic_time, which is a long. The value is stored as given, with no
     * unit handling.
     */
    private int start_time;
    private int status;
    private String title;

    public int getCheck_in_number() {
        return check_in_number;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getIs_to_game() {
        return is_to_game;
    }

    public int getMy_check_in_number() {
        return my_check_in_number;
    }

    public String getReceive_url() {
        return receive_url;
    }

    public String getReward() {
        return reward;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCheck_in_number(int check_in_number) {
        this.check_in_number = check_in_number;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_to_game(int is_to_game) {
        this.is_to_game = is_to_game;
    }

    public void setMy_check_in_number(int my_check_in_number) {
        this.my_check_in_number = my_check_in_number;
    }

    public void setReceive_url(String receive_url) {
        this.receive_url = receive_url;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
