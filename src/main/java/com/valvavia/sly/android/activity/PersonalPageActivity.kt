/*
 * Shows a PersonalPageFragment full screen under a transparent status bar with a gradient
 * background. start packs the target user, room, game and gift options into Intent extras.
 * processExtraData hands those extras unchanged to the fragment and keeps a reference to it, which
 * hasReadyFragment later reads.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityContainerBinding
import com.valvavia.sly.android.helper.GradientColors
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

class PersonalPageActivity: VbBaseActivity<ActivityContainerBinding>() {

    /**
     * Set only in processExtraData; while it is still null, hasReadyFragment reports false.
     */
    private var personalFragment: PersonalPageFragment? = null;

    override fun initView() {
        super.initView()
        mTag = "PersonalPageActivity"
    }
    override fun processExtraData(savedInstanceState: Bundle?) {
        super.processExtraData(savedInstanceState)
        val fragment = PersonalPageFragment.newInstance(intent.extras)
        fragment.reportType = 1
        val ft = supportFragmentManager.beginTransaction()
        // Replaces whatever the container holds and tags the new fragment with mTag.
        ft.replace(R.id.container, fragment, mTag)

        ft.commitAllowingStateLoss()
        personalFragment = fragment

    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(inflater, container, true)
    }

    /**
     * True only when a fragment has been created and its isSelf flag is set.
     */
    fun hasReadyFragment(): Boolean {
        return personalFragment?.isSelf ?: false
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, fitsSystemWindows = false, statusBarDarkFont = false)
    }

    /**
     * Built on first access, so the colour resources are read only once the activity exists.
     */
    private val gradientColorHelperLazy = lazy {
        GradientColors(
            resources.getColor(R.color.bg_color_v1_start),
            resources.getColor(R.color.bg_color_v1)
        )
    }

    override fun getMGradientColorHelper(): GradientColors =
        gradientColorHelperLazy.value

    companion object {
        fun start(
            context: Context, targetUserId: String? = null,
            roomId: String? = null,
            gameId: Long = 0,
            needSendGiftToPerson: Boolean = false,
            needSendGiftToPersonFrom: Int = 0
        ) {
            val intent = Intent(context, PersonalPageActivity::class.java)
            intent.apply {
                // The id travels as a Long: "123" becomes 123L, while null or non-numeric text
                // such as "abc" becomes 0L.
                var longId = targetUserId?.toLongOrNull() ?: 0L
                putExtra("TARGET_USER_ID", longId)
                putExtra("ROOM_ID", roomId)
                putExtra("GAME_ID", gameId)
                putExtra("NEED_SEND_GIFT_TO_PERSON", needSendGiftToPerson)
                putExtra("NEED_SEND_GIFT_TO_PERSON_FROM", needSendGiftToPersonFrom)
            }
            context.startActivity(intent)
        }
    }
}
