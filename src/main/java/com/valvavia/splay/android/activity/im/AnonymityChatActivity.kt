/*
 * Hosts an AnonymityChatFragment in the shared IM chat layout. processExtraData builds the
 * fragment from the launching intent's extras, swaps it into R.id.container under mTag, and keeps
 * it in the inherited fragment field.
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
import com.valvavia.splay.android.fragment.im.AnonymityChatFragment

class AnonymityChatActivity : IMChatActivity<ActivityImChatBinding>() {

    override fun initView() {
        super.initView()
        // processExtraData uses this value as the fragment's tag in the container.
        mTag = "AnonymityChatActivity"

        // Both bar colors are transparent, and statusBarDarkFont = false asks for light status bar
        // icons.
        setImmersionBar(android.R.color.transparent,android.R.color.transparent,statusBarDarkFont = false)
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)

        // The fragment reads intent.extras rather than the bundle parameter. If start was called
        // without a bundle, those extras are null.
        val fragment = AnonymityChatFragment.create(intent.extras)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, mTag)
            // This does not throw after the state has been saved, but that commit can be lost if
            // the activity is restored.
            commitAllowingStateLoss()
        }

        this.fragment = fragment
    }

    override fun isDarkTheme() = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) = ActivityImChatBinding.inflate(inflater, container, true)

    companion object {
        fun start(activity: Activity, bundle: Bundle? = null) {
            activity.startActivity(Intent(activity, AnonymityChatActivity::class.java).apply {
                // A null bundle leaves the intent without extras.
                if (bundle != null) putExtras(bundle)
            })
        }
    }

}
