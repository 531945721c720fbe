/*
 * Shows a bottom sheet that hosts the PK game list fragment, created with findUser set, inside its
 * container. onCreate pins the sheet to bottom centre, rounds its top corners, then commits the
 * fragment synchronously under TAG; onDismiss removes the fragment by that same TAG. Size depends
 * on orientation, and showWithCallback shows the sheet with back-press dismissal turned off.
 */
package com.valvavia.sly.android.dialog.room

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Outline
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.lxj.xpopup.interfaces.XPopupCallback
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.fragment.room.RoomPKGameListFragment
import com.valvavia.sly.android.util.ViewUtils
import kotlin.math.roundToInt
import com.lxj.xpopup.XPopup

class RoomPkJoinOrCreatePopup
    (
    private val mHostActivity: SlyActivity,
) : BaseBottomPopupView(mHostActivity) {

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        this.bottomPopupContainer?.apply {
            layoutParams.apply {
                (this as? FrameLayout.LayoutParams)?.apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                // Reassigning the changed params makes the view lay out again with the new
                // gravity.
                this@RoomPkJoinOrCreatePopup.bottomPopupContainer?.layoutParams = this as? FrameLayout.LayoutParams
            }
            clipToOutline = true
            // Outline clipping makes the provider below cut the container's corners.
            outlineProvider = RadiusOutlineProvider(
                SizeUtils.dp2px(12f).toFloat()
            )
        }

        findViewById<FrameLayout>(R.id.container)?.apply container@{
            RoomPKGameListFragment.newInstance(Bundle().apply {
                putBoolean("findUser", true)
            }).apply fragment@{
                // 提交前先设置 Fragment 的 mContainer
                Fragment::class.java.getDeclaredField("mContainer").apply {
                    // setField
                    isAccessible = true
                    set(this@fragment, this@container)
                }
                // mContainer is preset to the popup's own FrameLayout before this synchronous
                // commit, so the list is in place when onCreate returns.
                mHostActivity.supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(this@container.id, this, TAG)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        val fragmentManager = mHostActivity.supportFragmentManager
        // Removal is skipped once the manager is destroyed; otherwise the fragment is removed by
        // TAG without failing on saved state.
        if (fragmentManager.isDestroyed) return
        fragmentManager.findFragmentByTag(TAG)?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    // 弹窗高度
    override fun getPopupHeight(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            // Portrait gives a full-width sheet 523dp tall; landscape gives a square the size of
            // the shorter screen edge.
            SizeUtils.dp2px(523f) else ViewUtils.minEdge
    override fun getPopupWidth(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            ViewGroup.LayoutParams.MATCH_PARENT else ViewUtils.minEdge

    override fun getImplLayoutId(): Int  = R.layout.popup_room_pk_join_or_create


    fun showWithCallback(
        popupCallback: XPopupCallback? = null
    ): RoomPkJoinOrCreatePopup {
        // Back press does not dismiss the sheet, and the sheet does not move up for the keyboard.
        XPopup.Builder(mHostActivity)
            .setPopupCallback(popupCallback)
            .dismissOnBackPressed(false)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()
        return this
    }

    // The outline rectangle extends radius past the bottom, so only the top corners show as
    // rounded: for height 800 and radius 36 the rectangle runs from 0 to 836.
    private class RadiusOutlineProvider(val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, (view.height + radius).roundToInt(), radius)
        }
    }

    companion object {
        /**
         * This tag is shared by the commit in onCreate and the lookup in onDismiss.
         */
        const val TAG = "RoomPkJOrCPopup"
    }
}
