/*
 * Shows a right-side drawer that hosts either the current user's more-options fragment or another
 * user's page fragment, chosen by userIdTarget. onCreate attaches the chosen fragment into the
 * drawer's container under TAG. onDetachedFromWindow removes whichever fragment carries that tag
 * from the host activity. The drawer is built to be destroyed on dismiss, and its width is fixed
 * by getPopupWidth.
 */
package com.valvavia.splay.android.popup.personal

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseDrawerPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.fragment.personal.PersonalPageMoreFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * @param userIdTarget the friend userId , null or current userId means current user
 */
class PersonalPageMorePopup(val hostAty: SlyActivity, val userIdTarget: Long? = null) : BaseDrawerPopupView(hostAty) {
    /**
     * A null target counts as the current user. Otherwise the uid must match, and with no
     * logged-in user the comparison fails, so the target is treated as another user.
     */
    fun isCurrentUser() =
        if (userIdTarget != null) AppUtil.getCurrentUser()?.uid == userIdTarget else true

    private fun initContent() {
        val container = findViewById<FrameLayout>(R.id.container_more) ?: return
        // userIdTarget!! runs only when isCurrentUser is false, which requires a non-null target.
        // The id then reaches the fragment under TARGET_USER_ID.
        val fragment = if (isCurrentUser()) PersonalPageMoreFragment.newInstance() else
            PersonalPageOtherFragment.newInstance(Bundle().also { it.putLong("TARGET_USER_ID", userIdTarget!!) })
        // Fragment.mContainer is private, so it is set through reflection
        Fragment::class.java.getDeclaredField("mContainer")
            .also { it.isAccessible = true }
            .set(fragment, container)
        // commitNowAllowingStateLoss attaches the fragment before onCreate returns and does not
        // throw once the activity's state is saved.
        hostAty.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(container.id, fragment, TAG)
            .commitNowAllowingStateLoss()
    }

    fun showPopup(popupCallback: XPopupCallback? = null): PersonalPageMorePopup {
        XPopup.Builder(hostAty)
            .popupPosition(PopupPosition.Right)
            .isDestroyOnDismiss(true)
            .setPopupCallback(popupCallback)
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        initContent()
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The lookup goes by tag rather than by the instance created in initContent, so any
        // fragment tagged PersonalPageMorePopup in the activity is removed.
        hostAty.supportFragmentManager.findFragmentByTag(TAG)
            ?.also {
                hostAty.supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }
    }

    override fun getPopupWidth(): Int {
        // The drawer width is 260f passed through SizeUtils.dp2px, whatever the orientation.
        return SizeUtils.dp2px(260f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_personal_page_more
    }

    val TAG: String = "PersonalPageMorePopup"
}
