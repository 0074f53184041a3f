/*
 * Declares an empty internal class with no members, visible only within its module.
 */
package cn.norravex.album.util

internal class AlbumUtils
