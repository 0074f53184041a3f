/*
 * Lets the user edit a signature of at most 40 characters and hands the text back to the caller as
 * an activity result. The caller's "signature" extra pre-fills the field. Submit returns it under
 * the same key with RESULT_OK, while back returns RESULT_CANCELED. An input filter rejects any
 * insertion containing characters from a fixed pattern. keyboardShown is shared by onResume and
 * onEnterAnimationComplete so each can open the soft keyboard when the screen appears.
 */
package cn.dravanor.activity.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignatureActivityKt : BaseActivity() {
    /**
     * Set just before the keyboard is requested, so later onResume calls and the delayed fallback
     * coroutine skip showing it again.
     */
    private var keyboardShown = false

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit field's window token, so it only takes effect while that field is attached
        // to a window.
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.signatureEdit).windowToken, 0)
    }

    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(R.id.signatureEdit), 0)
    }

    private fun initView() {
        // Back returns an empty intent with RESULT_CANCELED, so the caller gets no signature
        // extra.
        findViewById<View>(R.id.signatureBack).setOnClickListener {
            hideKeyboard()
            val intent = Intent()
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
        findViewById<TextView>(R.id.signatureSubmit).setOnClickListener {
            hideKeyboard()
            val intent = Intent().putExtra(
                "signature",
                findViewById<EditText>(R.id.signatureEdit).text.toString()
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Puts the caller's text in the field with the cursor after its last character; without
        // the extra the field keeps its layout content.
        val signature = this.intent.getStringExtra("signature")
        if (signature != null) {
            findViewById<EditText>(R.id.signatureEdit).apply {
                this.setText(signature)
                this.setSelection(signature.length)
            }
        }
        findViewById<EditText>(R.id.signatureEdit).run {
            val maxLength = 40
            // LengthFilter(40) caps the text; the override runs the pattern check before that cap.
            val lengthFilter = object : InputFilter.LengthFilter(maxLength) {
                val emoji = Pattern.compile(
                    "[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
                )

                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // The matcher scans the whole source, not only the start..end slice being
                    // inserted.
                    val matcher = emoji.matcher(source)
                    if (matcher.find()) {
                        Toast.makeText(this@SignatureActivityKt, "不支持输入表情", Toast.LENGTH_SHORT)
                            .show()
                        // Returning an empty string drops the entire insertion, so a pasted text
                        // with one matching character is discarded whole.
                        return ""
                    }
                    // Otherwise the length cap applies, trimming an insertion that would push the
                    // text past 40 characters.
                    return super.filter(source, start, end, dest, dstart, dend)
                }
            }
            // Replaces every filter already on the field, so this one filter is all that applies.
            this.filters = arrayOf<InputFilter>(lengthFilter)
            this.requestFocusFromTouch()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_signature_activity)
        initView()
    }

    /**
     * If the field exists, the keyboard is requested right away. Otherwise a coroutine retries
     * once after 1000 ms and shows it on the UI thread unless it was already shown.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val editText = findViewById<EditText>(R.id.signatureEdit)
        if (editText != null) {
            keyboardShown = true
            showKeyboard()
        } else {
            GlobalScope.launch {
                delay(1000)
                val editText = findViewById<EditText>(R.id.signatureEdit)
                if (editText != null && !keyboardShown) {
                    keyboardShown = true
                    runOnUiThread {
                        showKeyboard()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the keyboard on the first resume only; the flag blocks later resumes.
        if (!keyboardShown) {
            keyboardShown = true
            showKeyboard()
        }
    }
}
