/*
 * Adapter list item that xUtils stores in the anonymity_info table, keyed by anonId.
 */
package com.valvavia.splay.android.bean.paperplane

import com.valvavia.sly.android.adapter.StBaseAdapter
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "anonymity_info")
class AnonymityInfoBean : StBaseAdapter.AdapterItem() {
    /**
     * autoGen is false, so the id is stored as given, not generated by the database.
     */
    @Column(name = "anonId", autoGen = false, isId = true)
    var id: Long? = null
    @Column(name = "anonAvatar")
    var anonAvatar: String? = null
    @Column(name = "anonNickname")
    var anonNickname: String? = null
    @Column(name = "createTime")
    var createTime: String? = null
}
