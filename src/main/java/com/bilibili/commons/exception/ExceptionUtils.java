/*
 * Walks a throwable's cause chain to its end.
 */
package com.bilibili.commons.exception;

import java.util.ArrayList;
import java.util.List;

public class ExceptionUtils {
    /** The innermost cause of the chain, or null when the throwable has no cause. */
    public static Throwable getRootCause(Throwable throwable) {
        List<Throwable> list = new ArrayList<>();
        // The visited list stops on cause cycles, keeping the last distinct throwable.
        while (throwable != null && !list.contains(throwable)) {
            list.add(throwable);
            throwable = throwable.getCause();
        }
        // Fewer than two entries means null input or no cause.
        return list.size() < 2 ? null : list.get(list.size() - 1);
    }
}
