/*
 * Opens the chat for group number no, based on the group type it is given. FAMILY first requests
 * the user's family and hands the result to OpenFamilyChatHandler. ANONYMITY opens an anonymous
 * chat, and every other type, null included, opens a group chat. When IMFloatController reports
 * hidden, it navigates with SlyActivity.jumpTo and puts the id in the bundle; otherwise it shows
 * IMPopup. If the cast to SlyActivity fails, nothing happens.
 */
package com.valvavia.sly.android.util

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.splay.android.popup.im.IMPopup
import com.valvavia.splay.android.util.IMFloatController
import com.valvavia.splay.android.util.Utils

class GroupTypeHandler(private val activity: Activity, private val no: String): (Utils.GroupType?) -> Unit {


	override fun invoke(it: Utils.GroupType?) {
		val isJumpAit = it == Utils.GroupType.ANONYMITY
		if (it == Utils.GroupType.FAMILY) {
			GameStartRequester.getMyFamily(LoadingCallbackAdapter(),
				OpenFamilyChatHandler(activity, no))
		} else if (isJumpAit) {
			if (IMFloatController.getInstance().isHidden) {
				(activity as? SlyActivity)?.jumpTo(14, Bundle().apply {
					putString("groupChatId", no)
				})
			} else {
				(activity as? SlyActivity)?.let {
					IMPopup.invoke(it,
						IMPopup.Type.ANONYMOUS_CHAT, no)
				}
			}
		} else {
			// This branch uses the current top activity, not the stored one, and also sets
			// groupChatJumpAit.
			if (IMFloatController.getInstance().isHidden) {
				(ActivityUtils.getTopActivity() as? SlyActivity)
					?.let {
						it.jumpTo(12,
							Bundle().apply {
								putString("groupChatId", no)
								putBoolean("groupChatJumpAit", true)
							})
					}
			} else {
				(activity as? SlyActivity)?.let {
					IMPopup.invoke(it,
						IMPopup.Type.GROUP_CHAT, no)
				}
			}
		}
	}
}
