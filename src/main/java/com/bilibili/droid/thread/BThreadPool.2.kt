package com.bilibili.droid.thread

/**
 * Base names for the three shared pools.
 */
const val POOL_NAME_CORE = "BPool"
const val POOL_NAME_DISCARD = "BPool(discard)"
const val POOL_NAME_RISK = "BPool(risk)"
