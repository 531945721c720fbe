/*
 * Handles the family request's result. When IMFloatController reports hidden, it calls jumpTo(19,
 * …) on the SlyActivity with the group id and the family number. Otherwise, or when the activity
 * is not a SlyActivity, it does nothing.
 */
package com.valvavia.sly.android.util

import android.app.Activity
import android.os.Bundle
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.util.IMFloatController

class OpenFamilyChatHandler(
	private val activity: Activity,
	private val no: String,
) :
	(ResponseItem<FamilyBean>?) -> Unit {
	override fun invoke(it: ResponseItem<FamilyBean>?) {
		if (IMFloatController.getInstance().isHidden) {
			(activity as? SlyActivity)?.jumpTo(19, Bundle().apply {
				putString("groupChatId", no)
				// A null response or null data puts a null famNo into the bundle.
				putString("famNo", it?.data?.famNo)
			})
		}
	}
}
