/*
 * A single method supplies the whole list of menu groups at once.
 */
package com.bilibili.app.comm.supermenu.core;

import java.util.List;

/**
 * Builds the groups of items a menu panel shows.
 */
public interface IMenuBuilder {
    List<IMenu> build();
}
