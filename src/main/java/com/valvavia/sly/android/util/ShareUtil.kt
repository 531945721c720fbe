package com.valvavia.sly.android.util

import com.blankj.utilcode.util.Utils
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.bean.share.ShareValvaviaDataBean
import com.valvavia.sly.android.bean.share.ShareSuccessParamsBean
import com.valvavia.sly.android.event.PopupDismissEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.event.QuickCallJsWithParamsEvent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.umeng.socialize.shareboard.SnsPlatform

import callback.IntCallback
import callback.ShareActionListener
import callback.StringPairListener
import callback.TextCallback

import org.greenrobot.eventbus.EventBus

object ShareUtil {

    const val worldChannelKey = "world_channel"
    const val teamMessageKey = "team_message"
    const val p2pMessageKey = "p2p_message"
    const val copyLinkKey = "copy_link"
    const val publishDynamicKey = "publish_dynamic"

    class ShareListener(
        val activity: Activity,
        /** 是否是分享到房间 */
        var shareRoom: Boolean = false
    ) : UMShareListener {
        override fun onError(media: SHARE_MEDIA?, t: Throwable?) {
            LogUtils.e("ShareUtil-->onError()-->${media?.name}-->" + " ${t?.message}")
            when (media) {
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> {
                    val msg = "未发现\"QQ客户端\"，请安装后重试"
                    when (activity) {
                        is BaseActivity -> {
                            activity.showToast(msg)
                        }
                        is MyBaseActivity -> {
                            activity.showToast(msg)
                        }
                        else -> {
                        }
                    }
                }
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> {
                    val msg = "未发现\"微信客户端\"，请安装后重试"
                    when (activity) {
                        is BaseActivity -> {
                            activity.showToast(msg)
                        }
                        is MyBaseActivity -> {
                            activity.showToast(msg)
                        }
                        else -> {
                        }
                    }
                }
                else -> {}
            }
        }

        override fun onStart(media: SHARE_MEDIA?) {
            LogUtils.d("ShareUtil-->onStart()-->${media?.name}")

            if (shareRoom) {
                when (activity) {
                    is BaseActivity -> {
                        HttpUtil.finishTask(activity, "share", 0)
                    }
                    is MyBaseActivity -> {
                        HttpUtil.finishTask(activity, "share", 0)
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onCancel(media: SHARE_MEDIA?) {
            LogUtils.d("ShareUtil-->onCancel()-->${media?.name}")
        }

        override fun onResult(media: SHARE_MEDIA?) {
            LogUtils.d("ShareUtil-->onResult()-->${media?.name}")

        }
    }

    /**
     * 界面选择处理
     */
    fun shareWithBoard(
        activity: Activity,
        url: String,
        title: String?,
        description: String?,
        thumb: String?,
        listener: ShareActionListener?,
        isSendTeam: Boolean = false,
        shareBoardTitle: String = "",
        args: Bundle? = null
    ) {
        val shareAction = ShareAction(activity)

        val web = UMWeb(url)
        web.title = title//标题
        web.description = description//描述

        if (TextUtils.isEmpty(thumb)) {
            web.setThumb(UMImage(activity, R.mipmap.ic_launcher))
        } else {
            web.setThumb(UMImage(activity, thumb))  //缩略图
        }

        val shareType = args?.getInt("shareType") ?: 0

        val actionAndroid = shareAction.withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
            )
        // shareType 为 2 时添加发布动态按钮
        if (shareType == 2) {
            actionAndroid.addButton(
                "", publishDynamicKey
                , "umeng_socialize_publish", "umeng_socialize_publish"
            )
        }
        actionAndroid.addButton(
            "", p2pMessageKey
            , "umeng_socialize_p2p", "umeng_socialize_p2p"
        )
        //发送到群组
        if (isSendTeam) {
            actionAndroid.addButton(
                "", teamMessageKey
                , "umeng_socialize_team", "umeng_socialize_team"
            )
        }
        //通用按钮
        actionAndroid.addButton(
            "", copyLinkKey
            , "umeng_socialize_copy_link", "umeng_socialize_copy_link"
        )
            .setShareboardclickCallback { snsPlatform, shareMedia ->
                shareBoardCallback(
                    listener,
                    activity,
                    url,
                    args,
                    shareAction,
                    snsPlatform,
                    shareMedia
                )
            }.setCallback(ShareListener(activity, true))
            .open(
                createShareBoardConfig()
                    .setTitleText(shareBoardTitle)
            )

    }

    private fun shareBoardCallback(
        listener: ShareActionListener?,
        activity: Activity,
        targetUrl: String,
        args: Bundle?,
        shareAction: ShareAction,
        snsPlatform: SnsPlatform,
        shareMedia: SHARE_MEDIA?
    ) {
        if (shareMedia == null) {
            when (snsPlatform.mKeyword) {
                worldChannelKey -> listener?.onShareClick()

                p2pMessageKey -> listener?.onShareWorld()

                teamMessageKey -> listener?.onShareTeam()

                copyLinkKey -> {
                    AppUtil.copyToClipboard(activity, targetUrl, "share_card")
                    when (activity) {
                        is BaseActivity -> {
                            activity.showToast("链接复制成功", 0)
                        }
                        is MyBaseActivity -> {
                            activity.showToast("链接复制成功", 0)
                        }
                        else -> {
                        }
                    }
                }
                publishDynamicKey -> {
                    val shareTopicId = args?.getLong("shareTopicId")
                    val shareImagePath = args?.getString("shareImagePath")
                    PublishDynamicActivity.start(
                        activity,
                        topicId = shareTopicId,
                        imagePath = shareImagePath
                    )
                }
            }
        } else {
            shareAction
                .setPlatform(shareMedia)
                .share()
        }

        notifyShareSuccess(snsPlatform, shareMedia)
        notifyShareReportData(snsPlatform, shareMedia)
        listener?.onShareLast()
    }

    private fun shareBillCallback(
        listener: TextCallback,
        targetUrl: String,
        activity: Activity,
        shareAction: ShareAction,
        snsPlatform: SnsPlatform,
        shareMedia: SHARE_MEDIA?
    ) {
        if (shareMedia == null) {
            when (snsPlatform.mKeyword) {
                "qr_code_bill" -> listener.onText(targetUrl)

                copyLinkKey -> {
                    AppUtil.copyToClipboard(activity, targetUrl, "share_card")
                    GameToast.showSuccessToast("链接复制成功")
                }

            }
        } else {
            shareAction
                .setPlatform(shareMedia)
                .share()
        }

        notifyShareSuccess(snsPlatform, shareMedia)
        notifyShareReportData(snsPlatform, shareMedia)
    }

    /////////////////////////////////////////////////////////////////////////
    // 分享卡片
    /////////////////////////////////////////////////////////////////////////

    /**
     * 分享名片
     */
    fun shareCard(
        activity: Activity,
        card_id: String,
        url: String,
        title: String?,
        description: String?,
        onShareCardBySLYListener: StringPairListener
    ) {
        val shareAction = ShareAction(activity)
        val web = UMWeb(url)
        web.title = title//标题
        web.description = description//描述
        web.setThumb(UMImage(activity, R.mipmap.ic_launcher))  //缩略图
        shareAction.withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
            .addButton(
                "", p2pMessageKey
                , "umeng_socialize_p2p", "umeng_socialize_p2p"
            )
            // 发送到应用内账号
            .addButton(
                activity.getString(R.string.app_name_simple) + ""
                , "sly_account"
                , "umeng_socialize_sly", "umeng_socialize_sly"
            )
            //通用按钮
            .addButton(
                "", copyLinkKey
                , "umeng_socialize_copy_link", "umeng_socialize_copy_link"
            )

            .setShareboardclickCallback { snsPlatform, shareMedia ->
                shareCardCallback(
                    onShareCardBySLYListener,
                    card_id,
                    activity,
                    url,
                    shareAction,
                    snsPlatform,
                    shareMedia
                )
            }
            .setCallback(ShareListener(activity))
            .open(createShareBoardConfig().setTitleText(""))
    }

    private fun shareCardCallback(
        listener: StringPairListener,
        imageId: String,
        activity: Activity,
        targetUrl: String,
        shareAction: ShareAction,
        snsPlatform: SnsPlatform,
        shareMedia: SHARE_MEDIA?
    ) {
        if (shareMedia == null) { // 自定义分享处理
            when (snsPlatform.mKeyword) {
                p2pMessageKey -> listener.onFirstString(imageId)

                "sly_account" -> listener.onSecondString(imageId)

                copyLinkKey -> {
                    AppUtil.copyToClipboard(activity, targetUrl, "share_card")
                    if (activity is BaseActivity) {
                        activity.showToast("链接复制成功", 0)
                    }
                }

            }
        } else { // 自带有ui的分享功能库
            shareAction
                .setPlatform(shareMedia)
                .share()
        }

        notifyShareSuccess(snsPlatform, shareMedia)
        notifyShareReportData(snsPlatform, shareMedia)
    }


    private fun dismissPopup() {
        EventBus
            .getDefault()
            .post(PopupDismissEvent())
    }

    fun shareWebPage(
        activity: Activity,
        url: String,
        title: String?,
        description: String?,
        thumb: String? = ""
    ) {

        val web = UMWeb(url)
        web.title = title//标题
        web.description = description//描述

        if (TextUtils.isEmpty(thumb)) {
            web.setThumb(UMImage(activity, R.mipmap.ic_launcher))
        } else {
            web.setThumb(UMImage(activity, thumb))  //缩略图
        }

        ShareAction(activity)
            .withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
            )
            .setShareboardclickCallback { snsPlatform, shareMediaResult ->
                onShareResult(snsPlatform, shareMediaResult)
            }.setCallback(object : UMShareListener {
                override fun onError(media: SHARE_MEDIA?, t: Throwable?) {
                    LogUtils.d("ShareUtil-->onError()-->${media?.name}-->" + " ${t?.message}")
                    when (media) {
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> {
                            val msg = "未发现\"QQ客户端\"，请安装后重试"
                            when (activity) {
                                is BaseActivity -> {
                                    activity.showToast(msg)
                                }
                                is MyBaseActivity -> {
                                    activity.showToast(msg)
                                }
                                else -> {
                                }
                            }
                        }
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> {
                            val msg = "未发现\"微信客户端\"，请安装后重试"
                            when (activity) {
                                is BaseActivity -> {
                                    activity.showToast(msg)
                                }
                                is MyBaseActivity -> {
                                    activity.showToast(msg)
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {}
                    }
                }

                override fun onStart(media: SHARE_MEDIA?) {
                    LogUtils.d("ShareUtil-->onStart()-->${media?.name}")
                    when (activity) {
                        is BaseActivity -> {
                            HttpUtil.finishTask(activity, "share", 0)
                        }
                        is MyBaseActivity -> {
                            HttpUtil.finishTask(activity, "share", 0)
                        }
                        else -> {
                        }
                    }
                }

                override fun onCancel(media: SHARE_MEDIA?) {
                    LogUtils.d("ShareUtil-->onCancel()-->${media?.name}")
                }

                override fun onResult(media: SHARE_MEDIA?) {
                    LogUtils.d("ShareUtil-->onResult()-->${media?.name}")
                }
            })
            .open(
                createShareBoardConfig()
            )
    }

    fun shareImage(activity: Activity, imageUrl: String, listener: IntCallback?) {
        val shareAction = ShareAction(activity)

        val umImage = UMImage(activity, imageUrl)

        shareAction
            .withMedia(umImage)
            .setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
            .setShareboardclickCallback { snsPlatform, shareMediaResult ->
                shareImageCallback(
                    shareAction,
                    listener,
                    snsPlatform,
                    shareMediaResult
                )
            }.setCallback(ShareListener(activity))
            .open(
                createShareBoardConfig()
            )
    }

    private fun shareImageCallback(
        shareAction: ShareAction,
        listener: IntCallback?,
        snsPlatform: SnsPlatform,
        shareMediaResult: SHARE_MEDIA
    ) {
        shareAction
            .setPlatform(shareMediaResult)
            .share()
        listener?.onResult(0)
        onShareResult(snsPlatform, shareMediaResult)
    }

    /**
     * 分享面板配置
     */
    fun createShareBoardConfig(isWhite: Boolean = false): ShareBoardConfig {
        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        config.setTitleText("")
        config.setIndicatorVisibility(false)
        config.setCancelButtonVisibility(true)
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE)
        config.setCancelButtonText("")
        config.setOnDismissListener { dismissPopup() }

        // The colours come from the app's theme colours (colors.xml): white board, or the dark theme board with white text.
        val app = Utils.getApp()
        if (isWhite) {
            config.setShareboardBackgroundColor(app.getColor(R.color.white))
        } else {
            config.setCancelButtonBackground(0) //取消文字区域背景颜色，设置为透明,0x00000000代表透明
                .setCancelButtonTextColor(app.getColor(R.color.white_80))
                .setShareboardBackgroundColor(app.getColor(R.color.colorTheme))
                .setTitleTextColor(app.getColor(R.color.white))
                .setMenuItemTextColor(app.getColor(R.color.white_80))
        }
        return config
    }

    /**
     * 分享结果回调
     */
    private fun onShareResult(
        snsPlatform: SnsPlatform?,
        shareMedia: SHARE_MEDIA?
    ) {
        notifyShareSuccess(snsPlatform, shareMedia)
        notifyShareReportData(snsPlatform, shareMedia)
    }

    fun notifyShareSuccess(
        snsPlatform: SnsPlatform?,
        shareMedia: SHARE_MEDIA?
    ) {
        val cachedShareSuccessParams: ShareSuccessParamsBean =
            CacheMemoryStaticUtils.get("shareSuccessParams") as ShareSuccessParamsBean? ?: return
        val shareTo = when (shareMedia) {
            SHARE_MEDIA.QQ -> "QQ"
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE -> ""
            else -> {
                when (snsPlatform?.mKeyword) {
                    teamMessageKey -> ""
                    publishDynamicKey -> ""
                    copyLinkKey -> ""
                    p2pMessageKey -> ""
                    else -> null
                }
            }
        }

        cachedShareSuccessParams.shareTo = shareTo


        val callbackFunctionName = cachedShareSuccessParams.callbackFunctionName

        // 是否需要在分享面板关闭之后回调js
        val needSendCallback: Boolean =
            when (snsPlatform?.mKeyword) {
                p2pMessageKey, teamMessageKey -> false
                else -> true
            }

        Log.i(
            "ShareUtil",
            "cachedShareSuccessParams=" + cachedShareSuccessParams + needSendCallback.toString()
        )
        if (callbackFunctionName != null && needSendCallback) {
            val jsonStr = GsonUtils.toJson(cachedShareSuccessParams)
            EventBus.getDefault().post(QuickCallJsWithParamsEvent(callbackFunctionName, jsonStr))
        }

        if (needSendCallback) {
            CacheMemoryStaticUtils.remove("shareSuccessParams")
        } else {
            CacheMemoryStaticUtils.put("shareSuccessParams", cachedShareSuccessParams)
        }
    }

    fun notifyShareReportData(
        snsPlatform: SnsPlatform?,
        shareMedia: SHARE_MEDIA?
    ) {
        val cachedShareDataParams: ShareValvaviaDataBean =
            CacheMemoryStaticUtils.get("shareValvaviaDataParams") as ShareValvaviaDataBean? ?: return

        val shareTo = when (shareMedia) {
            SHARE_MEDIA.QQ -> "QQ"
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE -> ""
            else -> {
                when (snsPlatform?.mKeyword) {
                    teamMessageKey -> ""
                    publishDynamicKey -> ""
                    copyLinkKey -> ""
                    p2pMessageKey -> ""
                    else -> null
                }
            }
        }

        cachedShareDataParams.shareTo = shareTo


        // 是否需要上报分享数据
        val needSendCallback: Boolean =
            when (snsPlatform?.mKeyword) {
                p2pMessageKey, teamMessageKey -> false
                else -> true
            }

        if (needSendCallback) {
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "${cachedShareDataParams.shareType}",
                cachedShareDataParams.shareTo ?: "",
                cachedShareDataParams.args
            )
            CacheMemoryStaticUtils.remove("shareValvaviaDataParams")
        } else {
            CacheMemoryStaticUtils.put("shareValvaviaDataParams", cachedShareDataParams)
        }
    }

    // needClear 为 true 表示清除缓存
    fun sendShareSuccessCallback(needClear: Boolean = false) {
        val cachedShareSuccessParams: ShareSuccessParamsBean =
            CacheMemoryStaticUtils.get("shareSuccessParams") as ShareSuccessParamsBean? ?: return


        val callbackFunctionName = cachedShareSuccessParams.callbackFunctionName

        Log.i(
            "ShareUtil",
            "cachedShareSuccessParams=" + cachedShareSuccessParams + ", needClear=" + needClear
        )
        if (callbackFunctionName != null) {
            val jsonStr = GsonUtils.toJson(cachedShareSuccessParams)
            EventBus.getDefault().post(QuickCallJsWithParamsEvent(callbackFunctionName, jsonStr))
        }

        if (needClear) {
            CacheMemoryStaticUtils.remove("shareSuccessParams")
        }
    }

    fun sendShareReportData(needClear: Boolean = false) {
        val cachedShareDataParams: ShareValvaviaDataBean =
            CacheMemoryStaticUtils.get("shareValvaviaDataParams") as ShareValvaviaDataBean? ?: return

        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "${cachedShareDataParams.shareType}",
            cachedShareDataParams.shareTo ?: "",
            cachedShareDataParams.args
        )

        if (needClear) {
            CacheMemoryStaticUtils.remove("shareValvaviaDataParams")
        }
    }

    fun setupClickAfterShare(params: Map<String, String?>) {
        var cachedShareSuccessParams: ShareSuccessParamsBean? =
            CacheMemoryStaticUtils.get("shareSuccessParams") as ShareSuccessParamsBean?

        if (cachedShareSuccessParams == null) {
            cachedShareSuccessParams = ShareSuccessParamsBean()
        }

        cachedShareSuccessParams.callbackFunctionName = params["callbackFunctionName"]
        cachedShareSuccessParams.shareTo = null

        CacheMemoryStaticUtils.put("shareSuccessParams", cachedShareSuccessParams)

        Log.i("ShareUtil", "setupClickAfterShare cachedShareSuccessParams=$cachedShareSuccessParams")
    }

    fun setupShareReportData(params: Map<String, String?>) {
        var cachedShareDataParams: ShareValvaviaDataBean? =
            CacheMemoryStaticUtils.get("shareValvaviaDataParams") as ShareValvaviaDataBean?

        if (cachedShareDataParams == null) {
            cachedShareDataParams = ShareValvaviaDataBean()
        }
        cachedShareDataParams.shareType = params["localShareType"]
        cachedShareDataParams.shareTo = null
        cachedShareDataParams.args = GsonUtils.toJson(params, Map::class.java)

        CacheMemoryStaticUtils.put("shareValvaviaDataParams", cachedShareDataParams)
    }

    fun shareBill(
        activity: Activity,
        url: String,
        title: String?,
        description: String?,
        onShareBillListener: TextCallback
    ) {
        val shareAction = ShareAction(activity)

        val web = UMWeb(url)
        web.title = title//标题
        web.description = description//描述
        web.setThumb(UMImage(activity, R.mipmap.ic_launcher))  //缩略图

        shareAction.withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
            //通用按钮
            .addButton(
                "", copyLinkKey
                , "umeng_socialize_copy_link", "umeng_socialize_copy_link"
            )
            //通用按钮
            .addButton(
                "", "qr_code_bill"
                , "umeng_socialize_qr_code_bill", "umeng_socialize_qr_code_bill"
            )
            .setShareboardclickCallback { snsPlatform, shareMediaResult ->
                shareBillCallback(
                    onShareBillListener,
                    url,
                    activity,
                    shareAction,
                    snsPlatform,
                    shareMediaResult
                )
            }
            .setCallback(ShareListener(activity))
            .open(
                createShareBoardConfig().setTitleText("")
            )
    }

    fun shareBitmap(activity: Activity, bitmap: Bitmap, shareMedia: SHARE_MEDIA) {
        ShareAction(activity)
            .withMedia(UMImage(activity, bitmap))
            .setShareboardclickCallback { snsPlatform: SnsPlatform?, media: SHARE_MEDIA? ->
                onBitmapShareResult(snsPlatform, media)
            }
            .setPlatform(shareMedia)
            .share()
        // No board opens here, so its callback above never fires: the result is sent after the share.
        onBitmapShareResult(null, shareMedia)
    }

    private fun onBitmapShareResult(
        snsPlatform: SnsPlatform?,
        shareMedia: SHARE_MEDIA?
    ) {
        notifyShareSuccess(snsPlatform, shareMedia)
        notifyShareReportData(snsPlatform, shareMedia)
    }
}
