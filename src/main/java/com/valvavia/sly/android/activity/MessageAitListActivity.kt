/*
 * Hosts one MessageCommentFragment, created with argument 2, in fragment_container below a toolbar
 * titled from message_ait. initData attaches the fragment and then calls loadAitList, which passes
 * type code 3 to HttpUtil.markMessageTypeRead.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityMessageAitListBinding
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import com.valvavia.sly.android.http.HttpUtil

class MessageAitListActivity : VbBaseActivity<ActivityMessageAitListBinding>() {
    companion object{
        /**
         * Launches this screen with an explicit intent that carries no extras or flags.
         */
        fun start(activity: Context){
            return activity.startActivity(
                Intent(
                    activity,
                    MessageAitListActivity::class.java
                )
            )
        }
    }
    override fun initView() {
        setUpToolbar(
            resources.getString(R.string.message_ait),
            showIconBack = true,
            showActionBtn = true
        )
    }

    override fun initData() {
        val messageCommentFragment = MessageCommentFragment.newInstance(2)
        // The container is checked first so that a fragment the framework restored after
        // recreation is not added a second time. commitNow applies the add at once, before
        // loadAitList runs.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.fragment_container,messageCommentFragment)
                .commitNowAllowingStateLoss()
        }
        loadAitList()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMessageAitListBinding {
        // attachToParent is true, so the inflated layout is added straight to the container the
        // base class supplies.
        return ActivityMessageAitListBinding.inflate(inflater, container,true)
    }
    fun loadAitList(){
        HttpUtil.markMessageTypeRead(this,3)
    }
}
