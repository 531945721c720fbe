/*
 * Models one recommendation section and the entries it lists. The section's image, game and hybrid
 * lists are nullable and start as null, so readers must handle their absence, while component and
 * label start as empty strings instead.
 */
package com.valvavia.sly.android.bean

import com.arialyy.aria.core.download.DownloadEntity

class RecommendHybridBean {
    var instruction: String? = null
    var component: String = ""
    var section_key: String? = null
    var name: String? = null
    var images: List<SectionImageBean.SectionBean>? = null
    var games: List<HybridsBean>? = null
    var hybrids: List<HybridsBean>? = null

    /**
     * Each entry defaults pkg_name and version to empty strings and downloadEntity to null;
     * associated_type starts at 1, unlike the other numeric fields, which start at 0.
     */
    data class HybridsBean(
        var section_type: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var image: String? = null,
        var target_type: Int = 0,
        var target_value: String? = null,
        var need_login: Boolean = false,
        var id: Long = 0L,
        var associated_type: Int = 1,
        var name: String? = null,
        var image_square: String? = null,
        var image_vertical: String? = null,
        var logo: String? = null,
        var info: String? = null,
        var tags: String? = null,
        var index: Int = 0,
        var is_sub: Boolean = false,
        var member_type: String? = null,
        var score: String? = null,
        var pkg_name: String = "",
        var version: String = "",
        var downloadEntity: DownloadEntity? = null
    )

    var label: String = ""
    var type: String? = null

}
