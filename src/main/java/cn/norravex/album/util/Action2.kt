/*
 * A callback that takes no arguments and is run with call syntax through invoke.
 */
package cn.norravex.album.util

/**
 * 无参数的回调
 */
fun interface Action2 {
    operator fun invoke()
}
