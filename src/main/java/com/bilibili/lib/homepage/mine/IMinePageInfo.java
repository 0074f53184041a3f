package com.bilibili.lib.homepage.mine;

import androidx.annotation.Nullable;

/**
 * Mine Page Info Provider
 */
public interface IMinePageInfo {

    /**
     * @return Menu's item redirection
     */
    @Nullable
    IMineMenuItemRedirection getRedirection();

    /**
     * @return Menu's solution
     */
    @Nullable
    IMineMenuItemSolution getMenuItemSolution();
}
