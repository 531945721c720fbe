/*
 * Game mic seat that extends BaseMicBean with owner and kick-out flags, which updateMicUser copies
 * after the base fields.
 */
package com.valvavia.sly.android.thirdgame.bean

/**
 * 游戏麦位
 */
class MicBean : BaseMicBean() {
    var isOwner: Boolean = false
    var showKickOut: Boolean = false
    override fun updateMicUser(bean: BaseMicBean?) {
        super.updateMicUser(bean)
        // The flags are copied only from another MicBean; a plain BaseMicBean or null leaves them
        // unchanged.
        if (bean is MicBean) {
            isOwner = bean.isOwner
            showKickOut = bean.showKickOut
        }
    }
}
