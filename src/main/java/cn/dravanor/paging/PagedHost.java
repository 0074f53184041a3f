package cn.dravanor.paging;

import kotlin.Pair;

/**
 * {@link ToastViewable} for paged lists.
 */
public interface PagedHost extends ToastViewable {
    /**
     * Narrows the offset to two integers, the form PageDefaults returns.
     */
    @Override
    Pair<Integer, Integer> getToastOffset();
}
