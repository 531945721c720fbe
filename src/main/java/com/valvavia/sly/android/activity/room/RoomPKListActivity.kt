/*
 * Hosts the room PK game list screen. initView sets the toolbar title and shows the right menu
 * item, puts a RoomPKGameListFragment into fragment_container, and then shows a two-page guide
 * while the first-time preference is still set. GuideFinishListener clears that preference when
 * the guide finishes. The right menu item, wired in applyEvent, opens the PK rank list for users
 * with a stored token and starts oneLoginRequestToken for everyone else. A click is reported in
 * both cases.
 */
package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.RoomPkRankListActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.common.HelperFactory
import com.valvavia.sly.android.databinding.ActivityRoomGamePkListBinding
import com.valvavia.sly.android.fragment.room.RoomPKGameListFragment
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText

class RoomPKListActivity : VbBaseActivity<ActivityRoomGamePkListBinding>() {

    private fun showGuideIfNeeded() {
        if (SharedPreferenceUtil.isFirstRoomPkListGuide()) {
            HelperFactory.createHelper(this).setAlwaysShow(false)
                .addPage(R.layout.guide_room_pk_list_01)
                .addPage(R.layout.guide_room_pk_list_02)
                .setOnFinishListener(GuideFinishListener())
                .show(true)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityRoomGamePkListBinding {
        return ActivityRoomGamePkListBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        super.applyEvent()
        findViewById<DrawableText>(R.id.tv_menu_right)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // TextUtils.isEmpty counts both null and an empty string as having no token.
                if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    RoomPkRankListActivity.start(this@RoomPKListActivity)
                }
                // Reported after either branch, so both login attempts and rank list openings are
                // tracked.
                EventReporter.trackClick(
                    this@RoomPKListActivity,
                    view,"战争之王","排行榜")
            }
        })
    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.room_game_pk), true, showDivider = false)
        findViewById<DrawableText>(R.id.tv_menu_right)?.apply {
            visibility = View.VISIBLE
            text = resources.getString(R.string.room_game_pk_sort)
        }
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, RoomPKGameListFragment.newInstance())
        // Allows the commit even after state has been saved, at the cost of possibly losing this
        // transaction.
        ft.commitAllowingStateLoss()
        showGuideIfNeeded()
    }

    override fun initData() {
        super.initData()
    }

    companion object {
        fun start(activity: Activity) {
                val intent = Intent(activity, RoomPKListActivity::class.java)
                activity.startActivity(intent)
        }
    }
}
