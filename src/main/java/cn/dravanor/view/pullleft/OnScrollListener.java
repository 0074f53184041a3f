package cn.dravanor.view.pullleft;

/**
 * Told when a pull to the left starts (true) and ends (false), so the list's parents can stop
 * taking its horizontal drags.
 */
public interface OnScrollListener {
    void onScrollChange(boolean isAtLeft);
}
