/*
 * Lets the user edit a signature text and hands it back to the calling activity. onCreate binds
 * the back button, the confirm button and the text field, then initView fills the field from the
 * incoming "signature" extra, installs the input filters and opens the soft keyboard. onClick
 * closes the screen: back returns RESULT_OK with an empty intent, and confirm returns result code
 * 200 with the edited text under the same "signature" key.
 */
package cn.dravanor.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.activity.BaseActivity;

import com.bilibili.lib.webcommon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignatureActivity extends BaseActivity {
    private RelativeLayout backView;
    private TextView confirmView;
    private EditText signEdit;


    private void initView() {
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        String signature = getIntent().getStringExtra("signature");
        // The keyboard is only shown when the caller passed a "signature" extra.
        // The pattern filter and the 40-character limit are always applied.
        if (signature != null) {
            signEdit.setText(signature);
            // The cursor is placed after the prefilled text, so typing appends to it.
            signEdit.setSelection(signature.length());
        }
            InputFilter emojiFilter = new InputFilter() {

                // The pattern is compiled once per filter instance. find() scans the whole source
                // passed to filter, not just start to end, so one matching character anywhere in a
                // paste rejects the entire paste.
                Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {

                    Matcher emojiMatcher = emoji.matcher(source);
                    // Returning an empty string drops the inserted text and returning null keeps
                    // it unchanged, as the InputFilter contract defines.
                    if (emojiMatcher.find()) {
                        Toast.makeText(SignatureActivity.this, "不支持输入表情",
                                Toast.LENGTH_SHORT).show();
                        return "";
                    }
                    return null;
                }
            };
            // Filters run in array order, so pattern rejection comes before the length cap. The
            // LengthFilter limits the whole field to 40 UTF-16 chars: with 38 chars present, a
            // 5-char paste is cut to its first 2.
            InputFilter[] filters = new InputFilter[2];
            filters[0] = emojiFilter ;
            filters[1] = new InputFilter.LengthFilter(40);
            signEdit.setFilters(filters);
        if (signature != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //显示软键盘
            imm.showSoftInput(signEdit, InputMethodManager.SHOW_FORCED);
            //强制显示
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches close the screen. The caller tells them apart by result code (RESULT_OK
        // for back, 200 for confirm), and only confirm carries the text.
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager  imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(signEdit, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case cn.dravanor.R.id.confir:
               imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(signEdit, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // The text is read at click time, so it already reflects every edit that passed
                // the filters.
                String signature = signEdit.getText().toString();
                 intent = new Intent();
                intent.putExtra("signature", signature);
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.dravanor.R.layout.singature_activity);
        backView = findViewById(R.id.back);
        confirmView = findViewById(cn.dravanor.R.id.confir);
        signEdit = findViewById(cn.dravanor.R.id.sing_edit);
        initView();
    }

}
