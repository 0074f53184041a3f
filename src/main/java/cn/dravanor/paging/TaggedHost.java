package cn.dravanor.paging;

import androidx.annotation.NonNull;

/**
 * A {@link LifecycleHost} that also provides a non-null tag.
 */
public interface TaggedHost extends LifecycleHost {
    /**
     * Must never return null, so callers can use the tag without checking.
     */
    @NonNull
    String getTag();
}
