/*
 * Holds a vote's settings, counts and option list as a mutable Serializable bean. Each accessor
 * reads or replaces one field, and none of the counts are checked against each other or against
 * the size of the options list.
 */
package cn.dravanor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, Java computes one from the members, so changing a field
 * breaks deserializing older streams. The options list and each Options in it must be Serializable
 * too.
 */
public class Vote implements Serializable {
    private int attended_number;
    private int can_choose_number;
    private int choose_option_number;
    private int duration_days;
    /**
     * end_time and duration_days are separate ints; neither is derived from the other, so setting
     * one leaves the other unchanged.
     */
    private int end_time;
    private int is_attended;
    private List<Options> options;
    private int total_choose_number;
    private int vote_type;

    public int getAttended_number() {
        return this.attended_number;
    }

    public int getCan_choose_number() {
        return this.can_choose_number;
    }

    public int getChoose_option_number() {
        return this.choose_option_number;
    }

    public int getDuration_days() {
        return this.duration_days;
    }

    public int getEnd_time() {
        return this.end_time;
    }

    public int getIs_attended() {
        return this.is_attended;
    }

    /**
     * Returns the stored list itself, which is null until setOptions is called, so callers must
     * handle null before iterating.
     */
    public List<Options> getOptions() {
        return this.options;
    }

    public int getTotal_choose_number() {
        return this.total_choose_number;
    }

    public int getVote_type() {
        return this.vote_type;
    }

    public void setAttended_number(int attended_number) {
        this.attended_number = attended_number;
    }

    public void setCan_choose_number(int can_choose_number) {
        this.can_choose_number = can_choose_number;
    }

    public void setChoose_option_number(int choose_option_number) {
        this.choose_option_number = choose_option_number;
    }

    public void setDuration_days(int duration_days) {
        this.duration_days = duration_days;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setIs_attended(int is_attended) {
        this.is_attended = is_attended;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public void setTotal_choose_number(int total_choose_number) {
        this.total_choose_number = total_choose_number;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }
}
