@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * Marker value telling that a suspending call has suspended.
 */
@SinceKotlin("1.3")
public val COROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
