/*
 * Shows a contacts list in a bottom sheet by hosting a ContactsFragment in the host activity's
 * fragment manager. showPopup hands this view to XPopup. When XPopup creates it, onCreate
 * positions the sheet and initContent attaches the fragment into the container view. onDismiss
 * removes that fragment again, and the fragment field is the state carried between those two
 * steps. The size depends on orientation: a tall full-width sheet in portrait and a square in
 * landscape.
 */
package com.valvavia.splay.android.popup.personal

import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * relation defaults to 3 and reaches ContactsFragment only as its string form, so a null relation
 * passes null.
 */
class InviteFriendPopup(
    private val hostActivity: SlyActivity,
    val title: String? = null,
    val relation: Int? = 3
) : BaseBottomPopupView(hostActivity) {

    private var fragment: Fragment? = null

    private fun initContent() {
        title?.let { findViewById<TextView>(android.R.id.title)?.text = it }
        // Without this container in the inflated layout no fragment is attached, and onDismiss
        // then has nothing to remove.
        val container = findViewById<FrameLayout>(R.id.container_invite) ?: return
        val fragment = ContactsFragment.FACTORY
            .newInstance(relation?.toString(), false, false, true)
            .also { it.userVisible2 = true }
            .also { it.needRefresh = false }
        this.fragment = fragment
        // Fragment.mContainer is private, so it is set through reflection
        Fragment::class.java.getDeclaredField("mContainer")
            .also { it.isAccessible = true }
            .set(fragment, container)
        // commitNowAllowingStateLoss attaches the fragment synchronously, so its views exist
        // before the popup is shown. It also does not throw if the activity has already saved its
        // state.
        hostActivity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(container.id, fragment, TAG)
            .commitNowAllowingStateLoss()
    }

    fun showPopup(popupCallback: XPopupCallback? = null): InviteFriendPopup {
        XPopup.Builder(hostActivity)
            .moveUpToKeyboard(false)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // Bottom plus horizontal-centre gravity matters in landscape, where the width is minEdge
        // rather than the full parent width.
        bottomPopupContainer?.layoutParams = (bottomPopupContainer?.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        initContent()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only a fragment that is still added is removed, so a repeat dismissal or a fragment
        // removed elsewhere is ignored.
        fragment?.takeIf { it.isAdded }?.let {
            hostActivity.supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_invite_friend
    }

    /**
     * Portrait uses a fixed height of 593f through SizeUtils.dp2px. Landscape uses a square whose side is
     * ViewUtils.getMinEdge().
     */
    override fun getPopupHeight(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            SizeUtils.dp2px(593f)
        else ViewUtils.minEdge
    }

    /**
     * Portrait fills the parent width, while landscape uses the same minEdge as getPopupHeight so
     * the sheet stays square.
     */
    override fun getPopupWidth(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            ViewGroup.LayoutParams.MATCH_PARENT
        else ViewUtils.minEdge
    }

    companion object {
        const val TAG = "InviteFriendPopup"
    }
}
