package tv.danmaku.bili.widget.footer.callback;

/**
 * Held by a footer holder; without one the footer ignores the states it is given.
 */
public interface LoadingFooterCallback {
}
