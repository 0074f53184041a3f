/*
 * Finds avid ("av" plus digits) and bvid ("BV1" plus nine characters) codes in text. The regexes
 * come from ConfigManager keys with built-in defaults. At class load they are compiled into
 * case-sensitive and case-insensitive Patterns, falling back to the default when a configured rule
 * does not compile. Whether bvids are recognized at all is read once from the bv.enable_bv config.
 * getPattern uses that flag to choose the Pattern for a MatchConfig, and parseSpan runs that
 * Pattern and labels each hit through isBvid. getDisplayName uses the same flag to choose between
 * a title and an avid.
 */
package com.bilibili.droid;

import android.text.TextUtils;

import com.bilibili.lib.blconfig.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BVCompat {
    /**
     * Default avid rule: "av" then digits with no leading zero, so "av012" gives no match
     * anywhere.
     */
    private static final String DEF_AVID_REG = "av[1-9]\\d*";//普通稿件avid
    /**
     * Default bvid rule: "BV1" followed by exactly nine characters from the class, making a
     * 12-character code; the class leaves out 0, O and l.
     */
    private static final String DEF_BVID_REG = "BV1[1-9A-NP-Za-km-z]{9}";//普通稿件bvid
    /**
     * Alternation of both defaults, so a hit from this rule can be either kind; parseSpan tells
     * them apart afterwards.
     */
    private static final String DEF_ANY_REG = "(" + DEF_AVID_REG + ")"
            + "|" + "(" + DEF_BVID_REG + ")";

    /**
     * Only the value "1" enables bvids, and a missing key counts as "0". The value is read once at
     * class initialization, so a later config change is not seen by this class.
     */
    private static final boolean IS_BV_OPEN = ("1".equals(ConfigManager.config().get("bv.enable_bv", "0"))); // 是否开放BV
    private static final String AVID_REG,         //avid正则表达式
            BVID_REG,         //bvid正则表达式
            ANY_REG;          //av和bv混在一起的正则

    static {
        // Static initializers run in textual order, so this block must stay above the Pattern
        // fields that compile these strings.
        AVID_REG = ConfigManager.config().get("bv.pattern_rule_av_only", DEF_AVID_REG);
        BVID_REG = ConfigManager.config().get("bv.pattern_rule_bv_only", DEF_BVID_REG);
        ANY_REG = ConfigManager.config().get("bv.pattern_rule_any", DEF_ANY_REG);
    }

    public enum MatchType {
        AVID_ONLY,
        BVID_ONLY,
        ANY;
    }


    public enum SpanType {
        AVID,
        BVID
    }


    /**
     * Each rule is compiled in both case modes up front, so getPattern and isBvid only select a
     * Pattern per call.
     */
    @Nullable
    private static final Pattern AVID_REG_CASE_INSENSITIVE = safeCompilePattern(AVID_REG, DEF_AVID_REG, Pattern.CASE_INSENSITIVE);
    @Nullable
    private static final Pattern AVID_REG_CASE_SENSITIVE = safeCompilePattern(AVID_REG, DEF_AVID_REG, 0);
    @Nullable
    public static final Pattern BVID_REG_CASE_INSENSITIVE = safeCompilePattern(BVID_REG, DEF_BVID_REG, Pattern.CASE_INSENSITIVE);
    @Nullable
    private static final Pattern BVID_REG_CASE_SENSITIVE = safeCompilePattern(BVID_REG, DEF_BVID_REG, 0);
    @Nullable
    private static final Pattern ANY_REG_CASE_INSENSITIVE = safeCompilePattern(ANY_REG, DEF_ANY_REG, Pattern.CASE_INSENSITIVE);
    @Nullable
    private static final Pattern ANY_REG_CASE_SENSITIVE = safeCompilePattern(ANY_REG, DEF_ANY_REG, 0);

    /**
     * A configured regex that fails to compile, or is null, is replaced by the default with the
     * same flags.
     */
    private static Pattern safeCompilePattern(String regex, String defaultRegex, int flags) {
        try {
            return Pattern.compile(regex, flags);
        } catch (Exception e) {
            return Pattern.compile(defaultRegex, flags);
        }

    }

    @Nullable
    private static Pattern getPattern(MatchConfig matchConfig) {
        // BVID_ONLY yields null while bvids are closed, which makes parseSpan return an empty
        // list. ANY then narrows to the avid-only Pattern, so "av1 BV1xxxxxxxxx" yields one span
        // instead of two.
        switch (matchConfig.matchType) {
            case AVID_ONLY:
                return matchConfig.isCaseInsensitive ? AVID_REG_CASE_INSENSITIVE : AVID_REG_CASE_SENSITIVE;
            case BVID_ONLY:
                return isBvOpen() ? (matchConfig.isCaseInsensitive ? BVID_REG_CASE_INSENSITIVE : BVID_REG_CASE_SENSITIVE) : null;
            case ANY:
                return isBvOpen() ? (matchConfig.isCaseInsensitive ? ANY_REG_CASE_INSENSITIVE : ANY_REG_CASE_SENSITIVE)
                        : (matchConfig.isCaseInsensitive ? AVID_REG_CASE_INSENSITIVE : AVID_REG_CASE_SENSITIVE);
            default:
                return null;
        }
    }


    public static boolean isBvOpen() {
        return IS_BV_OPEN;
    }

    /**
     * Uses matches(), so the whole input must be a bvid: "BV1xxxxxxxxx" passes but "see
     * BV1xxxxxxxxx" does not. It does not consult isBvOpen.
     */
    public static boolean isBvid(String input, boolean isCaseInsensitive) {
        Pattern pattern = isCaseInsensitive ? BVID_REG_CASE_INSENSITIVE : BVID_REG_CASE_SENSITIVE;
        if (pattern == null) {
            return false;
        }
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 匹配配置
     */
    public static class MatchConfig {
        /**
         * 大小写不敏感
         */
        public boolean isCaseInsensitive = true;
        /**
         * 匹配类型
         */
        public MatchType matchType = MatchType.ANY;

        /**
         * Package-private, so code outside this package picks a MatchType through the other
         * constructors; the defaults are ANY and case-insensitive.
         */
        MatchConfig() {
        }

        public MatchConfig(MatchType matchType) {
            this.matchType = matchType;
        }

        public MatchConfig(MatchType matchType, boolean isCaseInsensitive) {
            this.isCaseInsensitive = isCaseInsensitive;
            this.matchType = matchType;
        }
    }

    /**
     * 匹配到的av或bv片段
     */
    public static class Span {
        @NotNull
        public SpanType spanType;
        public int startIndex;
        /**
         * Inclusive index of the last matched character, one less than Matcher.end(); e.g. "see
         * av123" gives startIndex 4 and endIndex 8.
         */
        public int endIndex;
        public String matchText;

        Span(@NotNull SpanType spanType, int startIndex, int endIndex, String matchText) {
            this.spanType = spanType;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.matchText = matchText;
        }

        /**
         * All four fields take part in equality and in hashCode, so two spans are equal only when
         * they have the same type, range and text.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Span span = (Span) o;

            if (startIndex != span.startIndex)
                return false;
            if (endIndex != span.endIndex)
                return false;
            if (spanType != span.spanType)
                return false;
            return matchText != null ? matchText.equals(span.matchText) : span.matchText == null;

        }

        @Override
        public int hashCode() {
            int result = spanType != null ? spanType.hashCode() : 0;
            result = 31 * result + startIndex;
            result = 31 * result + endIndex;
            result = 31 * result + (matchText != null ? matchText.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Span{" +
                    "spanType=" + spanType +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    ", matchText='" + matchText + '\'' +
                    '}';
        }
    }

    /**
     * Uses the default MatchConfig: any kind, case-insensitive.
     */
    @NotNull
    public static List<Span> parseSpan(CharSequence text) {
        return parseSpan(text, new MatchConfig());
    }

    /**
     * 解析字符中的bv和av
     *
     * @param text  目标字符串
     * @param match 参数配置
     * @return 匹配到的av或bv的结果
     */
    @NotNull
    public static List<Span> parseSpan(CharSequence text, MatchConfig match) {
        // A fresh list is returned on every path, so callers never receive null.
        List<Span> spans = new ArrayList<>();
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(text)) {
            return spans;
        }
        // Any exception stops the scan but keeps the spans already collected.
        try {
            Pattern pattern = getPattern(match);
            if (pattern == null) {
                return spans;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                String key = matcher.group();
                int start = matcher.start();
                //这里直接减一不需要再次检验了,
                int end = Math.max(0, matcher.end() - 1);
                // Each whole hit is re-checked against the case-insensitive bvid Pattern. Anything
                // else is labelled AVID, including a hit from a configured ANY rule that is
                // neither kind.
                SpanType spanType = isBvid(key, true) ? SpanType.BVID : SpanType.AVID;
                spans.add(new Span(spanType, start, end, key));
            }
        } catch (Exception ignored) {

        }
        return spans;
    }

    public static String getDisplayName(long avId, String title) {
        return getDisplayName(String.valueOf(avId), title);
    }

    public static String getDisplayName(String avId, String title) {
        // The title wins only when it is non-empty and bvids are open; otherwise the avid string
        // is shown. For example, getDisplayName(170001, "t") returns "170001" while bvids are
        // closed.
        if (!TextUtils.isEmpty(title) && isBvOpen()) {
            return title;
        }

        return avId;
    }
}
