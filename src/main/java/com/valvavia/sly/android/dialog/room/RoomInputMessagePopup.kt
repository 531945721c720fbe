/*
 * Bottom popup for writing room chat messages, with an input capped at 60 characters that rejects
 * newlines, a face panel, and, for viewers of a room with an owner, a fan-card nameplate grid.
 * onCreate binds the views, and the toggle methods hide one panel when they show another. A send
 * click goes through onClick, which blocks all-space text, and then on to the listener from
 * setOnMyClickListener. Fan cards are requested page by page through HttpUtil. onFanCardsResult
 * builds or extends the grid, and onWearStateUpdated marks the worn card and refreshes the header
 * badge.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.FanTeamCardListAdapter
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.bean.FanTeamCardBean
import com.valvavia.sly.android.bean.FanTeamCardBean.NamePlateBean
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.MainThreadUtils
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.ChatFacePanelView
import com.lxj.xpopup.XPopup

/**
 * 房间聊天窗口
 */
class RoomInputMessagePopup(
    context: Context,
    private val ownerId: Long? = null,
    private val fullScreen: Boolean = false
) : BottomPopupView(context), View.OnClickListener, RequestLoadingCallback {
    /**
     * Receives send clicks and the join-fan-team request, and stays null until
     * setOnMyClickListener is called.
     */
    private var onMyClickListener: ClickListener? = null
    private var nameplateAdapter: FanTeamCardListAdapter? = null
    private var nameplateList: RecyclerView? = null
    private var fanTeamView: LinearLayout? = null
    private var facePanel: ChatFacePanelView? = null
    private var emojiButton: ImageView? = null
    private var inputEdit: AitWatcherEditView? = null
    /**
     * Read when initFanTeamView runs, where a value of 4 hides the fan row.
     */
    var mRoomType = 0
    var mFaceClickListener: ((String, String) -> Unit)? = null
    var onFansCardChange: ((String?, Int) -> Unit)? = null

    /**
     * Starts at 1. onFanCardsResult treats page 1 as a fresh list and any later page as an append.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 20
    var onAitTriggerListener: (() -> Unit)? = null
    /**
     * Shared by the LengthFilter, the @-insert check and InputTextWatcher's counter.
     */
    internal val maxLength = 60
    var onBeforeShow: (() -> Unit)? = null

    val sendMessage: String
        get() = inputEdit?.text?.toString() ?: ""

    val aitList: String?
        get() = inputEdit?.getAitList()

    // 插入@昵称
    fun insertAitName(uid: Long, name: String, isComic: Boolean = false) {
        // Refuses the insert when it would pass maxLength: 55 characters typed plus a 6-character
        // name gives 61, which is over 60, so only a toast is shown.
        if ((inputEdit?.text?.length ?: 0) + name.length > maxLength) {
            GameToast.showUnusualToast("超过了最大字数限制")
        } else {
            inputEdit?.onChooseCallback(uid, name, isComic)
        }
    }

    fun updateFanTeamView(sel: NamePlateBean?) {
        val fanLevel = findViewById<ViewGroup>(R.id.user_fan_level)
        if (fanLevel != null) {
            // A null selection counts as level 0 before clamping. The same level drives the name
            // background's drawable level, the level image and onFansCardChange.
            val level = AppUtil.clampLevel(sel?.level ?: 0)
            val fanNameView =
                fanLevel.findViewById<TextView>(R.id.user_fan_team_name)
            fanNameView.text = sel?.fansCard ?: "未佩戴"
            val bgDrawable = fanNameView.background
            bgDrawable.level = level
            onFansCardChange?.invoke(sel?.fansCard, level)
            val levelImage: ImageView =
                fanLevel.findViewById(R.id.user_fan_team_level)
            levelImage.setImageLevel(level)
        }
    }

    // 是否是主播
    private fun isOwner(userId: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        // Defaults to the current user's uid, which is null when no user is available and then
        // equals only a null ownerId.
        return ownerId == userId
    }

    // 请求粉丝卡片列表
    private fun requestFanCards() {
        ownerId?.let {
            // Sends the current pageNum and pageSize with this popup as the loading callback, and
            // does nothing when ownerId is null.
            HttpUtil.getFansCardList(this, it, pageNum, pageSize, 0)
        }
    }

    fun initFanTeamView() {
        if (ownerId != null) {
            val userFanInfo = findViewById<LinearLayout>(R.id.user_fan_level_view)
            // The owner sees an owner label instead of the fan row, and no fan cards are requested
            // for them.
            if (isOwner()) {
                userFanInfo?.visibility = GONE
                findViewById<TextView>(R.id.user_fan_owner)?.visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.user_fan_owner)?.visibility = GONE
                userFanInfo?.visibility = if (mRoomType == 4) GONE else VISIBLE
                userFanInfo?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        showEmojiPanel()
                    }
                })
                // These are bound only for viewers, so for the owner they stay null and the panel
                // toggles leave them untouched.
                nameplateList = findViewById(R.id.fan_nameplate_list)
                fanTeamView = findViewById(R.id.fan_team_view)
                requestFanCards()
            }
        }
    }

    // 收起键盘并展示表情面板
    private fun showKeyboardInput() {
        // Hides the keyboard and shows the face panel 200 ms later. The button switches to a
        // keyboard icon, so the next click goes back to typing.
        fanTeamView?.visibility = GONE
        emojiButton?.setImageResource(R.drawable.ic_input_keyboard)
        KeyboardUtils.hideSoftInput(this)
        inputEdit?.clearFocus()
        MainThreadUtils.postDelayed({ this.showInputLayout() }, 200)
    }

    // 展示文字输入
    private fun showTextInput() {
        KeyboardUtils.showSoftInput(this)
        fanTeamView?.visibility = GONE
        facePanel?.visibility = GONE
        emojiButton?.setImageResource(R.drawable.ic_input_emoji)
        inputEdit?.requestFocus()
        // In full screen, the popup height at this moment is stored as the landscape keyboard
        // height and applied to the face panel. This happens only while the stored value is 0.
        if (fullScreen) {
            // 保存键盘的高度
            if (SharedPreferenceUtil.getKeyboardLandscapeHeight() == 0) {
                SharedPreferenceUtil.setKeyboardLandscapeHeight(this.height)
                // 表情面板高度与键盘一致
                facePanel?.layoutParams?.height = this.height
                facePanel?.requestLayout()
            }
        }
    }

    private fun showInputLayout() {
        facePanel?.visibility = VISIBLE
    }

    // 收起键盘并展示粉丝团面板
    private fun showEmojiPanel() {
        // When the fan panel is already visible, this only hides the face panel and leaves the fan
        // panel open.
        facePanel?.visibility = GONE
        if (fanTeamView?.visibility == GONE) {
            emojiButton?.setImageResource(R.drawable.ic_input_emoji)
            KeyboardUtils.hideSoftInput(this)
            inputEdit?.clearFocus()
            MainThreadUtils.postDelayed({ this.showFanTeamLayout() }, 200)
        }
    }

    private fun showFanTeamLayout() {
        fanTeamView?.visibility = VISIBLE
    }

    // 展示前回调
    override fun beforeShow() {
        onBeforeShow?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.room_input_message_view
    }

    override fun onCreate() {
        super.onCreate()
        // Full screen uses a translucent black background and sets up no fan views. Otherwise the
        // room input colour is used and the fan views are initialised.
        if (fullScreen) {
            findViewById<View>(R.id.ll_input).setBackgroundColor(Color.parseColor("#66000000"))
        } else {
            findViewById<View>(R.id.ll_input).setBackgroundColor(context.resources.getColor(R.color.color_room_input))
            initFanTeamView()
        }
        val countLengthTv = findViewById<TextView>(R.id.count_length_tv)
        val sendButton = findViewById<TextView>(R.id.send_message_tv)
        inputEdit = findViewById(R.id.et_input)
        // Any inserted chunk that contains a newline is dropped whole, so pasting text that spans
        // two lines inserts nothing. Returning null keeps the chunk, and LengthFilter then caps
        // the text at maxLength.
        inputEdit?.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                // 过滤换行符
                for (i in start until end) {
                    if (source[i] == '\n') {
                        return@InputFilter ""
                    }
                }
                null
            },
            InputFilter.LengthFilter(maxLength)
        )
        inputEdit?.addTextChangedListener(
            InputTextWatcher(
                sendButton, countLengthTv, this
            )
        )
        // 设置文字输入框的焦点监听
        inputEdit?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                facePanel?.visibility = GONE
                fanTeamView?.visibility = GONE
                emojiButton?.setImageResource(R.drawable.ic_input_emoji)
            }
        }
        // 软键盘的发送按钮监听
        inputEdit?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL ||
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            ) {
                // Goes through the send button's click path, so the all-space check still applies.
                // Returning true consumes the action even when nothing is sent.
                if (sendButton?.isEnabled == true) {
                    sendButton.performClick()
                }
                return@OnEditorActionListener true
            }
            false
        })
        inputEdit?.onAitTriggerListener = {
            onAitTriggerListener?.invoke()
        }
        sendButton?.setOnClickListener(this)
        facePanel = findViewById(R.id.chat_face_panel_view)
        facePanel?.mDarkTheme = false
        // Picked faces go to mFaceClickListener as a name and URL, visibility reports show or hide
        // the emoji button, and the blocked flag reports fullScreen.
        facePanel?.mFacePaneViewContact = object : AdCallback {
            override fun isAdBlocked(): Boolean {
                return fullScreen
            }

            override fun onAdEvent(faceName: String, faceUrl: String) {
                mFaceClickListener?.invoke(faceName, faceUrl)
            }

            override fun onAdVisibilityChanged(visible: Boolean) {
                if (visible) {
                    emojiButton?.visibility = VISIBLE
                } else {
                    emojiButton?.visibility = GONE
                }
            }
        }
        emojiButton =
            findViewById<ImageView>(R.id.emoji_tv)?.apply { setOnClickListener { onEmojiButtonClick(it) } }

        // Reuses a stored landscape keyboard height so the face panel matches it from the first
        // show.
        if (fullScreen) {
            // 判断是否获取到设置的横屏键盘高度
            if (SharedPreferenceUtil.getKeyboardLandscapeHeight() > 0) {
                // 表情面板高度设为键盘高度
                facePanel?.layoutParams?.height = SharedPreferenceUtil.getKeyboardLandscapeHeight()
                facePanel?.requestLayout()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the send button is checked, and text made only of spaces is refused with a toast.
        // Any other view is forwarded unchanged.
        if (v != null && v.id == R.id.send_message_tv) {
            if (sendMessage.trim().isEmpty()) {
                GameToast.showUnusualToast("不支持发送全部是空格的文本~")
                return
            }
        }
        onMyClickListener?.onClick(v)
    }

    /**
     * 清空输入并关闭
     */
    fun clearAndDismiss() {
        // Clears the text and the @ list before closing, so the popup is empty the next time it
        // opens.
        inputEdit?.setText("")
        inputEdit?.resetWatcher() // 重置 @昵称列表
        dismiss()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.onMyClickListener = onClickListener
    }

    /**
     * 加入粉丝团弹框
     */
    private fun showJoinFanTeamDialog() {
        val act = activity
        if (act != null) {
            val port    = CommonPopupCenter(act, "温馨提示", "需加入当前主播的粉丝团才可佩戴该徽章哦~", "取消", "加入粉丝团")
            port.setOnMyClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Only the confirm button acts: it forwards fanTeamView as the clicked view
                    // and closes this input popup.
                    if (v?.id == R.id.ok_tv && onMyClickListener != null) {
                        onMyClickListener?.onClick(fanTeamView)
                        dismiss()
                    }
                }
            })
            XPopup.Builder(act)
                .isClickThrough(false)
                .autoDismiss(false)
                .asCustom(port)
                .show()
        }
    }

    // 表情按钮点击监听
    private fun onEmojiButtonClick(view: View) {
        // If the face panel is visible, the click returns to typing. Otherwise it opens the face
        // panel.
        if (facePanel?.visibility == VISIBLE) {
            showTextInput()
        } else {
            showKeyboardInput()
        }
    }

    // 粉丝团卡片加载更多
    private fun onFanCardsLoadMore(response: ResponseItem<FanTeamCardBean>?) {
        // The total comes from the response captured when the listener was set, which is page 1.
        // With 20 of 35 loaded, page 2 is requested; with 35 of 35, load-more ends.
        val size = nameplateAdapter?.data?.size ?: 0
        val total = response?.data?.fansCards?.totalRows ?: 0
        if (size >= total) {
            nameplateAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            pageNum++
            requestFanCards()
        }
    }

    // 佩戴粉丝卡片结果
    fun onWearStateUpdated(response: ResponseItem<JsonObject>?, ownerId: Long) {
        // A null or unsuccessful response counts as failure, and its message is toasted only when
        // it is non-empty.
        if (response?.isSuccess != true) {
            // 失败
            if (!TextUtils.isEmpty(response?.message)) {
                GameToast.showUnusualToast(response?.message ?: "")
            }
        } else {
            // 成功后刷新列表
            nameplateAdapter?.data?.forEach {
                if (it.ownerId == ownerId) {
                    it.isWear = 1
                    updateFanTeamView(it)
                } else {
                    it.isWear = 0
                }
            }
            nameplateAdapter?.notifyDataSetChanged()
        }
    }

    // 粉丝团列表加载和刷新成功
    fun onFanCardsResult(response: ResponseItem<FanTeamCardBean>?, ) {
        // Page 1 builds a new two-column grid and adapter and shows the response's current-user
        // card in the header. Later pages append their rows and complete load-more.
        if (pageNum == 1) {
            // 设置列表RecyclerView
            nameplateList?.layoutManager = GridLayoutManager(context, 2)
            nameplateAdapter = FanTeamCardListAdapter(
                R.layout.item_view_room_nameplate_send,
                response?.data?.fansCards?.rows
            )
            nameplateAdapter?.loadMoreModule?.setOnLoadMoreListener { onFanCardsLoadMore(response) }
            // 设置列表项的点击事件
            nameplateAdapter?.setOnItemClickListener { adapter, view, position ->
                nameplateAdapter?.data?.getOrNull(position)?.let {
                    onNameplateClick(
                        it,
                    )
                }
            }
            nameplateList?.adapter = nameplateAdapter
            updateFanTeamView(response?.data?.currentUser)
        } else {
            // 追加下一页数据
            response?.data?.fansCards?.rows?.let { nameplateAdapter?.addData(it) }
            nameplateAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    // 点击列表项
    private fun onNameplateClick(namePlateBean: NamePlateBean) {
        // A fan with no worn badge triggers a wear request, and a fan already wearing it gets no
        // action. A non-fan gets the join dialog only for the current room's card, and other cards
        // do nothing.
        if (namePlateBean.isFans() == 1) {
            // 已经加入粉丝团
            if (namePlateBean.isWear() == 0) {
                // 没有佩戴过徽章，点击后就自动佩戴上
                HttpUtil.wearFansCard(
                    this,
                    namePlateBean.ownerId,
                    1, 0
                )
            }
        } else if (namePlateBean.isCurrentRoom() == 1) {
            // 需要加入粉丝团
            showJoinFanTeamDialog()
        }
    }
}
