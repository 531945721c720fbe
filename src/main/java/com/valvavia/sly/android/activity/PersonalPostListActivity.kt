/*
 * Lists the recent posts of one user through a FindTrendFragment and titles the screen as either
 * the signed-in user's own feed or another user's. start stores an optional id. initData falls
 * back to the current user's uid when that id is blank, compares the id with that uid to pick the
 * title and whether sendTrend is visible, and then adds the fragment once. On the user's own feed,
 * sendTrend opens the publish screen and records a click event.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityFragmentContainerBinding
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.fragment.FindTrendFragment
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class PersonalPostListActivity: ViewBindingBaseActivity<ActivityFragmentContainerBinding>() {

    override fun applyEvent() {
        viewBinding.sendTrend
            .setOnClickListener(object : DebouncedClickListener() {

                override fun onDebouncedClick(v: View?) {
                    finish()
                }
            })
        // This later listener takes the place of the one above; a click opens the publish screen
        // and then reports the click against the top activity.
        viewBinding.sendTrend.setOnClickListener(object : DebouncedClickListener() {

            override fun onDebouncedClick(v: View?) {
                PublishDynamicActivity.start(
                    this@PersonalPostListActivity)
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "发现",
                    "发动态",
                    null
                )
            }
        })
    }

    override fun initData() {
        var targetUserId = intent.getStringExtra(TARGET_USER_ID_KEY)
        // A blank or missing id means the signed-in user's own list.
        if (targetUserId.isBlankOrNull()) {
            targetUserId = AppUtil.getCurrentUser()?.uid.toString()
        }
        // Example: with current uid 42, a target of "42" gives the own-feed title with sendTrend
        // shown, while a target of "7" gives the other-user title with it hidden.
        if (TextUtils.equals(
                targetUserId,
                AppUtil.getCurrentUser()?.uid?.toString() ?: null
            )
        ) {
            viewBinding.titleTv.text = "我最近的动态"
            viewBinding.sendTrend.visibility = View.VISIBLE
        } else {
            viewBinding.titleTv.text = "Ta的最近动态"
            viewBinding.sendTrend.visibility = View.GONE
        }

        // The titles are set before this check, so they are applied again after recreation, while
        // the restored fragment is not added a second time.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val fragment = FindTrendFragment.newInstance(2, targetUserId)

        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.fragment_container, fragment)
            .commitNowAllowingStateLoss()
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.trend_detail_background)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(inflater, container, true)
    }

    companion object {

        const val TARGET_USER_ID_KEY = "TARGET_USER_ID"

        fun start(context: Context, userId: String? = null) {
            val intent = Intent(context, PersonalPostListActivity::class.java)
            intent.putExtra(TARGET_USER_ID_KEY, userId)
            context.startActivity(intent)
        }
    }

}
