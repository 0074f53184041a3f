/*
 * A check-box preference that uses a radio-button layout and carries an optional string value
 * alongside its checked state.
 */
package tv.danmaku.bili.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;

import com.bilibili.lib.widget.R;

public class RadioButtonPreference extends CheckBoxPreference {

    /**
     * Null until setValue is called; no value is read from attributes.
     */
    @Nullable
    private String value;

    public RadioButtonPreference(Context context) {
        super(context);
        initLayout();
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Each constructor calls this after super, so all three creation paths pass the same
     * radio-button layout resource to Z0.
     */
    private final void initLayout() {
        Z0(R.layout.bili_view_preference_radio_button);
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
