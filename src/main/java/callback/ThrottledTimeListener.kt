/*
 * Throttles TimedActionListener ticks: onTimedStart forwards to onThrottledTick at most once per
 * INTERVAL_MS of wall-clock time. onTimedEnd keeps the interface's empty default.
 */
package callback

abstract class ThrottledTimeListener: TimedActionListener {
    private var lastClickTime: Long = 0
    companion object {
        const val INTERVAL_MS = 1000
    }

    override fun onTimedStart(l: Long) {
        val currentTime = System.currentTimeMillis()
        // Ticks inside the window are dropped, not queued: after a forwarded tick at time t, a
        // tick at t+400 is skipped and one at t+1000 passes.
        if (currentTime - lastClickTime >= INTERVAL_MS) {
            lastClickTime = currentTime
            onThrottledTick(l)
        }
    }

    abstract fun onThrottledTick(l: Long)

}
