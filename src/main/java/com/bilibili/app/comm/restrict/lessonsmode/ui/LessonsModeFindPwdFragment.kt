/*
 * Shows the find-password help text, taken from TeenagersModeHelper.OnlineParams under
 * ONLINE_PARAM_FIND_PWD_KEY, with a string resource as the default. onViewCreated colors the first
 * email-like substring found by EMAIL_PATTERN in theme_color_secondary and makes the text scroll.
 * onResume hides the soft keyboard whenever the page returns.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.magicasakura.utils.ThemeUtils
import com.bilibili.teenagersmode.R
import com.bilibili.teenagersmode.TeenagersModeHelper
import java.util.regex.Pattern

class LessonsModeFindPwdFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lessons_mode_layout_fragment_find_pwd, container, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            InputMethodManagerHelper.tryHideSoftInput(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = view.findViewById<TextView>(R.id.content)
        activity?.let { context ->
            val findPwdStr = TeenagersModeHelper.OnlineParams.getConfigString(ONLINE_PARAM_FIND_PWD_KEY, getString(R.string.lessons_mode_find_pwd_desc))
            val pattern = Pattern.compile(EMAIL_PATTERN)
            val matcher = pattern.matcher(findPwdStr)
            // Only the first match is colored; with no match the text is shown plain.
            if (matcher.find()) {
                val target = matcher.group()
                // Example: a match starting at index 12 with length 15 gets a span over [12, 27);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing to text inserted at either edge.
                val startIndex = findPwdStr.indexOf(target)
                val spannableStringBuilder = SpannableStringBuilder(findPwdStr)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ThemeUtils.getColorById(context, R.color.theme_color_secondary)),
                    startIndex,
                    startIndex + target.length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvContent.text = spannableStringBuilder
            } else {
                tvContent.text = findPwdStr
            }
            // Lets long text scroll inside the TextView itself.
            tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Matches a local part of letters, digits and ._%+-, then @, a domain, a dot and a tail of
         * 2 to 4 letters or dots.
         */
        private const val EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z.]{2,4}"

        private const val ONLINE_PARAM_FIND_PWD_KEY = "lessons_mode_find_pwd_text"
    }

}
