/*
 * Shows a user's guardian ranking full screen by adding a GuardRankFragment to the binding's root
 * view. The fragment is built from the TARGET_USER_ID_KEY extra that start puts in, and the root
 * gets android.R.id.tabcontent as its id when it has none.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.ActivityContainerBinding
import com.valvavia.sly.android.fragment.GuardRankFragment

/**
 * Full-screen guardian ranking of a user: hosts GuardRankFragment.
 */
class GuardRankActivity : VbBaseActivity<ActivityContainerBinding>() {

    override fun initData() {
        val root = viewBinding?.root ?: return
        if (root.id == View.NO_ID) {
            root.id = android.R.id.tabcontent
        }
        // A fragment already attached at the root's id, such as one restored after recreation, is
        // kept instead of a second one being added.
        if (supportFragmentManager.findFragmentById(root.id) == null) {
            supportFragmentManager.beginTransaction()
                .add(root.id, GuardRankFragment.newInstance(intent.getStringExtra(TARGET_USER_ID_KEY)))
                .commitNowAllowingStateLoss()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(inflater, container, true)
    }

    companion object {
        const val TARGET_USER_ID_KEY = "TARGET_USER_ID"

        fun start(context: Context, userId: String?) {
            val intent = Intent(context, GuardRankActivity::class.java)
            intent.putExtra(TARGET_USER_ID_KEY, userId)
            context.startActivity(intent)
        }
    }
}
