package imservice

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

/**
 * State of the IM (NIM) service: ready once the client is logged in.
 */
class ImServiceState private constructor() {

    fun isReady(): Boolean {
        return NIMClient.getStatus() == StatusCode.LOGINED
    }

    companion object {
        private val instance = ImServiceState()

        @JvmStatic
        fun getInstance(): ImServiceState {
            return instance
        }
    }
}
