// Stand-in for the MSA OAID SDK: loading of its native part (there is none here).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
