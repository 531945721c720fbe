/*
 * Shows the society honor play rules: launch puts the given text into the intent, initData copies
 * it into the text view, and initView sets the toolbar title from a string resource.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.databinding.ActivitySocietyHonorPlayRuleBinding

class SocietyHonorPlayRuleActivity : VbBaseActivity<ActivitySocietyHonorPlayRuleBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyHonorPlayRuleBinding {
        return ActivitySocietyHonorPlayRuleBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        val messageText = intent.getStringExtra(EXTRA_MESSAGE_TEXT)
        // A missing or null extra leaves the text view empty.
        viewBinding?.textView1?.text = messageText
    }

    override fun initView() {
        super.initView()
        // Runs after the base initView so the toolbar is set up on top of the base setup.
        setUpToolbar(resources.getString(R.string.society_honor_play_rule), true, false, true, 0, false, 0, 0, 0)
    }

    companion object {
        const val EXTRA_MESSAGE_TEXT = "messageText"

        fun launch(activity: Activity, messageText: String?) {
            val intent = Intent(activity, SocietyHonorPlayRuleActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE_TEXT, messageText)
            activity.startActivity(intent)
        }
    }

}
