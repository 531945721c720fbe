package im.message

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum

/**
 * Updates one field of the logged-in account's own IM profile; the callback gets the outcome.
 */
object NimUserInfoUtil {
    fun updateUserInfo(field: UserInfoFieldEnum, value: String?, callback: RequestCallback<Void?>) {
        NIMClient.getService(UserService::class.java)
            .updateUserInfo(mapOf<UserInfoFieldEnum, Any?>(field to value))
            .setCallback(callback)
    }
}
