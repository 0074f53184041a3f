/*
 * Produces a random type-4 UUID in its standard hyphenated string form.
 */
package cn.norravex.album.util

import java.util.UUID

class UuidUtils {

    companion object {
        fun randomUuid(): String {
            return UUID.randomUUID().toString()
        }
    }
}
