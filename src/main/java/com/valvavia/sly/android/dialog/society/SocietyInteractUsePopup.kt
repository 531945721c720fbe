/*
 * Shows one society interact medal and, when the medal is owned, lets the user wear it through a
 * server call. Ownership is read once from the medal's creation time into `enabled`, and
 * `onCreate` uses it to choose the icon, intro text, button label and which views are visible. A
 * click on the confirm button of an owned medal calls `requestData`, which posts the medal's
 * record id. `InteractRequestCallback` routes the reply back into `updateData`, which shows a
 * toast and posts a `PostInfoEvent` on success. `showDialog` must be called first so XPopup
 * attaches the view and runs `onCreate`.
 */
package com.valvavia.sly.android.dialog.society

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.event.PostInfoEvent
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

/**
 * Popup showing a society interact medal; when the medal is owned it can be worn from here.
 */
class SocietyInteractUsePopup(
    val hostActivity: Activity, val societyName: String?,
    val interactMedal: Medal?
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {
    // The medal counts as obtained once it has a creation time
    private val enabled by lazy {
        // A null medal or a null or empty `createTime` both give false, so the popup then shows
        // its not-owned state.
        !TextUtils.isEmpty(interactMedal?.createTime)
    }

    fun showDialog() {
        XPopup.Builder(hostActivity)
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.ok_tv -> {
                    if (enabled) {
                        // Only owned medals send a request; for an unowned medal the button click
                        // goes straight on to the base handling.
                        requestData()
                    }
                }
            }
        }
        super.onClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.interact_icon)?.apply {
            // Owned medals use the colored logo and unowned ones use the grey logo.
            val url = if (enabled) {
                interactMedal?.logo
            } else {
                interactMedal?.logoGrey
            }
            GlideImageLoader.instance.displayPlaceholder(hostActivity, url, this)
        }
        findViewById<TextView>(R.id.interact_name)?.setText(interactMedal?.name)
        findViewById<TextView>(R.id.interact_intro)?.apply {
            if (enabled) {
                // `setForegroundColor` applies to the segment appended just before it, so only the
                // quoted medal name gets the accent color.
                SpanUtils.with(this)
                    .append("恭喜你在 $societyName" + " 社团中获得")
                    .append("“${interactMedal?.name}”")
                    .setForegroundColor(hostActivity.resources.getColor(R.color.colorAccent))
                    .create()
            } else {
                setText(interactMedal?.briefIntro)
            }
        }
        // INVISIBLE keeps the description's space in the layout, so the dialog keeps its height in
        // both states.
        findViewById<TextView>(R.id.interact_des)?.setVisibility(
            if (enabled) View.VISIBLE else View.INVISIBLE
        )
        findViewById<TextView>(R.id.ok_tv)?.apply {
            setOnClickListener(this@SocietyInteractUsePopup)
            // Three cases are possible: not owned gives an enabled "好的", owned with status 1 gives
            // a disabled "已装扮", and any other owned medal gives an enabled "去装扮".
            setText(
                when {
                    !enabled -> {
                        isEnabled = true
                        "好的"
                    }
                    interactMedal?.status == 1 -> {
                        isEnabled = false
                        "已装扮"
                    }
                    else -> {
                        isEnabled = true
                        "去装扮"
                    }
                }
            )
            // The background depends only on `status`, not on ownership, so an unowned medal with
            // status 1 also gets the unselected background.
            setBackgroundResource(
                if (interactMedal?.status == 1) {
                    R.drawable.shape_chat_send_gift_un_bg
                } else {
                    R.drawable.shape_ok_bg_01
                }
            )
        }
        // The close icon is removed from the layout for unowned medals and shares the popup's
        // `onClick` with the confirm button.
        findViewById<View>(R.id.close_img)?.apply {
            setVisibility(if (enabled) View.VISIBLE else View.GONE)
            setOnClickListener(this@SocietyInteractUsePopup)
        }
    }

    /**
     * `onSuccess` picks the receiver by its runtime type, and `when` takes the first matching
     * branch, so earlier types win over later ones. With this popup as target, the reply ends in
     * `updateData` through the `RequestLoadingCallback` branch unless an earlier type matches.
     */
    private class InteractRequestCallback(
        private val target: BaseView,
        private val type: Int,
        private val url: String
    ) :
        ApiCallback<ResponseItem<Any>>(target, type) {
        override fun onSuccess(
            respItem: ResponseItem<Any>?, view: BaseView?
        ) {
            Log.i("requestData", "onSuccess after ${Any::class.java}")
            when (view) {
                is VbBaseActivity<*> -> view.updateData(respItem, type)
                is BaseSearchFragment<*> -> view.updateSearchRecommendation2(respItem, type)
                is InsertSocietyCardPopup -> view.setSocietyList(respItem)
                is HotSocietyView -> view.handleResponse(respItem, type)
                is SocietyPostBase -> view.onMemberLevelLoaded(respItem, type)
                is VbBaseFragment<*> -> view.updateData(respItem, type)
                is PersonMainActivity -> view.updateData(respItem, type)
                is RecommendHotSocietyView -> view.handleResponse(respItem, type)
                is RequestLoadingCallback -> view.updateData(respItem, type)
            }
        }

        /**
         * Failures reach the stored target with a null item; for this popup `updateData` then sees
         * no code 0 and does nothing.
         */
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            super.onFailure(call, t)
            Log.i("requestData", "onFailure ${t?.message}, url=$url")
            when (target) {
                is VbBaseActivity<*> -> target.updateData<Any>(null, type)
                is BaseSearchFragment<*> -> target.updateSearchRecommendation2<Any>(null, type)
                is VbBaseFragment<*> -> target.updateData<Any>(null, type)
                is RequestLoadingCallback -> target.updateData<Any>(null, type)
            }
        }
    }

    /**
     * The incoming `type` is not used, and the callback always receives 0.
     */
    override fun requestData(type: Int) {
        val url = HttpUtil.buildApiUrl("/japi/social/society/honor/setInteract")
        val map = ArrayMap<String, String?>()
        // If the medal or its id is null, `recordId` is sent as a null value.
        map["recordId"] = interactMedal?.id?.toString()
        val params = HashMap<String, String?>()
        params.putAll(map)
        Log.i("requestData", "onSuccess begin ${Any::class.java}")
        // The second argument to `RequestParams.build` says whether a stored token is non-empty.
        HttpClient.post(
            url,
            RequestParams.build(
                params, !TextUtils.isEmpty(SharedPreferenceUtil.token)
            ), InteractRequestCallback(this, 0, url)
        )
    }

    override fun <T> updateData(respItem: ResponseItem<T>?, type: Int) {
        // Only code 0 counts as success; a null reply or any other code passes silently.
        if (respItem?.code == 0) {
            GameToast.showSuccessToast("装扮成功")
            // Subscribers to `PostInfoEvent` on the default EventBus are notified after a
            // successful wear.
            EventBus.getDefault().post(PostInfoEvent())
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_society_interact_use

    /**
     * The popup's maximum width comes from a dimension resource.
     */
    override fun getMaxWidth(): Int = hostActivity.resources.getDimensionPixelSize(
        R.dimen.leave_sort_popup_width
    )
}
