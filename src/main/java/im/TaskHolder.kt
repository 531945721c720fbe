package im

import androidx.core.util.Consumer

/**
 * Holds the kind of background task ZipUtil posts and cancels by key.
 */
object TaskHolder {

    /**
     * A task keyed by the path it works on (from), reporting through callback (toCallback).
     * ZipUtil clears listener and callback when it cancels the task.
     */
    abstract class Task : Runnable {
        var key: String? = null
        var listener: Any? = null
        var callback: Consumer<Any>? = null

        fun from(key: String?) {
            this.key = key
        }

        fun toCallback(callback: Consumer<Any>?) {
            this.callback = callback
        }
    }
}
