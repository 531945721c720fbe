/*
 * Shows a list of users for a notice confirmation in a RecyclerView, in one of two modes set by an
 * int argument: pending or confirmed-all. A host creates the fragment with newInstance and then
 * calls setUsers to push rows into the lazily built adapter. initData picks the empty-state icon
 * and text for the mode and attaches that same adapter to the binding's list. Tapping a row opens
 * the user's personal page, and tapping the level badge jumps through the top activity.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.society.NoticeConfirmUser
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentNoticeConfirmUserBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel

class NoticeConfirmUserFragment : VbBaseFragment<FragmentNoticeConfirmUserBinding>() {

    companion object {
        const val TYPE_PENDING = 0

        const val TYPE_CONFIRMED_ALL = 1

        const val TYPE_KEY = "TYPE"


        /**
         * The mode goes into the arguments bundle under TYPE_KEY, so it is restored when the
         * fragment is recreated.
         */
        fun newInstance(type: Int): NoticeConfirmUserFragment {
            val args = Bundle()
            val fragment = NoticeConfirmUserFragment()
            args.putInt(TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }

    private val type by lazy {
        // If there are no arguments the value falls back to 0, which is TYPE_PENDING.
        arguments?.getInt(TYPE_KEY) ?: 0
    }

    /**
     * The adapter is created on first access, so rows given to setUsers before initData go into
     * the same instance that initData attaches later.
     */
    private val adapter: BaseQuickAdapter<NoticeConfirmUser, BaseViewHolder> by lazy {
        object :
            BaseQuickAdapter<NoticeConfirmUser, BaseViewHolder>(R.layout.item_society_notice_confirm) {
            override fun convert(holder: BaseViewHolder, item: NoticeConfirmUser) {
                val ivAvatar = holder.getView<Avatar>(R.id.iv_user_avatar)
                GlideImageLoader.instance.displayPlaceholder(
                    context, item.avatar, ivAvatar.getChildView(256) as ImageView, R.drawable.place_holder_avatar
                )
                ivAvatar.setAvatarFrame(item.avatarFrame)


                holder.setText(R.id.tv_user_name, item.displayName)

                val ivLevel = holder.getView<SocietyPersonLevel>(R.id.society_honor_level)
                // The badge is only hidden for invalid items; its level and click listener are
                // still set.
                ivLevel.setVisibility(if (item.valid) View.VISIBLE else View.GONE)
                // Types 0 and 1 get fixed labels, and any other type shows levelName.
                ivLevel.setLevel(
                    item.level,
                    if (item.type == 0) "团长"
                    else if (item.type == 1) "副团长" else item.levelName
                )

                ivLevel.setOnClickListener {
                    // This uses the top activity, not this fragment's host. If the top activity is
                    // not a BaseActivity, the tap does nothing.
                    val activity = ActivityUtils.getTopActivity() as? BaseActivity
                    if (activity == null) {
                        return@setOnClickListener
                    }
                    activity.jumpTo(
                        1000, Bundle().apply {
                            putString("personalUid", item.id.toString())
                        })
                }
            }

        }.apply {
            setOnItemClickListener { _, _, position ->
                activity?.let {
                    // The row is read from the adapter's current data when the tap happens.
                    PersonalPageActivity.start(it, data[position].id.toString())

                }
            }
        }

    }


    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentNoticeConfirmUserBinding {
        return FragmentNoticeConfirmUserBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * This replaces the whole list rather than merging with the rows already shown.
     */
    fun setUsers(list: List<NoticeConfirmUser>?) {
        adapter.setList(list)
    }

    override fun initData() {
        // Any value other than TYPE_PENDING gets the confirmed-all empty view. If the host is not
        // a BaseActivity, no empty view is set in either mode.
        if (type == TYPE_PENDING) {
            val emptyView = (activity as? BaseActivity)?.getEmptyView(
                R.drawable.ic_record_empty, "暂无成员确认哦~"
            )
            emptyView?.setPadding(0, SizeUtils.dp2px(50F), 0, 0)
            emptyView?.let { adapter.setEmptyView(it) }
        } else {
            val emptyView = (activity as? BaseActivity)?.getEmptyView(
                R.drawable.ic_empty_all_read, "太棒啦～所有成员都已确认"
            )
            emptyView?.setPadding(0, SizeUtils.dp2px(50F), 0, 0)
            emptyView?.let { adapter.setEmptyView(it) }
        }

        // If binding is null, the list is never attached.
        binding?.rvConfirm?.adapter = adapter
    }

}
