/*
 * Each call returns at once while LogConfig has logging disabled; otherwise it forwards to the
 * logger configured at that moment, and it does nothing if no logger is set. Most forms default
 * the tag to DEFAULT_TAG.
 */
package svga.log

object SvgaLog {
    const val DEFAULT_TAG = "SVGALog"

    fun error(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.error(tag, msg)
    }

    /**
     * Unlike the other forms, this one has no default tag, so callers must pass one.
     */
    fun error(tag: String, error: Throwable) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.error(tag, error)
    }

    fun error(tag: String = DEFAULT_TAG, msg: String, error: Throwable) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.error(tag, msg, error)
    }

    fun debug(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.debug(tag, msg)
    }

    fun info(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.info(tag, msg)
    }

    fun verbose(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.verbose(tag, msg)
    }

    fun warn(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig.isEnabled) return
        LogConfig.logger?.warn(tag, msg)
    }
}
