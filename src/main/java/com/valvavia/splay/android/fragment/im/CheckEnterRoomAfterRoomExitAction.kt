/*
 * Same body as CheckEnterRoomAfterExitAction: a BaseActivity host gets checkEnterRoom("32",
 * roomId), while a detached fragment or another host type does nothing.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.activity.BaseActivity

class CheckEnterRoomAfterRoomExitAction(
    private val fragment: FamilyChatFragment,
    private val roomId: String,
) : Function0<Unit> {
    override fun invoke() {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            val activity1 = activity
            activity1.checkEnterRoom("32", roomId)
        }
    }
}
