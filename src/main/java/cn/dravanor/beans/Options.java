/*
 * Describes one choice as plain serializable data: its id, word and image content, how many chose
 * it, a stored percentage and an int flag for whether it was chosen.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 选项
 */

public class Options implements Serializable {
    private int choose_number;
    /**
     * Held as its own int and not worked out from choose_number; a new option has both at 0, and
     * changing one leaves the other as it was.
     */
    private int choose_number_percentage;
    private String image_content;
    /**
     * An int flag rather than a boolean, so any int value can be stored.
     */
    private int is_choose;
    private String option_id;
    private String word_content;

    public int getChoose_number() {
        return choose_number;
    }

    public int getChoose_number_percentage() {
        return choose_number_percentage;
    }

    public String getImage_content() {
        return image_content;
    }

    public int getIs_choose() {
        return is_choose;
    }

    public String getOption_id() {
        return option_id;
    }

    public String getWord_content() {
        return word_content;
    }

    public void setChoose_number(int choose_number) {
        this.choose_number = choose_number;
    }

    public void setChoose_number_percentage(int choose_number_percentage) {
        this.choose_number_percentage = choose_number_percentage;
    }

    public void setImage_content(String image_content) {
        this.image_content = image_content;
    }

    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setWord_content(String word_content) {
        this.word_content = word_content;
    }
}
