/*
 * Shows a menu for a third-party game room that is anchored to the top of the screen, does not dim
 * the game behind it, and takes all its images from ResourceCache for the game id passed to
 * newInstance. The room id, room name and game id are read from the arguments on first use.
 * onViewCreated then loads the two toggle states, one from the stored notification JSON and one
 * from the game sound preference, and refreshButtonImages draws them. Action buttons dismiss the
 * dialog and then call the optional GameExitListener, while the two toggles flip local state, send
 * or persist it, and redraw.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.databinding.DialogBubbleRoomMoreBinding
import com.valvavia.sly.android.dialog.base.BaseDialogFragment
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil

class BubbleRoomMoreDialog : BaseDialogFragment<DialogBubbleRoomMoreBinding>(), RequestLoadingCallback {

    companion object {
        const val KEY_ROOM_ID = "roomId"
        const val KEY_ROOM_NAME = "roomName"
        const val KEY_GAME_ID = "gameId"
        /**
         * Not a bundle key: it is the switch key that saveSwitchValue matches.
         */
        const val KEY_BLOCK_BANNER = "blockBanner"

        /**
         * Null values are stored as they are; the lazy getters below turn a missing or null entry
         * into an empty string.
         */
        fun newInstance(
            roomId: String?,
            roomName: String?,
            gameId: String?
        ): BubbleRoomMoreDialog {
            return BubbleRoomMoreDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_ROOM_ID, roomId)
                    putString(KEY_ROOM_NAME, roomName)
                    putString(KEY_GAME_ID, gameId)
                }
            }
        }
    }

    /**
     * Read on first access, so arguments must already be set, as newInstance does; a missing value
     * becomes an empty string.
     */
    private val roomId by lazy { arguments?.getString(KEY_ROOM_ID).orEmpty() }
    private val roomName by lazy { arguments?.getString(KEY_ROOM_NAME).orEmpty() }
    private val gameId by lazy { arguments?.getString(KEY_GAME_ID).orEmpty() }
    /**
     * Stays null unless setListener is called; every callback uses ?. so clicks still dismiss when
     * no listener is set.
     */
    private var listener: GameExitListener? = null

    /**
     * 10dp converted to pixels once and used as the extra touch margin on each side of the back
     * and close icons.
     */
    private val exSize by lazy { SizeUtils.dp2px(10f) }

    /**
     * True when the stored blockBanner is 0; toggling it sends the opposite number, 0 for expanded
     * and 1 for collapsed.
     */
    private var moreExpanded: Boolean = false
    /**
     * Mirrors the persisted game sound flag.
     */
    private var settingEnabled: Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DialogBubbleRoomMoreBinding {
        return DialogBubbleRoomMoreBinding.inflate(inflater, container, attachToParent)
    }

    override fun onViewReady() {
        super.onViewReady()
        viewBinding.ivBack.setOnClickListener { onBackClick() }
        viewBinding.ivClose.setOnClickListener { onCloseClick() }
        viewBinding.btCopyRoomId.setOnClickListener { onCopyIdClick() }
        viewBinding.ivTutorialButton.setOnClickListener { onTutorialClick() }
        viewBinding.ivShareButton.setOnClickListener { onShareClick() }
        viewBinding.ivReportButton.setOnClickListener { onReportClick() }
        viewBinding.ivExitButton.setOnClickListener { onExitClick() }
        viewBinding.ivMoreButton.setOnClickListener { onMoreToggleClick() }
        viewBinding.ivSettingButton.setOnClickListener { onSettingToggleClick() }
    }

    override fun getWindowGravity(): Int = Gravity.TOP

    override fun onWindowConfigured(window: Window) {
        super.onWindowConfigured(window)
        // Zero dim keeps the game behind fully visible.
        window.setDimAmount(0f)
        window.setWindowAnimations(R.style.TopToBottomAnim)
        ImmersionBar.with(this).init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //房间更多功能开关
        moreExpanded = getBlockBanner2() == 0
        settingEnabled = SharedPreferenceUtil.getGameSoundIsOpen()

        viewBinding.tvRoomName.text = roomName
        viewBinding.tvRoomId.text = String.format("房间ID：%s", roomId)

        val ivBack = viewBinding.ivBack
        // Pushes the back icon below the status bar by the bar height plus 10dp, e.g. 24px + 30px
        // = 54px at density 3.
        ivBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@BubbleRoomMoreDialog) + SizeUtils.dp2px(10f)
        }

        refreshButtonImages()
    }

    override fun setupViews() {
        super.setupViews()

        viewBinding.ivBack.run {
            ClickUtils.expandClickArea(this, exSize, exSize, exSize, exSize)
        }

        viewBinding.ivClose.run {
            ClickUtils.expandClickArea(this, exSize, exSize, exSize, exSize)
        }

        viewBinding.root.run {
            this.setSizeByRatio(360, 222)
            this.background = BitmapDrawable.createFromPath(
                ResourceCache.findCachedFile(gameId, "bg_tankuang_gengduo")?.absolutePath
            )
        }

        viewBinding.ivBack.run {
            this.setSizeByRatio(26, 23)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_fanhui")?.toUri())
        }

        viewBinding.ivClose.run {
            this.setSizeByRatio(18, 19)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_guanbi")?.toUri())
        }

        viewBinding.ivTutorialButton.run {
            this.setSizeByRatio(48, 63)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_jiaocheng")?.toUri())
        }

        viewBinding.ivShareButton.run {
            this.setSizeByRatio(48, 63)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_fenxiang")?.toUri())
        }

        viewBinding.ivReportButton.run {
            this.setSizeByRatio(48, 63)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_jubao")?.toUri())
        }

        viewBinding.ivExitButton.run {
            this.setSizeByRatio(48, 63)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_tuichu")?.toUri())
        }
    }

    /**
     * Both toggles share one pair of images, the _kai asset when the flag is true and the _guan
     * asset when it is false. It runs on view creation and after every toggle, and resets size and
     * image each time.
     */
    private fun refreshButtonImages() {
        if (moreExpanded) {
            viewBinding.ivMoreButton.run {
                this.setSizeByRatio(73, 26)
                this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_kai")?.toUri())
            }
        } else {
            viewBinding.ivMoreButton.run {
                this.setSizeByRatio(73, 26)
                this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_guan")?.toUri())
            }
        }

        if (settingEnabled) {
            viewBinding.ivSettingButton.run {
                this.setSizeByRatio(73, 26)
                this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_kai")?.toUri())
            }
        } else {
            viewBinding.ivSettingButton.run {
                this.setSizeByRatio(73, 26)
                this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tankuang_gengduo_guan")?.toUri())
            }
        }
    }

    private fun onBackClick() {
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Does nothing for an empty id, which is what a missing argument gives.
     */
    private fun onCopyIdClick() {
        if (roomId.isNotEmpty()) {
            AppUtil.copyToClipboard(requireContext(), roomId)
            GameToast.showSuccessToast("ID复制成功")
        }
    }

    /**
     * Each action dismisses first and then calls one listener method: tutorial calls onConfirm,
     * share calls onDismiss, report calls onCancel and exit calls exit.
     */
    private fun onTutorialClick() {
        dismiss()
        listener?.onConfirm()
    }

    private fun onShareClick() {
        dismiss()
        listener?.onDismiss()
    }

    private fun onReportClick() {
        dismiss()
        listener?.onCancel()
    }

    private fun onExitClick() {
        dismiss()
        listener?.exit()
    }

    /**
     * Redraws at once from the flipped flag; this method does not rewrite the stored notification
     * JSON that getBlockBanner2 reads.
     */
    private fun onMoreToggleClick() {
        moreExpanded = !moreExpanded
        if(moreExpanded){
            updateBlockBanner(0)
        }else{
            updateBlockBanner(1)
        }
        refreshButtonImages()
    }

    /**
     * The listener hears the new state before the preference is written; onViewCreated reads that
     * preference the next time the dialog opens.
     */
    private fun onSettingToggleClick() {
        settingEnabled = !settingEnabled
        listener?.let {
            it.onStateChanged(settingEnabled)
        }

        SharedPreferenceUtil.setGameSoundStatusOpen(settingEnabled)


        refreshButtonImages()
    }

    fun getListener(): GameExitListener? = listener

    fun setListener(listener: GameExitListener?) {
        this.listener = listener
    }

    /**
     * Passes this dialog as the request callback, a fixed 0 as the second argument, and the key
     * blockBanner with the given value.
     */
    fun updateBlockBanner(blockBanner : Int){
        HttpUtil.updatePushConfig(this, 0, "blockBanner", blockBanner)
    }

    /**
     * Returns the blockBanner field of the stored notification JSON only when a user is logged in
     * and the JSON is non-empty; otherwise it returns 0, which opens the dialog with moreExpanded
     * true.
     */
    fun getBlockBanner2() : Int{
        val newMessageNotify = SharedPreferenceUtil.newMessageNotify
        if (AppUtil.getCurrentUser() != null && !TextUtils.isEmpty(newMessageNotify)) {
            val phoneBody = GsonUtils.fromJson(newMessageNotify, NewMessageNotifyBean::class.java)
            return phoneBody.blockBanner
        }
        return 0
    }

    /**
     * Only KEY_BLOCK_BANNER is handled and any other key does nothing. It parses the stored JSON,
     * replaces blockBanner and writes it back, under the same login and non-empty checks as
     * getBlockBanner2, so nothing is saved without a user or stored JSON.
     */
    fun saveSwitchValue(switchKey : String, value : Int) {
        when (switchKey) {
            KEY_BLOCK_BANNER -> {
                val newMessage = SharedPreferenceUtil.newMessageNotify
                if (AppUtil.getCurrentUser() != null && !TextUtils.isEmpty(newMessage)) {

                    val newMessageNotifyBean =
                        GsonUtils.fromJson(newMessage, NewMessageNotifyBean::class.java)
                    newMessageNotifyBean.blockBanner = value
                    val data = GsonUtils.toJson(newMessageNotifyBean)
                    SharedPreferenceUtil.setNewMessageNotify(data)
                }
            }
        }
    }
}
