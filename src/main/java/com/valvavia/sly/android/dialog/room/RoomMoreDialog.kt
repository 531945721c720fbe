/*
 * Shows a top-anchored, full-width room options panel whose buttons dismiss it and forward the
 * choice to a RoomCallback, and whose two switches control banner blocking and game sound. Room
 * id, name and type come in through the fragment arguments built by newInstance and are read
 * lazily. The banner switch is filled from a JSON notify-settings blob in SharedPreferenceUtil,
 * but toggling it only sends updatePushConfig. The sound switch writes its preference directly and
 * informs the listener.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.databinding.DialogRoomMoreBinding
import com.valvavia.sly.android.dialog.base.BaseDialogFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast

class RoomMoreDialog : BaseDialogFragment<DialogRoomMoreBinding>(), RequestLoadingCallback {

    companion object {
        const val BLOCK_BANNER_KEY = "blockBanner"
        const val ROOM_ID_KEY = "roomId"
        const val ROOM_NAME_KEY = "roomName"
        const val ROOM_TYPE_KEY = "roomType"

        /**
         * Uses arguments instead of constructor parameters because the fragment framework keeps
         * arguments when it recreates the dialog; a null id or name is read back as an empty
         * string.
         */
        fun newInstance(
            roomId: String?,
            roomName: String?,
            roomType: Int
        ): RoomMoreDialog {
            return RoomMoreDialog().apply {
                arguments = Bundle().apply {
                    putString(ROOM_ID_KEY, roomId)
                    putString(ROOM_NAME_KEY, roomName)
                    putInt(ROOM_TYPE_KEY, roomType)
                }
            }
        }
    }

    val roomId by lazy { arguments?.getString(ROOM_ID_KEY).orEmpty() }
    val roomName by lazy { arguments?.getString(ROOM_NAME_KEY).orEmpty() }
    /**
     * getInt already returns 0 for a missing key, and the elvis also gives 0 when arguments is
     * null, so roomType 0 covers both an explicit 0 and no value.
     */
    val roomType by lazy { arguments?.getInt(ROOM_TYPE_KEY) ?: 0 }
    /**
     * Returns 0 when no user is signed in or no settings JSON is stored, so in those cases the
     * banner switch starts checked.
     */
    fun getBlockBannerSetting(): Int {
        val json = SharedPreferenceUtil.newMessageNotify
        return if (AppUtil.getCurrentUser() == null || json.isNullOrEmpty()) 0 else GsonUtils.fromJson(json, NewMessageNotifyBean::class.java).blockBanner
    }

    /**
     * Rewrites only the blockBanner field of the stored JSON and keeps the others. Nothing is
     * saved when the key differs, no user is signed in, or no JSON exists yet.
     */
    fun setBlockBannerSetting(key: String, value: Int) {
        if (BLOCK_BANNER_KEY == key) {
            val json = SharedPreferenceUtil.newMessageNotify
            if (AppUtil.getCurrentUser() != null && !json.isNullOrEmpty()) {
                val temp = GsonUtils.fromJson(json, NewMessageNotifyBean::class.java)
                temp.blockBanner = value
                val settingJson = GsonUtils.toJson(temp)
                SharedPreferenceUtil.setNewMessageNotify(settingJson)
            }
        }
    }

    /**
     * Passes this dialog as the RequestLoadingCallback, with 0 as the second argument and the
     * blockBanner key as the setting name.
     */
    fun updateBanner(blockBanner: Int) {
        HttpUtil.updatePushConfig(this, 0, BLOCK_BANNER_KEY, blockBanner)
    }
    /**
     * Set by the caller before showing; when it is null, the buttons still dismiss but report
     * nothing.
     */
    var listener: RoomCallback? = null

    private fun back(view: View) {
        this.dismissAllowingStateLoss()
    }

    private fun close(view: View) {
        this.dismissAllowingStateLoss()
    }

    /**
     * Does nothing on an empty id, so a dialog built without a room id never copies or shows a
     * toast.
     */
    private fun copy(view: View) {
        if (roomId.isNotEmpty()) {
            AppUtil.copyToClipboard(requireContext(), roomId)
            GameToast.showSuccessToast("ID复制成功")
        }
    }

    /**
     * Dismisses first, then calls the listener, so the callback runs after the dialog has been
     * asked to close.
     */
    private fun block(view: View) {
        this.dismissAllowingStateLoss()
        listener?.onConfirm()
    }

    private fun report(view: View) {
        this.dismissAllowingStateLoss()
        listener?.onRetry()
    }

    private fun share(view: View) {
        this.dismissAllowingStateLoss()
        listener?.onCancel()
    }

    private fun exit(view: View) {
        this.dismissAllowingStateLoss()
        listener?.exit()
    }

    /**
     * Inverts the switch: checked sends blockBanner 0 and unchecked sends 1, which matches
     * onViewCreated checking it when the stored value is 0.
     */
    private fun onChange(buttonView: View?, isChecked: Boolean) {
        if (isChecked) {
            updateBanner(0)
        } else {
            updateBanner(1)
        }
    }

    /**
     * The listener is notified before the sound preference is written.
     */
    private fun onChange2(buttonView: View?, isChecked: Boolean) {
        listener?.onSelectedChanged(isChecked)
        SharedPreferenceUtil.setGameSoundStatusOpen(isChecked)
    }


    override fun onViewReady() {
        super.onViewReady()
        viewBinding.d.setOnClickListener { view: View -> back(view) }
        viewBinding.e.setOnClickListener { view: View -> close(view) }
        viewBinding.f.setOnClickListener { view: View -> copy(view) }
        viewBinding.i.setOnClickListener { view: View -> block(view) }
        viewBinding.j.setOnClickListener { view: View -> report(view) }
        viewBinding.h.setOnClickListener { view: View -> share(view) }
        viewBinding.g.setOnClickListener { view: View -> exit(view) }
        viewBinding.l.setOnCheckedChangeListener { view, isChecked ->
            onChange(
                view,
                isChecked
            )
        }
        viewBinding.k
            .setOnCheckedChangeListener { view, isChecked -> onChange2(view, isChecked) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A stored blockBanner of 1 leaves the switch unchecked; 0 or no stored settings check it.
        viewBinding.l.isChecked = getBlockBannerSetting() == 0
        val gameSoundOpen = SharedPreferenceUtil.getGameSoundIsOpen()
        viewBinding.k.isChecked = gameSoundOpen
        viewBinding.p.text = roomName
        viewBinding.o.text = String.format("房间ID：%s", roomId)
        // For roomType 0, which includes a missing type, view b is removed from layout.
        if (roomType == 0) {
            viewBinding.b.visibility = View.GONE
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DialogRoomMoreBinding {
        return DialogRoomMoreBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Casts to MarginLayoutParams, so the parent of view d must provide margin params or this
     * throws.
     */
    override fun setupViews() {
        super.setupViews()
        val clTop = viewBinding.d

        val lp = clTop.layoutParams as ViewGroup.MarginLayoutParams
        // 设置 View 的上边距
        lp.topMargin = ImmersionBar.getStatusBarHeight(this)
        // 将 LayoutParams 应用到 View
        clTop.layoutParams = lp
    }

    /**
     * Together with the zero dim and transparent bars below, this lays the panel over the top of
     * the screen behind the status bar, which is why setupViews adds the status bar height as a
     * margin.
     */
    override fun getWindowGravity(): Int = Gravity.TOP

    override fun onWindowConfigured(window: Window) {
        super.onWindowConfigured(window)
        window.setDimAmount(0f)
        window.setWindowAnimations(R.style.TopToBottomAnim)
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.transparent)
            .init()
    }
}
