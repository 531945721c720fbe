/*
 * NIM callback for the user-info update that only logs: success on code 200, otherwise the code.
 * Nothing is retried or shown to the user.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.RequestCallbackWrapper

class UserInfoUpdateCallback : RequestCallbackWrapper<Void?>() {
    override fun onResult(
        code: Int,
        result: Void?,
        exception: Throwable?
    ) {
        if (code == 200) {
            LogUtils.d("BaseNimMessageActivity -> updateNIMUserInfo success")
        } else {
            LogUtils.d(
                "BaseNimMessageActivity -> updateNIMUserInfo error,code, $code"
            )
        }
    }
}
