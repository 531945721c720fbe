/*
 * Models a paged list of recruitment entries, where totalRows is a count and rows may be null.
 * Each row is an adapter item holding either a list of societies or one recruitment post, along
 * with an integer type.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GameLibraryBean

class SocietyRecruitsListBean {
    var totalRows = 0
    var rows: List<RecruitsRows>? = null

    class RecruitsRows @JvmOverloads constructor(t: Int = StBaseAdapter.Type.DEFAULT.ordinal) : StBaseAdapter.AdapterItem(t) {
        /**
         * This field is separate from the adapter type passed to the constructor.
         */
        var type = 0
        var societyList: List<SocietyBean>? = null
        var societyRecruit: SocietyRecruitBean? = null


        class SocietyRecruitBean {
            var content: String = ""
            var createTime: String = ""
            var editable: Boolean = false
            var id: Long = 0
            var societyNo: String = ""
            var updateTime: String = ""
            var version: Int = 1
            /**
             * welfare, activeVal, society and games start as null, unlike the empty-string
             * defaults above.
             */
            var welfare: String? = null
            var activeVal: String? = null
            var society: SocietyBean? = null
            var games: List<GameLibraryBean.DataBean>? = null
        }

        class SocietyBean {
            var level: Int = 0
            var nameplateLimit: Int = 0
            var memberCount: Int = 0
            var memberLimit: Int = 0
            var createUserName: String = ""
            var createUserAvatar: String = ""
            var levelNameplate: String = ""
            var name: String = ""
            var nameplate: String = ""
            var applyCondition: String? = null
            var showAvatar: String = ""
            var societyNo: String = ""
            var categories: List<String>? = null
        }
    }
}
