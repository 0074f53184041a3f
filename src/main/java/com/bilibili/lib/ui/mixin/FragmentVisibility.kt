/*
 * Namespace holding the listener type for fragment show and hide events.
 */
package com.bilibili.lib.ui.mixin

object FragmentVisibility {
    /**
     * Told when its fragment is shown or hidden.
     */
    interface Listener : IFragmentShowHide
}
