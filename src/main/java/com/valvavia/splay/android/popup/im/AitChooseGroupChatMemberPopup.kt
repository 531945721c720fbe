/*
 * Bottom popup for picking a group member to mention: it shows one member-list fragment inside a
 * ViewPager2, reports the picked member's user id and display name through onChooseListener, then
 * closes itself. The fragment and adapter are only built when onCreate first reads adapterLazy.
 * The value of type decides which fragment class is used. Callers set onChooseListener and call
 * showPopup; the listener is read at the moment a member is picked, so it can be assigned any time
 * before then.
 */
package com.valvavia.splay.android.popup.im

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.view.widget.TabLayout
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import com.valvavia.splay.android.fragment.im.chat.FamilyChatMemberFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatMemberFragment
import com.valvavia.splay.android.util.Utils

/**
 * @description 群聊@成员选择弹窗
 */
@SuppressLint("ViewConstructor")
class AitChooseGroupChatMemberPopup(val hostActivity: SlyActivity,
                                    var groupChatNo: String,
                                    var type: Utils.GroupType = Utils.GroupType.GROUPCHAT,
                                    var args: Bundle? = null)
  : BottomPopupView(hostActivity) {
    /**
     * Lookups are lazy so that findViewById runs on first access, which happens in onCreate, and
     * not at construction.
     */
    private val viewPageLazy = lazy { findViewById<ViewPager2>(R.id.view_pager) }
    private val tabLayoutLazy = lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val ivCloseLazy = lazy { findViewById<ImageView>(R.id.iv_close) }
    private val adapterLazy = lazy {
        val activity = context as FragmentActivity
        // FAMILY gets FamilyChatMemberFragment, and every other type, including the default
        // GROUPCHAT, gets GroupChatMemberFragment. When args is given, the caller's own Bundle
        // receives the groupChatId entry; it is not copied.
        chatFragment = (if (type == Utils.GroupType.FAMILY) {
            val familyArgs = args ?: Bundle()
            familyArgs.putString("groupChatId", groupChatNo)
            FamilyChatMemberFragment.newInstance(familyArgs)
        } else {
            val groupArgs = args ?: Bundle()
            groupArgs.putString("groupChatId", groupChatNo)
            GroupChatMemberFragment.newInstance(groupArgs)
        }).apply {
            // Items that are null or have a null displayName are ignored, so the listener never
            // receives a null name, and the popup stays open. A valid pick dismisses the popup
            // even when no listener is set.
            callback = Consumer { memberItem ->
                if (memberItem != null && memberItem.displayName != null) {
                    onChooseListener?.invoke(memberItem.userid, memberItem.displayName!!)
                    dismiss()
                }
            }
        }
        // The adapter holds exactly one page, the fragment assigned just above.
        MyViewPager2Adapter(activity).apply {
            addFragmentArray(arrayOf(chatFragment!!))
    } }

    var onChooseListener: ((Long, String) -> Unit)? = null

    /**
     * Assigned only as a side effect of adapterLazy, so it is null until onCreate has run.
     */
    private var chatFragment: BaseGroupChatFragment<*>? = null

    override fun onCreate() {
        super.onCreate()
        //分页
        viewPageLazy.value.run {
            adapter = adapterLazy.value
        }
        // The tab bar is hidden because a single page leaves nothing to switch between.
        tabLayoutLazy.value.visibility = View.GONE
        ivCloseLazy.value.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_ait
    }

    fun showPopup() {
        // The popup is shown in view mode with dragging disabled, and the keyboard neither pushes
        // it up nor gets focused automatically.
        XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(true).isViewMode(true)
            .moveUpToKeyboard(false).autoFocusEditText(false).enableDrag(false)
            .asCustom(this)
            .show()
    }
}
