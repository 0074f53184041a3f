/*
 * Lets the dialog pass its lifecycle calls, its spmId and its share data to a layout object chosen
 * for one orientation.
 */
package com.bilibili.app.comm.supermenu.share;

import android.os.Bundle;

import com.bilibili.lib.sharewrapper.online.api.WordShareData;

/**
 * How the word-share dialog lays itself out in one orientation.
 */
public interface IWordShareDialogStrategy {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void setSpmId(String spmId);

    void setWordShareData(WordShareData data);
}
