/*
 * Hosts a PersonCommentFragment for the user id passed in by start, inside a shared
 * fragment-container layout with a fixed title. start puts the id, which may be null, under
 * TARGET_USER_ID_KEY. initData reads it back and adds the fragment once, and the sendTrend view
 * simply closes the screen.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityFragmentContainerBinding
import com.valvavia.sly.android.fragment.PersonCommentFragment

class PersonalGameCommentActivity: ViewBindingBaseActivity<ActivityFragmentContainerBinding>() {

    override fun initData() {
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so returning here keeps a second copy from being stacked on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val targetUserId = intent.getStringExtra(TARGET_USER_ID_KEY)
        val fragment = PersonCommentFragment.newInstance(targetUserId, false)

        // Committed synchronously, so the fragment is attached before initData returns.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.fragment_container, fragment)
            .commitNowAllowingStateLoss()
    }

    override fun applyEvent() {
        viewBinding.sendTrend
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    finish()
                }
            })
    }

    override fun initView() {
        viewBinding.titleTv.text = "游戏测评"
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
            val intent = Intent(context, PersonalGameCommentActivity::class.java)
            intent.putExtra(TARGET_USER_ID_KEY, userId)
            context.startActivity(intent)
        }
    }

}
