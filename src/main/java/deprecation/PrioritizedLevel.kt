/*
 * Orders deprecation levels by level value first, then by the preferred flag.
 */
package deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class PrioritizedLevel : Comparable<PrioritizedLevel> {
    abstract val level: DeprecationLevelValue
    abstract val isPreferred: Boolean

    override fun compareTo(other: PrioritizedLevel): Int {
        val int = this.level.compareTo(other.level)
        // When the levels are equal and the flags differ, the preferred one compares smaller and
        // so sorts first; for example, if only other is preferred, the result is 1.
        return if (int != 0 || this.isPreferred == other.isPreferred) int else if (other.isPreferred) 1 else -1
    }
}
