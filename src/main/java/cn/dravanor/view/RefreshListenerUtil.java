/*
 * Static entry points for a RefreshLayout refresh listener's enabled flag and distance; both
 * method bodies are empty.
 */
package cn.dravanor.view;

public final class RefreshListenerUtil {


    public static void setRefreshEnabled(RefreshLayout.RefreshListener listener, boolean enabled) {
    }



    public static void setRefreshDistance(RefreshLayout.RefreshListener listener, int distance) {
    }

}
