/*
 * Holds one community group record as a Kotlin data class in which every constructor property has
 * a default, so an instance can be built with no arguments; it subclasses
 * StBaseAdapter.AdapterItem.
 */
package com.valvavia.sly.android.bean.community.group

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.community.post.TopicHotListBean

/**
 * Generated equals, hashCode and copy use only these constructor properties, nested lists
 * included, and not any state in AdapterItem; region alone is read-only, and type and status
 * default to 1.
 */
data class Data(

		var collected: Boolean = false,
		var content: String? = null,

		var summary: String? = null,
		var summ: String? = null,
		var flag: Int? = null,
		var id: Long = 0,
		var target_id: Long = 0,
		var user_id: Long = 0,
		var images: List<String>? = null,
		var videos: List<String> ? = null,
		var reply_num: Int = 0,
		var self: Boolean = false,
		var star_num: Int = 0,
		var stared: Boolean = false,
		var target: Target? = null,
		var title: String? = null,
		var top: Int? = null,
		var updated_at: String? = null,
		val region: String? = null,
		var user: UserProfile? = null,
	    var followedUser: Boolean? = null,
		var valid: Boolean? = null,
		var view_num: Int = 0,
		var share_num: Int = 0,
		var vote_id: Int? = null,
		var vb_id: Int? = null,
		var type: Int = 1,

		var status: Int = 1,

		var topics: List<TopicSimple>? = null,

		var has_report: Boolean=false,

		var hotTopic: List<TopicHotListBean.DataBean>? = null
, var leleRecommend: SectionImageBean? = null ) : StBaseAdapter.AdapterItem()
