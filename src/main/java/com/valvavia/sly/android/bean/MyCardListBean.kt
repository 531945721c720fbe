/*
 * A page of the user's cards, with data holding the rows and total the count. localTs is a
 * nullable Long kept beside them and is null unless set.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class MyCardListBean(
    var total: Int = 0,
    var data: MutableList<CardList>? = null,
    var localTs: Long? = null
) : Serializable {
    /**
     * One card for StBaseAdapter: titles, images, goods code and type, face value, remaining count
     * and give times, expiry string, source text and an Int auto_activate flag.
     */
    data class CardList(
        var goods_title: String? = null,
        var expires_at: String? = null,
        var logo: String? = null,
        var name: String? = null,
        var remain_give_times: Int = 0,
        var remain: Int = 0,
        var goods_type: Int = 0,
        var face_value: Int = 0,
        var goods_image: String? = null,
        var goods_code: String? = null,
        var id: Long = 0,
        var goods_description: String? = null,
        var attr: Int = 0,
        var source_type_txt: String? = null,
        var auto_activate: Int = 0
    ) : StBaseAdapter.AdapterItem(), Serializable
}
