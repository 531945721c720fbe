/*
 * Builds a settings list screen. applyEvent gives each row a click that opens another screen, a
 * web page or a popup, or sends a request through HttpUtil. initData fills the row texts and
 * chooses which rows show, based on whether a user is signed in. Public methods such as loadDdRid
 * and openRealNameAuth take a ResponseItem and rewrite rows or open the next screen from it. The
 * ddRid field is the one piece of state shared between a response and a later click.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheMemoryUtils
import com.allenliu.versionchecklib.utils.FileHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonObject
import com.just.agentweb.AgentWebConfig
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomSpecialEffectSettingActivity
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityMineSettingListBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.event.BindPhoneSuccessEvent
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText
import callback.DebouncedClickListener
import java.io.File

/**
 * Binds ActivityMineSettingListBinding through getViewBinding and reads it as the nullable
 * viewBinding. Every view access uses safe calls, so it does nothing while the binding is null.
 */
class MineSettingListActivity : VbBaseActivity<ActivityMineSettingListBinding>() {

    companion object {

        /**
         * Uses a plain explicit Intent with no extras, so the screen loads everything it shows by
         * itself.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MineSettingListActivity::class.java))
        }

    }

    /**
     * Null until loadDdRid finds a ddRid string. RoomEditPopup gets whatever value it holds at the
     * moment row r is clicked.
     */
    private var ddRid: String? = null

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(com.valvavia.sly.android.R.string.setting), true, false, true)
    }

    override fun applyEvent() {
        viewBinding?.s?.setOnClickListener {
            CommonActivity.start(this, "floatBallSetting")
        }
        viewBinding?.f?.setOnClickListener {
            MineAccountSettingActivity.start(this)
        }
        viewBinding?.o?.setOnClickListener {
            MinePrivacySettingActivity.launch(this)
        }
        viewBinding?.u?.setOnClickListener {
            // Only sends the request. In this class, only refreshYouthModeState with
            // fromCacheClick set to true opens YouthModelActivity.
            HttpUtil.requestYouthModeInfo(this)
        }
        viewBinding?.i?.setOnClickListener {
            // Nothing is deleted here; showCleanCacheAlert asks for confirmation first.
            postCleanCacheAlert()
        }
        viewBinding?.l?.setOnClickListener {
            postLogoutDialog()
        }
        viewBinding?.p?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Only sends the request. openRealNameAuth is the method here that takes a
                // real-name response and picks between the success screen and the auth popup.
                HttpUtil.requestRealNameInfo(this@MineSettingListActivity)
            }
        })
        viewBinding?.d?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //我的-消息通知
                MineNewMessageNofity.start(this@MineSettingListActivity)
            }
        })
        viewBinding?.g?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                AssistantActivity.start(this@MineSettingListActivity)
            }
        })
        viewBinding?.m?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Both web rows pass only a path to HttpUtil.buildCommonH5Url. The second path is
                // the first with one more segment.
                WebViewActivity.start(
                    this@MineSettingListActivity,
                    HttpUtil.buildCommonH5Url("/collectionChecklist")
                )
            }
        })
        viewBinding?.n?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                WebViewActivity.start(
                    this@MineSettingListActivity,
                    HttpUtil.buildCommonH5Url("/collectionChecklist/thridParty")
                )
            }
        })
        viewBinding?.q?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                RoomSpecialEffectSettingActivity.start(this@MineSettingListActivity)
            }
        })
        viewBinding?.j?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openDecodeTypeDialog()
            }
        })
        viewBinding?.r?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The trailing lambda only shows a plain toast when the popup calls it. The popup
                // is shown through its own showPopup.
                RoomEditPopup(this@MineSettingListActivity, ddRid) {
                    GameToast.showPlainToast("房间信息设置成功")
                }.showPopup()
            }
        })
    }

    override fun initData() {
        // The size is computed directly here by summing the lengths of six paths; see
        // getCacheSize.
        viewBinding?.h?.text = getCacheSize()
        viewBinding?.k?.let {
            val gameSdkConfig = SlySdk.getGlobalGameConfig()
            // Turns the stored decode type into the label the decode dialog uses. 3 and 2 get
            // their own labels. 1, any other number, or a null config all fall to the adaptive
            // label, which matches the 1 the dialog writes for it.
            it.text = when (gameSdkConfig?.decodeType) {
                3 -> {
                    "软解码"
                }

                2 -> {
                    "硬解码"
                }

                else -> {
                    "自适应"
                }
            }
        }

        // A signed-in user sees f, l, o, p, u and d. Rows g and q are hidden in both branches.
        if (AppUtil.getCurrentUser() != null) {
            viewBinding?.f?.visibility = View.VISIBLE
            viewBinding?.l?.visibility = View.VISIBLE
            viewBinding?.o?.visibility = View.VISIBLE
            viewBinding?.p?.visibility = View.VISIBLE
            viewBinding?.u?.visibility = View.VISIBLE
            viewBinding?.g?.visibility = View.GONE
            viewBinding?.d?.visibility = View.VISIBLE
            viewBinding?.q?.visibility = View.GONE
        } else {
            viewBinding?.f?.visibility = View.GONE
            viewBinding?.l?.visibility = View.GONE
            viewBinding?.p?.visibility = View.GONE
            viewBinding?.u?.visibility = View.GONE
            viewBinding?.g?.visibility = View.GONE
            viewBinding?.d?.visibility = View.GONE
            viewBinding?.q?.visibility = View.GONE
        }
        // These run on every initData, including the delayed re-runs after login or phone binding,
        // so both requests are sent again each time.
        refreshRealNameAuthState()
        refreshYouthModeState()
        requestUserInfo()
        requestUserStatus()
    }

    private fun requestUserStatus() {
        HttpUtil.getRoomRid(this, -4)
    }

    private fun requestUserInfo() {
        HttpUtil.requestUserInfo(this)
    }

    /**
     * Returns true for every request id, so the base class treats loading as enabled for all of
     * them.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return true;
    }

    /**
     * Only a present ddRid string reveals row r. A null item, null data or a missing key leaves
     * both ddRid and r as they were.
     */
    fun loadDdRid(responseItem: ResponseItem<JsonObject?>?) {
        responseItem?.data?.get("ddRid")?.asString?.let {
            ddRid = it
            viewBinding?.r?.visibility = View.VISIBLE
        }
    }

    /**
     * Public alias for refreshRealNameAuthState with no added logic.
     */
    fun reloadRealNameAuth() {
        refreshRealNameAuthState()
    }

    /**
     * Reads only local state: the auth flag, the cached task detail JSON and hasCellphone. Callers
     * must update SharedPreferenceUtil first for a change to show.
     */
    fun refreshRealNameAuthState() {
        if (SharedPreferenceUtil.isRealNameAuthStatus()) {
            viewBinding?.c?.visibility = View.GONE
            viewBinding?.e?.let {
                it.text = "已认证"
                it.setTextColor(ResourcesCompat.getColor(it.resources, R.color.main_color, null))
                // The builder value of 16 and the 13 by 15 dp icon size are the same in both
                // branches; only the text, colour and icon differ.
                val builder = DrawableText.DrawableTextBuilder(16)
                builder.setTextColorBackground(true)
                builder.setDrawableRight(
                    ResourcesCompat.getDrawable(
                        it.resources,
                        R.drawable.ic_authentication_yes,
                        null
                    )
                )
                builder.setDrawableSize(SizeUtils.dp2px(13f), SizeUtils.dp2px(15f))
                it.applyDrawable(builder)
            }
        } else {
            viewBinding?.c?.visibility = View.VISIBLE
            viewBinding?.e?.let {
                it.text = "未认证"
                it.setTextColor(ResourcesCompat.getColor(it.resources, R.color.color_FE3F00, null))
                val builder = DrawableText.DrawableTextBuilder(16)
                builder.setTextColorBackground(true)
                builder.setDrawableRight(
                    ResourcesCompat.getDrawable(
                        it.resources,
                        R.drawable.ic_authentication_no,
                        null
                    )
                )
                builder.setDrawableSize(SizeUtils.dp2px(13f), SizeUtils.dp2px(15f))
                it.applyDrawable(builder)
            }
            // When the user is unverified and a cached task detail has status 0, the label is
            // replaced by reward text built from the first reward's faceValue. For example, a
            // faceValue of 30 puts 30 into the minutes slot. Any other status keeps the unverified
            // label.
            SharedPreferenceUtil.getRealNameTaskDetail()?.let { json ->
                if (!TextUtils.isEmpty(json)) {
                    GsonUtils.fromJson(
                            json,
                            RealNameTaskDetailBean::class.java
                        )?.let { realNameTaskDetailBean ->
                        if (realNameTaskDetailBean.status == 0) {
                            viewBinding?.e?.text = "免费领${realNameTaskDetailBean.rewards?.get(0)?.faceValue}分钟游戏时长"
                        }
                    }
                }
            }
        }
        // Row b depends only on whether a phone number is bound, not on the auth flag above.
        if (!AppUtil.hasCellphone()) {
            viewBinding?.b?.visibility = View.VISIBLE
        } else {
            viewBinding?.b?.visibility = View.GONE
        }
    }

    /**
     * A status of 0 gives the not-enabled label, and any other value gives the enabled one. The
     * default false only refreshes the text; true also opens YouthModelActivity.
     */
    fun refreshYouthModeState(fromCacheClick: Boolean = false) {
        viewBinding?.t?.text = if (SharedPreferenceUtil.youthModeStatus == 0) "未开启" else "已开启"
        if (fromCacheClick) {
            YouthModelActivity.start(this)
        }
    }

    /**
     * The base handler runs first. Login and phone-binding events count only when their
     * activityClass is this class. initData then re-runs after 2000 ms through mBaseH, and this is
     * skipped if mBaseH is null.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is RefreshRealNameAuthEvent -> {
                refreshRealNameAuthState()
            }

            is LoginSuccessEvent -> {
                if (MineSettingListActivity::class.java == messageEvent.activityClass) {
                    mBaseH?.postDelayed(Runnable { initData() }, 2000)
                }
            }

            is BindPhoneSuccessEvent -> {
                if (MineSettingListActivity::class.java == messageEvent.activityClass) {
                    mBaseH?.postDelayed(Runnable { initData() }, 2000)
                }
            }
        }
    }

    /**
     * Refreshes the rows before branching, so the label matches the flag read next. Missing fields
     * give a null name and id, and a missing update_auth_times gives 0. The popup is attached to
     * ActivityUtils' top activity, which may not be this one.
     */
    fun openRealNameAuth(responseItem: ResponseItem<JsonObject?>?) {
        refreshRealNameAuthState()
        if (SharedPreferenceUtil.isRealNameAuthStatus()) {
            val name = responseItem?.data?.get("real_name")?.asString
            val idNo = responseItem?.data?.get("id_no")?.asString
            val authTimes = responseItem?.data?.get("update_auth_times")?.asInt ?: 0
            RealNameAuthSuccessActivity.start(
                this,
                name, idNo, authTimes
            )
        } else {
            RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // One try covers all eight cleanups, so a throw skips every step after it, and the error
        // is only logged at debug level.
        try {
            CleanUtils.cleanInternalCache()
            CleanUtils.cleanInternalFiles()
            CleanUtils.cleanInternalDbs()
            CleanUtils.cleanExternalCache()
            CleanUtils.cleanCustomDir(FileHelper.getDownloadApkCachePath(this))
            AgentWebConfig.clearDiskCache(this)
            CacheDiskUtils.getInstance().clear()
            CacheMemoryUtils.getInstance().clear()
        } catch (e: Exception) {
            LogUtils.d("MineSettingListActivity -> cleanCache ex:${e.message}")
        } finally {
            // This runs in finally, so the label is set to 0MB directly instead of being recounted
            // through getCacheSize.
            showToast("缓存已清除", R.mipmap.icon_tips_success)
            viewBinding?.h?.text = "0MB"
        }
    }

    /**
     * Sums the byte lengths of the cache, files and external cache directories, the databases
     * folder beside filesDir, the APK download cache and the AgentWeb cache. It then formats the
     * total as a size string with a unit, e.g. 3,145,728 bytes comes out in the MB range.
     */
    private fun getCacheSize(): String? {
        return ConvertUtils.byte2FitMemorySize(
            FileUtils.getLength(Utils.getApp().cacheDir)
                    + FileUtils.getLength(Utils.getApp().filesDir)
                    + FileUtils.getLength(Utils.getApp().externalCacheDir)
                    + FileUtils.getLength(File(Utils.getApp().filesDir.parent,"databases"))
                    + FileUtils.getLength(FileHelper.getDownloadApkCachePath(this))
                    + FileUtils.getLength(AgentWebConfig.getCachePath(this))
        )
    }

    /**
     * 显示设置解码方式弹窗
     *
     */
    private fun openDecodeTypeDialog() {
        // The tag passed back is the item's text, so both the cancel check and the mapping below
        // compare against the strings in this array. The position argument is not used.
        XPopup.Builder(this)
            .hasShadowBg(true)
            .asBottomList(
                null, arrayOf("自适应", "软解码", "硬解码", "取消"), null,
                -1,
                { position, tag ->
                    if (TextUtils.equals("取消", tag)) {
                        return@asBottomList
                    }
                    // Adaptive writes 1, soft writes 3 and hard writes 2. For example, picking the
                    // second item stores 3, which initData later shows as that same label.
                    val globalGameConfig = SlySdk.getGlobalGameConfig()
                    globalGameConfig?.let {
                        when (tag) {
                            "自适应" -> {
                                it.decodeType = 1
                            }

                            "软解码" -> {
                                it.decodeType = 3
                            }

                            "硬解码" -> {
                                it.decodeType = 2
                            }
                        }
                    }
                    SlySdk.saveGlobalGameConfig(globalGameConfig)
                    viewBinding?.k?.text = tag
                    GameToast.showPlainToast("已切换为$tag")
                },
                R.layout.bottom_list_view,
                R.layout.bottom_list_item_view
            )
            .show()
    }

    private fun postLogoutDialog() {
        // Posts to the main thread, so the dialog can be requested from any thread.
        runOnUiThread {
            showLogoutDialog()
        }
    }

    private fun showLogoutDialog() {
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        // isTerminator is true only when the online room has gameStatus 5 and gameType 2 or 3. Any
        // null along the chain makes it false.
        val isTerminator = gameFloatBean?.onlineRoom?.gameStatus == 5 && (gameFloatBean?.onlineRoom?.gameType == 2 || gameFloatBean?.onlineRoom?.gameType == 3)
        // A running game only changes the warning message. Both branches log out through
        // logoutAndGameOver when ok_tv is clicked.
        if (GameFloatBallManager.getInstance().isGameOnAndroid() || isTerminator) {
            mCommonPopupV2 = CommonPopupV2(
                this,
                "退出登录", "当前有游戏正在运行，确定要退出登录吗？", "取消", "确定",
            )
            mCommonPopupV2?.setClickListener {
                when (it?.id) {
                    R.id.ok_tv -> {
                        logoutAndGameOver()
                    }
                }
            }
        } else {
            mCommonPopupV2 = CommonPopupV2(
                this,
                "退出登录", "确定要退出登录吗？", "取消", "确定",
            )
            mCommonPopupV2?.setClickListener {
                when (it?.id) {
                    R.id.ok_tv -> {
                        logoutAndGameOver()
                    }
                }
            }
        }

        // Back press and outside touches cannot dismiss it, so only the popup's own controls close
        // it.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(mCommonPopupV2)
            .show()
    }

    private fun postCleanCacheAlert() {
        // Posts to the main thread, like postLogoutDialog.
        runOnUiThread {
            showCleanCacheAlert()
        }
    }

    private fun showCleanCacheAlert() {
        // The second text is left empty. The trailing lambda is what calls clearCache.
        showCommonPopup(
            "确定清空缓存吗？",
            ""
        ) {
            clearCache()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityMineSettingListBinding {
        // Passing true attaches the inflated layout straight to container.
        return ActivityMineSettingListBinding.inflate(inflater, container, true)
    }
}
