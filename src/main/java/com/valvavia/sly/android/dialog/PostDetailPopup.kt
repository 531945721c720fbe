/*
 * Shows one post's detail in a right-side drawer, hosting a single PostDetailFragment in a
 * ViewPager2; callers build it with a post id, may register a ClickListener, then call showPopup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.fragment.PostDetailFragment

class PostDetailPopup(context: Context, private val postId: Long):
    DrawerPopupView(context), View.OnClickListener {

    override fun getImplLayoutId(): Int = R.layout.popup_post_detail

    /**
     * Built on first access in onCreate, so activity must already be a FragmentActivity by then;
     * the adapter holds exactly one page, the fragment for postId.
     */
    private val mAdapter by lazy {
        MyViewPager2Adapter(activity as FragmentActivity).apply {
            addFragment(PostDetailFragment.newInstance(postId))
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ViewPager2>(R.id.vp2).adapter = mAdapter
        findViewById<ImageView>(R.id.close_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.float_window_tv).setOnClickListener(this)
    }


    fun showPopup() {
        // No dimmed background and no drag; back press and outside touches dismiss the drawer.
        val popupBuilder = XPopup.Builder(this.activity).hasStatusBarShadow(true).popupPosition(PopupPosition.Right)
                .enableDrag(false).hasShadowBg(false).dismissOnBackPressed(true).dismissOnTouchOutside(true)
        popupBuilder.asCustom( this)
            .show()
    }

    /**
     * Shared by the close icon and the float-window text; the listener runs before dismiss, while
     * the drawer is still open.
     */
    override fun onClick(v: View?) {
        mClickListener?.onClick(v)
        dismiss();
    }

    private var mClickListener: ClickListener? = null
    fun setOnMyClickListener(onClickListener: ClickListener) {
        mClickListener = onClickListener
    }
}
