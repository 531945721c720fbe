/*
 * Sends each Logger call to the matching Android Log level, passing the tag and message through
 * unchanged.
 */
package svga.log

import android.util.Log

class LogcatLogger : Logger {
    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun error(tag: String, error: Throwable) {
        // Logs the throwable with an empty message, because this Log.e form requires a message
        // argument.
        Log.e(tag, "", error)
    }

    override fun error(tag: String, msg: String, error: Throwable) {
        Log.e(tag, msg, error)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
