/*
 * A WebView that routes tapped URLs to app screens and can block its own scrolling. For site URLs,
 * handleUrl tests the host-stripped path against prefixes in order and opens post, comment, forum,
 * topic, user, invite or web screens. Signed-out users go to login on gated paths. Bilibili links
 * open ShowWebInfoActivity directly; any other URL opens only after confirmation in an
 * OpenUrlDialog, held in urlDialog until confirmed, dismissed or detached. onScrollChanged honours
 * canScroll, enables an attached RefreshLayout only at the top and forwards scrolls to
 * scrollListener.
 */
package cn.dravanor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.db.User;
import cn.dravanor.view.OpenUrlDialog;
import cn.dravanor.view.RefreshLayout;

import com.bilibili.droid.StringUtil;

import java.util.List;

public class WebViewScroll extends WebView {
    /**
     * At most one dialog exists: while this is non-null, handleUrl ignores further external URLs.
     */
    private OpenUrlDialog urlDialog;
    public WebViewScroll(Context context) {
        super(context);
    }

    /**
     * When false, onScrollChanged undoes each scroll by moving back to the previous offsets.
     */
    private boolean canScroll =  true;
    private RefreshLayout swipeRefreshLayout;

    /**
     * Takes an AppCompatActivity because several branches start activities for a result. The first
     * matching test wins, so order matters. lottery, activity and giveaway match any path
     * beginning with those words, and invite/?code is found anywhere in the path but only after
     * the earlier prefixes fail.
     */
    public void handleUrl(String url, AppCompatActivity context) {
        if (UrlUtil.isDravanorUrl(url)) { // 本站 URL
            // Tested on the whole URL, so torch in a query string also takes this route; such URLs
            // skip the path checks below.
            if (url.contains("app_h5_webview/") || url.contains("torch")) {
                openInternalUrl(url, context);
                return;
            }

            String commentId;
            String comm_id;
            String topicId;
            String shareUrl;
            String userId;
            String inviteUrl;
            // The prefix tests below expect path to start with the first path segment. The
            // launches further down still pass the full original url.
            String path = UrlUtil.stripDravanorHost(url);
            if (path.startsWith("post/")) {
                // The -1 limit keeps trailing empty strings, and the prefix guarantees a slash, so
                // segments[1] exists even for post/; for post/123?x=1 it is 123. Ids that aren't
                // numeric get a toast instead of a launch.
                String[] segments = path.split("[/?#]", -1);
                if (StringUtil.isNumeric(segments[1])) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", segments[1]);
                    intent.setClass(context, ShowPostInfoActivity.class);
                    context.startActivityForResult(intent, 500);
                } else {
                    ToastUtilV2Kt.showToastText(context, "链接地址不正确");
                }
            } else if (path.startsWith("comment/")) {
                String[] segments = path.split("[/?#]", -1);
                commentId = segments[1];
                if (StringUtil.isNumeric(segments[1])) {
                    Intent intent = new Intent();
                    intent.putExtra("commentId", commentId);
                    intent.setClass(context, ShowCommentInfoActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastUtilV2Kt.showToastText(context, "链接地址不正确");
                }
            } else if (path.startsWith("lottery")) {
                if (DravaNorApplication.isLoggedIn()) {
                    // Passes the full url, not path, so the page keeps its host and query.
                    context.startActivityForResult(new Intent(context, CurrencyWebActivity.class).putExtra("url", url).putExtra("isFromRecommend", 0), 900);
                } else {
                    LoginNavigator.showLogin(context);
                }
            } else if (path.startsWith("forum/")) {
                String[] segments = path.split("[/?#]", -1);
                comm_id = segments[1];
                if (StringUtil.isNumeric(segments[1])) {
                    // Stores the forum id on the application object as well as passing it as the
                    // froumId extra.
                    DravaNorApplication.getInstance().setCommId(comm_id);
                    context.startActivityForResult(new Intent(context, ForumHomeActivityKT.class).putExtra("froumId", comm_id), 10);
                } else {
                    ToastUtilV2Kt.showToastText(context, "链接地址不正确");
                }
            } else if (path.startsWith("tag/")) {
                // 保留末尾空段，以便识别空话题
                String[] segments = path.split("[/?#]", -1);
                // Unlike post, comment and forum ids, the topic id is only checked for being
                // empty.
                topicId = segments[1];
                if ("".equals(topicId)) {
                    ToastUtilV2Kt.showToastText(context, "话题为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("topic_id", "" + topicId);
                    intent.setClass(context, TopicInfoActivity.class);
                    context.startActivity(intent);
                }

            } else if (path.startsWith("summary/")) {
                // Splits on / alone, so a query stays inside segments[1]; only an empty second
                // segment, as in summary/, fails, and the full url is what opens.
                String[] segments = path.split("/", -1);
                shareUrl = segments[1];
                if ("".equals(shareUrl)) {
                    ToastUtilV2Kt.showToastText(context, "打开攻略失败");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, CurrencyWebActivity.class);
                    context.startActivity(intent);
                }
            } else if (path.startsWith("user/")) {
                String[] segments = path.split("[/?#]", -1);
                // The user id is passed on unchecked to open the user home with request code 300.
                userId = segments[1];
                LoginNavigator.showLoginForUserForResult(context, userId, 300);
            } else if (path.contains("invite/?code")) {
                //邀请
                if (DravaNorApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        User currentUser = DravaNorApplication.getInstance().getCurrentUser();
                        // The invite page URL is rebuilt from the LOTTERY_URL resource with the
                        // current user's token and id rather than taken from the link; with no
                        // current user, InviteInfoActivity starts without inviteUrl.
                        inviteUrl = getResources().getString(R.string.LOTTERY_URL)+"/activity/invite/"+"?access_token=" +
                                currentUser.getToken() + "&uid=" + currentUser.getUserId();
                        intent.putExtra("inviteUrl", inviteUrl);
                    }
                    intent.setClass(context, InviteInfoActivity.class);
                    context.startActivityForResult(intent,400);
                } else {
                    LoginNavigator.showLogin(context);
                }
            } else if (path.startsWith("activity")) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(context, CurrencyWebActivity.class);
                context.startActivity(intent);
            }else if (path.startsWith("giveaway")) {
                //免费领取界面
                if (DravaNorApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, CurrencyWebActivity.class);
                    context.startActivity(intent);
                } else {
                    LoginNavigator.showLogin(context);
                }
            }else if (path.startsWith("app_h5_webview/report/")) {
                if (DravaNorApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, CurrencyWebActivity.class);
                    context.startActivity(intent);
                } else {
                    LoginNavigator.showLogin(context);
                }
            }
            else {
                // Only this exact URL goes to the system with ACTION_VIEW; every other unmatched
                // site URL loads in CurrencyWebActivity.
                if (url.equals("http://app-portal.example/app")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, CurrencyWebActivity.class);
                    context.startActivity(intent);
                }
            }
        } else if ("null".equals(url)) {
            ToastUtilV2Kt.showToastText(context, "无效地址");
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            if (UrlUtil.isBilibiliUrl(url)) {
                intent.setClass(context, ShowWebInfoActivity.class);
                context.startActivity(intent);
            } else {
                // Further external URLs are dropped while a dialog is showing. Confirming launches
                // ShowWebInfoActivity with the prepared intent, and both confirm and dismiss clear
                // urlDialog so the next link can show a new dialog.
                if (urlDialog == null) {
                    urlDialog = new OpenUrlDialog(
                        context,
                        url,
                        () -> launchWebInfo(intent, context),
                        dialog -> onDialogDismiss(dialog)
                    );
                    urlDialog.show();
                }
            }
        }
    }

    private void launchWebInfo(Intent intent, AppCompatActivity activity) {
        intent.setClass(activity, ShowWebInfoActivity.class);
        activity.startActivity(intent);
        urlDialog = null;
    }

    private void onDialogDismiss(DialogInterface dialog) {
        urlDialog = null;
    }

    /**
     * Handles URLs containing app_h5_webview/ or torch. Report pages need login and forum-manager
     * pages don't. Torch URLs need login; then a path of exactly torch/forum/<positive integer>
     * opens in CurrencyWebActivity, and any other torch path opens CreativeCenterActivity. A URL
     * matching none of these does nothing.
     */
    private void openInternalUrl(String url, AppCompatActivity context) {
        if (url.contains("app_h5_webview/report")) {
            if (DravaNorApplication.isLoggedIn()) {
                context.startActivity(new Intent(context, CurrencyWebActivity.class).putExtra("url", url));
                return;
            } else {
                LoginNavigator.showLogin(context);
                return;
            }
        }

        if (url.contains("app_h5_webview/forum-manager")) {
            context.startActivity(new Intent(context, CurrencyWebActivity.class).putExtra("url", url));
            return;
        }

        if (url.contains("torch")) {
            if (!DravaNorApplication.isLoggedIn()) {
                IntentNavigator.openLogin(context, null, null, true, -1);
                return;
            }

            Uri uri = Uri.parse(url);
            List<String> path = uri.getPathSegments();
            String scheme = uri.getScheme();
            // For a scheme other than http or https the first path segment is dropped before the
            // check. Example: the https path /torch/forum/12 gives [torch, forum, 12] and matches,
            // while forum ids 0 or 012 fail the regex.
            if (!scheme.equals("http") && !scheme.equals("https")) {
                path = path.subList(1, path.size());
            }

            if (path.size() == 3 && path.get(0).equals("torch") && path.get(1).equals("forum") && UrlUtil.matchesRegex("^[1-9]\\d*$", path.get(2))) {
                context.startActivity(new Intent(context, CurrencyWebActivity.class).putExtra("url", url));
            } else {
                context.startActivity(new Intent(context, CreativeCenterActivity.class));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses an open dialog when the view leaves its window, so it doesn't outlive the
        // view.
        if (urlDialog != null) {
            urlDialog.dismiss();
            urlDialog = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set just before the snap-back scrollTo, so the onScrollChanged call that scrollTo causes is
     * skipped and resets the flag.
     */
    private boolean isScrollSuppressed = false;
    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        if (!isScrollSuppressed) {
            // Blocked scrolls reach neither super nor the listener. Allowed ones enable
            // pull-to-refresh only at scrollY 0, so the refresh gesture starts only when the page
            // is at its top.
            if (canScroll) {
                super.onScrollChanged(l, t, oldL, oldT);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(getScrollY() == 0);
                }
                if (scrollListener != null) {
                    scrollListener.onScrollChanged2(l, t, oldL, oldT);
                }
            } else {
                isScrollSuppressed = true;
                scrollTo(oldL, oldT);
            }
        } else {
            isScrollSuppressed = false;
        }
    }

    /**
     * Acts only on a change: disabling also disables refresh, and enabling restores it only when
     * the page is at the top.
     */
    public void setCanScroll(boolean canScroll) {
        if (this.canScroll != canScroll) {
            this.canScroll = canScroll;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(canScroll && getScrollY() == 0);
            }
        }
    }

    public void setOnCustomScroolChangeListener(ScrollListener scrollInterface) {
        scrollListener = scrollInterface;
    }

    public void setSwipeRefreshLayout(RefreshLayout swipeRefreshLayout) {
        // The refresh layout's enabled state is next set on a scroll or a canScroll change, not
        // here.
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollChanged2(int l, int t, int oldL, int oldT);
    }

    public WebViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewScroll(Context context, RefreshLayout swipeRefreshLayout) {
        super(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
