/*
 * Turns press-and-hold on the record area into an audio recording. A press checks microphone
 * permission, then lazily builds the recorder, a countdown timer and a floating timer overlay, and
 * starts them. Sliding up by at least the touch slop arms cancel mode, and lifting the finger then
 * cancels or sends. The countdown also sends on its own once maxDuration seconds pass. Results
 * come back through the IAudioRecordCallback methods, which pass finished files to
 * mAudioPanelContact or delete cancelled ones, and touchActive gates all gesture handling.
 */
package com.valvavia.sly.android.view

import android.Manifest
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.FileUtils
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewChatAudioPanelBinding
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.permissionx.guolindev.PermissionX
import java.io.File

class ChatAudioPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IAudioRecordCallback {

    var mAudioPanelContact: AudioPanelContact? = null
    private var audioRecorder: AudioRecorder? = null
    private var recordFile: File? = null
    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: ViewChatAudioPanelBinding

    private var decorFrame: FrameLayout? = null
    private var timerView: ChatAudioRecordTimerView? = null

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Set in startTimer, and onTimerTick measures elapsed seconds from this stamp rather than from
     * the countdown's remaining time.
     */
    private var recordStartTime = 0L
    /**
     * True only between startRecording and stopRecord, and handleTouch drops every event while it
     * is false.
     */
    private var touchActive = false
    private var willCancel = false
    /**
     * Lets updateSlideState vibrate and animate once per state instead of on every move event.
     */
    private var scaleActive = false
    private var remainingSeconds = 0
    private var maxDuration = MAX_RECORD_SECONDS
    private val touchSlop: Int

    /**
     * The initializer does not run the setter, so the starting look comes from the inflated
     * layout, and each later assignment restyles the panel.
     */
    var mDarkTheme: Boolean =
        Theme.DARK.ordinal == Theme.darkOrdinal
        set(value) {
            field = value
            with(binding.recordLayout) {
                setBackgroundResource(if (value) R.drawable.shape_chat_audio_record_dark else R.drawable.shape_chat_audio_record)
            }
            with(binding.chatAudio) {
                imageTintList =
                    resources.getColorStateList(if (mDarkTheme) R.color.white else R.color.color_333333)
            }
            with(binding.recordTipText) {
                setTextColor(resources.getColor(if (!mDarkTheme) R.color.color_999999 else R.color.white))
            }
        }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // The layout is inflated with this view as parent, so its views become children of the
        // panel.
        binding = ViewChatAudioPanelBinding.inflate(LayoutInflater.from(context), this)
        setupTouchListener()
    }

    companion object {
        const val MAX_RECORD_SECONDS = 60
    }

    private fun cancelRecord() {
        stopRecord(true)
        removeTimerView()
    }

    /**
     * The vibration and scale for a new state run on the call after the state flips, because the
     * flip only clears scaleActive. For example, a move that arms cancel shows the hint and clears
     * the flag, and the next move vibrates and scales back to 1.
     */
    private fun updateSlideState(cancel: Boolean) {
        if (!scaleActive) {
            scaleActive = true
            VibrateUtils.vibrate(longArrayOf(0, 50), -1)
            if (cancel) {
                binding.recordLayout.animate().scaleX(1F).scaleY(1F).setDuration(120).start()
            } else {
                binding.recordLayout.animate().scaleX(0.90F).scaleY(0.90F).setDuration(120).start()
            }
        }
        if (cancel) {
            timerView?.showCancelHint(true)
        } else {
            timerView?.showCancelHint(false)
        }
        if (cancel != willCancel) {
            scaleActive = false
        }
        willCancel = cancel
    }

    /**
     * Returns false whenever the permission is missing, even though it starts a request, so the
     * triggering press never records and the user must press again. The cast requires a
     * FragmentActivity context.
     */
    private fun checkRecordPermission(): Boolean {
        val hasAudioPermission = PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)
        if (!hasAudioPermission) {
            val title = context.getString(R.string.permission_audio_float_title)
            val desc = context.getString(R.string.permission_audio_float_desc_im)
            AppUtil.showTitleToast(title, desc)
            PermissionX
                .init(context as FragmentActivity)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request { isAllGranted, _, _ ->
                    AppUtil.dismissFloatWindow()
                    if (!isAllGranted) {
                        GameToast.showUnusualToast(context.getString(R.string.permission_audio))
                    }
                }
            return false
        }
        return true
    }

    /**
     * Every event is consumed so the area keeps receiving the gesture. After a permission miss,
     * touchActive stays false and the rest of the gesture is ignored.
     */
    private fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!checkRecordPermission()) {
                return true
            }
            // This runs before handleTouch, so touchActive is already true when the same
            // ACTION_DOWN reaches it.
            beginRecord()
        }
        handleTouch(event)
        return true
    }

    private fun finishRecord() {
        stopRecord(false)
        removeTimerView()
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        if (!touchActive) {
            return true
        }
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                updateSlideState(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Only upward travel counts: pressed at rawY 800 with a slop of 24, moving to 770
                // gives 30, which arms cancel, and moving back down disarms it.
                if (touchDownY - event.rawY >= touchSlop) {
                    updateSlideState(true)
                } else {
                    updateSlideState(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (willCancel) {
                    cancelRecord()
                } else {
                    finishRecord()
                }
            }

            // A cancelled gesture always discards the recording.
            MotionEvent.ACTION_CANCEL -> {
                cancelRecord()
            }
        }
        return true
    }

    private fun removeTimerView() {
        timerView?.let {
            decorFrame?.removeView(it)
        }
        // Clearing this makes the next prepareRecord build a fresh overlay.
        timerView = null
    }

    /**
     * The recorder and countdown are created once and reused, while the overlay is rebuilt for
     * each recording.
     */
    private fun prepareRecord() {
        if (audioRecorder == null) {
            audioRecorder =
                AudioRecorder(context, RecordType.AAC, maxDuration, this@ChatAudioPanelView)
        }
        if (countDownTimer == null) {
            countDownTimer = object :
                CountDownTimer(maxDuration * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    onTimerTick()
                }

                override fun onFinish() {
                    onTimerTick()
                }
            }
        }
        if (timerView == null) {
            showTimerView()
        }
    }

    override fun onRecordReady() {
    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        recordFile = audioFile
    }

    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        // A reported length below 1000 is rejected with a toast and never reaches the contact.
        if (audioLength >= 1000 && audioFile != null) {
            mAudioPanelContact?.onAudioRecorded(audioFile, audioLength)
        } else {
            GameToast.showUnusualToast("录音时间太短！")
        }
    }

    override fun onRecordFail() {
        mAudioPanelContact?.onRecordAbort()
        GameToast.showUnusualToast("录音失败，请重试！")
    }

    override fun onRecordCancel() {
        mAudioPanelContact?.onRecordAbort()
        // Uses the file reported by onRecordStart; it is null if no start was reported.
        FileUtils.delete(recordFile)
        GameToast.showUnusualToast("已取消发送！")
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
    }

    private fun startRecording() {
        audioRecorder?.startRecord()
        willCancel = false
        touchActive = true
    }

    /**
     * Draws on the top activity's decor view, which must be a FrameLayout. Without a top activity
     * nothing is shown, and later timerView calls do nothing.
     */
    private fun showTimerView() {
        val activity = ActivityUtils.getTopActivity() ?: return
        decorFrame = activity.window.decorView as FrameLayout
        timerView = ChatAudioRecordTimerView(activity)
        decorFrame?.addView(timerView)
        timerView?.bringToFront()
    }

    private fun startTimer() {
        recordStartTime = SystemClock.elapsedRealtime()
        // Cancelling first restarts the reused countdown from full length even if it is still
        // running.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun beginRecord() {
        prepareRecord()
        startRecording()
        startTimer()
    }

    /**
     * Shared end path: completeRecord(cancel) makes the recorder discard or deliver through the
     * callbacks, and the flags and scale are reset so that the next press starts clean.
     */
    private fun stopRecord(cancel: Boolean) {
        audioRecorder?.completeRecord(cancel)
        countDownTimer?.cancel()
        touchActive = false
        willCancel = false
        scaleActive = false
        binding.recordLayout.animate().scaleX(1F).scaleY(1F).setDuration(120).start()
    }

    private fun onTimerTick() {
        // Whole seconds since startTimer: 12400 ms shows 12 with 48 remaining, while 60500 ms
        // gives 60, remaining 0, which sends the recording.
        val currentTime = (SystemClock.elapsedRealtime() - recordStartTime) / 1000
        remainingSeconds = maxDuration - currentTime.toInt()
        timerView?.showDuration(currentTime.toInt())
        if (remainingSeconds <= 0) {
            finishRecord()
        }
    }

    private fun setupTouchListener() {
        binding.recordLayout.setOnTouchListener { v, event ->
            onTouchEvent(v, event)
        }
    }

}
