/*
 * Collects a comment (text with face images and mentions, plus at most one picked image) in a
 * full-screen activity and returns it to the caller as an activity result. A caller starts it
 * through launchForResult or startForResult. The lazy fields read those extras when first used,
 * and onCreate binds listeners and begins tracking keyboard height. The face panel is sized to the
 * last keyboard height, so switching between keyboard and panel keeps the input row in place. The
 * keyboardHeight, keyboardShowing and panelShowing fields coordinate that switching. On send,
 * mentions are rewritten as anchor tags, and the text, imagePath and the two ids go back in the
 * result intent.
 */
package com.valvavia.sly.android.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.AitChooseFansFollowPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.activity.ContactsActivity
import com.valvavia.splay.android.adapter.find.AtRecommendAdapter
import com.valvavia.splay.android.event.InsertAtUserEvent
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import kotlinx.android.synthetic.main.activity_comment_input.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import callback.DebouncedClickListener
import java.io.File

class CommentInputActivity : AppCompatActivity() {

    /**
     * Last positive keyboard height reported by KeyboardHeightProvider. It stays 0 until the
     * keyboard has shown once, so opening the face panel before then animates it to zero height.
     */
    private var keyboardHeight = 0
    /**
     * Set true by showFacePanel and false when the keyboard reports a positive height. When the
     * keyboard closes while this is false, resetToFaceMode collapses the panel.
     */
    private var panelShowing = false
    /**
     * Tracks the keyboard-height callback. onResume and checkShowPanel read it to choose between
     * showing the keyboard and showing the panel.
     */
    private var keyboardShowing = false
    /**
     * Holds the editor's spannable text at the moment a face is appended; it is passed to
     * FaceSpanUtil.appendGifText.
     */
    private var inputText: SpannableStringBuilder? = null
    /**
     * An empty string means no image is attached. The value is put into the result unchanged, so
     * the caller receives an empty string when no picture was chosen.
     */
    private var imagePath = ""


    /**
     * Missing id extras default to 0L, which is also the default the launch helpers write.
     */
    private val mTargetId by lazy { intent.getLongExtra(EXTRA_TARGET_ID, 0L) }
    private val mRelayId by lazy { intent.getLongExtra(EXTRA_REPLY_ID, 0L) }
    private val mHintText by lazy { intent.getStringExtra(EXTRA_HINT_TEXT) ?: "" }
    private val mShowChooseImage by lazy { intent.getBooleanExtra(EXTRA_SHOW_IMAGE,false) }
    private val mShowAit by lazy { intent.getBooleanExtra(EXTRA_SHOW_AIT,false) }
    /**
     * When the extra is absent, the theme follows the current Theme setting, matching the default
     * in the launch helpers.
     */
    private val mDarkTheme by lazy { intent.getBooleanExtra(EXTRA_SHOW_DARK_THEME,Theme.darkOrdinal == Theme.DARK.ordinal) }

    private val mAdapterAtRecommend by lazy {
        AtRecommendAdapter()
    }

    /**
     * After a user is picked, the keyboard is hidden and the mention is inserted. The keyboard is
     * shown again 300 ms later, but only if it is not already visible, so a keyboard that reopened
     * on its own is left alone.
     */
    private fun showAitChoosePopup(needInsertAitInText: Boolean = false) {
        val aitChooseFansFollowPopup = AitChooseFansFollowPopup(this)
        aitChooseFansFollowPopup.onChooseListener = { uid, name ->
            KeyboardUtils.hideSoftInput(aitChooseFansFollowPopup)

            input_message_et.onChooseCallback(uid, name, needInsertAitInText)
            input_message_et.postDelayed({
                if (!KeyboardUtils.isSoftInputVisible(this@CommentInputActivity)) {
                    showKeyboard()
                }
            }, 300)
        }

        // The popup is destroyed when dismissed and does not follow the keyboard. The choose
        // listener hides and re-shows the keyboard itself.
        com.lxj.xpopup.XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(aitChooseFansFollowPopup)
            .show()
    }

    companion object {
        const val EXTRA_SHOW_DARK_THEME = "SHOW_DARK_THEME"

        /**
         * Launches through an ActivityResultLauncher, so the result goes to that launcher's
         * callback. A null context makes the call do nothing.
         */
        fun launchForResult(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            targetId: Long = 0L,
            replyId: Long = 0L,
            hint: String = "",
            showImage: Boolean = false,
            showAit: Boolean = true,
            darkTheme: Boolean = Theme.darkOrdinal == Theme.DARK.ordinal
        ) {
            context ?: return
            val intent = Intent(context, CommentInputActivity::class.java).apply {
                putExtra(EXTRA_TARGET_ID, targetId)
                putExtra(EXTRA_REPLY_ID, replyId)
                putExtra(EXTRA_HINT_TEXT, hint)
                putExtra(EXTRA_SHOW_IMAGE, showImage)
                putExtra(EXTRA_SHOW_AIT, showAit)
                putExtra(EXTRA_SHOW_DARK_THEME, darkTheme)
            }
            launcher.launch(intent)
        }

        /**
         * Starts with REQUEST_CODE_COMMENT, so the result arrives in the calling activity's
         * onActivityResult. A null activity makes the call do nothing.
         */
        fun startForResult(
            activity: FragmentActivity?,
            targetId: Long = 0L,
            replyId: Long = 0L,
            hint: String = "",
            showImage: Boolean = false,
            showAit: Boolean = true,
            darkTheme: Boolean = Theme.darkOrdinal == Theme.DARK.ordinal
        ) {
            activity ?: return
            val intent = Intent(activity, CommentInputActivity::class.java).apply {
                putExtra(EXTRA_TARGET_ID, targetId)
                putExtra(EXTRA_REPLY_ID, replyId)
                putExtra(EXTRA_HINT_TEXT, hint)
                putExtra(EXTRA_SHOW_IMAGE, showImage)
                putExtra(EXTRA_SHOW_AIT, showAit)
                putExtra(EXTRA_SHOW_DARK_THEME, darkTheme)
            }
            activity.startActivityForResult(intent, REQUEST_CODE_COMMENT)
        }

        /**
         * REQUEST_CODE_PICK_IMAGE is the code openImagePicker uses and onActivityResult checks.
         */
        const val REQUEST_CODE_COMMENT= 0x10001
        const val REQUEST_CODE_PICK_IMAGE= 0x10002

        /**
         * Drives the counter text and the check before a face is inserted.
         */
        const val MAX_INPUT_LENGTH= 200

        const val EXTRA_TARGET_ID = "TARGET_ID"
        const val EXTRA_REPLY_ID = "REPLY_ID"
        const val EXTRA_HINT_TEXT = "HINT_TEXT"
        const val EXTRA_SHOW_IMAGE = "SHOW_IMAGE"
        const val EXTRA_SHOW_AIT = "SHOW_AIT"


        /**
         * Keys the caller reads from the result intent built in onSendClick.
         */
        const val EXTRA_RESULT_FROM_COMMENT = "RESULT_FROM_COMMENT"
        const val EXTRA_RESULT_TARGET_ID = "RESULT_TARGET_ID"
        const val EXTRA_RESULT_REPLY_ID = "RESULT_REPLY_ID"
        const val EXTRA_RESULT_TEXT = "RESULT_TEXT"
        const val EXTRA_RESULT_IMAGE = "RESULT_IMAGE"
    }


    /**
     * finishAfterTransition ends up in finish here too, so every close uses the fast fade-out and
     * no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.fast_fade_out)
    }

    /**
     * Sends a DEL press and release through the input view's own key handlers instead of editing
     * the text directly. This lets any key-based deletion logic in that view run.
     */
    private fun deleteLastCharacter() {
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        input_message_et.onKeyDown(KeyEvent.KEYCODE_DEL, event)
        input_message_et.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
    }


    /**
     * When the IM client is not logged in, posts a login event and opens ContactsActivity instead
     * of querying. Otherwise it loads recent contacts and fills the horizontal mention list.
     */
    private fun loadRecentContactsForAt() {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            org.greenrobot.eventbus.EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            ContactsActivity.start(this, 1)
            return
        }
        // 首先获取当前会话列表
        NIMClient.getService(MsgService::class.java)
            .queryRecentContacts(MsgTypeEnum.notification)
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, recent: List<RecentContact>?, exception: Throwable?) {
                    // Only a result code of 200 with a non-null list updates the UI; any other
                    // result leaves the list as it was.
                    if (code == 200 && recent != null) {
                        val sessions = arrayListOf<RecentContact>()
                        for (i in recent) {
                            // System accounts and non-P2P sessions are dropped, so only one-to-one
                            // chats become mention suggestions.
                            if (AppUtil.isSystemAccount(i.contactId) || i.sessionType != SessionTypeEnum.P2P) {
                                continue
                            }
                            sessions.add(i)
                        }
                        val uids = arrayListOf<String>()
                        for (i in sessions) {
                            // Contacts whose IM name yields no uid are skipped silently.
                            val id = AppUtil.getUidFromNimName(i.contactId) ?: continue
                            uids.add(id)
                        }
                        if (uids.isNotEmpty()) {
                            user_rv.visibility = View.VISIBLE

                            // Shows at most ten uids and then appends the sentinel "-1", which the
                            // item click handler treats as "open ContactsActivity". For example,
                            // 14 uids give 11 items and 3 uids give 4 items.
                            mAdapterAtRecommend.setList(uids.subList(0, 10.coerceAtMost(uids.size)).toMutableList().apply {
                                this.add("-1")
                            })
                        } else {
                            // With no usable recent contacts, the list is hidden and the full
                            // contact picker opens directly.
                            user_rv.visibility = View.GONE
                            ContactsActivity.start(this@CommentInputActivity, 1)
                        }
                        // In dark theme the container background depends on whether the suggestion
                        // list is visible, so it is reapplied after every visibility change.
                        rl_input_container?.run {
                            setBackgroundResource(
                                if (mDarkTheme) {
                                    if (user_rv?.visibility == View.VISIBLE) R.color.color_34344a else R.drawable.bg_comment_input_top
                                } else {
                                    R.color.white
                                }
                            )
                        }
                    }
                }
            })
    }



    /**
     * Receives events on the main thread while registered, which lasts from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is InsertAtUserEvent) {
            for (it in messageEvent.atUserSet) {
                // Each profile loads through its own callback and inserts its mention when it
                // arrives. Only the callback for the set's last element schedules the keyboard to
                // reappear.
                UserProfileUtil.getInstance().loadProfile(it) { user ->
                    KeyboardUtils.hideSoftInput(this)
                    input_message_et.onChooseCallback(user.userid, user.displayName, true)
                    if (it == messageEvent.atUserSet.last()) {
                        input_message_et.postDelayed({
                            if (!KeyboardUtils.isSoftInputVisible(this@CommentInputActivity)) {
                                showKeyboard()
                            }
                        }, 300)
                    }
                }
            }
        }
    }

    /**
     * Handles only a successful image pick. The first returned path replaces any earlier image and
     * enables send. A cancelled or empty pick keeps the previous image.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            val result = Matisse.obtainPathResult(data) as? ArrayList<String>
            val firstPath = result?.getOrNull(0)
            if (firstPath != null) {
                imagePath = firstPath
                rl_insert_picture.visibility = View.VISIBLE
                Glide.with(this).load(File(firstPath)).placeholder(R.mipmap.place_holder).into(iv_picture)
                btn_send.isEnabled = true
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The soft-input mode is set before super.onCreate and setContentView, so the window
        // starts in adjust-resize mode with the keyboard requested.
        setSoftInputAdjustResize()
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_input)
        // Registration must come before any InsertAtUserEvent is posted, for example from
        // ContactsActivity started by this screen.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        bindListeners()
        setupKeyboardHeightListener()
        iv_input_picture.isVisible = mShowChooseImage
        iv_input_ait.isVisible = mShowAit
        input_message_et.hint = mHintText
        // Posted so the keyboard is requested only after the input view is attached and laid out.
        input_message_et.post { focusAndShowKeyboard(this) }
        // 初始化@推荐列表
        user_rv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapterAtRecommend.apply {
                setOnItemClickListener { _, _, position ->
                    user_rv.visibility = View.GONE
                    // "-1" is the sentinel added in loadRecentContactsForAt. Every other item is a
                    // uid string parsed with toLong.
                    if (this.data[position].toLong() == -1L) {
                        ContactsActivity.start(this@CommentInputActivity, 1)
                    } else {
                        UserProfileUtil.getInstance()
                            .loadProfile(this.data[position].toLong()) { upi ->
                                input_message_et.onChooseCallback(upi.userid, upi.displayName, true)
                            }
                    }
                    rl_input_container?.run {
                        setBackgroundResource(
                            if (mDarkTheme) {
                                if (user_rv?.visibility == View.VISIBLE) R.color.color_34344a else R.drawable.bg_comment_input_top
                            } else {
                                R.color.white
                            }
                        )
                    }
                }
            }
        }
        // In dark theme the default light styling is replaced with dark backgrounds, icons and
        // text colors.
        if (mDarkTheme) {
            user_rv?.setBackgroundResource(R.drawable.bg_comment_input_top)
            rl_input_container?.run {
                setBackgroundResource(
                    if (mDarkTheme) {
                        if (user_rv?.visibility == View.VISIBLE) R.color.color_34344a else R.drawable.bg_comment_input_top
                    } else {
                        R.color.white
                    }
                )
            }

            input_message_et?.run {
                // -1 as an ARGB color int is opaque white.
                setTextColor(-1)
                setHintTextColor(resources.getColor(R.color.white_50))
            }
            content_ll?.run {
                setBackgroundResource(R.drawable.shape_comment_input_bg_dark)
            }
            btn_send?.run {
                setBackgroundResource(R.drawable.selector_shop_popup_btn_status_0_dark)
                setTextColor(AppCompatResources.getColorStateList(context, R.color.color_status_dark))
            }
            view_line?.setBackgroundColor(resources.getColor(R.color.white_10)

            )
            face_btn?.setImageResource(R.drawable.ic_express_pd_dark)
            iv_input_ait?.setImageResource(R.drawable.ic_at_pd_dark)
            iv_input_picture?.setImageResource(R.drawable.ic_image_pd_dark)
            tv_input_sum?.setTextColor(resources.getColor(R.color.white_50))
        }
        // Passes the theme flag so the face panel can style itself.
        face_panel_view?.mDarkTheme = mDarkTheme
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so EventBus no longer holds this destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the picker, the contacts screen or the background re-shows the keyboard
        // after 500 ms, unless the height callback already reported it open.
        input_message_et.postDelayed({
            if (!keyboardShowing) {
                showKeyboard()
            }
        }, 500)
    }

    /**
     * Restores the face icon, because showFacePanel swaps it for a keyboard icon in light theme.
     */
    private fun showKeyboard() {
        input_message_et.requestFocus()
        face_btn.setImageResource(if (mDarkTheme) R.drawable.ic_express_pd_dark else R.drawable.ic_express_pd)
        KeyboardUtils.showSoftInput(input_message_et)
    }

    /**
     * Alpha returns to 1 because the keyboard-height callback hides the panel with alpha 0 while
     * it sits under the keyboard. panelShowing is set so the coming keyboard-closed report does
     * not collapse the panel.
     */
    private fun showFacePanel() {
        face_panel_view.alpha = 1f
        KeyboardUtils.hideSoftInput(input_message_et)
        panelShowing = true
        face_btn.setImageResource(if (mDarkTheme) R.drawable.ic_express_pd_dark else R.drawable.ic_express_keyboard)
    }

    private fun bindListeners() {
        touch_outside.setOnClickListener { onTouchOutsideClick(this, it) }
        input_message_et.setOnTouchListener { v, event ->
            onInputTouch(
                this,
                v,
                event
            )
        }
        // Only afterTextChanged does work. It keeps the send button and the length counter in step
        // with every edit.
        input_message_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // Send stays enabled with an empty text as long as an image preview is visible.
                btn_send.isEnabled = length > 0 || rl_insert_picture.isVisible
                // For example, 37 characters display as "37/200".
                tv_input_sum.text = "%s/%s".format(
                    length,
                    MAX_INPUT_LENGTH
                )
            }
        })
        iv_input_picture.setOnClickListener { onInsertPictureClick(this, it) }
        iv_close.setOnClickListener { onCloseImageClick(this, it) }
        face_btn.setOnClickListener { onFaceButtonClick(this, it) }
        // Connects the face panel to the editor. onAdEvent appends a face, onAdClosed deletes one
        // character, and onAdVisibilityChanged shows or hides the face button.
        face_panel_view.mFacePaneViewContact = object : AdCallback {
            override fun onAdEvent(faceName: String, faceUrl: String) {
                // Counts the face as its bracketed form. With 180 characters typed and a
                // 20-character url, 180 + 22 = 202 exceeds 200, so a toast is shown and nothing is
                // added.
                if ((input_message_et.text?.length ?: 0) + "[$faceUrl]".length > MAX_INPUT_LENGTH) {
                    GameToast.showUnusualToast("输入文本超过最大限制了哦～")
                    return
                }
                // Reuses the editor's own text when it is already a SpannableStringBuilder;
                // otherwise it wraps the text in a new builder.
                inputText = input_message_et.text as? SpannableStringBuilder
                    ?: SpannableStringBuilder(input_message_et.text)
                FaceSpanUtil.appendGifText(
                    inputText!!,
                    input_message_et,
                    faceUrl,
                    FaceSpanUtil.FACE_SIZE_SMALL_22
                )
            }

            override fun onAdVisibilityChanged(show: Boolean) {
                face_btn.visibility = if (show) View.VISIBLE else View.GONE
            }

            override fun onAdClosed() {
                deleteLastCharacter()
            }

            override fun isAdShowing(): Boolean {
                return true
            }
        }
        iv_input_ait.setOnClickListener { onAitButtonClick(this, it) }
        btn_send.setOnClickListener { onSendClick(this, it) }
    }

    /**
     * With an image already attached, a confirmation popup appears first. Only a click on the
     * ok_tv button proceeds to the permission request and picker.
     */
    private fun onInsertPictureClick(activity: CommentInputActivity, it: View?) {
        if (activity.rl_insert_picture.isVisible) {
            val popup = CommonCenterPopup(activity, "重新添加", "是否清空当前图片并重新添加", "取消", "确定")
            popup.mOnClickListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {

                    if (v?.id == R.id.ok_tv) {
                        KeyboardUtils.hideSoftInput(activity)
                        activity.requestStoragePermission()
                    }
                }
            }
            popup.showPopup()
        } else {
            KeyboardUtils.hideSoftInput(activity)
            activity.requestStoragePermission()
        }
    }

    /**
     * Hides the preview and clears imagePath, so the result no longer carries the image. Send then
     * depends on text alone.
     */
    private fun onCloseImageClick(activity: CommentInputActivity, it: View?) {
        activity.rl_insert_picture.visibility = View.GONE
        // 移除图片后不再随评论提交
        activity.imagePath = ""
        activity.btn_send.isEnabled = (activity.input_message_et.text?.length ?: 0) > 0
    }

    private fun onFaceButtonClick(activity: CommentInputActivity, it: View?) {
        activity.checkShowPanel()
    }



    private fun onAitButtonClick(activity: CommentInputActivity, it: View?) {
        activity.loadRecentContactsForAt()
    }

    /**
     * Rewrites each mention's nickname into an anchor tag before returning. For nickname "Tom"
     * with userID 42, every occurrence of "Tom" in the text becomes <a data-uid="42">Tom</a>. The
     * nickname is trimmed inside the tag, but the untrimmed nickname is the text that gets
     * matched.
     */
    private fun onSendClick(activity: CommentInputActivity, it: View?) {
        var outText = activity.input_message_et.text.toString()
        val aitList = activity.input_message_et.getAitUserList()
        if (!aitList.isNullOrEmpty()) {
            for (ait in aitList) {
                if (outText.contains(ait.nickname)) {
                    val newText =
                        "<a data-uid=\"${ait.userID}\">${ait.nickname.trim()}</a>"
                    outText = outText.replace(ait.nickname, newText)
                }
            }
        }

        // Carries the text, the image path (empty when none), and the target and reply ids from
        // the launch extras back to the caller.
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT_FROM_COMMENT, true)
            putExtra(EXTRA_RESULT_TEXT, outText)
            putExtra(EXTRA_RESULT_IMAGE, activity.imagePath)
            putExtra(EXTRA_RESULT_TARGET_ID, activity.mTargetId)
            putExtra(EXTRA_RESULT_REPLY_ID, activity.mRelayId)
        }
        activity.setResult(RESULT_OK, intent)
        KeyboardUtils.hideSoftInput(activity)
        activity.finishAfterTransition()
    }

    /**
     * Tapping the transparent area closes without setting a result, so the caller receives the
     * default cancelled result.
     */
    private fun onTouchOutsideClick(activity: CommentInputActivity, it: View?) {
        KeyboardUtils.hideSoftInput(activity)
        activity.finishAfterTransition() // 点击透明区域，关闭 Activity
    }

    /**
     * Returns false so the input view still handles the touch for cursor placement and selection
     * after the keyboard is requested.
     */
    private fun onInputTouch(activity: CommentInputActivity, v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 输入框被点击，切回键盘模式
            activity.showKeyboard()
        }
        return false // 不拦截事件
    }


    private fun focusAndShowKeyboard(activity: CommentInputActivity) {
        activity.showKeyboard()
    }

    /**
     * A positive height records the keyboard size, marks the keyboard open, and sizes the face
     * panel to that height while keeping it invisible. 100 ms later the window switches to
     * adjust-nothing, so the layout stays still when the keyboard is later swapped for the panel.
     * The height is also saved to shared preferences.
     */
    private fun setupKeyboardHeightListener() {

        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                if (height > 0) {
                    // 键盘弹出
                    keyboardHeight = height
                    panelShowing = false
                    keyboardShowing = true
                    face_panel_view.apply {
                        alpha = 0f
                        layoutParams.height = height
                        requestLayout()
                    }
                    face_panel_view.postDelayed({
                        setSoftInputAdjustNothing()
                    }, 100)
                    SharedPreferenceUtil.setKeyboardHeight(height)
                } else {
                    // A zero height means the keyboard closed. The panel is collapsed only when
                    // the face panel was not what replaced it.
                    keyboardShowing = false
                    if (!panelShowing) {
                        resetToFaceMode()
                    }
                }
            }
        })
    }

    /**
     * A zero panel height means the panel is collapsed, so it grows to keyboardHeight over the
     * animation and then opens. An expanded panel instead toggles between the panel and the
     * keyboard, depending on whether the keyboard is currently open.
     */
    private fun checkShowPanel() {
        if (face_panel_view.layoutParams.height == 0) {
            animateHeight(face_panel_view, 0, keyboardHeight) {
                showFacePanel()
                setSoftInputAdjustNothing()
            }
        } else {
            if (keyboardShowing) {
                showFacePanel()
            } else {
                showKeyboard()
            }
        }
    }

    /**
     * Returns to the plain keyboard state: adjust-resize mode, face icon, focus on the input and a
     * zero-height panel. Here requestLayout applies the height change.
     */
    fun resetToFaceMode() {

        setSoftInputAdjustResize()
        face_btn.setImageResource(if (mDarkTheme) R.drawable.ic_express_pd_dark else R.drawable.ic_express_pd)
        input_message_et.requestFocus()
        face_panel_view.layoutParams.height = 0
        face_panel_view.requestLayout()
    }

    /**
     * Animates the view's height in pixels over 200 ms. onEnd runs only when the animation ends,
     * not on start, cancel or repeat.
     */
    private fun animateHeight(
        view: View,
        from: Int,
        to: Int,
        onEnd: ((Animator) -> Unit)? = null
    ) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener { setAnimatedHeight(view, it) }
            if (onEnd != null) {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) { onEnd(animation) }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }.start()
    }


    /**
     * Adjust-resize lets the window shrink above the keyboard while the panel is collapsed.
     * STATE_VISIBLE also asks for the keyboard when the window gains focus.
     */
    private fun setSoftInputAdjustResize() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    /**
     * Adjust-nothing keeps the window size fixed while the panel, already sized to the keyboard,
     * takes the keyboard's place.
     */
    private fun setSoftInputAdjustNothing() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }




    /**
     * Writes the current animated value into the layout params and assigns them back, which makes
     * the view lay itself out again at that height.
     */
    private fun setAnimatedHeight(target: View, animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        val lp = target.layoutParams
        lp.height = value
        target.layoutParams = lp
    }

    /**
     * When read or write storage permission is missing, shows an explanatory floating notice
     * before requesting. The request is made whether or not permission is already held, and its
     * callback decides what happens next.
     */
    private fun requestStoragePermission() {
        var hasPermission = PermissionX.isGranted(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) && PermissionX.isGranted(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (!hasPermission) {
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_float_title),
                getString(R.string.permission_storage_float_desc)
            )
        }
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(this::onStoragePermissionResult)
    }

    /**
     * Always dismisses the floating notice. The picker opens only when both permissions are
     * granted; otherwise a toast is shown.
     */
    private fun onStoragePermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        AppUtil.dismissFloatWindow()
        if (!allGranted) {
            GameToast.showUnusualToast(this.getString(R.string.permission_storage))
        } else {
            openImagePicker()
        }
    }


    /**
     * Opens the picker for a single image with no camera capture. The result comes back through
     * REQUEST_CODE_PICK_IMAGE to onActivityResult.
     */
    private fun openImagePicker() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(
                com.zhihu.matisse.internal.entity.CaptureStrategy(
                    true,
                    "$this.packageName.fileprovider",
                    "example"
                )
            )
            .countable(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .addFilter(object : com.zhihu.matisse.filter.Filter() {
                override fun filter(context: Context?, item: Item?): IncapableCause? {
                    // Rejects items larger than 10 * 1024 * 1024 = 10,485,760 bytes and shows the
                    // returned message.
                    return if (item != null && item.size > 10 * 1024 * 1024) IncapableCause("图片最大支持10M！")
                    else null
                }

                // The size filter applies only to JPEG, PNG, BMP and WEBP items.
                override fun constraintTypes(): Set<MimeType> {
                    return setOf(
                        MimeType.JPEG,
                        MimeType.PNG,
                        MimeType.BMP,
                        MimeType.WEBP
                    )
                }

            })
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(REQUEST_CODE_PICK_IMAGE)
    }
}
