/*
 * Shows a FamilyChatFragment inside the shared IM chat layout. The fragment is created from the
 * intent's extras and replaces whatever is in R.id.container, tagged with mTag.
 */
package com.valvavia.splay.android.activity.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.IMChatActivity
import com.valvavia.sly.android.databinding.ActivityImChatBinding
import com.valvavia.splay.android.fragment.im.FamilyChatFragment

class FamilyChatActivity: IMChatActivity<ActivityImChatBinding>() {

    override fun initView() {
        super.initView()
        // Becomes the fragment tag used by the replace in processExtraData.
        mTag = "FamilyChatActivity"
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)

        // The fragment gets intent.extras, which is whatever Bundle start copied into the intent,
        // or null.
        val fragment = FamilyChatFragment.create(intent.extras)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, mTag)
            // Allowing state loss means this commit is silently dropped rather than throwing once
            // the state has been saved.
            commitAllowingStateLoss()
        }

        this.fragment = fragment
    }

    /**
     * Passing true attaches the inflated layout straight to container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) = ActivityImChatBinding.inflate(inflater, container, true)

    companion object {
        fun start(activity: Activity, bundle: Bundle? = null) {
            activity.startActivity(Intent(activity, FamilyChatActivity::class.java).apply {
                if (bundle != null) putExtras(bundle)
            })
        }
    }

}
