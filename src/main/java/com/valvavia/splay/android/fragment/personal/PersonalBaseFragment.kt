/*
 * Shared base for personal-page fragments. onViewReady reads the target uid from the arguments,
 * and isSelf and effectiveUserId are derived from that uid and the signed-in user. initData then
 * calls loadData, an empty hook that subclasses override. Helper methods copy the id, open
 * settings or login, and open report popups through the host activity. A view lookup cache is
 * cleared when the view is destroyed.
 */
package com.valvavia.splay.android.fragment.personal

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil

abstract class PersonalBaseFragment<VB : ViewBinding> :
    VbBaseFragment<VB>() {

    /**
     * 目标用户ID
     * null 表示查看自己
     */
    var targetUserId: Long? = null


    var reportType = 0

    override fun onViewReady() {
        super.onViewReady()
        // getLong returns 0L when the key is absent, so a bundle without the key still reads as
        // self; only a missing bundle leaves null. Example: if the current uid is 1001, a target
        // of 1001 or 0 is self and effectiveUserId is 1001, while a target of 2002 gives 2002.
        targetUserId = arguments?.getLong("TARGET_USER_ID")
    }

    /** 判断是否查看自己 */
    val isSelf: Boolean
        get() = targetUserId == null || targetUserId == 0L || targetUserId == AppUtil.getCurrentUser()?.uid

    /** 获取有效的 uid（用户ID） */
    val effectiveUserId: Long?
        get() = if (isSelf) AppUtil.getCurrentUser()?.uid else targetUserId

    override fun initData() {
        loadData()
    }

    open fun loadData() {}

    /**
     * 复制用户ID到剪贴板
     */
    fun copyUserId() {
        // A self target (null, 0L or the current uid) falls back to the signed-in user; any other
        // value is copied as is.
        if (isSelf) {
            AppUtil.getCurrentUser()?.let {
                activity?.let { activity ->
                    AppUtil.copyToClipboard(activity, it.uid.toString(), "user_id")
                }
            }
        } else {
            activity?.let { activity ->
                AppUtil.copyToClipboard(activity, targetUserId.toString(), "user_id")
            }
        }
        GameToast.showSuccessToast("ID复制成功")
    }

    /**
     * 打开设置页面或登录页面
     */
    fun openSettingOrLogin() {
        // With no stored token, a BaseActivity host starts login. Otherwise settings open
        // immediately, without waiting for the request made when no profile is cached.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as? BaseActivity)?.oneLoginRequestToken()
        } else {
            if (AppUtil.getCurrentUser() == null) {
                HttpUtil.requestAccountPublic(this)
            }
            activity?.let {
                MineSettingListActivity.start(it)
            }
        }
    }

    /**
     * 根据举报类型打开举报弹窗
     */
    fun report(type: Int, userId: String, reason: Int = 0, imgUrlList: List<String>? = null) {
        (activity as? SlyActivity)?.showReportPopup(type, userId, reason, imgUrlList)
    }

    private val viewCache301: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache301.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        // Null lookups are not kept, because getOrPut treats a stored null as absent and runs the
        // lookup again.
        return viewCache301.getOrPut(viewId) {
            this@PersonalBaseFragment.view?.findViewById(viewId)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
