/*
 * Log tag shared by the lifecycle logging in MixinLogFragment.
 */
package com.bilibili.lib.ui.mixin

internal const val LOGTAG = "FragmentLifecycle"
