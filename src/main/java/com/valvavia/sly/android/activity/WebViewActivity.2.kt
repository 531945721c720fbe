package com.valvavia.sly.android.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.k_2
import com.google.gson.JsonObject
import com.just.agentweb.AgentWeb
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.bean.SignSuccessBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.dialog.SignInSuccessPopup
import com.valvavia.sly.android.event.NoticeH5ReloadEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ToastUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.valvavia.splay.android.popup.personal.TaskGetPopup
import callback.ClickListener
import callback.IMMessageListener
import y40.c_2
import java.io.File

// Part 2 of 9 of the WebViewActivity class. This piece covers the
// share, sign-in, society, card-gift, file-chooser and proxy handling, plus the
// click wiring in applyEvent. Members used here that live in other parts:
//   fun onRightMenuClick(activity: WebViewActivity, view: View)
//   fun onShareClick(activity: WebViewActivity, view: View)
//   fun openThirdMarket(marketParam: String?)
//   fun formatTimestamp(): String
//   fun runNothing(runnable: Runnable)
//   fun onBackButtonClick(activity: WebViewActivity, view: View)
//   fun resetProxy2()
//   fun onToolbarBack(activity: WebViewActivity, view: View)
//   fun ignoreClick(view: View)
//   fun onReloadClick(activity: WebViewActivity, view: View)
//   fun getReloadHelper(): ReloadRunnable
//   class ReloadRunnable : Runnable
//   class MyButtonClickListener
//   companion object with goWebViewActivity(...)
open class WebViewActivity : BaseActivity() {

    var agentWeb: AgentWeb? = null

    var currentUrl: String? = null

    var shareCardConfirmPopup: ShareCardConfirmPopup? = null

    @JvmField
    var activityIndex = 0

    var lastRequestTime: Long = 0

    var mySociety: MySocietyBean? = null

    var uploadMessage: ValueCallback<Uri>? = null

    var filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null

    var fileChooserRequestCode = 4113

    // Society number waiting to be opened once the user's own society is known
    var pendingSocietyNo = ""

    // 1 = card, otherwise coupon
    var cardType = 1

    lateinit var pendingTask: Runnable

    lateinit var reloadHelperLazy: Lazy<ReloadRunnable>

    fun handleMySocietyResponse(response: ResponseItem<MySocietyBean>?, socialActionType: Int) {
        val data = response?.data
        mySociety = data
        when (socialActionType) {
            2 -> {
                if (data?.existSociety == true) {
                    val societyNo: String? = mySociety?.societyInfoResult?.society?.societyNo
                    // The user's own society opens its main page, and any other society opens its
                    // detail page. The pending number is cleared afterwards in both cases.
                    if (societyNo == pendingSocietyNo) {
                        SocietyMainActivity.start(this, pendingSocietyNo)
                    } else {
                        SocietyDetailActivity.start(this, pendingSocietyNo)
                    }
                } else {
                    SocietyDetailActivity.start(this, pendingSocietyNo)
                }
                pendingSocietyNo = ""
            }

            3 -> {
                if (data?.existSociety == true) {
                    val societyCode: String? = mySociety?.societyInfoResult?.society?.societyNo
                    SocietyMainActivity.start(this, societyCode)
                } else {
                    SocietyRecommendationActivity.start(this)
                }
                return
            }

            4 -> {
                // With no positive id the key is only removed here. When it is positive, the key
                // stays for shareGameWithResponse, which reads and removes it.
                val cardIdInt = k_2.e("webview_share_game_id", "0")?.toLongOrNull()
                if ((cardIdInt ?: 0L) > 0L) {
                    HttpUtil.loadGameShareLinks(this, cardIdInt!!, 2)
                } else {
                    k_2.n("webview_share_game_id")
                }
                return
            }

            5 -> {
                LogUtils.l(TAG + " -> inviteJoinSociety updatemysociety")
                if (mySociety?.existSociety == true) {
                    val curSocietyCode: String? = mySociety?.societyInfoResult?.society?.societyNo
                    HttpUtil.forwardStringInts(this, curSocietyCode)
                } else {
                    showToast("你当前不在社团里，请加入一个社团！")
                }
                return
            }

            else -> {
                // The share parameters are removed before sharing, so each stored value is shared
                // at most once.
                val json = k_2.c("webview_act_share_param") as String
                k_2.n("webview_act_share_param")
                mShareHelper.shareFromJson(json)
                return
            }
        }
    }

    fun shareGameWithResponse(response: ResponseItem<JsonObject>?, type: Int) {
        // A missing or non-numeric id parses to null, which is treated as 0 and skips sharing.
        val cardIdInt = k_2.e("webview_share_game_id", "0")?.toLongOrNull()
        if ((cardIdInt ?: 0L) > 0L) {
            val mShareHelper = mShareHelper
            val bundle = Bundle()
            bundle.putLong("gameId", cardIdInt!!)
            mShareHelper.shareRoomOrGame(response, 0, bundle)
        }
        // The stored game id is removed on every path, so a stale id is never reused by a later
        // share.
        k_2.n("webview_share_game_id")
    }

    fun updateSignPlanReceiveSuccess(response: ResponseItem<SignPlanListBean.Tasks>?) {
        // The page's task list is refreshed only when data came back. A reward popup is shown only
        // if rewards or valueRewards are present, and otherwise the notice toast, if any.
        if (response?.data != null) {
            LogUtils.l("WebViewActivity -> updateSignPlanReceiveSuccess")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
        }
        if (response?.data?.rewards.isNullOrEmpty() && response?.data?.valueRewards.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(response?.data?.notice)) {
                showToast(response?.data?.notice, 0)
            }
        } else {
            TaskGetPopup(this, response?.data).showPopup()
        }
        // User info is refreshed after every response, including a null one.
        c_2.f().q(QuickCallJsEvent("updateUserInfo()"))
    }

    //更新签到成功记录
    fun updateSignPlanRecord(response: ResponseItem<SignSuccessBean>?) {
        val popup = SignInSuccessPopup(this, response?.data)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                // Only the continue button refreshes the task list; other clicks on the popup do
                // nothing here.
                if (view != null && view.id == R.id.btn_continue) {
                    val agentWeb: AgentWeb? = this@WebViewActivity.agentWeb
                    agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
                }
            }
        })
        bj.b_2.b_3(this)
            .N(false)
            .M(false)
            .r(popup)
            .show()
    }

    fun updateSocietyMember(response: ResponseItem<List<SocietyMember>>?) {
        LogUtils.l(TAG + " -> inviteJoinSociety updateSocietyMember")
        // The invite code is read and removed before any check, so it is consumed even when the
        // member list is null.
        val inviteCode: String? = k_2.e("inviteCode_join_society", "")
        k_2.n("inviteCode_join_society")
        if (inviteCode.isNullOrEmpty()) return
        response?.data?.let {
            val popup = ChooseFollowPortraitPopup(this, 3, it)
            popup.setOnMyClickListener(
                MyButtonClickListener(popup, inviteCode, this)
            )
            bj.b_2.b_3(this)
                .Z(true)
                .f0(true)
                .O(false)
                .j0(false)
                .r(popup)
                .show()
        }
    }

    fun userEditCompleted() {
        mReportPortraitPopup?.dismiss()
        ToastUtil.showSuccessToast("修改成功")
        // The reload event is posted so that WebViewActivity pages refresh with the edited data.
        c_2.f().q(NoticeH5ReloadEvent(WebViewActivity::class.java))
    }

    fun taskPlanComplete() {
        LogUtils.l(TAG + " -> updateSocietyTaskSign")
        agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
    }

    fun myCardRecord() {
        val fullUrl: String = HttpUtil.buildCommonH5Url("/user/card/new/record")
        goWebViewActivity(this, fullUrl, getString(R.string.my_card_record))
    }

    fun openThirdMarketWebView(response: ResponseItem<JsonObject>?, marketParam: String?) {
        response?.data?.let {
            // The config is saved before openThirdMarket runs. A null response opens nothing.
            SharedPreferenceUtil.setThirdMarketConfig(it.toString())
            openThirdMarket(marketParam)
        }
    }

    fun reloadPage(showAnimation: Boolean) {
        Log.i(TAG, "reload $showAnimation")
        getReloadHelper().setShowAnimation(showAnimation)
        getReloadHelper().setAgentWeb(agentWeb)
        // Removing the pending runnable first means repeated calls leave a single scheduled
        // reload, built from the latest arguments. It waits 1000 ms when a token exists and no
        // animation is wanted, and 0 ms otherwise.
        mBaseH.removeCallbacks(getReloadHelper())
        mBaseH.postDelayed(
            getReloadHelper(),
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken()) && !showAnimation) 1000L else 0L
        )
    }

    fun onFileChooseResult(uri: Uri?) {
        // Each callback is answered once and then cleared, and the array callback takes precedence
        // over the single-Uri one. A null uri reports a cancelled choice to the page.
        if (filePathCallback != null) {
            if (uri != null) {
                filePathCallback!!.onReceiveValue(arrayOf(uri))
            } else {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = null
        } else if (uploadMessage != null) {
            if (uri != null) {
                uploadMessage!!.onReceiveValue(uri)
            } else {
                uploadMessage!!.onReceiveValue(null)
            }
            uploadMessage = null
        }
    }

    fun startPay(json: String) {
        // The payment parameters are stored under "pay_params" before the launch so that they are
        // already in place for it.
        k_2.j("pay_params", json)
        GameRoomApi.launch(this, type = -3)
    }

    fun resetProxy() {
        LogUtils.l("WebViewActivity -> resetProxy")
        // The override only runs when the WebView supports PROXY_OVERRIDE. addDirect sends all
        // traffic directly with no proxy, and resetProxy2 runs after the override has been
        // applied.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            val proxyConfig: ProxyConfig = ProxyConfig.Builder()
                .addDirect()
                .build()
            ProxyController.getInstance().setProxyOverride(
                proxyConfig,
                { runnable: Runnable ->
                    runNothing(runnable)
                }
            ) { resetProxy2() }
        }
    }

    //发送卡赠礼信息
    fun sendCardGiveMessage(cardGiveBean: CardGiveBean, account: String?) {
        // Sending needs a logged-in NIM session. Otherwise a login is requested through
        // DoNimLoginEvent and this gift is dropped, not queued.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.l("WebViewActivity -> NIMClient.getStatus() is not login")
            showToast(this.getString(R.string.nim_not_login))
            c_2.f().q(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        if (account.isNullOrEmpty()) {
            LogUtils.l(TAG + " -> no select user")
            showToast("请选择一个用户！")
            return
        }

        // The NIM account of the current login is read from the cache, and the cast fails if that
        // entry is missing or of another type.
        val nimName: String =
            AppUtil.buildNimUserName(account, (k_2.c("nim_login_account") as LoginInfo).account)

        // The original title must be saved as the description before the title is rewritten to
        // "<display_name>送了一张卡" (or "优惠券" when cardType is not 1).
        cardGiveBean.description = cardGiveBean.title
        cardGiveBean.title = AppUtil.getCurrentUser()?.display_name + "送了一张" + (if (cardType == 1) "卡" else "优惠券")

        val cardAttachment = ShareCardAttachment(
            cardGiveBean.url, cardGiveBean.image, cardGiveBean.title, cardGiveBean.description, account
        )
        cardAttachment.setGift_log_id(cardGiveBean.gift_log_id)
        // The card id is attached only when it is positive.
        if (cardGiveBean.id > 0) {
            cardAttachment.setCard_id(java.lang.String.valueOf(cardGiveBean.id))
        }

        val message: IMMessage = MessageBuilder.createCustomMessage(
            nimName, SessionTypeEnum.P2P, cardGiveBean.title,
            cardAttachment
        )

        ChatMessageSender.prepareMessage(message, null)
        ChatMessageSender.sendMessage(message, object : IMMessageListener {
            override fun onIMMessageReceive(imMessage: IMMessage) {
                LogUtils.l("WebViewActivity -> sendTextMessage: onSuccess")
                this@WebViewActivity.showToast("赠送成功", R.mipmap.icon_tips_success)
                c_2.f().q(NoticeH5ReloadEvent(WebViewActivity::class.java))
            }

            override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
                // An empty error message gives no toast.
                if (!TextUtils.isEmpty(errMsg)) {
                    this@WebViewActivity.showToast(errMsg)
                }
            }
        })
    }

    open fun getCachedImageUri(imagePath: String): Uri? {
        if (imagePath.isNullOrEmpty()) {
            return null
        }
        var cachePath: String
        // The suffix keeps the dot and everything after the last one, so "x.jpg" gives ".jpg". A
        // path without a dot gives a cache name with no suffix.
        val index: Int = imagePath.lastIndexOf(".")
        if (index >= 0) {
            val suffix: String = imagePath.substring(index)
            cachePath = (com.blankj.utilcode.util.d1_2.a()
                .externalCacheDir?.path + File.separator
                    + formatTimestamp() + suffix)
        } else {
            cachePath = (com.blankj.utilcode.util.d1_2.a()
                .externalCacheDir?.path + File.separator
                    + formatTimestamp())
        }

        val imageUri: Uri = Uri.fromFile(File(imagePath))
        val imageFile: File = File(cachePath)
        // The original file is copied into the cache only when its path has characters that Uri
        // percent-encodes, which makes the encoded path longer than the decoded one. For example,
        // "/sdcard/a b.png" encodes as "/sdcard/a%20b.png", so it goes to
        // "<externalCacheDir>/<timestamp>.png". Otherwise, or when y_2.c returns false, the
        // original file's Uri is returned.
        if (imageUri.encodedPath!!.length != imageUri.path!!
                .length && com.blankj.utilcode.util.y_2.c(imagePath, cachePath)
        ) {
            return Uri.fromFile(imageFile)
        }
        return imageUri
    }

    override fun applyEvent() {
        findViewById<AppCompatImageView>(R.id.back_img).setOnClickListener { v: View ->
            onBackButtonClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.back_img_member).setOnClickListener { v: View ->
            onToolbarBack(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.collect_img).setOnClickListener { view: View ->
            ignoreClick(
                view
            )
        }
        findViewById<DrawableText>(R.id.tv_menu_right).setOnClickListener { v: View ->
            onRightMenuClick(
                this,
                v
            )
        }
        findViewById<LinearLayout>(R.id.tv_menu_right_bar)
            .setOnClickListener { v: View ->
                onReloadClick(
                    this,
                    v
                )
            }
        findViewById<ImageView>(R.id.share_img).setOnClickListener { v: View ->
            onShareClick(
                this,
                v
            )
        }
    }
}
