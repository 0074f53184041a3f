package tv.danmaku.bili.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.p;

import com.bilibili.lib.widget.R;

/**
 * Radiogrouped {@link Preference}, append entries to an preference category as {@link RadioButtonPreference}. Only one entry can be checked
 * at the same time.
 *
 */
public class RadioGroupPreference extends PreferenceCategory implements Preference.OnPreferenceClickListener {
    /**
     * Returning true consumes the click: the change listener is skipped, and no check state or t0
     * value changes.
     */
    public interface OnRadioItemClickListener {
        boolean onRadioItemClick(RadioGroupPreference group, RadioButtonPreference preference);
    }

    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private CharSequence[] entrySummaries;
    private String defaultValue;
    private OnRadioItemClickListener radioItemClickListener;
    private boolean radioButtonsAdded;

    public RadioGroupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RadioGroupPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RadioGroupPreference, 0, 0);
        if (arr == null) {
            return;
        }

        defaultValue = arr.getString(R.styleable.RadioGroupPreference_radioDefaultValue);
        // Each array is null when its attribute is absent; entries, values and summaries pair up
        // by index.
        entries = arr.getTextArray(R.styleable.RadioGroupPreference_radioEntries);
        entryValues = arr.getTextArray(R.styleable.RadioGroupPreference_radioEntryValues);
        entrySummaries = arr.getTextArray(R.styleable.RadioGroupPreference_radioEntrySummaries);

        arr.recycle();
    }

    private void addRadioButtons(){
        radioButtonsAdded = true;
        if (entries == null) {
            return;
        }

        final int cnt = entries.length;
        for (int idx = 0; idx < cnt; ++idx) {
            final CharSequence title = entries[idx];
            // An empty title skips the entry but keeps its index, so later titles still pair with
            // their own values and summaries.
            if (TextUtils.isEmpty(title)) {
                continue;
            }

            RadioButtonPreference pref = new RadioButtonPreference(j());
            pref.W0(title);
            pref.N0(false);

            // Only entries with a value at the same index are added; an empty value leaves the
            // item's value null.
            if (entryValues != null && idx < entryValues.length) {
                final CharSequence val = entryValues[idx];
                if (!TextUtils.isEmpty(val)) {
                    pref.setValue(val.toString());
                }

                if (entrySummaries != null && idx < entrySummaries.length) {
                    final CharSequence summary = entrySummaries[idx];
                    if (!TextUtils.isEmpty(summary)) {
                        pref.T0(summary);
                    }
                }

                h1(pref);
            }
        }

        // apply selected value
        final String selectedValue = B(defaultValue);
        // B(defaultValue) is tried first. If the change listener rejects it or no item carries it,
        // the item named by defaultValue is tried instead. For example, if B gives "5" and only
        // "0" and "1" exist, with defaultValue "0" the item "0" is checked.
        if (!setSelectedValue(selectedValue)) {
            setSelectedValue(defaultValue);
        }
    }

    private void uncheckOthers(RadioButtonPreference pref) {
        // pref itself is left untouched; callers check it afterwards.
        final int cnt = m1();
        for (int idx = 0; idx < cnt; ++idx) {
            final Preference child = l1(idx);
            if (!(child instanceof RadioButtonPreference)) {
                continue;
            }

            if (child != pref) {
                ((RadioButtonPreference) child).k1(false);
            }
        }
    }

    private boolean shouldChangeValue(String value){
        final OnPreferenceChangeListener listener = t();
        // With no change listener every new value is accepted.
        if (listener == null) {
            return true;
        }
        return listener.onPreferenceChange(this, value);
    }

    private boolean selectPreference(String value){
        final RadioButtonPreference pref = findRadioButtonByValue(value);
        // When no item has this value, nothing is unchecked and false is returned.
        if (pref == null) {
            return false;
        }

        uncheckOthers(pref);
        pref.k1(true);
        return true;
    }

    // Items are matched by their value, not by their position.
    public RadioButtonPreference findRadioButton(int idx) {
        // findRadioButton(2) returns the item whose value is "2", whatever position it holds.
        return findRadioButtonByValue(String.valueOf(idx));
    }

    public RadioButtonPreference findRadioButtonByValue(String value) {
        // Matching ignores case, and the first matching child wins, so a duplicate value only ever
        // reaches the earliest item.
        int cnt = m1();

        for (int i = 0; i < cnt; i++) {
            final Preference child = l1(i);
            if (!(child instanceof RadioButtonPreference)) {
                continue;
            }

            RadioButtonPreference pref = (RadioButtonPreference) child;
            if (value != null && value.equalsIgnoreCase(pref.getValue())) {
                return pref;
            }
        }
        return null;
    }

    /**
     * @return string typed value of current checked item
     */
    public String getValue() {
        return B(defaultValue);
    }

    /**
     * @return integer typed value of current checked item
     */
    public int getValueAsInt(int defVal) {
        // A value that does not parse, including null, yields defVal: "abc" gives defVal and "3"
        // gives 3.
        String value = getValue();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public void selectItem(int idx) {
        final RadioButtonPreference pref = findRadioButton(idx);
        // Nothing happens when no item carries this value.
        if (pref == null) {
            return;
        }

        s1(pref);
    }

    /**
     * @param idx numeric value of the item to change.
     */
    public void setItemCheckedAt(int idx, boolean checked) {
        setItemChecked(String.valueOf(idx), checked);
    }

    /**
     * @param value value of item to change.
     */
    public void setItemChecked(String value, boolean checked) {
        // Only this item changes: other items keep their check state, and neither the change
        // listener nor t0 is involved.
        final Preference pref = findRadioButtonByValue(value);
        if (pref == null) {
            return;
        }

        pref.D0(checked);
    }

    /**
     * Initiate items list for whole {@link RadioGroupPreference}.
     *
     * @param entries list of strings be used as text of radio text.
     * @param entryValues list of strings be used as value of each radio item.
     * @param selectedValue default value to be used as default selected value.
     */
    public void setItems(CharSequence[] entries, CharSequence[] entryValues, String selectedValue) {
        this.entries = entries;
        this.entryValues = entryValues;
        this.defaultValue = selectedValue;
        // r1 runs before the new buttons are added. The arrays pair by index, as the XML
        // attributes do.
        r1();
        addRadioButtons();
    }

    /**
     * Initiate summary for the item whose value is {@code idx}. if you use resource string, pass getString(resId) converted String value into method.
     *
     * @param idx numeric value of the item to set.
     * @param summary summary string to set
     */
    public void setItemSummary(int idx, String summary) {
        final Preference pref = findRadioButton(idx);
        if (pref == null) {
            return;
        }

        pref.T0(summary);
    }

    /**
     * SetSelected item with specified value.
     *
     * @param value string typed value of item to be selected.
     * @return true if the value was accepted and an item with it was selected.
     */
    public boolean setSelectedValue(String value) {
        // The listener sees the value before it is known to match an item, so it may approve a
        // value that then selects nothing.
        if (!shouldChangeValue(value)) {
            return false;
        }

        if (!selectPreference(value)) {
            return false;
        }

        // t0 is reached only after the listener accepted the value and an item was checked.
        t0(value);
        return true;
    }

    @Override
    protected void Y(p holder) {
        super.Y(holder);
        if (!radioButtonsAdded) {
            addRadioButtons();
        }
    }

    @Override public boolean onPreferenceClick(Preference preference) {
        // clicked a non RadioButton item
        if (!(preference instanceof RadioButtonPreference)) {
            return false;
        }
        RadioButtonPreference pref = (RadioButtonPreference) preference;

        final String value = pref.getValue();
        if (radioItemClickListener != null && radioItemClickListener.onRadioItemClick(this, pref)) {
            return true;
        }
        // A rejection returns false and leaves every check state as it was.
        if (!shouldChangeValue(value)) {
            return false;
        }

        uncheckOthers(pref);
        pref.k1(true);
        t0(value);
        return true;
    }

    @Override protected Object e0(TypedArray array, int index) {
        // The default is read as a String, which keeps the String cast in l0 valid.
        return array.getString(index);
    }

    @Override protected void i0(Parcelable state) {
        // Any other state type belongs to the superclass and is passed on unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.i0(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.i0(myState.getSuperState());
        // Restoring goes through setSelectedValue, so the change listener is asked again and may
        // reject the saved value.
        setSelectedValue(myState.selectedValue);
    }

    @Override protected Parcelable j0() {
        final Parcelable superState = super.j0();
        if (P()) {
            // No need to save instance state
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.selectedValue = getValue();
        return myState;
    }

    @Override protected void l0(boolean restoreValue, Object defaultValue) {
        setSelectedValue(restoreValue ? B(this.defaultValue) : (String) defaultValue);
    }

    @Override
    protected boolean q1(Preference preference) {
        // only accept RadioButtonPreference
        if (!(preference instanceof RadioButtonPreference)) {
            // Any other preference type is refused, so every accepted child is a
            // RadioButtonPreference.
            return false;
        }

        if (!super.q1(preference)) {
            return false;
        }

        // This is registered only after super accepts the child, so every added radio item routes
        // its clicks to onPreferenceClick.
        preference.setOnPreferenceClickListener(this);

        return true;
    }

    /**
     * Set OnPreferenceRadioItemClickListener, maybe null to remove OnPreferenceRadioItemClickListener.
     *
     * @param listener OnPreferenceRadioItemClickListener to be set.
     */
    public void setOnPreferenceRadioItemClickListener(OnRadioItemClickListener listener) {
        radioItemClickListener = listener;
    }

    /**
     * {@link Parcelable} object hold saved state.
     */
    private static class SavedState extends BaseSavedState {

        private String selectedValue;

        public SavedState(Parcel source) {
            super(source);
            // Fields are read in the order writeToParcel writes them: superclass state first, then
            // selectedValue. Both sides must change together.
            selectedValue = source.readString();
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeString(selectedValue);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
