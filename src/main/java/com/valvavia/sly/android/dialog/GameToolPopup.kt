/*
 * Shows a right-side drawer for one game with two swipeable pages, a guide and a virtual-key page,
 * tied to tabs, plus a settings button. The pager adapter is created lazily on first use in
 * onCreate and gives each fragment a reference back to this popup. Both fragments also get gameId,
 * and the key page also gets configId and supportHandle. Callers set mOnGameToolClickListener and
 * then call showPopup.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.fragment.GameGuideFragment
import com.valvavia.sly.android.fragment.MyVirtualKeyFragment
import com.valvavia.sly.android.sdk.bean.VbBean

@SuppressLint("ViewConstructor", "InflateParams")
class GameToolPopup(
    activity: BaseStartGameActivity,
    private val gameId: Long,
    private val configId: Long? = null,
    private val supportHandle: Boolean = false,
) : DrawerPopupView(activity) {
    /**
     * Tab labels by position; their order must match the fragment order in mAdapter.
     */
    private val mTabTexts by lazy { arrayOf("攻略", "按键") }

    private val mAdapter by lazy {
        MyViewPager2Adapter(activity).also {
            it.addFragmentArray(arrayOf(
                GameGuideFragment.newInstance(gameId)
                    .apply { this.gameToolPopup = this@GameToolPopup },
                MyVirtualKeyFragment.create(gameId, configId, supportHandle)
                    .apply { setGameToolPopup(this@GameToolPopup) },
            ))
        }
    }

    override fun onCreate() {
        super.onCreate()
        val viewPager2 = findViewById<ViewPager2>(R.id.view_pager2)
        // With two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        viewPager2.offscreenPageLimit = 2
        viewPager2.adapter = mAdapter
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            viewPager2
        ) { tab, position ->
            bindTabText(tab, position)
        }.attach()
        // The listener is notified before the drawer closes; with no listener set, the tap only
        // closes it.
        findViewById<View>(R.id.set_img).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mOnGameToolClickListener?.onSettingsClick()
                dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_tool
    }

    /**
     * Opens this instance from the right edge without a shadow background.
     */
    fun showPopup() {
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Right)
            .hasShadowBg(false)
            .hasStatusBar(false)
            .asCustom(this)
            .show()
    }

    /**
     * Labels only tabs whose custom view contains a content TextView; other tabs are left
     * unchanged. Position 0 gets the first label and position 1 the second.
     */
    private fun bindTabText(tab: TabLayout.Tab, position: Int) {
        val tabCustomView =
            tab.customView
        if (tabCustomView != null) {
            val tabText: TextView? = tabCustomView.findViewById(R.id.content)
            if (tabText != null) {
                tabText.text = mTabTexts[position]
            }
        }
    }

    //<editor-fold desc="ViewCache">
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Returns the cached view when one exists; otherwise it calls findViewById and caches only a
     * non-null result.
     */
    fun findCachedViewById(@IdRes id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }

    fun clearViewCache() {
        viewCache.clear()
    }
//</editor-fold>

    var mOnGameToolClickListener: GameToolClickListener? = null

    /**
     * Callbacks to the host; this class itself calls only onSettingsClick.
     */
    interface GameToolClickListener {
        fun onPageSelected(position: Int)
        fun onGameChanged(gameId: Long)
        fun onVirtualKeySelected(vb: VbBean)
        fun onVirtualKeyChanged(vb: VbBean)
        fun onSettingsClick()
    }
}
