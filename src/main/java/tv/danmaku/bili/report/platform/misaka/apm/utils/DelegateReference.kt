/*
 * Gives read and write access, in the style of a Kotlin property reference, to the delegate
 * property of the RuntimeHelper bound at construction.
 */
package tv.danmaku.bili.report.platform.misaka.apm.utils

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Mutable reference to the delegate property of a RuntimeHelper instance.
internal class DelegateReference(receiver: RuntimeHelper) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as RuntimeHelper).delegate
    }

    /**
     * The cast throws if the value is not a RuntimeHelper.Delegate, and also if it is null.
     */
    override fun set(value: Any?) {
        (receiver as RuntimeHelper).delegate = value as RuntimeHelper.Delegate
    }

    override fun getName(): String {
        return "delegate"
    }

    override fun getOwner(): KDeclarationContainer {
        return RuntimeHelper::class
    }

    /**
     * JVM descriptor of the getter: takes no arguments and returns RuntimeHelper.Delegate.
     */
    override fun getSignature(): String {
        return "getDelegate()Ltv/danmaku/bili/report/platform/misaka/apm/utils" +
            "/RuntimeHelper\$Delegate;"
    }
}
