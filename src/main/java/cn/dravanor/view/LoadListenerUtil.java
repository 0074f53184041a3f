/*
 * Static entry points for a RefreshLayout load listener's enabled flag and distance; both method
 * bodies are empty.
 */
package cn.dravanor.view;

public final class LoadListenerUtil {



    public static void setLoadEnabled(RefreshLayout.LoadListener listener, boolean enabled) {
    }



    public static void setLoadDistance(RefreshLayout.LoadListener listener, int distance) {
    }
}
