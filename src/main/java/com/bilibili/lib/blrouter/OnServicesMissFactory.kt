package com.bilibili.lib.blrouter

interface OnServicesMissFactory {
    fun <T> create(clazz: Class<T>): T

    /**
     * By default, use reflection to find no-arg constructor of class.
     */
    object REFLECTION : OnServicesMissFactory {
        override fun <T> create(clazz: Class<T>): T {
            val ctor = clazz.getDeclaredConstructor()
            // Lets private no-arg constructors be called; otherwise newInstance throws
            // IllegalAccessException.
            ctor.isAccessible = true
            return ctor.newInstance()
        }
    }
}
