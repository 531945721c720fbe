/*
 * Converts one pointer's touch events into relative mouse messages sent over a WebrtcVideoView
 * data channel; with any other view nothing is sent. touchDownEvent resets the per-touch state,
 * computes scale factors and, for pointer 0, starts a 650 ms drag timer. Each pointer-0 move sends
 * a scaled delta and may confirm a move, which cancels the timer. touchUpEvent then ends a drag or
 * sends a click for a tap. The timer thread and the touch calls share state through this object's
 * monitor.
 */
package com.valvavia.internetbar.sdk.input

import android.os.SystemClock
import android.view.View
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import com.valvavia.sly.android.sdk.view.WebrtcVideoView
import kotlin.math.roundToInt
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class RelativeTouchContext(
    private val actionIndex: Int,
    private val referenceWidth: Float,
    private val referenceHeight: Float,
    private val targetView: View,
    private val gameConfigInfo: GameConfigInfo?
) : TouchContext {

    companion object {
        /**
         * Largest per-axis offset in pixels from the down point for a touch to remain a tap; 21 px
         * on either axis confirms a move at once.
         */
        private const val TAP_MOVEMENT_THRESHOLD = 20
        /**
         * In milliseconds: a touch held longer than 250 ms can no longer be a tap, and one held
         * still for 650 ms becomes a drag.
         */
        private const val TAP_TIME_THRESHOLD = 250
        private const val DRAG_TIME_THRESHOLD = 650
        /**
         * Path length in pixels that confirms a move even inside the 20 px box, for example
         * through small back-and-forth wiggles.
         */
        private const val TAP_DISTANCE_THRESHOLD = 25
    }

    /**
     * Last reported position. Each axis advances only when its scaled delta rounds to nonzero. For
     * example, with xFactor 0.4 a 1 px step rounds to 0 and is held back, and the next 1 px step
     * becomes a 2 px delta that rounds to 1.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Set by cancelTouch and cleared on touch down; while it is set, touchUpEvent does nothing but
     * moves are still sent.
     */
    private var isCancelled = false

    // Starting touch location
    private var originalTouchX = 0
    private var originalTouchY = 0
    private var originalTouchTime: Long = 0
    /**
     * Whichever of confirmedMove and confirmedDrag is set first keeps the other from being set
     * until the next touch down.
     */
    private var confirmedMove = false
    private var confirmedDrag = false
    private var distanceMoved = 0.0

    // The timer for tracking a drag press
    private var dragTimer: Timer? = null

    /**
     * Remote units per view pixel, multiplied by mouseSensity when a config exists; for example,
     * reference width 1920 on a 960 px view with sensitivity 1.5 gives 3.0.
     */
    private var xFactor = 0.0
    private var yFactor = 0.0

    override fun getActionIndex(): Int = actionIndex

    override fun isCancelled(): Boolean = isCancelled

    override fun setPointerCount(pointerCount: Int) {
        // Not used for mouse input
    }

    @Synchronized
    private fun cancelDragTimer() {
        // Timer.cancel does not stop a task that is already running, so the task checks dragTimer
        // for null before acting.
        dragTimer?.cancel()
        dragTimer = null
    }

    @Synchronized
    private fun checkForConfirmedMove(eventX: Int, eventY: Int) {
        // If the move or drag has already been confirmed, nothing to do
        if (confirmedMove || confirmedDrag) return

        // See if this move is still within tap parameters
        if (!isWithinTapBounds(eventX, eventY)) {
            confirmedMove = true
            cancelDragTimer()
            return
        }

        // See if the accumulated movement passes the distance threshold
        distanceMoved += sqrt((eventX.toDouble() - lastTouchX).pow(2.0) + (eventY.toDouble() - lastTouchY).pow(2.0))
        if (distanceMoved >= TAP_DISTANCE_THRESHOLD) {
            confirmedMove = true
            cancelDragTimer()
        }
    }

    private fun isTap(): Boolean {
        // If we've exceeded the time threshold, it's not a tap
        val timeDelta = SystemClock.uptimeMillis() - originalTouchTime
        if (timeDelta > TAP_TIME_THRESHOLD) return false

        // Check the bounds
        return isWithinTapBounds(lastTouchX, lastTouchY)
    }

    private fun isWithinTapBounds(touchX: Int, touchY: Int): Boolean {
        val xDelta = abs(touchX - originalTouchX)
        val yDelta = abs(touchY - originalTouchY)
        return xDelta <= TAP_MOVEMENT_THRESHOLD && yDelta <= TAP_MOVEMENT_THRESHOLD
    }

    @Synchronized
    private fun startDragTimer() {
        dragTimer = Timer(true)
        dragTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Locks the RelativeTouchContext instance, the same monitor the @Synchronized
                // methods use; a bare this here would be the TimerTask.
                synchronized(this@RelativeTouchContext) {
                    // Check if a move event has already cancelled us
                    if (confirmedMove) {
                        return
                    }

                    // If the timer wasn't cancelled, this is now a confirmed drag
                    if (dragTimer == null) {
                        return
                    }

                    dragTimer = null
                    confirmedDrag = true
                    (targetView as? WebrtcVideoView)?.sendDcMessage(
                        NetworkByteOrderUtils.sendMouseMessage(2097419, 1.toByte(), getMouseButtonIndex(), 0.toShort(), 0.toShort(), 1.toByte(), 1.toByte())
                    )
                }
            }
        }, DRAG_TIME_THRESHOLD.toLong())
    }

    /**
     * Besides making a later touchUpEvent do nothing, sends the button-up message for an engaged
     * drag, so the drag still ends.
     */
    override fun cancelTouch() {
        isCancelled = true
        cancelDragTimer()
        
        if (confirmedDrag) {
            (targetView as? WebrtcVideoView)?.sendDcMessage(
                NetworkByteOrderUtils.sendMouseMessage(2097419, 1.toByte(), getMouseButtonIndex(), 0.toShort(), 0.toShort(), 1.toByte(), 0.toByte())
            )
        }
    }

    override fun touchDownEvent(eventX: Int, eventY: Int, isNewFinger: Boolean): Boolean {
        if (gameConfigInfo != null) {
            xFactor = referenceWidth.toDouble() / targetView.width * gameConfigInfo.mouseSensity
            yFactor = referenceHeight.toDouble() / targetView.height * gameConfigInfo.mouseSensity
        } else {
            xFactor = referenceWidth.toDouble() / targetView.width
            yFactor = referenceHeight.toDouble() / targetView.height
        }
        lastTouchX = eventX
        originalTouchX = eventX

        lastTouchY = eventY
        originalTouchY = eventY

        originalTouchTime = SystemClock.uptimeMillis()
        confirmedMove = false
        confirmedDrag = false
        isCancelled = false
        distanceMoved = 0.0

        // Start the timer for engaging a drag if this is the primary finger
        if (getActionIndex() == 0) {
            startDragTimer()
        }
        return true
    }

    override fun touchMoveEvent(eventX: Int, eventY: Int): Boolean {
        // Ignore repeated moves to the same location
        if (eventX == lastTouchX && eventY == lastTouchY) {
            return true
        }

        // Other pointers only track their position, which their touch up later uses to decide
        // whether it was a tap.
        if (getActionIndex() == 0) {
            // Check for move tracking
            checkForConfirmedMove(eventX, eventY)

            // Get distance
            val deltaX = eventX - lastTouchX
            val deltaY = eventY - lastTouchY

            // Modify distance per factor
            var xAmount = (abs(deltaX) * xFactor).roundToInt()

            // Modify distance per factor
            var yAmount = (abs(deltaY) * yFactor).roundToInt()

            // Rounding the magnitude and then restoring the sign keeps rounding symmetric: a
            // scaled -2.5 becomes -3 just as 2.5 becomes 3, whereas rounding the signed value
            // would give -2.
            if (eventX < lastTouchX) xAmount = -xAmount
            if (eventY < lastTouchY) yAmount = -yAmount

            if (xAmount != 0) lastTouchX = eventX
            if (yAmount != 0) lastTouchY = eventY

            (targetView as? WebrtcVideoView)?.sendDcMessage(
                NetworkByteOrderUtils.sendMouseMessage(2097419, 2.toByte(), 0.toByte(), xAmount.toShort(), yAmount.toShort(), 1.toByte(), 0.toByte())
            )
        } else {
            lastTouchX = eventX
            lastTouchY = eventY
        }
        return true
    }

    override fun touchUpEvent(eventX: Int, eventY: Int) {
        // Check if someone calls us after cancelling
        if (isCancelled()) {
            return
        }

        // This will stop the timer for dragging
        cancelDragTimer()

        val buttonIndex = getMouseButtonIndex()

        // The timer already sent the button-down message for a drag, so only the button-up message
        // is sent here.
        if (confirmedDrag) {
            (targetView as? WebrtcVideoView)?.sendDcMessage(
                NetworkByteOrderUtils.sendMouseMessage(2097419, 1.toByte(), buttonIndex, 0.toShort(), 0.toShort(), 1.toByte(), 0.toByte())
            )
        } else {
            // A touch that is neither a drag nor a tap, such as a long swipe, sends no button
            // message.
            if (isTap()) {
                (targetView as? WebrtcVideoView)?.sendDcMessage(
                    NetworkByteOrderUtils.sendMouseMessage(2097419, 1.toByte(), buttonIndex, 0.toShort(), 0.toShort(), 1.toByte(), 1.toByte())
                )

                // Raise the button to finish the click after the short delay
                try {
                    // Blocks the calling thread for 100 ms between the down and up messages.
                    Thread.sleep(100)
                } catch (ignored: InterruptedException) {
                }

                (targetView as? WebrtcVideoView)?.sendDcMessage(
                    NetworkByteOrderUtils.sendMouseMessage(2097419, 1.toByte(), buttonIndex, 0.toShort(), 0.toShort(), 1.toByte(), 0.toByte())
                )
            }
        }
    }

    private fun getMouseButtonIndex(): Byte {
        return if (getActionIndex() == 1) {
            2.toByte()
        } else {
            1.toByte()
        }
    }
}
