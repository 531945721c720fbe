package com.valvavia.sly.android.db

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * One remark (a name the current user gave another user), stored per user database by
 * RemarkDBManager and looked up by userID.
 */
@Table(name = "t_remark")
class RemarkDBInfo {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Long = 0

    @Column(name = "userID", property = "NOT NULL")
    var userID: Long = 0

    @Column(name = "remark")
    var remark: String? = null
}
