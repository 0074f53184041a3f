package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.CurrencyWebActivity
import cn.dravanor.activity.InviteInfoActivity
import cn.dravanor.activity.MainActivity
import cn.dravanor.activity.ShowCommentInfoActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.ShowWebInfoActivity
import cn.dravanor.activity.TopicInfoActivity
import cn.dravanor.activity.forum.ForumHomeActivityKT
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.fragment.home.HomeFragment
import cn.dravanor.view.OpenUrlDialog
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * URL 处理工具类
 * 
 * 提供 URL 规范化、构建、验证和解析功能
 */
class UrlUtil {
    companion object {
        // URL 相关常量
        private const val DRAVANOR_URL_PATTERN = "(https?://)?(bigfun\\.bilibili\\.com|(www\\.)?(bigfun(app)?|dravanor)\\.cn)/?"
        /**
         * The pattern has no anchors, so isBilibiliUrl accepts the host text anywhere in the
         * string, including inside a path or a query.
         */
        private const val GAME_HOST_PATTERN = "bili(bili|game)\\.com|b23\\.tv"
        /**
         * Group 3 is the BV id. It needs the two-letter prefix in either case, followed by at
         * least 10 letters or digits.
         */
        private const val BILIBILI_VIDEO_PATTERN = "(https?://)?(www\\.)?bilibili\\.com/video/([Bb][Vv][A-Za-z0-9]{10,})"
        /**
         * Group 2 is the short id. The host letters may be in any case.
         */
        private const val B23_SHORT_PATTERN = "(https?://)?[Bb]23\\.[Tt][Vv]/([A-Za-z0-9]+)"
        /**
         * The "^" anchor means a bare id is recognized only when it starts the input.
         */
        private const val BV_PREFIX_PATTERN = "^([Bb][Vv][A-Za-z0-9]{10,})"

        /**
         * 为 URL 添加分享参数
         */
        @JvmStatic
        fun addShareAppParam(url: String): String {
            // Any existing share_app value is removed first, so the result carries a single
            // share_app=dravanor. With no '?' in the URL, '?' is used as the separator, so "a/b"
            // gives "a/b?share_app=dravanor".
            val sb = StringBuilder(removeQueryParams(url, "share_app"))
            val join = if (sb.contains("?")) "&" else "?"
            return sb.append(join).append("share_app=dravanor").toString()
        }

        /**
         * 从文本中提取第一个数字
         * 
         * @param text 包含数字的文本
         * @return 第一个数字字符串，如果未找到则返回 null
         */
        private fun findFirstNumber(text: String): String? {
            // The match takes the first run of digits that starts with 1 to 9, so "post/42?x=1"
            // gives "42".
            val matcher = createMatcher("[1-9]\\d*", text)
            return if (matcher.find()) matcher.group(0) else null
        }

        /**
         * 在内置 WebView 中打开 URL
         * 
         * @param context 上下文
         * @param url 要打开的 URL
         */
        private fun openInWebActivity(context: Context, url: String) {
            // The target page reads the address from the "url" extra.
            val intent = Intent(context, ShowWebInfoActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * 移除指定的查询参数
         * 
         * @param src 源 URL
         * @param params 要移除的参数名
         * @return 移除参数后的 URL
         */
        private fun removeQueryParams(src: String, vararg params: String): String {
            // With no parameter names given, the URL is returned unchanged.
            if (params.isEmpty()) return src
            var url = src
            // Each name is put into the regex as it stands. Its value may contain letters, digits,
            // "_", "-", ",", spaces, "." and "%".
            params.forEach { param ->
                url = url.replace(Regex("$param=[a-zA-Z0-9_\\-, .%]*"), "")
            }
            // Runs of '&' collapse to one, and "?&" becomes "?". For example,
            // "p?a=1&share_app=x&b=2" becomes "p?a=1&&b=2" and then "p?a=1&b=2".
            return url.replace(Regex("&+"), "&").replace(Regex("\\?&"), "?")
        }

        /**
         * 移除 dravanor 域名前缀
         * 
         * @param url 完整 URL
         * @return 移除域名后的路径部分
         */
        @JvmStatic
        fun stripDravanorHost(url: String): String {
            val parts = url.split(DRAVANOR_URL_PATTERN.toRegex(), limit = 2)
            return parts.last()
        }

        /**
         * 规范化 Bilibili URL
         * 
         * 支持多种格式：
         * - B 站视频 URL
         * - b23.tv 短链
         * - BV 号
         * 
         * @param originalUrl 原始 URL 或标识符
         * @return 规范化后的 Bilibili 视频 URL，无效则返回空字符串
         */
        @JvmStatic
        fun normalizeBilibiliUrl(originalUrl: String): String {
            if (originalUrl.isBlank()) return ""

            // All three strategies below work on the trimmed text.
            val trimmedUrl = originalUrl.trim()
            
            // 依次尝试不同的提取策略
            val strategies: List<() -> String> = listOf(
                { extractBilibiliVideoUrl(trimmedUrl) },
                { extractShortLinkUrl(trimmedUrl) },
                { buildVideoUrlFromBv(trimmedUrl) }
            )

            // The first non-blank result wins, in this order: a full video URL, a b23 short link,
            // then a bare BV id.
            for (strategy in strategies) {
                val result = strategy()
                if (result.isNotBlank()) {
                    return result
                }
            }
            return ""
        }

        /**
         * 从 BV 号构建视频 URL
         * 
         * @param bvId BV 号
         * @return 视频 URL，无效则返回空字符串
         */
        @JvmStatic
        fun buildVideoUrlFromBv(bvId: String): String {
            val matcher = createMatcher(BV_PREFIX_PATTERN, bvId)
            return if (matcher.find()) {
                val bv = matcher.group(1)
                "https://www.bilibili.com/video/$bv"
            } else {
                ""
            }
        }

        /**
         * 提取 Bilibili 视频 URL
         * 
         * @param url 原始 URL
         * @return 规范化后的视频 URL，无效则返回空字符串
         */
        @JvmStatic
        fun extractBilibiliVideoUrl(url: String): String {
            val matcher = createMatcher(BILIBILI_VIDEO_PATTERN, url)
            if (matcher.find()) {
                val bv = matcher.group(3)
                return "https://www.bilibili.com/video/$bv"
            }
            return ""
        }

        /**
         * 提取 b23.tv 短链
         * 
         * @param url 原始 URL
         * @return 规范化后的短链 URL，无效则返回空字符串
         */
        @JvmStatic
        fun extractShortLinkUrl(url: String): String {
            val matcher = createMatcher(B23_SHORT_PATTERN, url)
            return if (matcher.find()) {
                val shortId = matcher.group(2)
                "https://b23.tv/$shortId"
            } else {
                ""
            }
        }

        /**
         * 验证是否为有效的 dravanor URL
         * 
         * @param url 待验证的 URL
         * @return 是否有效
         */
        @JvmStatic
        fun isDravanorUrl(url: String): Boolean {
            // The host, or a subdomain of it, must begin the string and be followed by a port, a
            // path, a query, a fragment or the end.
            return matchesRegex("^(https?://)?([0-9a-z-]+\\.)*" + DRAVANOR_URL_PATTERN.removePrefix("(https?://)?").removeSuffix("/?") + "(:\\d+)?([/?#]|$)", url)
        }

        /**
         * 验证是否为有效的 Bilibili URL
         * 
         * @param url 待验证的 URL
         * @return 是否有效
         */
        @JvmStatic
        fun isBilibiliUrl(url: String): Boolean {
            // This is a partial match, so the host pattern may appear anywhere in the URL.
            return matchesRegex(GAME_HOST_PATTERN, url)
        }

        /**
         * 检查 URL 是否匹配任一正则表达式
         */
        @JvmStatic
        fun matchesAnyPattern(patterns: Array<String>, url: String): Boolean {
            // Each pattern is compiled on every call and needs only a partial match. An empty
            // array gives false.
            return patterns.any { it.toRegex().containsMatchIn(url) }
        }

        /**
         * 检查字符串是否匹配正则表达式
         */
        @JvmStatic
        fun matchesRegex(pattern: String, url: String): Boolean {
            // contains() uses find semantics, so the pattern only has to occur somewhere in the
            // string unless it is anchored.
            return url.contains(pattern.toRegex())
        }

        /**
         * 创建正则表达式匹配器
         */
        @JvmStatic
        fun createMatcher(pattern: String, url: String): Matcher {
            // A caller must call find() before group(); every caller in this class does this.
            return Pattern.compile(pattern).matcher(url)
        }

        /**
         * 解析并处理 scheme Intent
         * 
         * @param activity Activity 上下文
         * @param intent 意图
         */
        @JvmStatic
        fun handleSchemeIntent(activity: Activity, intent: Intent) {
            // An intent with no data or no scheme is ignored.
            val uri = intent.data ?: return
            val scheme = intent.scheme ?: return
            // Only the "dravanor" scheme is handled. Other schemes, and hosts other than "post" and
            // "web", are ignored silently.
            if (scheme != "dravanor") return

            val host = uri.host ?: return
            when (host) {
                "post" -> {
                    // A "post" link with an id opens that post marked as coming from the web. A
                    // missing or empty id opens MainActivity instead.
                    val id = uri.getQueryParameter("id")
                    if (!id.isNullOrEmpty()) {
                        val intent = Intent(activity, ShowPostInfoActivity::class.java)
                        intent.putExtra("postId", id)
                        intent.putExtra("isFromWeb", true)
                        activity.startActivity(intent)
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
                "web" -> {
                    // An empty or missing url parameter does nothing.
                    val url = uri.getQueryParameter("url")
                    if (!url.isNullOrEmpty()) {
                        HomeFragment.openUrl(activity, url)
                    }
                }
            }
        }

        /**
         * 根据 URL 启动打开地址
         * 
         * 支持多种 URL 类型：
         * - 帖子 (post)
         * - 评论 (comment)
         * - 论坛 (forum)
         * - 用户 (user)
         * - 话题 (tag)
         * - 抽奖 (lottery)
         * - 赠送 (giveaway)
         * - 邀请 (invite)
         * - 外部链接
         * 
         * @param context 上下文
         * @param lifecycle 生命周期
         * @param url 待打开的 URL
         */
        fun openUrl(context: Context, lifecycle: Lifecycle, url: String) {
            // The dravanor check must come before isBilibiliUrl, because dravanor.bilibili.com also
            // matches the bilibili host pattern.
            when {
                // The inner branches are tested from top to bottom and the first match wins. For
                // example, "post/7?from=lottery" opens the post and not the lottery page.
                isDravanorUrl(url) -> {
                    val rest = stripDravanorHost(url)
                    when {
                        // The full original url is passed on, not only the stripped path.
                        rest.startsWith("torch") -> {
                            val intent = Intent(context, CurrencyWebActivity::class.java)
                            intent.putExtra("url", url)
                            context.startActivity(intent)
                        }
                        rest.startsWith("post/") -> {
                            // Branches that call startActivityForResult need an Activity. If none
                            // is found, nothing is opened.
                            val parent = context.findActivity() ?: return
                            // Index 1 is the segment after "post", so "post/42?x=1" gives "42".
                            val id = rest.split(Regex("[/?#]"))[1]
                            val intent = Intent(parent, ShowPostInfoActivity::class.java)
                            intent.putExtra("postId", id)
                            parent.startActivityForResult(intent, 500)
                        }
                        rest.startsWith("comment/") -> {
                            // The same id is passed as both commentId and primary_comment_id.
                            val id = rest.split(Regex("[/?#]"))[1]
                            val intent = Intent(context, ShowCommentInfoActivity::class.java)
                            intent.putExtra("commentId", id)
                            intent.putExtra("primary_comment_id", id)
                            intent.putExtra("isFromMsg", 1)
                            context.startActivity(intent)
                        }
                        rest.startsWith("forum/") -> {
                            val parent = context.findActivity() ?: return
                            val forumId = rest.split(Regex("[/?#]"))[1]
                            // The forum id is stored on the application before the forum screen
                            // starts.
                            DravaNorApplication.getInstance().setCommId(forumId)
                            val intent = Intent(parent, ForumHomeActivityKT::class.java)
                            // The extra key is spelled "froumId", and the receiving screen must
                            // read that exact key.
                            intent.putExtra("froumId", forumId)
                            parent.startActivityForResult(intent, 10)
                        }
                        rest.startsWith("user/") -> {
                            val parent = context.findActivity() ?: return
                            val userId = rest.split(Regex("[/?#]"))[1]
                            parent.openUserHome(userId, null, null, null, 300)
                        }
                        rest.startsWith("tag/") -> {
                            val topicId = rest.split(Regex("[/?#]"))[1]
                            // An empty topic segment, as in "tag/?x", shows a toast only while the
                            // screen is resumed; otherwise nothing happens.
                            if (topicId.isBlank()) {
                                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                    context.showToastText("话题为空")
                                }
                            } else {
                                val intent = Intent(context, TopicInfoActivity::class.java)
                                intent.putExtra("topic_id", topicId)
                                context.startActivity(intent)
                            }
                        }
                        // contains() matches "lottery" anywhere in the path or query, not only at
                        // the start.
                        rest.contains("lottery") -> {
                            if (DravaNorApplication.isLoggedIn()) {
                                val parent = context.findActivity() ?: return
                                val intent = Intent(parent, CurrencyWebActivity::class.java)
                                intent.putExtra("isFromRecommend", 0)
                                intent.putExtra("url", url)
                                parent.startActivityForResult(intent, 900)
                            } else {
                                // A logged-out user is sent to LoginActivity, and the clicked url
                                // is not passed on.
                                context.startActivity(Intent(context, LoginActivity::class.java))
                            }
                        }
                        rest.contains("giveaway") -> {
                            if (DravaNorApplication.isLoggedIn()) {
                                val intent = Intent(context, CurrencyWebActivity::class.java)
                                intent.putExtra("url", url)
                                context.startActivity(intent)
                            } else {
                                context.startActivity(Intent(context, LoginActivity::class.java))
                            }
                        }
                        rest.contains("im/manage") -> {
                            // The broadcast carries status 4 and is sent before the page opens.
                            val intentstatu = Intent("com.dravanor.grpupchat")
                            intentstatu.putExtra("status", 4)
                            context.sendBroadcast(intentstatu)
                            val intent1 = Intent(context, CurrencyWebActivity::class.java)
                            intent1.putExtra("url", url)
                            context.startActivity(intent1)
                        }
                        rest.contains("invite/?code") -> {
                            if (DravaNorApplication.isLoggedIn()) {
                                val user = DravaNorApplication.getInstance().currentUser
                                val parent = context.findActivity() ?: return
                                val intent = Intent(parent, InviteInfoActivity::class.java)
                                // The invite address is built from the LOTTERY_URL resource and
                                // the user's token and id, not from the clicked url.
                                intent.putExtra("inviteUrl", context.getString(R.string.LOTTERY_URL) +
                                        "/activity/invite/?access_token=" + user.token + "&uid=" + user.userId)
                                parent.startActivityForResult(intent, 400)
                            } else {
                                context.startActivity(Intent(context, LoginActivity::class.java))
                            }
                        }
                        // A path ending in "app" or "app/" is given to the system with ACTION_VIEW
                        // instead of being opened in the app.
                        matchesRegex("app/?$", rest) -> {
                            val uri = Uri.parse(url)
                            context.startActivityWithUri(Intent.ACTION_VIEW, uri)
                        }
                        else -> {
                            // Any other dravanor path opens the full url in CurrencyWebActivity.
                            val intent = Intent(context, CurrencyWebActivity::class.java)
                            intent.putExtra("url", url)
                            context.startActivity(intent)
                        }
                    }
                }
                isBilibiliUrl(url) -> {
                    val intent = Intent(context, ShowWebInfoActivity::class.java)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }
                // This matches the literal four-letter string "null", not a null reference.
                url == "null" -> {
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        context.showToastText("无效地址")
                    }
                }
                else -> {
                    // 在内置浏览器内打开的 Dialog
                    val dialog = OpenUrlDialog(context, url, { openInWebActivity(context, url) }, null)
                    // Confirming in the dialog opens the url through openInWebActivity.
                    dialog.show()
                    // The observer dismisses the dialog when the lifecycle is destroyed, so it is
                    // not left attached to a screen that is gone.
                    lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            dialog.dismiss()
                        }
                    })
                }
            }
        }

        /**
         * 处理文本中的链接
         * 
         * 处理多种格式的链接：
         * - PID:数字 - 打开帖子
         * - CID:数字 - 打开评论
         * - UID:数字 - 打开用户主页
         * - dravanor URL 的各种路径
         * 
         * @param context 上下文
         * @param text 待处理的文本
         * @return 是否已处理
         */
        @JvmStatic
        fun handleLinkText(context: Context, text: String?): Boolean {
            if (text == null) return false
            // With no current user, the manager shortcuts below are skipped.
            val currentUser = Global.application.currentUser
            
            // 处理管理员专用的快捷链接
            if (currentUser != null && currentUser.is_manager != 0) {
                when {
                    // The whole text must match. The prefix is case-insensitive, the colon may be
                    // ASCII or full-width, and the number has no leading zero, so "pid：42" opens
                    // post 42.
                    matchesRegex("^[pP][iI][dD][:：][1-9]\\d*$", text) -> {
                        // Because the match above ensures a number is present, findFirstNumber
                        // returns it here.
                        context.openPostInfo(findFirstNumber(text) ?: return false)
                        return true
                    }
                    matchesRegex("^[cC][iI][dD][:：][1-9]\\d*$", text) -> {
                        context.openCommentInfo(findFirstNumber(text) ?: return false)
                        return true
                    }
                    matchesRegex("^[uU][iI][dD][:：][1-9]\\d*$", text) -> {
                        context.openUserHome(findFirstNumber(text) ?: return false)
                        return true
                    }
                }
            }

            // 处理 dravanor URL
            if (isDravanorUrl(text)) {
                // The number check below runs on the path after the host, so the host text cannot
                // supply the id.
                val rest = stripDravanorHost(text)
                when {
                    // The path must start right after the host. For example,
                    // "dravanor.cn/post/42?x=1" opens post 42.
                    matchesRegex("^post/[1-9]\\d*", rest) -> {
                        context.openPostInfo(findFirstNumber(rest) ?: return false)
                        return true
                    }
                    // The comment id is taken from the path after "comment/".
                    matchesRegex("^comment/[1-9]\\d*", rest) -> {
                        context.openCommentInfo(findFirstNumber(rest) ?: return false)
                        return true
                    }
                    matchesRegex("^user/[1-9]\\d*", rest) -> {
                        context.openUserHome(findFirstNumber(rest) ?: return false)
                        return true
                    }
                }
            }
            // False is returned for null text, for dravanor paths other than post, comment and
            // user, and for any other text, so the caller can handle the link itself.
            return false
        }
    }
}
