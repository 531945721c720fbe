/*
 * Drives one GT3 captcha session through a fixed order of calls. initGeetest builds the config and
 * listener and must run before startCustomFlow; otherwise the null SDK object turns the later
 * calls into no-ops. startCustomFlow stores the result callback and starts the flow, the
 * listener's button click asks HttpUtil.registerSenseboot for parameters, and
 * handleCaptchaResponse feeds the returned data into the config before calling getGeetest. When
 * the dialog returns a result, its challenge, seccode and validate values are written into the
 * current GeetestBean and passed to the stored callback. Open, success and failure events are
 * reported only while both cached login keys exist and a LoginBaseActivity is on top.
 */
package com.valvavia.sly.android.util

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.geetest.sdk.utils.GT3ServiceNode
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.sly.android.bean.GeetestBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.activity.login.LoginBaseActivity
import org.json.JSONObject

class GeetestManager(var context: Context) : RequestLoadingCallback {

    /**
     * Null until initGeetest runs; every use goes through ?. so calls made earlier do nothing.
     */
    private var geetestUtils: GT3GeetestUtils? = null
    private var configBean: GT3ConfigBean? = null
    /**
     * Created fresh by handleCaptchaResponse and filled in by onDialogResult; while it is null, no
     * result reaches the callback.
     */
    private var bean: GeetestBean? = null
    /**
     * Set by startCustomFlow; each new call replaces the previous callback, so only the latest
     * caller receives results.
     */
    private var callback: ((bean: GeetestBean) -> Unit)? = null

    //释放极验
    fun release(){
        geetestUtils?.destory()
        bean = null
        configBean = null
    }

    //初始化极验
    fun initGeetest(){
        geetestUtils = GT3GeetestUtils(context)
        configBean = GT3ConfigBean()

        configBean?.pattern = 1
        configBean?.isCanceledOnTouchOutside = false
        configBean?.lang = null
        configBean?.timeout = 10000
        configBean?.webviewTimeout = 10000
        configBean?.gt3ServiceNode = GT3ServiceNode.NODE_IPV6
        configBean?.listener = object : GT3Listener() {

            /**
             * 验证码加载成功的回调
             */
            override fun onSuccess(result: String) {
                LogUtils.d("GeetestUtils-->onSuccess-->${result}")
            }

            /**
             * 验证码加载失败的回调
             * @param gt3ErrorBean 错误信息
             */
            override fun onFailed(gt3ErrorBean: GT3ErrorBean) {
                // The SDK's error description is shown to the user and also reused below as
                // fail_reason.
                GameToast.showUnusualToast(gt3ErrorBean.errorDesc)

                // Events are reported only when both stored keys are present and ActivityUtils.getTopActivity() is a
                // LoginBaseActivity; otherwise nothing is sent.
                val loginType : String? = CacheMemoryStaticUtils.get("valvavia_data_login_type") as String?
                val scene : String? = CacheMemoryStaticUtils.get("valvavia_data_scene") as String?
                if (loginType != null && scene != null && ActivityUtils.getTopActivity() is LoginBaseActivity) {
                    val params = JSONObject().apply {
                        put("login_type", loginType)
                        put("scene", scene)
                        put("fail_reason", gt3ErrorBean.errorDesc)
                    }
                    EventReporter.logEvent("geetest_fail", params = params)
                }
            }

            /**
             * 验证码关闭的回调
             * @param int 返回关闭的标志
             */
            override fun onClosed(int: Int) {
                LogUtils.d("GeetestUtils-->onClosed-->${int}")

                // A closed dialog is reported as a geetest_fail whose reason embeds the close
                // flag; for example, flag 1 gives "onClosed-1".
                val loginType : String? = CacheMemoryStaticUtils.get("valvavia_data_login_type") as String?
                val scene : String? = CacheMemoryStaticUtils.get("valvavia_data_scene") as String?
                if (loginType != null && scene != null && ActivityUtils.getTopActivity() is LoginBaseActivity) {
                    val params = mapOf(
                        "login_type" to loginType,
                        "scene" to scene,
                        "fail_reason" to "onClosed-${int}"
                    )
                    EventReporter.logEvent("geetest_fail", params = JSONObject(params))
                }
            }

            /**
             * 验证码加载完成的回调
             * @param duration 加载信息
             */
            override fun onDialogReady(duration: String) {
                LogUtils.d("GeetestUtils-->onDialogReady")
                // The keys are read but not removed here, so the same login type and scene are
                // still available to a later success or failure event.
                val loginType : String? = CacheMemoryStaticUtils.get("valvavia_data_login_type") as String?
                val scene : String? = CacheMemoryStaticUtils.get("valvavia_data_scene") as String?
                if (loginType != null && scene != null && ActivityUtils.getTopActivity() is LoginBaseActivity) {
                    val params = mapOf(
                        "login_type" to loginType,
                        "scene" to scene
                    )
                    EventReporter.logEvent("geetest_open", params = JSONObject(params))
                }
            }

            /**
             * 统计信息的回调
             */
            override fun onStatistics(result: String) {
                LogUtils.d("GeetestUtils-->onStatistics-->${result}")
            }

            /**
             * 验证结果的回调
             * 返回geetest_challenge、geetest_seccode、geetest_validate值
             */
            override fun onDialogResult(result: String) {
                super.onDialogResult(result)
                LogUtils.d("GeetestUtils-->onDialogResult-->${result}")

                result.run {
                    // The result must be a JSON object holding all three keys as strings; a
                    // missing key makes asString throw inside this callback.
                    val jsonObj = JsonParser.parseString(this).asJsonObject

                    // If handleCaptchaResponse has not run, bean is null and these assignments and
                    // the callback are silently skipped.
                    bean?.geetestChallenge = jsonObj["geetest_challenge"].asString
                    bean?.geetestSeccode = jsonObj["geetest_seccode"].asString
                    bean?.geetestValidate = jsonObj["geetest_validate"].asString


                    //注意：执行该方法，可关闭验证码弹框。
                    geetestUtils?.dismissGeetestDialog()

                    bean?.run {
                        callback?.invoke(this)
                    }


                    val loginType : String? = CacheMemoryStaticUtils.get("valvavia_data_login_type") as String?
                    val scene : String? = CacheMemoryStaticUtils.get("valvavia_data_scene") as String?
                    if (loginType != null && scene != null && ActivityUtils.getTopActivity() is LoginBaseActivity) {
                        val params = mapOf(
                            "login_type" to loginType,
                            "scene" to scene
                        )
                        EventReporter.logEvent("geetest_success", params = JSONObject(params))
                    }

                    // The keys are cleared only after a dialog result, so later events are not
                    // reported until both keys are cached again.
                    CacheMemoryStaticUtils.remove("valvavia_data_login_type")
                    CacheMemoryStaticUtils.remove("valvavia_data_scene")

                }
            }

            /**
             * 验证码接收CaptchaCode的回调
             * @param code 不为1时上报失败
             */
            override fun onReceiveCaptchaCode(code: Int) {
                LogUtils.d("GeetestUtils-->onReceiveCaptchaCode-->${code}")

                // Code 1 reports nothing; any other code becomes a geetest_fail whose reason
                // carries the code, for example "onReceiveCaptchaCode--1" for -1.
                if (code != 1) {
                    val loginType : String? = CacheMemoryStaticUtils.get("valvavia_data_login_type") as String?
                    val scene : String? = CacheMemoryStaticUtils.get("valvavia_data_scene") as String?
                    if (loginType != null && scene != null && ActivityUtils.getTopActivity() is LoginBaseActivity) {
                        val params = mapOf(
                            "login_type" to loginType,
                            "scene" to scene,
                            "fail_reason" to "onReceiveCaptchaCode-${code}"
                        )
                        EventReporter.logEvent("geetest_fail", params = JSONObject(params))
                    }
                }
            }

            /**
             * 点击按钮的回调，请求验证参数
             */
            override fun onButtonClick() {
                // Passes this manager as the RequestLoadingCallback for the parameter request.
                HttpUtil.registerSenseboot(this@GeetestManager, 0)
            }
        }

        // Hands the finished config, listener included, to the SDK object.
        geetestUtils?.init(configBean)
    }

    //开始极验验证流程
    fun startCustomFlow(callback: (bean: GeetestBean) -> Unit){
        this.callback = callback
        geetestUtils?.startCustomFlow()
    }

    // 验证极验
    fun handleCaptchaResponse(item: ResponseItem<JsonObject>?) {
        // A new bean replaces the old one on every response, even when data is null, so values
        // from an earlier result are not carried over; the status is null if the item, its data or
        // the status field is missing.
        bean = GeetestBean()
        bean?.geetestStatus = item?.data?.get("status")?.asString

        val data = item?.data
        // With no data there is nothing to configure the challenge with, so the dialog is closed
        // and getGeetest is not called.
        if (data == null) {
            geetestUtils?.dismissGeetestDialog()
            return
        }
        // The Gson object is converted to an org.json JSONObject through its string form because
        // api1Json is assigned that type.
        configBean?.api1Json = JSONObject(data.toString())
        geetestUtils?.getGeetest()
    }
}
