/*
 * Immutable toolbar menu entry that can pass through a Parcel, so it can travel inside an Intent
 * or Bundle.
 */
package com.bilibili.lib.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Toolbar 菜单项：图标（drawable id 的字符串或图片 url）、标题、点击路由、可选的 ActionProvider 类名
 */
public class MenuInfo implements Parcelable {

    public final String icon;
    public final String title;
    public final String uri;
    @Nullable
    public final String actionProvider;

    public MenuInfo(String icon, String title, String uri, @Nullable String actionProvider) {
        this.icon = icon;
        this.title = title;
        this.uri = uri;
        this.actionProvider = actionProvider;
    }

    protected MenuInfo(Parcel in) {
        // Reads the four strings in the same order writeToParcel writes them; changing one order
        // without the other shifts every field.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(uri);
        // writeString accepts null, so a missing actionProvider round-trips as null.
        dest.writeString(actionProvider);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel in) {
            return new MenuInfo(in);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };
}
