/*
 * Declares an empty class with no members or behaviour.
 */
package cn.dravanor.utils

class ReservedUtils
