/*
 * Declares the logging sink: three error forms taking a message, a throwable or both, plus debug,
 * info, verbose and warn.
 */
package svga.log

interface Logger {
    fun error(tag: String, msg: String)
    fun error(tag: String, error: Throwable)
    fun error(tag: String, msg: String, error: Throwable)

    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)

    fun verbose(tag: String, msg: String)

    fun warn(tag: String, msg: String)
}
