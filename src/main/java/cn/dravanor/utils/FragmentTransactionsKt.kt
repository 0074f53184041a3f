package cn.dravanor.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * 极简 Fragment 事务工具：统一 add/replace/remove/show。
 */
private inline fun inTransaction(fm: FragmentManager, block: FragmentTransaction.() -> FragmentTransaction) {
    // The block must return the transaction it was given, because commit() is called on its
    // return value.
    block(fm.beginTransaction()).commit()
}

fun FragmentManager.addFragment(
    resId: Int,
    f: Fragment,
    tag: String? = null,
    show: Boolean = false,
    transition: Int? = null
) = inTransaction(this) {
    add(resId, f, tag)
    // setTransition is called only when a transition is passed.
    transition?.let { setTransition(it) }
    // show is called only when show is true.
    if (show) show(f)
    this
}

fun FragmentManager.replaceFragment(
    resId: Int,
    f: Fragment,
    tag: String? = null,
    show: Boolean = false,
    transition: Int? = null
) = inTransaction(this) {
    replace(resId, f, tag)
    transition?.let { setTransition(it) }
    if (show) show(f)
    this
}

fun FragmentManager.removeFragment(
    f: Fragment,
    transition: Int? = null
) = inTransaction(this) {
    remove(f)
    transition?.let { setTransition(it) }
    this
}

fun FragmentManager.showFragment(
    f: Fragment,
    transition: Int? = null
) = inTransaction(this) {
    show(f)
    transition?.let { setTransition(it) }
    this
}
