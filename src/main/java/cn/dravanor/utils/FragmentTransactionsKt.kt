package cn.dravanor.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * 极简 Fragment 事务工具：统一 add/replace/remove/show。
 */
private inline fun inTransaction(fm: FragmentManager, block: FragmentTransaction.() -> FragmentTransaction) {
    // The block must return the transaction it was given, because r() is called on its return
    // value.
    block(fm.beginTransaction()).r()
}

fun addFragment(
    fm: FragmentManager,
    resId: Int,
    f: Fragment,
    tag: String? = null,
    show: Boolean = false,
    transition: Int? = null
) = inTransaction(fm) {
    g(resId, f, tag)
    // R is called only when a transition is passed.
    transition?.let { R(it) }
    // T is called only when show is true.
    if (show) T(f)
    this
}

fun replaceFragment(
    fm: FragmentManager,
    resId: Int,
    f: Fragment,
    tag: String? = null,
    show: Boolean = false,
    transition: Int? = null
) = inTransaction(fm) {
    D(resId, f, tag)
    transition?.let { R(it) }
    if (show) T(f)
    this
}

fun removeFragment(
    fm: FragmentManager,
    f: Fragment,
    transition: Int? = null
) = inTransaction(fm) {
    y(f)
    transition?.let { R(it) }
    this
}

fun showFragment(
    fm: FragmentManager,
    f: Fragment,
    transition: Int? = null
) = inTransaction(fm) {
    T(f)
    transition?.let { R(it) }
    this
}
