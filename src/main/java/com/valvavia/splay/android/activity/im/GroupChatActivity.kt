/*
 * Shows a GroupChatFragment in the shared IM chat layout. The fragment is built from the launching
 * intent's extras, placed in R.id.container under mTag, and stored in the inherited fragment
 * field.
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
import com.valvavia.splay.android.fragment.im.GroupChatFragment

class GroupChatActivity: IMChatActivity<ActivityImChatBinding>() {

    override fun initView() {
        super.initView()
        // This tag is reused when processExtraData adds the fragment.
        mTag = "GroupChatActivity"
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)

        // The fragment is built from intent.extras, not from the bundle argument.
        val fragment = GroupChatFragment.create(intent.extras)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, mTag)
            commitAllowingStateLoss()
        }

        // The base class field now points at this fragment.
        this.fragment = fragment
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) = ActivityImChatBinding.inflate(inflater, container, true)

    companion object {
        fun start(activity: Activity, bundle: Bundle? = null) {
            activity.startActivity(Intent(activity, GroupChatActivity::class.java).apply {
                // Without a bundle, no extras are copied into the intent.
                if (bundle != null) putExtras(bundle)
            })
        }
    }

}
