/*
 * Shows a bottom popup that hosts a share fragment inside its own container view. A caller builds
 * the popup and displays it with showPopup. On create, the container is pinned to the bottom
 * centre and the fragment is attached. On dismiss the fragment is removed, and on a later show it
 * is attached again. The fragment is built lazily once from the constructor arguments, and
 * clickUserData reads the current selection back from it.
 */
package com.valvavia.splay.android.popup.share

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.fragment.share.ShareFragment
import com.lxj.xpopup.interfaces.XPopupCallback

class SharePopup(
    val hostActivity: SlyActivity,
    val title: String? = null,
    val args: Bundle? = null,
    val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal
) : BaseBottomPopupView(hostActivity) {

    companion object {
        const val TAG = "SharePopup"
    }

    /**
     * Copies args so the fragment gets its own bundle, or an empty bundle when args is null.
     */
    private val mArgs by lazy {
        args?.let { Bundle(it) } ?: Bundle()
    }

    /**
     * Built on first access and reused across every show/dismiss cycle. Only light_style and
     * action_style are lifted to the top level, while the full argument copy is nested under the
     * "args" key.
     */
    private val mShareFragment by lazy {
        val shareArgs = Bundle()
        args?.let {
            if (it.containsKey("light_style")) {
                shareArgs.putInt("light_style", it.getInt("light_style"))
            }
            if (it.containsKey("action_style")) {
                shareArgs.putInt("action_style", it.getInt("action_style"))
            }
        }
        shareArgs.putBundle("args", mArgs)
        ShareFragment.create(shareArgs).apply {
            mClickListener = mClickFastListener
        }
    }

    /**
     * Each read asks the fragment to build a fresh bean, and creates the fragment if it does not
     * exist yet.
     */
    val clickUserData: RoomAvatarInfoBean
        get() {
            return mShareFragment.buildSelectedBean()
        }

    fun showShareFragment() {
        // The title view is only overwritten when a title was given.
        title?.let { findViewById<TextView?>(android.R.id.title)?.text = it }
        findViewById<FrameLayout?>(R.id.container)?.let {
            // The fragment is attached into this popup's container rather than an activity view,
            // so its container is assigned before the transaction runs.
            val mContainer = Fragment::class.java.getDeclaredField("mContainer")
            mContainer.isAccessible = true
            mContainer.set(mShareFragment, it)

            // commitNow runs the transaction synchronously, so the fragment is attached before
            // this method returns. Allowing state loss lets it commit even after the activity has
            // saved its state.
            hostActivity.supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(it.id, mShareFragment, TAG)
                .commitNowAllowingStateLoss()
        }
    }

    fun showPopup(popupCallback: XPopupCallback? = null): SharePopup {
        XPopup.Builder(hostActivity)
            .moveUpToKeyboard(false)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        // Returns the popup itself so the caller can keep it for clickUserData.
        return this
    }

    override fun onCreate() {
        super.onCreate()
        val params = bottomPopupContainer?.layoutParams as? FrameLayout.LayoutParams
        // In landscape the popup is narrower than the screen, so centring it horizontally matters
        // there.
        params?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        bottomPopupContainer?.layoutParams = params
        showShareFragment()
    }

    override fun onShow() {
        super.onShow()
        // onDismiss removes the fragment, so showing the popup again re-adds it here. The isAdded
        // check prevents a second add right after onCreate.
        if (!mShareFragment.isAdded) {
            showShareFragment()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (mShareFragment.isAdded) {
            hostActivity.supportFragmentManager.beginTransaction()
                .remove(mShareFragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun getImplLayoutId(): Int {
        return if (darkTheme) {
            R.layout.popup_share_dark
        } else {
            R.layout.popup_share
        }
    }

    override fun getPopupHeight(): Int {
        // In portrait the popup is 550dp tall and full width. Otherwise both sides use
        // ViewUtils.minEdge.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SizeUtils.dp2px(550f)
        } else {
            ViewUtils.minEdge
        }
    }

    override fun getPopupWidth(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewUtils.minEdge
        }
    }

}
