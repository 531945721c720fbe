package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.RequestLoadingCallback
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 直播提醒弹窗
 */
@SuppressLint("ViewConstructor")
class LiveReminderPopup(
    context: Context,
    var isOpenedRemind: Boolean,
    var userAvatar: String,
    var userName: String
) : BottomPopupView(context), RequestLoadingCallback {

    private val viewCache = mutableMapOf<Int, View?>()
    var mRemindChangeListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_live_reminder
    }

    override fun onCreate() {
        super.onCreate()
        if (isOpenedRemind) {
            findCachedView<TextView>(R.id.tv_live_remind).text = context.getString(R.string.str_close_remind)
        } else {
            findCachedView<TextView>(R.id.tv_live_remind).text = context.getString(R.string.str_open_remind)
        }
        GlideImageLoader.instance.displayPlaceholder(context, userAvatar, findCachedView<CircleImageView>(R.id.iv_avatar))
        findCachedView<TextView>(R.id.tv_user_name).text = userName
        findCachedView<TextView>(R.id.tv_live_remind).setOnClickListener {
            mRemindChangeListener?.invoke()
            dismiss()
        }
        findCachedView<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun <T : View> findCachedView(id: Int): T {
        var result: T? = viewCache[id] as T?
        if (result == null) {
            result = findViewById<T>(id)
            if (result != null) {
                viewCache[id] = result
            }
        }
        return result!!
    }

    fun clearViews() {
        viewCache.clear()
    }
}
