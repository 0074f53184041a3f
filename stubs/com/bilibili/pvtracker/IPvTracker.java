// Stand-in for the maker's page-view tracking library (analytics SDK, not served): the page interface.
package com.bilibili.pvtracker;

import android.os.Bundle;

/**
 * A page that reports page views: its event id, extras and a key unique per page instance.
 */
public interface IPvTracker {

    String getPvEventId();

    Bundle getPvExtra();

    String getUniqueKey();

    boolean shouldReport();
}
