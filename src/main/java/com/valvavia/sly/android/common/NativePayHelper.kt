/*
 * Runs native in-app payment for a host activity through WeChat, Alipay, QQ wallet or points,
 * using one shared instance. startPay or startPayWithType parses the JSON parameters, checks that
 * the chosen wallet app is installed, caches order fields in CacheMemoryStaticUtils and sends the
 * order request through HttpUtil, with this helper as the BaseView callback. The order results
 * come back to onSubmitPayOrderResult or onPayOrderResult, which launch the wallet SDK, open a
 * browser URL or post a points PayEvent. The outcomes meet in onMessageEvent and
 * handleOrderStatus, which show the success or failure UI and report the payment. The host
 * activity must be set before registerApis, error, start or end run, because they dereference it
 * with !!.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import base.BaseView
import com.alipay.sdk.app.PayTask
import com.baidu.mobads.action.BaiduAction
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.common.popup.PaySuccessPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.AliPayResult
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.LoadingDialog
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.event.ClosePayPageEvent
import com.valvavia.sly.android.event.GamePayEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeAYBPayFailEvent
import com.valvavia.sly.android.event.NoticeH5PayEvent
import com.valvavia.sly.android.event.PayEvent
import com.valvavia.sly.android.event.PayQueryEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ChannelUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.pay.PayApi
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import callback.ClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class NativePayHelper private constructor() : BaseView {
  private val tag = NativePayHelper.javaClass.simpleName
  /**
   * Guards registerApis and unregister, so EventBus registration and WeChat app registration
   * happen once for each register/unregister cycle.
   */
  private var registered = false
  private var wxApi: IWXAPI? = null
  private var qqApi: IOpenApi? = null
  /**
   * The host activity, replaced on every startPay or startPayWithType call and used for toasts,
   * dialogs, SDK contexts and event class tags.
   */
  private var activity: Activity? = null
  /**
   * Raw JSON of the last pay request, kept so error can read its pay_method afterwards.
   */
  private var payParams: String? = null
  var loadingDialog: LoadingDialog? = null
  /**
   * Serves as both a cache key and a JSON field name: a non-empty value makes a failed payment
   * request a give-up section image instead of showing a failure toast.
   */
  private val giveUpPayKey = "section_key_give_up_pay"
  /**
   * Request id of the give-up section image request. start gives it a 300 loading time, and error
   * treats a failure on it as a plain payment failure.
   */
  private val payRequestId = 257

  /**
   * payV2 blocks until the Alipay flow ends, so handleWebPay calls this on a worker thread. The
   * result is turned into a PayEvent: status 0 for result status "9000", 1 for anything else.
   * onMessageEvent then handles it on the main thread.
   */
  private fun payWithAlipay(orderInfo: String) {
    val alipay = PayTask(activity)
    val result = alipay.payV2(orderInfo, true)
    val payResult = AliPayResult(result)
    val resultStatus = payResult.resultStatus
    if (TextUtils.equals(resultStatus, "9000")) {
      org.greenrobot.eventbus.EventBus.getDefault().post(PayEvent(NativePayHelper::class.java, 0))
    } else {
      org.greenrobot.eventbus.EventBus.getDefault().post(PayEvent(NativePayHelper::class.java, 1))
    }
  }

  /**
   * An ApiException on the give-up image request only gets a failure toast and report. For other
   * requests the error code picks a popup or face check, and a report follows. Errors that are not
   * an ApiException post NoticeAYBPayFailEvent.
   */
  override fun error(t: Throwable?, requestId: Int) {
    LogUtils.iTag(tag, "error requestId:$requestId, ${t?.message}")
    if (t is ApiException) {
      when (requestId) {
        payRequestId -> {
          showToast("支付失败")
          payReport(failReason = "支付失败")
        }
        else -> {
          // The pay method is read from the saved request JSON. Any parse failure falls back to
          // points, so a payParams without pay_method gives 7.
          val payType = try {
            JsonUtils.getInt(payParams, "pay_method", PAY_METHOD_POINTS)
          } catch (e: Exception) {
            PAY_METHOD_POINTS
          }
          /* 界面是否走点数支付 */
          if (t.errorCode == 20110 && payType == PAY_METHOD_POINTS) {
            org.greenrobot.eventbus.EventBus.getDefault().post(QuickCallJsEvent("pointPayError()"))
          }
          // Codes 20150 to 20160 open specific popups, and 20156/20157 ask a SlyActivity host for
          // face certification. Any other code notifies the pay-fail listeners and shows the
          // server message.
          when (t.errorCode) {
            20150 -> {
              RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
            }
            20151,
            20152,
            20153 -> {
              YouthPayPopup(ActivityUtils.getTopActivity(), t.message).showPopup()
            }
            // On the confirm button, the order is resubmitted from the fields startPay cached,
            // with an extra positional value of 1. The result reaches onSubmitPayOrderResult
            // again.
            20160 -> {
              val popup = YouthPayPopup(ActivityUtils.getTopActivity(), t.message)
              popup.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                  if (view?.id == R.id.yp_ok_tv) {
                    HttpUtil.submitPayOrder(
                      this@NativePayHelper,
                      CacheMemoryStaticUtils.get<String>("goods_code"),
                      CacheMemoryStaticUtils.get<String>("goods_num"),
                      CacheMemoryStaticUtils.get<Int>("pay_method"),
                      null,
                      null,
                      1,
                      couponCode = CacheMemoryStaticUtils.get<String>("coupon_id"),
                      requestCode = CacheMemoryStaticUtils.get<Int>("requestCode")
                    )
                  }
                }
              })
              popup.showPopup()
            }
            20156,
            20157 -> {
              (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(t.errorCode, "recharge")
            }
            else -> {
              LogUtils.iTag(tag, "error, t.errorCode: ${t.errorCode}")
              org.greenrobot.eventbus.EventBus.getDefault().post(NoticeAYBPayFailEvent(activity!!::class.java))
              showToast(t.message)
            }
          }

          // Runs for every ApiException outside the give-up image request, whichever popup branch
          // was taken.
          payReport(failReason = t.message)
        }
      }
    } else {
      LogUtils.iTag(tag, "error, t isnot ApiException")
      org.greenrobot.eventbus.EventBus.getDefault().post(NoticeAYBPayFailEvent(activity!!::class.java))
      if (!"pro".equals("pro", true)) {
        showToast(activity!!.resources.getString(R.string.service_error))
      }
    }
  }

  /**
   * Undoes registerApis. After this, EventBus no longer delivers PayEvent or PayQueryEvent to this
   * instance until the next pay call registers again.
   */
  fun unregister() {
    if (registered) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
      wxApi?.unregisterApp()
      registered = false
    }
  }

  /**
   * Id of the query started from the confirm popup's OK button. handleOrderStatus checks it so
   * that a still-pending order shows a toast instead of reopening the same popup.
   */
  private val pendingRequestId = 18

  /**
   * 支付完成确认弹窗的按钮点击
   */
  class PopupClickListener(private val orderNo: String, val helper: NativePayHelper) :
    ClickListener {
    /**
     * OK re-queries the stored order under pendingRequestId, unless the order number is empty.
     * Cancel asks a BaseActivity or BaseStartGameActivity host to run getKFUrlData. Other hosts do
     * nothing.
     */
    override fun onClick(view: View?) {
      if (view?.id == R.id.ok_tv) {
        if (!TextUtils.isEmpty(orderNo)) {
          GameStartRequester.queryPayment(
            helper, orderNo, helper.pendingRequestId
          )
        }
      } else if (view?.id == R.id.cancel_tv) {
        if (helper.activity is BaseActivity) {
          (helper.activity as BaseActivity).getKFUrlData()
        } else if (helper.activity is BaseStartGameActivity) {
          (helper.activity as BaseStartGameActivity).getKFUrlData()
        }
      }
    }
  }

  /**
   * Queries with noLoadingRequestId, so no loading dialog appears. It then clears m_order_no, so
   * later PayQueryEvents do not query the same order again.
   */
  private fun checkOrderStatus() {
    // Only a SlyActivity host is checked for being in the foreground. Other hosts always query.
    if ((activity as? SlyActivity)?.isForeground != false) {
      LogUtils.d("$tag -> PayQueryEvent: activity is isForeground")
      if (m_order_no != null) {
        GameStartRequester.queryPayment(this, m_order_no!!, noLoadingRequestId)
        m_order_no = null
      }
    } else {
      LogUtils.d("$tag -> PayQueryEvent: activity is not foreground")
    }
  }

  /**
   * Order number of a browser (sign_type 2) payment waiting to be checked. Each pay call resets it
   * to null, and handleWebPay sets it.
   */
  private var m_order_no: String? = null

  /**
   * Refreshes the main user info, then tells the pay page and H5 page of the current host to close
   * and update. It sends channel purchase reports and clears the give-up key, so no give-up ad
   * follows a success.
   */
  fun onPaySuccess() {
    org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
    activity?.let {
      org.greenrobot.eventbus.EventBus.getDefault().post(ClosePayPageEvent(it::class.java))
      org.greenrobot.eventbus.EventBus.getDefault().post(NoticeH5PayEvent(it::class.java))
    }
    // 渠道购买回传
    if (ChannelUtil.isReportPurchaseChannel(activity?.applicationContext)) {
      com.bytedance.applog.GameReportHelper.onEventPurchase(
        "",
        "",
        "",
        1,
        "",
        "¥",
        true,
        (8..12).random()
      )
    }
    if (ChannelUtil.isBaiDuChannel(activity?.applicationContext)) {
      BaiduAction.logAction("PURCHASE")
    }
    CacheMemoryStaticUtils.remove(giveUpPayKey)
  }

  /**
   * Shows a new loading dialog for every request except noLoadingRequestId, dismissing any earlier
   * one first. The loading time is 300 for payRequestId and 0 otherwise. Nothing is shown if the
   * host is finishing.
   */
  override fun start(requestId: Int) {
    LogUtils.d("$tag-->start($requestId)-->$this")
    if (!isLoadingEnable(requestId)) {
      return
    }
    if (activity!!.isFinishing) return
    loadingDialog?.dismiss()

    val paramBundle = Bundle()
    if (requestId == payRequestId) {
      paramBundle.putLong(
        "LOADING_TIME",
        300
      )
    } else {
      paramBundle.putLong(
        "LOADING_TIME",
        0
      )
    }


    loadingDialog = LoadingDialog.create(
      activity!!,
      args = paramBundle
    )
    LogUtils.d("$tag-->start2($requestId)-->$loadingDialog")
  }

  override fun end(requestId: Int) {
    LogUtils.iTag(tag, "end requestId:$requestId")
    if (!isLoadingEnable(requestId)) {
      return
    }
    if (activity!!.isFinishing) return
    LogUtils.d("$tag-->end($requestId)-->$loadingDialog")
    // dismissDelayed's return value replaces the field, so the next start sees whatever it
    // returns.
    loadingDialog = loadingDialog?.dismissDelayed(true)
  }

  /**
   * Only request id 17 runs without a loading dialog, and both start and end consult this check.
   */
  override fun isLoadingEnable(requestId: Int): Boolean {
    return requestId != noLoadingRequestId
  }

  private val noLoadingRequestId = 17

  /**
   * The PAY_METHOD values are the pay_method numbers read from the request JSON. The TARGET values
   * are the payTarget values that payReport compares against.
   */
  companion object {
    const val TARGET_NONE = 0
    const val TARGET_SUCCESS = 1

    const val PAY_METHOD_WECHAT = 2
    const val PAY_METHOD_ALIPAY = 3
    const val PAY_METHOD_POINTS = 7
    const val PAY_METHOD_QQ = 9

    /**
     * Lazy singleton: all callers share activity, payParams, m_order_no and the registration
     * state.
     */
    val instance: NativePayHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NativePayHelper() }
  }

  /**
   * When sign_type is 2, body is a URL opened with ACTION_VIEW, and order_no is kept for the
   * PayQueryEvent check when the user returns. Otherwise body is an Alipay order string. A missing
   * sign_type gives 0, which also takes the Alipay path.
   */
  fun handleWebPay(item: ResponseItem<JsonObject>?) {
    val order_type = item?.data?.get("sign_type")?.asInt ?: 0
    val body = item?.data?.get("body")?.asString ?: ""

    if (order_type == 2) {
      m_order_no = item?.data?.get("order_no")?.asString ?: ""
      LogUtils.iTag(tag, "order_type=2,body:" + body)
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(body))
      activity?.startActivity(intent)
    } else {
      // A new thread keeps the blocking payV2 call off the calling thread.
      Thread {
        payWithAlipay(body)
      }.start()
    }
  }

  /**
   * prepayId comes from the top level of data, and the other QQ fields come from the nested body
   * object. A missing body timeStamp throws at the !!. qqApi must already be set by registerApis.
   */
  fun startQqPay(item: ResponseItem<JsonObject>?) {
    val qqpayReq = PayApi()
    qqpayReq.appId = "YOUR_QQ_APP_ID"
    qqpayReq.callbackScheme = "YOUR_QQ_CALLBACK_SCHEME"
    qqpayReq.serialNumber = item?.data?.get("prepayId")?.asString
    qqpayReq.tokenId = item?.data?.get("body")?.asJsonObject?.get("tokenId")?.asString
    qqpayReq.pubAcc = item?.data?.get("body")?.asJsonObject?.get("pubAcc")?.asString
    qqpayReq.pubAccHint = item?.data?.get("body")?.asJsonObject?.get("pubAccHint")?.asString
    qqpayReq.nonce = item?.data?.get("body")?.asJsonObject?.get("nonce")?.asString
    qqpayReq.timeStamp = item?.data?.get("body")?.asJsonObject?.get("timeStamp")?.asLong!!
    qqpayReq.bargainorId = item?.data?.get("body")?.asJsonObject?.get("bargainorId")?.asString
    qqpayReq.sig = item?.data?.get("body")?.asJsonObject?.get("sig")?.asString
    qqpayReq.sigType = item?.data?.get("body")?.asJsonObject?.get("sigType")?.asString

    // If checkParams rejects the request, the user sees a toast and a failure report is sent, and
    // QQ is never opened.
    if (qqpayReq.checkParams()) {
      qqApi!!.execApi(qqpayReq)
    } else {
      showToast("支付失败，QQ支付数据不完整")
      payReport(failReason = "支付失败，QQ支付数据不完整")
    }
  }

  /**
   * Copies the WeChat fields from data keys such as appid, partnerid and noncestr. Missing keys
   * become null fields. wxApi must already exist, from registerApis.
   */
  fun startWeixinPay(item: ResponseItem<JsonObject>?) {
    val request = PayReq()
    request.appId = item?.data?.get("appid")?.asString
    request.partnerId = item?.data?.get("partnerid")?.asString
    request.prepayId = item?.data?.get("prepayId")?.asString
    request.packageValue = item?.data?.get("package")?.asString
    request.nonceStr = item?.data?.get("noncestr")?.asString
    request.timeStamp = item?.data?.get("timestamp")?.asString
    request.sign = item?.data?.get("sign")?.asString

    LogUtils.d(
      "$tag",
      "<func: gotoWeixinPay> request: " + " appid: " + request.appId +
          " partnerId: " + request.partnerId + " prepayId: " + request.prepayId +
          " nonceStr: " + request.nonceStr + " timeStamp: " + request.timeStamp +
          " sign: " + request.sign + " packageValue: " + request.packageValue
    )

    wxApi!!.sendReq(request)
  }

  /**
   * Needs activity to be set, for the application context. Registering on EventBus here is what
   * lets onMessageEvent receive pay results.
   */
  fun registerApis() {
    if (!registered) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this)

      this@NativePayHelper.wxApi = WXAPIFactory.createWXAPI(
        activity!!.applicationContext,
        "YOUR_WECHAT_APP_ID"
      )
      wxApi?.registerApp("YOUR_WECHAT_APP_ID")

      this@NativePayHelper.qqApi = OpenApiFactory.getInstance(
        activity!!.applicationContext,
        "YOUR_QQ_APP_ID"
      )
      registered = true
    }
  }

  /**
   * @param payResult 交易结果 0~1
   * @param failReason 失败原因
   */
  fun payReport(
    payResult: Int = CacheMemoryStaticUtils.get<Int>("payTarget", TARGET_NONE),
    failReason: String? = null,
    jo: JSONObject? = null
  ) {
    // The default payResult is read from the cached payTarget each time this is called. startPay
    // writes that value, and startPayWithType leaves the previous one in place.
    val isOrderPaySuccess = payResult == TARGET_SUCCESS
    Log.i(tag, "payReport payTarget=$payResult, failReason=$failReason, jo=$jo")
    // A report is sent only when the target is TARGET_SUCCESS. For example, with payTarget 0 the
    // call only logs. With payTarget 1 and no failReason it logs pay_success, and with a reason it
    // logs pay_fail with that reason and jo.
    if (!isOrderPaySuccess) return
    if (failReason == null) {
      EventReporter.logEvent("pay_success")
    } else {
      EventReporter.logEvent("pay_fail", failReason, jo)
    }
  }

  /**
   * A variant of startPay without goods fields: the install checks send no payReport. It clears
   * showPaySuccessPopup so a success shows a toast, and the order request's result arrives in
   * onPayOrderResult.
   */
  fun startPayWithType(actIn: Activity, paraIN: String, type: String) {
    m_order_no = null
    if (TextUtils.isEmpty(paraIN)) {
      return
    }
    this@NativePayHelper.activity = actIn
    this@NativePayHelper.payParams = paraIN
    val params = GsonUtils.fromJson(
      paraIN,
      MutableMap::class.java
    ) ?: return

    // pay_method is read as a string and parsed, so "3" gives 3. A missing value gives 0, which
    // matches no install-check branch and is still sent to the server.
    val pay_method = (params["pay_method"] as String?)?.toInt() ?: 0
    val coupon_id = params["coupon_id"] as String? ?: ""
    val external = params["external"] as String? ?: ""

    // Must run before the QQ branch, which dereferences qqApi.
    registerApis()
    when (pay_method) {
      PAY_METHOD_WECHAT -> {
        if (!UMShareAPI.get(actIn).isInstall(actIn, SHARE_MEDIA.WEIXIN)) {
          showToast("未发现\"微信客户端\"，请安装后重试")
          return
        }
      }
      PAY_METHOD_ALIPAY -> {
        if (!TimeUtil.isAliPayInstalled(actIn)) {
          showToast("未发现\"支付宝客户端\"，请安装后重试")
          return
        }
      }
      PAY_METHOD_QQ -> {
        if (!UMShareAPI.get(actIn).isInstall(actIn, SHARE_MEDIA.QQ)) {
          showToast("未发现\"QQ客户端\"，请安装后重试")
          return
        }
        if (!qqApi!!.isMobileQQSupportApi("pay")) {
          showToast("当前QQ版本不支持QQ钱包支付，请升级！")
          return
        }
      }
    }

    CacheMemoryStaticUtils.remove("showPaySuccessPopup")
    CacheMemoryStaticUtils.put("pay_method", pay_method)
    CacheMemoryStaticUtils.put("coupon_id", coupon_id)
    CacheMemoryStaticUtils.put("external", external)

    HttpUtil.requestPayOrder(
      this@NativePayHelper,
      pay_method,
      coupon_id,
      external,
      type
    )
  }

  /**
   * Silently does nothing if the JSON is empty, unparseable, or lacks goods_code or goods_num.
   */
  fun startPay(actIn: Activity, paraIN: String) {
    m_order_no = null
    if (TextUtils.isEmpty(paraIN)) {
      return
    }
    this@NativePayHelper.activity = actIn
    this@NativePayHelper.payParams = paraIN

    val params = GsonUtils.fromJson(
      paraIN,
      MutableMap::class.java
    ) ?: return

    val goods_code = params["goods_code"] as String? ?: return
    val goods_num = params["goods_num"] as String? ?: return
    val pay_method = (params["pay_method"] as String?)?.toInt() ?: 0
    val coupon_id = params["coupon_id"] as String? ?: ""
    val giveUpPay = params[giveUpPayKey] as String? ?: ""

    // toIntOrNull turns non-numeric values into 0 (or into TARGET_NONE for payTarget) instead of
    // throwing.
    val requestCode = (params["requestCode"] as String?)?.toIntOrNull() ?: 0

    val showPaySuccessPopup = (params["showPaySuccessPopup"] as String?)?.toIntOrNull() ?: 0

    val payTarget: Int = (params["payTarget"] as String?)?.toIntOrNull() ?: TARGET_NONE
    // Cached before the install checks, so payReport calls in those failure branches already see
    // this order's target.
    CacheMemoryStaticUtils.put("payTarget", payTarget)
    registerApis()
    when (pay_method) {
      PAY_METHOD_WECHAT -> {
        if (!UMShareAPI.get(actIn).isInstall(actIn, SHARE_MEDIA.WEIXIN)) {
          showToast("未发现\"微信客户端\"，请安装后重试")
          payReport(failReason = "未发现\"微信客户端\"，请安装后重试")
          return
        }
      }
      PAY_METHOD_ALIPAY -> {
        if (!TimeUtil.isAliPayInstalled(actIn)) {
          showToast("未发现\"支付宝客户端\"，请安装后重试")
          payReport(failReason = "未发现\"支付宝客户端\"，请安装后重试")
          return
        }
      }
      PAY_METHOD_QQ -> {
        if (!UMShareAPI.get(actIn).isInstall(actIn, SHARE_MEDIA.QQ)) {
          showToast("未发现\"QQ客户端\"，请安装后重试")
          payReport(failReason = "未发现\"QQ客户端\"，请安装后重试")
          return
        }
        if (!qqApi!!.isMobileQQSupportApi("pay")) {
          showToast("当前QQ版本不支持QQ钱包支付，请升级！")
          payReport(failReason = "当前QQ版本不支持QQ钱包支付，请升级！")
          return
        }
      }
    }

    // These cached fields feed the 20160 resubmission in error and onSubmitPayOrderResult, which
    // removes most of them. showPaySuccessPopup and the give-up key stay until the outcome is
    // handled.
    CacheMemoryStaticUtils.put("goods_code", goods_code)
    CacheMemoryStaticUtils.put("goods_num", goods_num)
    CacheMemoryStaticUtils.put("pay_method", pay_method)
    CacheMemoryStaticUtils.put("coupon_id", coupon_id)
    CacheMemoryStaticUtils.put(giveUpPayKey, giveUpPay)
    CacheMemoryStaticUtils.put("requestCode", requestCode)
    CacheMemoryStaticUtils.put("showPaySuccessPopup", showPaySuccessPopup)

    HttpUtil.submitPayOrder(
      this@NativePayHelper,
      goods_code,
      goods_num,
      pay_method,
      couponCode = coupon_id,
      requestCode = requestCode
    )
  }

  /**
   * Only events whose eventClass equals this class are handled. Pay events tagged for other
   * receivers pass through unhandled.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(messageEvent: MessageEvent) {
    if (messageEvent is PayEvent && this::class.java == messageEvent.eventClass) {
      LogUtils.d("$tag -> PayEvent:${messageEvent.payStatus}")
      if (messageEvent.payStatus == 0) {
        // A cached value of 1 shows PaySuccessPopup with the comment text that
        // onSubmitPayOrderResult stored. Otherwise a toast appears, worded for points or for money
        // by payMethod.
        val showSuccessPopup: Int? = CacheMemoryStaticUtils.get<Int>("showPaySuccessPopup", 0)
        if (showSuccessPopup == 1) {
          PaySuccessPopup(ActivityUtils.getTopActivity(), CacheMemoryStaticUtils.get<String>("showPaySuccessPopupContent")).showDialog()
        } else {
          showToast(
            if (messageEvent.payMethod == PAY_METHOD_POINTS) {
              "兑换成功"
            } else {
              "支付成功"
            },
            R.mipmap.icon_tips_success
          )
        }
        onPaySuccess()
        payReport()
      } else {
        // With no give-up value, the failure is shown and reported right away. Otherwise the
        // section image is requested under payRequestId, and onGiveUpPayImageResult answers it.
        // The key is removed so this happens once per pay.
        if (TextUtils.isEmpty(CacheMemoryStaticUtils.get<String>(giveUpPayKey))) {
          showToast(if (messageEvent.payMethod == PAY_METHOD_POINTS) "兑换失败" else "支付失败")
          payReport(failReason = "支付失败")
        } else {
          HttpUtil.requestSectionImage(
            this,
            CacheMemoryStaticUtils.get<String>(giveUpPayKey),
            payRequestId
          )
          CacheMemoryStaticUtils.remove(giveUpPayKey)
        }
      }
    } else if (messageEvent is PayQueryEvent && this::class.java == messageEvent.eventClass) {
      // Acts only while a browser order is waiting. The check runs 50 ms later on the main looper,
      // and only if a host activity exists.
      if (!m_order_no.isNullOrEmpty()) {
        LogUtils.d("$tag -> PayQueryEvent: m_order_no:${m_order_no}")
        if (activity != null) {
          Handler(Looper.getMainLooper()).postDelayed({ checkOrderStatus() }, 50)
        }
      } else {
        LogUtils.d("$tag -> PayQueryEvent: m_order_no is null")
      }
    }
  }

  /**
   * Forwards to the host's own showToast for BaseActivity or BaseStartGameActivity hosts. Any
   * other host type, or no host, shows nothing.
   */
  fun showToast(s: String?, @DrawableRes res: Int = R.mipmap.icon_tips_unusual) {
    activity?.run {
      if (this is BaseActivity) {
        showToast(s, res)
      } else if (this is BaseStartGameActivity) {
        showToast(s, res)
      }
    }
  }

  /**
   * Uses the same host dispatch as showToast, so only those two host types can show the give-up ad
   * dialog.
   */
  fun showGiveUpPayAd(bean: SectionImageBean.SectionBean?) {
    activity?.run {
      if (this is BaseActivity) {
        showGiveUpPayADDialog(bean)
      } else if (this is BaseStartGameActivity) {
        showGiveUpPayADDialog(bean)
      }
    }
  }

  /**
   * Ignores results for other request ids. A non-empty image list shows its first entry as the
   * give-up ad, and an empty or missing list falls back to a failure toast and report.
   */
  fun onGiveUpPayImageResult(item: ResponseItem<SectionImageBean>?, requestId: Int) {
    if (requestId == payRequestId) {
      if ((item?.data?.images?.size ?: 0) > 0) {
        showGiveUpPayAd(item?.data?.images!![0])
      } else {
        showToast("支付失败")
        payReport(failReason = "支付失败")
      }
    }
  }

  /**
   * Handles results of startPayWithType's requestPayOrder: it clears that flow's cache keys and
   * then launches the chosen method. Points need no SDK, so a success PayEvent is posted at once.
   */
  fun onPayOrderResult(item: ResponseItem<JsonObject>?, payMethod: Int) {
    CacheMemoryStaticUtils.remove("pay_method")
    CacheMemoryStaticUtils.remove("coupon_id")
    CacheMemoryStaticUtils.remove("external")
    when (payMethod) {
      PAY_METHOD_WECHAT -> startWeixinPay(item)
      PAY_METHOD_ALIPAY -> handleWebPay(item)
      PAY_METHOD_POINTS -> {
        org.greenrobot.eventbus.EventBus.getDefault().post(PayEvent(NativePayHelper::class.java, 0))
      }
      PAY_METHOD_QQ -> startQqPay(item)
    }
  }

  /**
   * goods_code is read before the cache is cleared, because the points branch still passes it to
   * GamePayEvent with the requestCode. The server comment is cached for the success popup shown
   * later.
   */
  fun onSubmitPayOrderResult(item: ResponseItem<JsonObject>?, payMethod: Int, requestCode: Int) {
    val goodsCode = CacheMemoryStaticUtils.get<String>("goods_code")
    CacheMemoryStaticUtils.remove("goods_code")
    CacheMemoryStaticUtils.remove("goods_num")
    CacheMemoryStaticUtils.remove("pay_method")
    CacheMemoryStaticUtils.remove("coupon_id")
    CacheMemoryStaticUtils.remove("requestCode")
    CacheMemoryStaticUtils.put("showPaySuccessPopupContent", item?.data?.get("comment")?.asString)
    when (payMethod) {
      PAY_METHOD_WECHAT -> startWeixinPay(item)
      PAY_METHOD_ALIPAY -> handleWebPay(item)
      PAY_METHOD_POINTS -> {
        org.greenrobot.eventbus.EventBus.getDefault().post(PayEvent(NativePayHelper::class.java, 0, payMethod, requestCode))
        org.greenrobot.eventbus.EventBus.getDefault().post(GamePayEvent(requestCode, goodsCode))
      }
      PAY_METHOD_QQ -> startQqPay(item)
    }
  }

  /**
   * Sorts a payment query into three outcomes: "success" runs the success UI and reports,
   * "pending" asks the user or shows a toast, and any other status shows the message and reports a
   * failure.
   */
  fun handleOrderStatus(item: ResponseItem<JsonObject>?, order_no: String, requestId: Int) {
    val data = item?.data ?: return
    val status = data.get("status")?.asString
    val msg = data.get("message")?.asString
    val payResult = status == "success"
    if (payResult) {
      val showSuccessPopup: Int? = CacheMemoryStaticUtils.get<Int>("showPaySuccessPopup", 0)
      if (showSuccessPopup == 1) {
        PaySuccessPopup(ActivityUtils.getTopActivity(), CacheMemoryStaticUtils.get<String>("showPaySuccessPopupContent")).showDialog()
      } else {
        showToast("支付成功", R.mipmap.icon_tips_success)
      }
      onPaySuccess()
      payReport()
    } else if (status == "pending") {
      // A pending result from the popup's own query (id 18) shows the server message or a failure
      // toast. Any other pending result opens the confirm popup, which cannot be closed by an
      // outside touch or the back button.
      if (requestId == pendingRequestId) {
        if (msg.isNullOrEmpty()) {
          showToast("支付失败")
        } else {
          showToast(msg)
        }
      } else {
        if (activity != null) {
          val popup = CommonPopupV2(
            activity!!, "温馨提示",
            "支付完成后，请根据你支付的情况点击下方按钮",
            "支付遇到问题",
            "支付完成", false, true
          )
          popup.setClickListener(PopupClickListener(order_no, this))
          com.lxj.xpopup.XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show()
        }
      }
    } else {
      if (msg.isNullOrEmpty()) {
        showToast("支付失败")
      } else {
        showToast(msg)
      }
      // The reported reason matches the toast: the server message when present, otherwise the
      // generic failure text.
      payReport(failReason = if (msg.isNullOrEmpty()) "支付失败" else msg)
    }
  }
}
