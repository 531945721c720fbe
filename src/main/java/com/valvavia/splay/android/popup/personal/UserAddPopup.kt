/*
 * Shows a centred friend-request popup that cannot be closed with back or an outside tap, in a
 * dark or light layout. type 1 means the other user already added this one one-way: the message
 * box is hidden, the button reads "回加好友" and the popup is shorter. Otherwise the user can type a
 * greeting, which falls back to the field's hint when blank. Pressing ok sends a follow request
 * through HttpUtil with this popup as the loading callback. The result reaches the caller through
 * mCallback as a pair of a numeric code and, on success, the response data.
 */
package com.valvavia.splay.android.popup.personal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.util.KeyboardUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.GameToast
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 添加好友的提示框
 * @param darkTheme 是否是暗黑风格
 */
class UserAddPopup(
    val hostActivity: SlyActivity,
    val targetUserId: Long,
    val type: Int = 0,
    val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {

    /**
     * Maps an action type and its outcome to a code: type 1 gives 5 or 9, type 2 gives 6 or 10,
     * and any other type gives 0. Both callers here pass type 1, whatever this popup's own type
     * is.
     */
    fun resolveCallbackCode(type: Int, isSuccess: Boolean): Int {
        return when (type) {
            1 -> {
                (if (isSuccess) CallbackType.USER_ADD_SUCCESS else CallbackType.USER_ADD_FAILURE).value
            }
            2 -> {
                (if (isSuccess) CallbackType.MSG_SEND_SUCCESS else CallbackType.MSG_SEND_FAILURE).value
            }
            else -> {
                0
            }
        }
    }

    enum class CallbackType(val value: Int) {
        USER_ADD_SUCCESS(5), // 添加请求发送成功
        USER_ADD_FAILURE(9), // 添加请求发送失败
        MSG_SEND_SUCCESS(6), // 消息发送成功
        MSG_SEND_FAILURE(10);// 消息发送失败
    }

    private var messageEdit: EditText? = null
    /**
     * Receives the result code with response data on success, or null on failure. It is never
     * called for the friend-limit error.
     */
    var mCallback: Consumer<Pair<Int, Any?>>? = null
    override fun getImplLayoutId(): Int {
        // darkTheme defaults to whether the current Theme.darkOrdinal equals DARK's ordinal.
        return if (darkTheme) R.layout.popup_user_add_dark
        else R.layout.popup_user_add
    }

    override fun getPopupWidth(): Int {
        return SizeUtils.dp2px(320f)
    }

    override fun getMaxWidth(): Int {
        return popupWidth
    }

    override fun getPopupHeight(): Int {
        // rate is the width in pixels, so height is scaled by width/320: a 960px width gives 199 ×
        // 960 / 320 = 597 for type 1, else 690.
        val rate = popupWidth
        val height = if (type == 1) 199f else 230f
        return (rate * height / 320).roundToInt()
    }

    override fun onCreate() {
        super.onCreate()
        // Sets the prompt text in the view with id android.R.id.content to match the type.
        findViewById<TextView>(android.R.id.content)?.run {
            text = if (type == 1) "对方已添加你为单向好友，可以直接回加对方为好友啦~"
            else "给对方打个招呼吧~"
        }
        val clean = findViewById<View>(R.id.message_clean)
        messageEdit = findViewById<EditText>(R.id.message)?.apply {
            // Hidden when type is 1, so msg then falls back to the field's hint or null.
            isVisible = type != 1
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // The clear button is visible only while the text has non-blank content.
                    clean?.isVisible = !editable?.toString().isBlankOrNull()
                }
            })
        }
        clean?.setOnClickListener {
            messageEdit?.setText(null)
        }

        findViewById<View>(R.id.cancel)?.run {
            setOnClickListener(this@UserAddPopup)
        }

        findViewById<TextView>(R.id.ok)?.run {
            // The ok label depends on type. Its click is handled in onClick below.
            text = if (type == 1) "回加好友"
            else "提交"
            setOnClickListener(this@UserAddPopup)
        }
    }

    val msg: String?
        get() {
            // Blank or null input returns the hint text instead, so an empty field still sends the
            // default greeting.
            return messageEdit?.text?.toString().let {
                if (it.isBlankOrNull()) messageEdit?.hint?.toString()
                else it
            }
        }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Closes the soft keyboard that may have been opened by the message field before the popup
        // goes away.
        KeyboardUtils.hideSoftInput(this)
    }

    fun showDialog(popupCallback: XPopupCallback? = null) {
        // Back press and outside touch are disabled, so the popup closes only through its own
        // buttons.
        XPopup.Builder(hostActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Always sends followType 1 and source 0, with the current message or hint. Other
            // clicks are left to the base class.
            R.id.ok -> {
                sendAddRequest(
                    targetUserId.toString(),
                    1,
                    0,
                    msg
                )
            }
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        if (e is ApiException) {
            // The friend-limit code shows a notice popup and skips the callback. Any other
            // ApiException shows its message, if there is one, as a toast and then reports code 9.
            // Throwables that are not ApiException are ignored here.
            if (e.errorCode == 140101) {
                context.showCommonPopup(
                    "好友上限",
                    "你的好友数量已经达到上限",
                    "",
                    "好的"
                )
            } else {
                if (!e.message.isBlankOrNull()) {
                    GameToast.showUnusualToast(e.message)
                }
                mCallback?.accept(Pair(resolveCallbackCode(1, false), null))
            }
        }
    }

    fun sendAddRequest(
        targetUserId: String, followType: Int, source: Int, message: String? = null
    ) {
        // This popup is passed to HttpUtil.requestRoomFollowOrNot as the DataLoadingView.
        HttpUtil.requestRoomFollowOrNot(this, source, targetUserId, followType, message)
    }

    /**
     * Reports code 5 with the response data, or null if the item is null. requestId is not used.
     */
    fun notifySuccess(item: ResponseItem<RoomAvatarInfoBean>?, requestId: Int = 0) {
        mCallback?.accept(Pair(resolveCallbackCode(1, true), item?.data))
    }
}
