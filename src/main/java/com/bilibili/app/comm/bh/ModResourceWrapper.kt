/*
 * Pairs a mod name with its config file for parsing.
 */
package com.bilibili.app.comm.bh

import java.io.File

class ModResourceWrapper(val modName: String, val file: File)
