/*
 * Declares an empty class with no members, state or behavior.
 */
package cn.dravanor.fragment.home

class HomeFragmentStub
