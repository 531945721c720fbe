/*
 * Lets the user pick up to 20 contacts for an @ mention. A ContactsFragment hosts the list, and a
 * horizontal strip shows the selected uids. Each selection toggle arrives as a SelectedAtUserEvent
 * through onMessageEvent, which updates selectedUidSet, the strip, the confirm label and the
 * fragment's selected uids. Confirm posts an InsertAtUserEvent with the set and finishes. Launch
 * type TYPE_FOLLOW shows a follow list without matching or search, and any other type shows a
 * searchable list.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityContactsBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.event.InsertAtUserEvent
import com.valvavia.splay.android.event.SelectedAtUserEvent
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class ContactsActivity : VbBaseActivity<ActivityContactsBinding>() {

    /**
     * Read from the intent in initData before showContactsFragment uses it to pick the list mode.
     */
    private var contactType: Int = 0

    private val selectedAdapter: BaseQuickAdapter<Long, BaseViewHolder> by lazy {
        createSelectedAdapter()
    }

    /**
     * A HashSet keeps no order, so the strip follows the set's iteration order rather than the
     * order of selection.
     */
    private val selectedUidSet: HashSet<Long> by lazy {
        hashSetOf()
    }

    private fun createSelectedAdapter(): BaseQuickAdapter<Long, BaseViewHolder> {
        return object : BaseQuickAdapter<Long, BaseViewHolder>(R.layout.item_selected_user_view, null) {
            override fun convert(helper: BaseViewHolder, item: Long) {
                convertUser(helper, item)
            }

            private fun convertUser(helper: BaseViewHolder, item: Long) {
                // The tag records which uid this row is bound to. The avatar is cleared so a
                // recycled row does not keep the previous user's picture while the profile loads.
                helper.itemView.setTag(R.id.avatar, item)
                helper.getViewOrNull<Avatar>(R.id.avatar)?.let { avatar ->
                    (avatar.getChildView(256) as ImageView?)?.setImageDrawable(null)
                }
                // The profile can arrive after the row has been rebound. For example, a row is
                // bound to uid 5 and then to uid 9, and the profile for 5 returns late: the tag
                // now reads 9, so the result is skipped.
                UserProfileUtil.getInstance().loadProfile(item) { user ->
                    if (helper.itemView.getTag(R.id.avatar) != item) return@loadProfile
                    helper.getViewOrNull<Avatar>(R.id.avatar)?.let { avatar ->
                        (avatar.getChildView(256) as ImageView?)?.let { imageView ->
                            imageView.setImageDrawable(null)
                            GlideImageLoader.instance.displayPlaceholder(context, user.avatar, imageView, R.drawable.place_holder_avatar)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        // Defaults to 0 when the extra is absent, which gives the searchable list.
        contactType = intent.getIntExtra(EXTRA_TYPE, 0)
        viewBinding?.rvSelected?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedAdapter
        }
        showContactsFragment()
    }

    private fun showContactsFragment() {
        // If a fragment with the "contacts" tag already exists, for example one restored by the
        // fragment manager, no second one is added on top of it.
        if (supportFragmentManager.findFragmentByTag("contacts") != null) return
        supportFragmentManager.beginTransaction().apply {
            if (contactType == TYPE_FOLLOW) {
                add(
                    R.id.fragment_container, ContactsFragment.newInstance(
                        enableMatch = false,
                        enableSearch = false,
                        isFollowFlag = true
                    ), "contacts"
                )
            } else {
                add(
                    R.id.fragment_container, ContactsFragment.newInstance(
                        enableSearch = true
                    ), "contacts"
                )
            }
            // Allowing state loss means the commit does not throw if the activity state has
            // already been saved.
            commitAllowingStateLoss()
        }
    }

    override fun applyEvent() {
        viewBinding?.tvConfirm?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 发送选中的用户列表
                EventBus.getDefault().post(InsertAtUserEvent(selectedUidSet))
                finish()
            }
        })
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only refresh events aimed at this activity class make the fragment request friends
        // again.
        if (event is RefreshFollowsAndFansEvent && event.activityClass == ContactsActivity::class.java) {
            (supportFragmentManager.findFragmentByTag("contacts") as? ContactsFragment)?.requestFriends()
        } else if (event is SelectedAtUserEvent) {
            // Toggles the selection: a uid already in the set is removed, and otherwise it is
            // added unless the limit is reached.
            if (selectedUidSet.contains(event.userId)) {
                selectedUidSet.remove(event.userId)
            } else {
                // With 20 selected, a 21st tap shows a toast and returns before any UI update, so
                // the strip, the label and the fragment stay as they were.
                if (selectedUidSet.size >= 20) {  // 添加限制
                    GameToast.showUnusualToast("最多选中20人")
                    return
                }
                selectedUidSet.add(event.userId)
            }

            // The selected strip is visible only while at least one uid is chosen.
            if (selectedUidSet.size > 0) {
                viewBinding?.selectedContainer?.visibility = View.VISIBLE
            } else {
                viewBinding?.selectedContainer?.visibility = View.GONE
            }

            selectedAdapter.setList(selectedUidSet)
            // The label carries the current count, so three selections show 3 in the parentheses.
            viewBinding?.tvConfirm?.text = "选好了(${selectedUidSet.size})"
            (supportFragmentManager.findFragmentByTag("contacts") as? ContactsFragment)
                ?.setSelectedUids(selectedUidSet)
        }
    }

    /**
     * TYPE_FOLLOW is 1, and start defaults to 0, which opens the searchable list.
     */
    companion object Launcher {
        const val EXTRA_TYPE = "type"
        const val TYPE_FOLLOW = 1

        fun start(context: Context, type: Int = 0) {
            val intent = Intent(context, ContactsActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
            }
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityContactsBinding {
        return ActivityContactsBinding.inflate(inflater, container, true)
    }

}
