/*
 * Ban statuses for the user and follower, and a relation code.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PermissionsBean(
    var myBannedStatus: Int = 0,
    var followerBannedStatus: Int = 0,
    var relation: Int = 0
) : Serializable
