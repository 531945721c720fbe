/*
 * Holds one page of games as Gson-mapped data: the total and per_page counts, a category
 * description and a list of DataBean entries, each also usable as an adapter item.
 */
package com.valvavia.sly.android.bean

import com.arialyy.aria.core.download.DownloadEntity
import com.google.gson.annotations.SerializedName
import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

class GameLibraryBean {
    var total = 0
    var per_page = 0
    var cate_desc: String? = null
    var data: List<DataBean>? = null

    class DataBean : StBaseAdapter.AdapterItem(), Serializable {
        var downloadEntity: DownloadEntity? = null
        var id: Long = 0
        var name: String? = null
        var tags: String? = null

        /**
         * Gson reads this from the JSON key info rather than introduction.
         */
        @SerializedName("info")
        var introduction: String? = null
        var logo: String? = null
        var image: String? = null
        var attr = 0
        var status = 0
        var check = false
        var member_type: String? = null
        var is_sub = false
        var showCover = false
        var type = 1//游戏正常状态
        var associated_type=1
    }
}
