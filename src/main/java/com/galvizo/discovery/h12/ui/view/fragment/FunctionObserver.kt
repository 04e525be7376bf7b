/*
 * Wraps a plain Kotlin function as a LiveData Observer. Two wrappers around the same function are
 * equal and have the same hash code.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer forwarding every received value to the wrapped function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality holds for any Observer that is also a FunctionAdapter with an equal delegate, not
     * only for FunctionObserver instances.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
