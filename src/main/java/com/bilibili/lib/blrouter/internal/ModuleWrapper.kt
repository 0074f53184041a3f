/*
 * An abstract module base that takes its attributes from meta, cast to the internal container
 * type. The cast throws if meta holds another kind of container.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalModule

/**
 * A module as the tables see it; maybeCreate brings it to CREATED before its routes or services
 * are used.
 */
abstract class ModuleWrapper : InternalModule {
    override val attributes: InternalAttributeContainer
        get() = meta.attributes as InternalAttributeContainer
}
