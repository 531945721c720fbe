/*
 * Shows a bottom sheet that lists the members of one society so the user can pick one. The lazy
 * adapter builds a single ChooseSocietyMemberFragment for societyNo. It wires that fragment's
 * member click to onChooseListener and then to dismiss. onCreate attaches the adapter to the
 * pager, hides the tab strip because there is only one page, and lets the close icon dismiss the
 * sheet.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.fragment.ChooseSocietyMemberFragment
import com.valvavia.sly.android.view.widget.TabLayout

@SuppressLint("ViewConstructor")
class AitChooseSocietyMemberPopup(context: Context, var societyNo: String) :
    BottomPopupView(context) {

    /**
     * Receives the picked member's userId and display name; when it is null, picking a member only
     * closes the popup.
     */
    var onChooseListener: ((userId: Long, userName: String) -> Unit)? = null

    private var memberFragment: ChooseSocietyMemberFragment? = null

    private val viewPage: ViewPager2 by lazy {
        findViewById(R.id.view_page)
    }
    private val tabLayout: TabLayout by lazy {
        findViewById(R.id.tab_layout)
    }
    private val ivClose: ImageView by lazy {
        findViewById(R.id.iv_close)
    }

    private val adapter: MyViewPager2Adapter by lazy {
        // The cast needs the popup to be built with a FragmentActivity context; any other context
        // throws ClassCastException when onCreate first touches the adapter.
        val activity = this.context as FragmentActivity
        val _fragment = ChooseSocietyMemberFragment.newInstance(societyNo)
        _fragment.onMemberClick = {
            onChooseListener?.invoke(it.userId, it.userProfile.displayName)
            dismiss()
        }
        memberFragment = _fragment
        MyViewPager2Adapter(activity).apply {
            addFragmentArray(arrayOf(memberFragment!!))
        }
    }

    override fun onCreate() {
        super.onCreate()
        viewPage.adapter = adapter
        tabLayout.visibility = View.GONE
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_ait
    }
}
