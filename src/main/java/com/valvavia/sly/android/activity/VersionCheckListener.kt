/*
 * Handles the version-request result by turning the response JSON into UIData for an update
 * dialog, preferring the internal-test update in other over the normal one. It copies the chosen
 * version fields into both the UIData bundle and CacheMemoryStaticUtils for later reads. Every
 * path that builds no UIData, including failures and exceptions, calls judgeExecuteOneKeyLogin
 * instead. For a non-initial check, the activity's end(-3) runs first on both success and failure.
 */
package com.valvavia.sly.android.activity

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonParser
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UpgradeBean
import com.valvavia.sly.android.util.SharedPreferenceUtil

class VersionCheckListener constructor(private val isInitial: Boolean, private val activity: BaseActivity, private val forceShow: Boolean, private val ignoreKey: String) : RequestVersionListener {

    /**
     * A failure builds no dialog, so the handler goes straight on to the one-key login check.
     */
    override fun onRequestVersionFailure(message: String?) {
        if (!isInitial) {
            activity.end(-3)
        }
        activity.judgeExecuteOneKeyLogin()
    }

    override fun onRequestVersionSuccess(downloadBuilder: DownloadBuilder?, result: String?): UIData? {
        LogUtils.iTag("sly-BaseActivity", "onRequestVersionSuccess:$result")
        try {
            // This runs before parsing, so it happens even when the body is malformed.
            if (!isInitial) {
                activity.end(-3)
            }
            //初始化json解析
            val jsonObject = JsonParser().parse(result).asJsonObject
            var uiData: UIData? = null
            // A missing code or data field throws inside the try, and control ends in the catch
            // below.
            val resultCode = jsonObject["code"].asInt
            if (resultCode == 0) {
                uiData = UIData.create()
                //正常结果回调
                val updateHeader = GsonUtils.fromJson(jsonObject["data"].asJsonObject.toString(), UpgradeBean::class.java)
                //普通更新
                if (updateHeader.normal != null) {
                    // The normal version is cached for display even when the internal update is
                    // the one shown.
                    CacheMemoryStaticUtils.put("new_version_code_show", updateHeader.normal.version)
                    CacheMemoryStaticUtils.put("new_version_name_show", updateHeader.normal.versionName)
                }
                /**
                 * 是否是内测用户
                 */
                if (updateHeader.other != null) {
                    // This flag is set whenever other is present, even if that update is then
                    // skipped as ignored.
                    CacheMemoryStaticUtils.put("is_internal_user", true)
                }
                /**
                 * 内测优先展示
                 */
                if (updateHeader.other != null && (forceShow || SharedPreferenceUtil.getUpgradeInternalIgnoreVersionCode() != updateHeader.other.version)) {
                    // This branch is reached only when forceShow is set or the stored ignored
                    // internal code differs. For example, with ignored 120, other.version 120 and
                    // no forceShow, control falls to the normal branch.
                    val updateModel = updateHeader.other
                    uiData.versionBundle.putBoolean("isNormal", false)
                    uiData.setTitle("新版本内测邀请")
                    uiData.setContent(updateModel.note)
                    uiData.setDownloadUrl(updateModel.downUrl)
                    val allowSkip = updateModel.allowSkip
                    uiData.versionBundle.putBoolean("allowSkip", allowSkip)
                    CacheMemoryStaticUtils.put("allow_skip", allowSkip)
                    uiData.versionBundle.putString("versionName", updateModel.versionName)
                    CacheMemoryStaticUtils.put("new_version_name", updateModel.versionName)
                    uiData.versionBundle.putInt("version", updateModel.version)
                    CacheMemoryStaticUtils.put("new_version_code", updateModel.version)
                    uiData.versionBundle.putInt("packageType", updateModel.packageType)
                    uiData.versionBundle.putInt("dwlType", updateModel.dwlType)

                    // Reads back the value just cached, so it equals updateModel.version.
                    downloadBuilder?.setNewestVersionCode(CacheMemoryStaticUtils.get("new_version_code") as Int?)
                    // An internal update that cannot be skipped gets a force-update listener that
                    // finishes all activities.
                    if (!allowSkip&& downloadBuilder!=null) {
                        downloadBuilder?.setForceUpdateListener { logForceUpdate(activity) }
                    }
                } else if (updateHeader.normal != null) {
                    val updateModel = updateHeader.normal
                    uiData.versionBundle.putBoolean("isNormal", true)
                    uiData.setTitle("发现新版本")
                    uiData.setContent(updateModel.note)
                    uiData.setDownloadUrl(updateModel.downUrl)
                    val allowSkip = updateModel.allowSkip
                    uiData.versionBundle.putBoolean("allowSkip", allowSkip)
                    CacheMemoryStaticUtils.put("allow_skip", allowSkip)
                    uiData.versionBundle.putString("versionName", updateModel.versionName)
                    CacheMemoryStaticUtils.put("new_version_name", updateModel.versionName)
                    uiData.versionBundle.putInt("version", updateModel.version)
                    CacheMemoryStaticUtils.put("new_version_code", updateModel.version)
                    uiData.versionBundle.putInt("packageType", updateModel.packageType)
                    uiData.versionBundle.putInt("dwlType", updateModel.dwlType)
                    downloadBuilder?.setNewestVersionCode(CacheMemoryStaticUtils.get("new_version_code") as Int?)
                    if (!allowSkip) {
                        downloadBuilder?.setForceUpdateListener { logForceUpdateAgain(activity) }
                    } else {
                        // Only a skippable normal update on the initial check honours the ignore
                        // key. For example, ignored 57 and new 57 returns null and shows no
                        // dialog.
                        if (isInitial) {
                            val ignoreVersionCode = SharedPreferenceUtil.getUpgradeIgnoreVersionCode(ignoreKey)
                            val newVersionCode = CacheMemoryStaticUtils.get<Any>("new_version_code")
                            // The cached value is the Int stored above, so this check passes
                            // whenever the normal branch stored a version.
                            if (newVersionCode is Int) {
                                if (ignoreVersionCode == newVersionCode) {
                                    activity.judgeExecuteOneKeyLogin()
                                    return@onRequestVersionSuccess null
                                }
                            }
                        }
                    }
                } else {
                    // Neither update applies, so no dialog data is built.
                    activity.judgeExecuteOneKeyLogin()
                    return@onRequestVersionSuccess null
                }
            } else {
                // A non-zero code is treated as no update: the new-version flag is cleared, and a
                // toast is shown only for a non-initial check.
                CacheMemoryStaticUtils.remove("is_new_version")
                if (!isInitial) {
                    activity.showToast(activity.resources.getString(R.string.new_version), R.mipmap.icon_tips_success)
                }
                activity.judgeExecuteOneKeyLogin()
                return@onRequestVersionSuccess null
            }
            // This is non-null only when one of the two update branches filled it in.
            return uiData
        } catch (e: Exception) {
            // Any exception, including a JSON error, leads to the login check and then the null
            // return below.
            activity.judgeExecuteOneKeyLogin()
        }

        return null
    }


    /**
     * Registered as the force-update listener for the internal update, it logs only when the
     * activity enables logging and then finishes every activity.
     */
    private fun logForceUpdate(activity: BaseActivity) {
        if (activity.mLoggingEnable){
            LogUtils.iTag("download", "setForceUpdateListener")
        }
        ActivityUtils.finishAllActivities()
    }
    /**
     * It takes the same steps as logForceUpdate, but is registered for the normal update.
     */
    private fun logForceUpdateAgain(activity: BaseActivity) {
        if (activity.mLoggingEnable){
            LogUtils.iTag("download", "setForceUpdateListener")
        }
        ActivityUtils.finishAllActivities()
    }

}
