/*
 * String ids for menus and menu items, kept as shared constants.
 */
package com.bilibili.app.comm.supermenu;

public class SuperMenuConstant {

    public static final String MENU_ID_WORD = "WORD";
    public static final String MENU_ID_PIC = "PIC";
    public static final String MENU_ID_SAVE_IMG = "save_img";
}
