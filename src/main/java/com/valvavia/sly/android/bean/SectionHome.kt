/*
 * Open serializable section descriptor. It is not a data class, so equality is by identity, and
 * subclasses may extend it. The constructor fields describe the component and its Payload, while
 * sectionKey and games are assigned after construction. Payload is a data class whose games and
 * images reuse SectionGameBean.Game and RecommendBean.ImagesBean.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

open class SectionHome(
    var component: String? = null,
    var name: String? = null,
    var instruction: String? = null,
    var payload: Payload? = null,
    var pageSize: Int = 0,
    var position: String? = null,
    var parent: String? = null
) : Serializable {
    /**
     * sectionKey and games are not constructor parameters, so callers must set them separately,
     * and they start out null.
     */
    var sectionKey: String? = null
    var games: MutableList<SectionGameBean.Game>? = null

    data class Payload(
        var topic_ids: String? = null,
        var pageSize: Int? = null,
        var images: MutableList<RecommendBean.ImagesBean>? = null,
        var need_login: Boolean = false,
        var target_type: String? = null,
        var target_value: String? = null,
        var title: String? = null,
        var name: String? = null,
        var games: MutableList<SectionGameBean.Game>? = null,
        var tags: String? = null,
        var section_type: String? = null,
        var id: Long = 0,
        var associated_type: Int = 0,
        var from: Int? = null,
        var postId: Long? = null,
        var gameRecommendIds: String? = null,
        var vipSectionKey: String? = null
    ) : Serializable
}
