/*
 * Verification reward texts: goods title, target user id, rewards, value rewards and notice.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PhoneVerifyBean(
    var goods_title: String? = null,
    var target_user_id: String? = null,
    var rewards: String? = null,
    var valueRewards: String? = null,
    var notice: String? = null
) : Serializable
