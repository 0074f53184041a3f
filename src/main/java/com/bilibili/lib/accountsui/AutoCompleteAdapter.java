/*
 * Supplies login-name suggestions for an auto-complete field by mixing names the user has saved
 * with email completions built from the typed text. The saved list is read once from global
 * preferences as a JSON array of strings. It is kept newest first, capped at 50, and written back
 * as JSON after every save or deletion. onTextChange rebuilds the adapter contents from the saved
 * list, appends mail completions when there is text before "@", and then runs the filter. Clicking
 * a row's clear icon removes that saved name and notifies the OnDelete listener.
 */
package com.bilibili.lib.accountsui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.base.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    private static final String KEY = "account_login_names";
    private static final int MAX_HISTORY_SIZE = 50;
    SharedPreferencesHelper preferences;
    OnDelete onDelete;

    List<String> savedItem = new ArrayList<>();
    List<String> mailList = new ArrayList<>();
    /**
     * Suffixes from the mail_filter string-array resource, each appended after the "@" to form one
     * completion.
     */
    final String[] mailFilter;

    public AutoCompleteAdapter(Context context) {
        super(context, R.layout.bili_app_list_item_login_autocomplete, R.id.text);
        mailFilter = context.getResources().getStringArray(R.array.mail_filter);
        preferences = BiliGlobalPreferenceHelper.getInstance(context);
        // read must run before reset so the adapter starts filled with the saved names.
        read();
        reset();
    }

    private void read() {
        String json = preferences.optString(KEY, null);
        // A missing or empty preference leaves savedItem empty, and a malformed value is dropped
        // by the empty catch.
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> itemList = JSON.parseArray(json, String.class);
                if (itemList != null) {
                    savedItem.addAll(itemList);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String item = getItem(position);

        // The icon is shown for saved names and hidden for email completions; the saved check runs
        // last, so a string in both lists keeps the icon.
        ImageView delete = view.findViewById(R.id.clear);
        delete.setVisibility(View.VISIBLE);
        if (mailList.contains(item)) {
            delete.setVisibility(View.GONE);
        }
        if (savedItem.contains(item)) {
            delete.setVisibility(View.VISIBLE);
        }

        // The tag carries the row text to onClick, because this adapter is the single listener for
        // every row.
        delete.setTag(getItem(position));
        delete.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String item = (String) v.getTag();
        savedItem.remove(item);
        reset();
        // Passing null skips the insert branch and only persists the shortened list.
        save(null);

        if (onDelete != null) {
            onDelete.onDelete();
        }
    }

    public void onTextChange(String s, Filter.FilterListener listener) {
        //展示用户输入的历史记录
        reset();
        //展示邮箱后缀补全
        mailList.clear();
        if (s.contains("@")) {
            int index = s.indexOf("@");
            // index > 0 requires at least one character before the first "@": "abc@x" gives "abc@"
            // plus each suffix, and the text after "@" is left for the filter to match.
            if (index > 0) {
                String txt = s.substring(0, index + 1);
                for (String mail : mailFilter) {
                    String display = txt + mail;
                    // Completions that are already saved are skipped so they do not show twice.
                    if (savedItem.contains(display)) {
                        continue;
                    }
                    mailList.add(display);
                }
                addAll(mailList);
            }
        }
        getFilter().filter(s, listener);
    }

    void reset() {
        clear();
        addAll(savedItem);
    }

    /**
     * 保存用户输入的账号. 若与已保存的账号重复则忽略
     */
    public void save(String item) {
        if (!TextUtils.isEmpty(item)) {
            if (!savedItem.contains(item)) {
                // With 50 names saved, index 49 (the oldest) is removed before the new name goes
                // to index 0, so the list never exceeds 50.
                if (savedItem.size() >= MAX_HISTORY_SIZE) {
                    savedItem.remove(MAX_HISTORY_SIZE - 1);
                }
                savedItem.add(0, item);
            }
        }
        // This write runs even when the item was empty or a duplicate, rewriting the unchanged
        // list.
        preferences.setString(KEY, JSON.toJSONString(savedItem));
    }

    public interface OnDelete {
        void onDelete();
    }

    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }
}
