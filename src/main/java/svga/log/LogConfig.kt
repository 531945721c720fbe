/*
 * Holds the global logging switch, which is off by default, and the logger, which is Logcat by
 * default; each setter returns the object for chaining.
 */
package svga.log

object LogConfig {
    var isEnabled: Boolean = false
        private set

    fun setEnabled(isEnabled: Boolean): LogConfig {
        this.isEnabled = isEnabled
        return this
    }

    var logger: Logger? = LogcatLogger()
        private set

    fun setLogger(logImp: Logger): LogConfig {
        logger = logImp
        return this
    }
}
