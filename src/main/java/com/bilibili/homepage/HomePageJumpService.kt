package com.bilibili.homepage

import androidx.lifecycle.t

/**
 * Exposes the jump status as a t of Int.
 */
interface HomePageJumpService {
    val jumpStatus: t<Int>
}
