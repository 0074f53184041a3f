/*
 * A javax.inject Provider of T that is also a Modular.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.Modular
import javax.inject.Provider

interface ModularProvider<T> : Provider<T>, Modular
