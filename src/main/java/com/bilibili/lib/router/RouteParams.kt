package com.bilibili.lib.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * What an Action gets: the context, the matched URL and its arguments.
 */
class RouteParams(
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val extras: Bundle
)
