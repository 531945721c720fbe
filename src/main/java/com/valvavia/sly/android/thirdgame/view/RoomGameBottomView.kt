/*
 * A bottom bar for a game room with a text-input button, a toggle for hearing others, a microphone
 * toggle, a voice-effect button and an extra button. Every mic change runs through tryOpenMic,
 * which checks for a ban through the callback, then requestMic, which asks for RECORD_AUDIO before
 * opening, and ends in setMicOpened, which updates the toggle, the effect icon, AgoraManagerV2 and
 * the callback. The audioOpened and micOpened flags mirror the toggles and the audio engine. With
 * no roomGameBottomCallback set, the seat check fails and the ban check passes.
 */
package com.valvavia.sly.android.thirdgame.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import callback.ClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewRoomGameBottomBinding
import com.valvavia.sly.android.dialog.AudioEffectSettingPopup
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup

class RoomGameBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val viewBinding: ViewRoomGameBottomBinding =
        ViewRoomGameBottomBinding.inflate(LayoutInflater.from(context), this, true)

    var roomGameBottomCallback: RoomGameBottomCallback? = null

    /**
     * Resolved once, on the first ban check, and falls back to 0 when there is no current user.
     */
    private val selfUserId: Long by lazy { AppUtil.getCurrentUser()?.uid ?: 0L }

    private var audioOpened = true // 房间收听对方语音默认打开
    private var micOpened = false // 房间麦克风默认关闭
    // 禁用麦克风前是否处于开麦状态，重新启用时据此恢复
    private var micWasOpened = false

    val isAudioOpened: Boolean get() = audioOpened
    val isMicOpened: Boolean get() = micOpened

    init {
        // The listeners are set here, after viewBinding exists; calling bindClickListeners again
        // only replaces them.
        bindClickListeners()
    }

    /**
     * Keeps the flag, the toggle's checked state and the audio engine in step for listening to
     * others.
     */
    private fun setAudioOpened(open: Boolean) {
        audioOpened = open
        viewBinding.toggleAudio.isChecked = open
        AgoraManagerV2.instance.setAudioOpened(audioOpened)
    }

    /**
     * Last step of every mic change: it swaps the effect icon between its normal and "_n" image,
     * then tells the engine and the callback, in that order.
     */
    private fun setMicOpened(open: Boolean) {
        micOpened = open
        viewBinding.toggleMicrophone.isChecked = open
        if (open) {
            viewBinding.iconButton.setImageResource(R.mipmap.ic_room_bottom_audio_effect)
        } else {
            viewBinding.iconButton.setImageResource(R.mipmap.ic_room_bottom_audio_effect_n)
        }
        AgoraManagerV2.instance.setMicOpened(micOpened)
        roomGameBottomCallback?.onMicChanged(micOpened)
    }

    /**
     * The effect popup opens only when the user is on a seat and the mic toggle is checked;
     * otherwise a toast explains the refusal.
     */
    fun showAudioEffectSettings() {
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "接力房",
            "变声器",
            "变声入口点击"
        )

        val isOnSeat = roomGameBottomCallback?.isOnSeat(AppUtil.getCurrentUser()?.uid ?: 0L)
            ?: false
        if (isOnSeat) {
            if (viewBinding.toggleMicrophone.isChecked) {
                viewBinding.tvLabel.visibility = View.GONE
                // Clearing this preference also keeps tvLabel hidden in later setMicVisible(true)
                // calls.
                SharedPreferenceUtil.setAudioEffectEntrance(false)
                val audioEffectSettingPopup = AudioEffectSettingPopup(context)
                // The listener keeps the popup so it can read the chosen effect when clicked.
                audioEffectSettingPopup.setOnMyClickListener(EffectClickListener(audioEffectSettingPopup))
                XPopup.Builder(context).asCustom(audioEffectSettingPopup).show()
            } else {
                GameToast.showPlainToast("变声设置需开启麦克风")
            }
        } else {
            GameToast.showPlainToast("你不在麦位上，无法设置变声器")
        }
    }

    fun updateInputButton(enabled: Boolean, text: String? = null) {
        viewBinding.textInput.isEnabled = enabled
        // A null or empty text falls back to the room_input_hint string.
        if (!text.isNullOrEmpty()) {
            viewBinding.textInput.text = text
        } else {
            viewBinding.textInput.text = context.getString(R.string.room_input_hint)
        }
    }

    fun setMicEnabled(enabled: Boolean) {
        if (!enabled) {
            // This must be saved before tryOpenMic(false) runs, because that call sets micOpened
            // to false. Example: with the mic open, disabling stores true and closes the mic;
            // enabling then calls tryOpenMic(true), which can still be refused by a ban or by
            // permission.
            micWasOpened = micOpened
            tryOpenMic(false)
        }
        viewBinding.toggleMicrophone.isEnabled = enabled
        if (enabled) {
            if (micWasOpened) {
                // Cleared before reopening, so a second enable does not reopen the mic.
                micWasOpened = false
                tryOpenMic(true)
            }
            viewBinding.toggleMicrophone.setButtonDrawable(R.drawable.selector_room_microphone_switch_white)
        } else {
            viewBinding.toggleMicrophone.setButtonDrawable(R.drawable.room_microphone_unable)
        }
    }

    fun bindClickListeners() {
        viewBinding.textInput.setOnClickListener { onInputClick() }
        viewBinding.toggleAudio.setOnClickListener { onAudioToggleClick() }
        viewBinding.toggleMicrophone.setOnClickListener { onMicToggleClick() }
        viewBinding.iconButton.setOnClickListener { onEffectClick() }
        viewBinding.ivIcon.setOnClickListener { onExtraClick() }
    }

    fun setMicVisible(visible: Boolean) {
        if (visible) {
            viewBinding.toggleMicrophone.visibility = View.VISIBLE
            viewBinding.iconButton.visibility = View.VISIBLE
            // The label next to the effect button shows only while the entrance preference is
            // still set.
            if (SharedPreferenceUtil.isAudioEffectEntrance()) {
                viewBinding.tvLabel.visibility = View.VISIBLE
            } else {
                viewBinding.tvLabel.visibility = View.GONE
            }
        } else {
            viewBinding.toggleMicrophone.visibility = View.GONE
            viewBinding.iconButton.visibility = View.GONE
            viewBinding.tvLabel.visibility = View.GONE
            // Hiding the mic controls also closes the mic.
            tryOpenMic(false)
        }
    }

    fun requestMic(enable: Boolean) {
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity
        // Closing needs no permission. Opening shows the floating explanation only when
        // RECORD_AUDIO is not yet granted, but it always goes through the PermissionX request,
        // whose result arrives later in onAudioPermissionResult.
        if (enable) {
            if (!PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
                val title = this.context.getString(R.string.permission_audio_float_title)
                val desc = this.context.getString(R.string.permission_audio_float_desc)
                AppUtil.showTitleToast(title, desc)
            }
            PermissionX.init(activity)
                .permissions(Manifest.permission.RECORD_AUDIO).request { allGranted, grantedList, deniedList ->
                    onAudioPermissionResult(allGranted, grantedList, deniedList)
                }
        } else {
            setMicOpened(false)
        }
    }

    private fun onAudioPermissionResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        // The floating explanation is dismissed whether or not permission was granted.
        AppUtil.dismissFloatWindow()
        if (allGranted) {
            setMicOpened(true)
        } else {
            // On denial the toggle is set back to micOpened, so it shows the real state rather
            // than what the click left.
            viewBinding.toggleMicrophone.isChecked = micOpened
            GameToast.showPlainToast(context.getString(R.string.permission_audio))
        }
    }

    fun tryOpenMic(open: Boolean) {
        // Closing is always allowed. Opening is refused only when the callback reports a ban for
        // selfUserId; in that case the mic is forced closed and a toast is shown.
        if (!open || roomGameBottomCallback?.isMicBanned(selfUserId) != true) {
            requestMic(open)
        } else {
            setMicOpened(false)
            GameToast.showPlainToast("你已被禁麦")
        }
    }

    private fun onInputClick() {
        roomGameBottomCallback?.onInputClick()
    }

    private fun onAudioToggleClick() {
        setAudioOpened(!audioOpened)
    }

    private fun onMicToggleClick() {
        // Uses micOpened, not the toggle's checked state, to decide which way to switch.
        tryOpenMic(!micOpened)
    }

    private fun onEffectClick() {
        showAudioEffectSettings()
    }

    private fun onExtraClick() {
        roomGameBottomCallback?.onExtraClick()
    }

    /**
     * Applies the effect type picked in the popup to the audio engine, then reports the click with
     * the effect's text and shows it in a toast.
     */
    class EffectClickListener(private val settingPopup: AudioEffectSettingPopup) : ClickListener {
        override fun onClick(view: View?) {
            AgoraManagerV2.instance.setAudioEffect(settingPopup.getEffectType())

            EventReporter.trackClick(
                ActivityUtils.getTopActivity(), null,
                "接力房", "变声器",
                settingPopup.getEffectText()
            )
            GameToast.showPlainToast("已使用 ${settingPopup.getEffectText()} 音效")
        }
    }

    /**
     * RoomGameBottomView 回调接口
     */
    interface RoomGameBottomCallback {
        /** 点击输入按钮 */
        fun onInputClick()

        /** 点击扩展按钮 */
        fun onExtraClick()

        /** 麦克风开启/关闭回调 */
        fun onMicChanged(opened: Boolean) {}

        /** 是否在麦位上 */
        fun isOnSeat(userId: Long): Boolean

        /** 是否被禁麦 */
        fun isMicBanned(userId: Long): Boolean
    }
}
