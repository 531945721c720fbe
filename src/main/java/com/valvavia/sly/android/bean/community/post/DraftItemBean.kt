package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

/**
 * A post draft as /japi/cmnt/post/draft/submit and /draft/item answer it: its id, the zone it was
 * written for, its title and its content (the editor's html).
 */
class DraftItemBean : Serializable {
    var id: Long = 0
    var target_id: Long = 0
    var title: String? = null
    var content: String? = null
}
