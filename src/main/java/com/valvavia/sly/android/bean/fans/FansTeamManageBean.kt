/*
 * Serializable pairing of a nullable MyFansGroup with a nullable JoinedFansGroup.
 */
package com.valvavia.sly.android.bean.fans

import java.io.Serializable

data class FansTeamManageBean(
    var myFansGroup: MyFansGroup? = null,
    var joinedFansGroup: JoinedFansGroup? = null
) : Serializable
