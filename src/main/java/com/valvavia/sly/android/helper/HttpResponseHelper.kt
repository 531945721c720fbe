/*
 * Turns failed server replies into reactions the user sees. A nonzero ResponseItem code or an
 * ApiException error code is matched against fixed codes. Each matched code opens a popup on the
 * current top activity, navigates, shows the float ball or notifies a caller, and any other code
 * becomes an unusual toast. handleGameRelayResponse and handleGameRelayError pass the fixed scene
 * "gameRelay" into the general handlers, which forward it only to the face-certify popup. All
 * state lives in the companion object, and its one mutable flag is set and cleared only by the
 * show and dismiss callbacks of the minor popup opened from handleError.
 */
package com.valvavia.sly.android.helper

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast

class HttpResponseHelper {

    companion object {

        // Set while the minor popup opened from handleError is showing, so it is not opened twice
        private var minorPopupShowing: Boolean = false

        fun handleGameRelayResponse(response: ResponseItem<JsonObject>?) {
            handleResponse("gameRelay", response)
        }

        fun handleGameRelayError(
            throwable: Throwable?,
            callback: ErrorCodeCallback? = null,
        ): Boolean {
            return handleError("gameRelay", throwable, callback)
        }

        /**
         * Acts only when the reply is missing or its code is nonzero, and code 0 returns without
         * any UI. A null response falls through to the else branch, so the toast gets a null
         * message.
         */
        fun handleResponse(faceScene: String, response: ResponseItem<JsonObject>?) {
            if (response == null || response.code != 0) {
                when (response?.code) {
                    20150 -> {
                        RealNameAuthPopup(ActivityUtils.getTopActivity()).showDetain
                    }

                    20151, 20152, 20153 -> {
                        val data = response.data
                        // A missing key or null data leaves msg or remark null, and they are
                        // passed to the popup as they are.
                        val msg = data?.get("msg")?.asString
                        val remark = data?.get("remark")?.asString
                        // This path neither checks nor sets minorPopupShowing.
                        MinorPopup(ActivityUtils.getTopActivity(), 0, msg, remark).showWithCallbacks()
                    }

                    20157, 20156 -> {
                        val activity = ActivityUtils.getTopActivity()
                        // Face certification needs a SlyActivity, and any other top activity, or
                        // none, makes the method return with no feedback.
                        val gameActivity: SlyActivity? =
                            if (activity is SlyActivity) activity else null
                        gameActivity ?: return
                        gameActivity.showFaceCertifyPopup(response.code, faceScene)
                    }

                    else -> {
                        GameToast.showUnusualToast(response?.message)
                    }
                }
            }
        }

        /**
         * Reacts only to ApiException, and any other or null throwable is ignored. Every path,
         * including the early returns, returns false.
         */
        fun handleError(
            faceScene: String,
            throwable: Throwable?,
            callback: ErrorCodeCallback? = null,
        ): Boolean {
            if (throwable is ApiException) {
                when (throwable.errorCode) {
                    20150 -> {
                        RealNameAuthPopup(ActivityUtils.getTopActivity()).showDetain
                    }

                    20107 -> {
                        val act = ActivityUtils.getTopActivity()
                        // The bind-phone hint needs a BaseActivity and a non-null message, and
                        // without either the case returns false with no toast.
                        val activity: BaseActivity? = if (act is BaseActivity) act else null
                        activity ?: return false
                        activity.showBindPhoneHintPopup(throwable.message ?: return false)
                    }

                    20151, 20152, 20153 -> {
                        // While a popup from this branch is showing, repeated 20151, 20152 or
                        // 20153 errors are dropped with no toast.
                        if (!minorPopupShowing) {
                            val data: LinkedTreeMap<String, Any>? =
                                if (throwable.data is LinkedTreeMap<*, *>) {
                                    throwable.data as? LinkedTreeMap<String, Any>
                                } else {
                                    null
                                }
                            if (data != null && data.isNotEmpty()) {
                                // A map without remark, or no top activity, ends the case with no
                                // message, while an empty or non-map payload instead falls back to
                                // the toast below.
                                val remark = data["remark"] ?: return false
                                val topActivity = ActivityUtils.getTopActivity() ?: return false
                                MinorPopup(
                                    topActivity,
                                    0,
                                    throwable.message,
                                    remark.toString()
                                ).showWithCallbacks(
                                    onShow = { minorPopupShowing = true },
                                    onDismiss = { minorPopupShowing = false },
                                )
                            } else {
                                showErrorMessage(throwable)
                            }
                        }
                    }

                    20157, 20156 -> {
                        val act = ActivityUtils.getTopActivity()
                        val activity: SlyActivity? = if (act is SlyActivity) act else null
                        activity ?: return false
                        activity.showFaceCertifyPopup(throwable.errorCode, faceScene)
                    }

                    132180 -> {
                        // The toast comes first, so the message appears even when the top activity
                        // is not a SlyActivity and the jump is skipped.
                        showErrorMessage(throwable)
                        val act = ActivityUtils.getTopActivity()
                        val activity: SlyActivity? = if (act is SlyActivity) act else null
                        activity ?: return false
                        activity.jumpTo(9, Bundle().apply {
                            putString("rechargeType", "1")
                        })
                    }

                    130300 -> {
                        showErrorMessage(throwable)
                        // This is the only case that reaches the caller's ErrorCodeCallback, and
                        // with no callback only the toast appears.
                        callback?.onErrorCode(throwable.errorCode)
                    }

                    130468 -> {
                        showErrorMessage(throwable)
                        GameFloatBallManager.getInstance().updateFloatBall(visible = true)
                    }

                    else -> {
                        showErrorMessage(throwable)
                    }
                }
            }
            return false
        }

        /**
         * Prefers message and falls back to localizedMessage, and when both are null or empty
         * nothing is shown.
         */
        private fun showErrorMessage(throwable: ApiException) {
            if (!TextUtils.isEmpty(throwable.message)) {
                GameToast.showUnusualToast(throwable.message)
            } else if (!TextUtils.isEmpty(throwable.localizedMessage)) {
                GameToast.showUnusualToast(throwable.localizedMessage)
            }
        }
    }

    /**
     * Lets a caller of handleError learn the error code, and only code 130300 invokes it.
     */
    interface ErrorCodeCallback {

        fun onErrorCode(code: Int)

    }
}
