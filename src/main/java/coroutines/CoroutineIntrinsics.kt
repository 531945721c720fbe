@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.internal.InlineOnly

/**
 * Calls [block] with the current continuation, without intercepting it.
 * The compiler supplies the implementation; this body only throws.
 */
@SinceKotlin("1.3")
@InlineOnly
public suspend inline fun <T> suspendCoroutineUninterceptedOrReturn(crossinline block: (Continuation<T>) -> Any?): T =
    throw NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")
