/*
 * Hosts a web game fragment in a full-screen popup with no show animation. `onCreate` registers a
 * dismiss receiver and then loads `YsGameFragment` into the layout's container. Its tag is the
 * same string as `YsGamePopup.TAG`.
 */
package com.valvavia.sly.android.dialog.game

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.util.DismissReceiver
import com.lxj.xpopup.interfaces.XPopupCallback

class YsGameFullScreenPopup(private val mHostActivity: AppCompatActivity, val url: String) : BaseFullScreenPopupView(mHostActivity) {

        fun showWithCallback(callback: XPopupCallback? = null) : YsGameFullScreenPopup {
            XPopup.Builder(mHostActivity)
                .animationDuration(0)
                .setPopupCallback(callback)
                .shadowBgColor(resources.getColor(R.color.black_1))
                .asCustom(this)
                .show()

            return this
        }

    override fun onCreate() {
        super.onCreate()

        // The receiver is built with this popup, the host activity and the action string from
        // resources.
        mDismissReceiver = DismissReceiver(
            this,
            mHostActivity,
            mHostActivity.getString(R.string.st_permission_action_dismiss_h5_popup)
        )
        loadGameFragment()
    }

    private fun loadGameFragment() {
        findViewById<FrameLayout>(R.id.container)?.run {
            // The flags passed to the fragment turn off its own background and loading view and
            // give it the page URL.
            val fragment = YsGameFragment.newFragment(Bundle().apply{
                putBoolean("disableBg", true)
                putString("url", url)
                putBoolean("disableLoading", true)
            })

            // Reflection writes the container into the private `mContainer` field of `Fragment`
            // before the transaction runs.
            val goodsParamsFieldMContainer = Fragment::class.java.getDeclaredField("mContainer")
            goodsParamsFieldMContainer.isAccessible = true
            goodsParamsFieldMContainer.set(fragment, this@run)

            // `commitNowAllowingStateLoss` attaches the fragment synchronously, even after the
            // activity state is saved.
            mHostActivity.supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(id, fragment, TAG)
                .commitNowAllowingStateLoss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ys_game_fullscreen
    }

    companion object {
        const val TAG = "YsGamePopup"
    }
}
