package com.bilibili.lib.blrouter.internal.module

/**
 * Something a module depends on: another module by name, or the module serving a service.
 */
interface Dependency
