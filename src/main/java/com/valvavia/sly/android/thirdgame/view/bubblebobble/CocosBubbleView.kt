/*
 * Hosts a Cocos game inside a native overlay of buttons, forwards taps to a host callback, and
 * keeps the game's music and voice state in step with saved and host state. A host sets
 * cocosBobbleCallback, calls initGameView to create the view helper and register this view as the
 * GameApi callback, and calls loadButtonImages so that later icon swaps know which resource set to
 * read. It then calls launchGame to create the game from a cached directory and startGame to
 * configure it and resync sound, mic and layout. Sound state is persisted through
 * SharedPreferenceUtil, while the mic state is always read back from the callback. Game events
 * arrive through GameApiCallback and are posted to the view's message queue before the host is
 * notified.
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.databinding.ViewCocosBubbleBinding
import com.valvavia.sly.android.thirdgame.bean.VoiceStateBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.cocos2dx.javascript.GameApi
import org.cocos2dx.javascript.GameApiCallback
import org.cocos2dx.lib.Cocos2dxViewHelper

/**
 * Implements GameApiCallback so GameApi can report game exit and load completion back to this view
 * once initGameView has registered it.
 */
class CocosBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    GameApiCallback {

    // 当前用户 ID
    private val mSelfUserId: Long by lazy {
        // Resolved once on first use and then cached; with no current user, 0 is sent as the uid
        // in every voice state message.
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly to this
     * FrameLayout.
     */
    private var binding: ViewCocosBubbleBinding =
        ViewCocosBubbleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until initGameView runs, so launchGame and the lifecycle calls below do nothing
     * before that.
     */
    private var viewHelper: Cocos2dxViewHelper? = null

    /**
     * Set by loadButtonImages and read again by updateMicIcon and updateVolumeIcon whenever they
     * swap between on and off icons.
     */
    private var resourceId: String = ""

    // 游戏是否已加载完成
    private var gameLoaded = false

    /** What the bubble game screen does for this view's buttons, and the two states it shows. */
    interface CocosBobbleCallback {
        fun onBackClick()
        fun onCountBgClick()
        fun onMoreClick()
        fun onGiftClick()
        fun onMsgClick()
        fun isMicEnabled(): Boolean
        fun isBubbleVisible(): Boolean
        fun onVoiceChanged(enabled: Boolean)
        fun onExit()
        fun onGameLoadComplete()
    }

    /**
     * Read at click time, not when listeners are set, so it can be assigned after construction;
     * while it is null, clicks do nothing and the mic reads as off.
     */
    var cocosBobbleCallback: CocosBobbleCallback? = null

    init {
        setupButtonListeners()
    }

    /**
     * Runs from init, before any callback can be set. Every listener is debounced, so quick repeat
     * taps are dropped.
     */
    fun setupButtonListeners() {
        binding.gameBack.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                cocosBobbleCallback?.onBackClick()
            }
        })

        binding.countBg.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                cocosBobbleCallback?.onCountBgClick()
            }
        })

        binding.gameMore.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                cocosBobbleCallback?.onMoreClick()
            }
        })

        binding.gameGift.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                cocosBobbleCallback?.onGiftClick()
            }
        })

        binding.gameSound.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // The toggle starts from the saved preference, not from the icon; applyMusicState
                // saves the new value, so the next tap flips it again.
                val newState = !SharedPreferenceUtil.getGameSoundIsOpen()
                applyMusicState(newState)
                updateVolumeIcon(newState)
            }
        })

        binding.gameMic.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // A null callback counts as mic off, so a tap then asks to enable the mic and
                // tells the host through onVoiceChanged.
                val newState = !(cocosBobbleCallback?.isMicEnabled() == true)
                applyVoiceState(newState, shouldCallback = true)
                updateMicIcon(newState)
            }
        })

        binding.gameMsg.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // The badge is hidden before the host is told, so opening messages clears the
                // alert.
                binding.newMsg.visibility = View.GONE
                cocosBobbleCallback?.onMsgClick()
            }
        })
    }

    /**
     * Pushes the host's mic state into the game without calling onVoiceChanged, because the value
     * already came from the host.
     */
    fun updateMicrophoneUi() {
        val micEnabled = cocosBobbleCallback?.isMicEnabled() ?: false
        applyVoiceState(micEnabled, shouldCallback = false)
        updateMicIcon(micEnabled)

        // 根据气泡显示状态决定麦克风是否可见
        binding.gameMic.visibility =
            if (cocosBobbleCallback?.isBubbleVisible() == true) View.VISIBLE else View.GONE
    }

    /**
     * The button group is shown only while the bubble is visible.
     */
    fun updateLayoutPosition() {
        if (cocosBobbleCallback?.isBubbleVisible() == true) {
            translationY = 0f
            binding.viewGroup.visibility = View.VISIBLE
        } else {
            // Scales -250 by ScreenUtils.getScreenHeight() / 1920. For example, 1920 gives -250 and 960 gives -125. The
            // move animates over 150 ms, while the visible case jumps straight to 0.
            val offsetY = ScreenUtils.getScreenHeight() * -250f / 1920
            animate().translationY(offsetY).setDuration(150L).start()
            binding.viewGroup.visibility = View.GONE
        }
    }

    /**
     * Each button gets its cached icon for this id, or null when no file is cached. The last steps
     * replace the sound and mic icons just set with the variants that match the current on or off
     * state.
     */
    fun loadButtonImages(id: Long) {
        resourceId = id.toString()

        // 加载返回按钮图标
        val iconDir = ResourceCache.findCachedFile(resourceId, "btn_jiantou")
        binding.gameBack.setImageURI(if (iconDir != null) Uri.fromFile(iconDir) else null)

        // 加载更多按钮图标
        val moreButtonDir = ResourceCache.findCachedFile(resourceId, "btn_sangedian")
        binding.gameMore.setImageURI(if (moreButtonDir != null) Uri.fromFile(moreButtonDir) else null)

        // 加载计数背景图标
        val countBgDir = ResourceCache.findCachedFile(resourceId, "btn_anniu")
        binding.countBg.setImageURI(if (countBgDir != null) Uri.fromFile(countBgDir) else null)

        // 加载视图/眼睛图标
        val viewEyeDir = ResourceCache.findCachedFile(resourceId, "btn_yanjing")
        binding.viewEye.setImageURI(if (viewEyeDir != null) Uri.fromFile(viewEyeDir) else null)

        // 加载礼物按钮图标
        val giftDir = ResourceCache.findCachedFile(resourceId, "btn_liwu")
        binding.gameGift.setImageURI(if (giftDir != null) Uri.fromFile(giftDir) else null)

        // 加载音量按钮图标
        val soundDir = ResourceCache.findCachedFile(resourceId, "btn_yinliang")
        binding.gameSound.setImageURI(if (soundDir != null) Uri.fromFile(soundDir) else null)

        // 加载麦克风图标
        val micDir = ResourceCache.findCachedFile(resourceId, "btn_maikefeng")
        binding.gameMic.setImageURI(if (micDir != null) Uri.fromFile(micDir) else null)

        // 加载消息按钮图标
        val msgDir = ResourceCache.findCachedFile(resourceId, "btn_xiaoxi")
        binding.gameMsg.setImageURI(if (msgDir != null) Uri.fromFile(msgDir) else null)

        // 加载新消息提示图标
        val newMsgDir = ResourceCache.findCachedFile(resourceId, "btn_gantanhao")
        binding.newMsg.setImageURI(if (newMsgDir != null) Uri.fromFile(newMsgDir) else null)

        val soundOn = SharedPreferenceUtil.getGameSoundIsOpen()
        val micOn = cocosBobbleCallback?.isMicEnabled() ?: false
        updateVolumeIcon(soundOn)
        updateMicIcon(micOn)
    }

    /**
     * On uses "btn_maikefeng" and off uses "btn_maikefenghui", both from the resource set chosen
     * by loadButtonImages.
     */
    private fun updateMicIcon(micOn: Boolean) {
        if (micOn) {
            val micDir = ResourceCache.findCachedFile(resourceId, "btn_maikefeng")
            binding.gameMic.setImageURI(if (micDir != null) Uri.fromFile(micDir) else null)
        } else {
            val micDir = ResourceCache.findCachedFile(resourceId, "btn_maikefenghui")
            binding.gameMic.setImageURI(if (micDir != null) Uri.fromFile(micDir) else null)
        }
    }

    /**
     * Sends the user id with 1 for enabled or 0 for disabled, serialised to JSON.
     */
    fun applyVoiceState(enabled: Boolean, shouldCallback: Boolean = false) {
        if (enabled) {
            GameApi.getInstance()
                .setVoiceState(GsonUtils.toJson(VoiceStateBean(mSelfUserId, 1)))
        } else {
            GameApi.getInstance()
                .setVoiceState(GsonUtils.toJson(VoiceStateBean(mSelfUserId, 0)))
        }
        if (shouldCallback) {
            cocosBobbleCallback?.onVoiceChanged(enabled)
        }
    }

    private fun updateVolumeIcon(soundOn: Boolean) {
        if (soundOn) {
            val soundDir = ResourceCache.findCachedFile(resourceId, "btn_yinliang")
            binding.gameSound.setImageURI(if (soundDir != null) Uri.fromFile(soundDir) else null)
        } else {
            val soundDir = ResourceCache.findCachedFile(resourceId, "btn_yinglianghui")
            binding.gameSound.setImageURI(if (soundDir != null) Uri.fromFile(soundDir) else null)
        }
    }

    /**
     * Tells the game first, then saves the value, so that restoreSoundState and the sound toggle
     * read it back later.
     */
    fun applyMusicState(enabled: Boolean) {
        GameApi.getInstance().setMusicState(enabled)
        // 保存状态
        SharedPreferenceUtil.setGameSoundStatusOpen(enabled)
    }

    fun restoreSoundState() {
        val soundOn = SharedPreferenceUtil.getGameSoundIsOpen()
        applyMusicState(soundOn)
        updateVolumeIcon(soundOn)
    }

    /**
     * Configures the game, then reapplies saved sound, host mic state and layout position, so the
     * overlay matches the state the game starts with.
     */
    fun startGame(enterParam: String) {
        GameApi.getInstance().setEnv("pro")
        GameApi.getInstance().gameConfig(enterParam)
        restoreSoundState()
        updateMicrophoneUi()
        updateLayoutPosition()
    }

    /**
     * Must run before launchGame, which needs the helper created here. The back button's top
     * margin is the status bar height plus 15dp; for example, 72px plus 45px at density 3 gives
     * 117px.
     */
    fun initGameView(context: Activity) {
        viewHelper = Cocos2dxViewHelper(context, binding.gameContainer)
        GameApi.getInstance().init(viewHelper, this)

        // 设置返回按钮的顶部边距为状态栏高度加 15dp
        val backButton = binding.gameBack
        val backButtonLayoutParams = backButton.layoutParams as MarginLayoutParams
        backButtonLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(context) + SizeUtils.dp2px(15.0f)
        backButton.layoutParams = backButtonLayoutParams

        // 设置礼物按钮的底部边距
        val giftLayoutParams = binding.gameGift.layoutParams as MarginLayoutParams
        // The margin scales with screen height: 1920 gives 540 and 960 gives 270.
        giftLayoutParams.bottomMargin = (ScreenUtils.getScreenHeight() * 540f / 1920).toInt()
        binding.gameGift.layoutParams = giftLayoutParams
    }

    fun launchGame(gameId: String) {
        // Returns silently when no cached "android" resource exists for this game id.
        val directory = ResourceCache.findResourceFile(gameId, "android") ?: return
        viewHelper?.createGame(directory.absolutePath)
    }

    /**
     * Posting moves the work onto the view's message queue before music is stopped and the host is
     * told to exit.
     */
    override fun exitGame(message: String?) {
        post {
            stopMusic()
            cocosBobbleCallback?.onExit()
        }
    }

    /**
     * The flag limits onGameLoadComplete to one call per view instance, even if the game reports
     * loading more than once. The shown code never resets it.
     */
    override fun onGameLoadComplete() {
        post {
            if (!gameLoaded) {
                gameLoaded = true
                cocosBobbleCallback?.onGameLoadComplete()
            }
        }
    }

    /**
     * Only mutes the game; the saved preference is unchanged, so restoreSoundState can bring back
     * the saved setting.
     */
    fun stopMusic() {
        GameApi.getInstance().setMusicState(false)
    }

    fun isGameLoaded(): Boolean = gameLoaded

    fun exitNative() {
        viewHelper?.nativeExit()
    }

    /**
     * Music is muted after the restart request.
     */
    fun restartGame() {
        viewHelper?.restart()
        stopMusic()
    }

    fun destroyGame() {
        viewHelper?.onDestroy()
    }

    fun pauseGame() {
        viewHelper?.onPause()
    }

    fun resumeGame() {
        viewHelper?.onResume()
    }

    fun showNotifyButton() {
        binding.newMsg.visibility = View.VISIBLE
    }

    /**
     * The id is passed to the game as a decimal string.
     */
    fun switchPerspective2(challengeId: Long) {
        GameApi.getInstance().switchPerspective(challengeId.toString())
    }

    fun setBadgeCount(count: Int) {
        binding.tvCount.text = count.toString()
    }

    /**
     * Same as restoreSoundState, but it applies and saves the given value instead of reading the
     * saved one.
     */
    fun updateSoundState(soundOn: Boolean) {
        applyMusicState(soundOn)
        updateVolumeIcon(soundOn)
    }

}
