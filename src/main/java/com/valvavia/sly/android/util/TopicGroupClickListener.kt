/*
 * Click listener whose debounced click opens TopicGroupActivity for the topic's id. It starts the
 * activity from the current top activity, not from the clicked view's context.
 */
package com.valvavia.sly.android.util

import android.app.Activity
import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.community.h5.TopicCardBeanV2

class TopicGroupClickListener(private val topic: TopicCardBeanV2.TopicBean) : DebouncedClickListener() {
	override fun onDebouncedClick(view: View?) {
		val ctx: Activity = ActivityUtils.getTopActivity()
		
		TopicGroupActivity.start(ctx,
			topic.id)
	}
}
