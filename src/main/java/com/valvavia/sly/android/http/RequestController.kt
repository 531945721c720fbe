/*
 * Gates party-game requests behind a real-name check and filters request errors. preCheckRealName
 * matches a URL key against a fixed list of paths. On a match, it calls
 * GameStartRequester.preCheckAuth with the shared instance and request id 279; otherwise success
 * is invoked at once. error gives HttpResponseHelper.handleGameRelayError the first chance at an
 * error and falls back to the default only when that returns false.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.util.RequestLoadingCallback

class RequestController:RequestLoadingCallback {
    companion object {
        private const val TAG = "RequestController"
        val instance = RequestController()

        val partyGameUrls = arrayListOf(
            "/japi/yoo/partyGame/mike/up",
            "/japi/yoo/partyGame/mike/upReady",
            "/japi/yoo/partyGame/quickJoin",
            "/japi/yoo/partyGame/create",
            "/japi/yoo/partyGame/matching",
            "/japi/yoo/partyGame/arena/join",
            "/japi/yoo/partyGame/mike/sitDown"
        )

        /**
         * The key is searched for inside each listed path, so "mike" matches three entries.
         */
        fun containsUrl(urlKey: String): Boolean {
            partyGameUrls.forEach {
                if (it.contains(urlKey)) {
                    return true
                }
            }
            return false
        }

        fun preCheckRealName(urlKey: String, success: (() -> Unit)? = null) {
            Log.i(TAG, "preCheckRealName urlKey = $urlKey")
            if (containsUrl(urlKey)) {
                // 实名校验
                GameStartRequester.preCheckAuth(instance, 279, success)
            } else {
                success?.invoke()
            }
        }
    }

    override fun error(throwable: Throwable?, requestId: Int) {
        if (!HttpResponseHelper.handleGameRelayError(throwable)) {
            super.error(throwable, requestId)
        }

    }
}
