package com.bilibili.homepage

import androidx.lifecycle.LiveData

/**
 * Exposes the jump status as a LiveData of Int.
 */
interface HomePageJumpService {
    val jumpStatus: LiveData<Int>
}
