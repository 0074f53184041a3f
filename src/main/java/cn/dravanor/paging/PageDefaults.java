package cn.dravanor.paging;

import kotlin.Pair;

/**
 * Default toast offset for {@link PagedHost}.
 */
public final class PageDefaults {
    /**
     * host is ignored, and every host gets the same pair: 6 and 0.
     */
    public static Pair createDefaultPair(PagedHost host) {
        return new Pair<>(6, 0);
    }
}
