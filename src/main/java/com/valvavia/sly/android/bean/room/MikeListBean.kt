/*
 * Serializable holder of a MikeBean list with list-level id, swToken, tempHownerId and mikeStatus;
 * each MikeBean has its own separate swToken.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class MikeListBean(
    var mikeList: MutableList<MikeBean>? = null,
    var tempHownerId: Long? = null,
    var id: String? = null,
    var swToken: String? = null,
    var mikeStatus: Int = 0
) : Serializable {
    data class MikeBean(
        var userId: Long? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var type: String? = null,
        var readyStatus: Int? = null,
        var isUse: Boolean = false,
        var isSystemUse: Boolean = false,
        var rank: String? = null,
        var id: Int = 0,
        var status: Int = 0,
        var position: Int = 0,
        var userProfile: UserProfile? = null,
        var banVoice: Int = 0,
        var localSelected: Boolean = false,
        @Transient var localAnim: android.animation.Animator? = null,
        var blackRelation: Int = 0,
        var relation: Int = 0,
        var avatarFrame: String? = null,
        var displayName: String? = null,
        var swToken: String? = null,
        var openVoice: Int = 0,
        var updateTimeDiff: Long = 0,
        var mikeId: Int = 0,
        var thirdGameUid: String? = null,
        var team: Int = 0
    ) : Serializable {
        /**
         * Returns banVoice as the raw Int, not a Boolean; Java callers also see getBanVoice() with
         * the same value.
         */
        fun isBanVoice(): Int = banVoice

        /**
         * Returns openVoice as the stored Int, like isBanVoice.
         */
        fun isOpenVoice(): Int = openVoice
    }
}
