/*
 * Shows up to three guardian avatars for a user in a horizontal list, with an empty state and
 * entry points to the full guard rank screen. Construction inflates the layout and wires the list
 * and the "more" button. loadGuardians stores the user id, sets the title and starts a request
 * with this view as its loading callback. bindRankList fills the adapter and picks the content or
 * empty state, while error switches to a locked empty state for one API error code. Both click
 * handlers read the stored userId, so it stays null until loadGuardians runs.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GuardRankActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.GuardianBean
import com.valvavia.sly.android.bean.GuardianRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.widget.Avatar

class ViewItemGuardian @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Assigned in init before initViews runs, so every other method can use it.
     */
    lateinit var binding: ViewPersonalPageItemBinding

    /**
     * Created on first access, which happens in initViews when it is attached to the recycler
     * view.
     */
    private val mAdapter by lazy {
        initAdapter()
    }

    private var userId: String? = null

    init {
        // Passing this as the parent attaches the inflated layout into this ConstraintLayout; it
        // must come before initViews, which reads the binding.
        binding = ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)
        initViews()
    }

    /**
     * Only an ApiException with this code changes the UI; any other error leaves the current state
     * shown. The text and icon replace the defaults set in initViews and nothing here restores
     * them, so a later empty result still shows the locked message.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        if (e is ApiException) {
            if (e.errorCode == 140756) {
                binding.tvEmpty.text = "记录未公开，无法查看哦~"
                binding.ivEmpty.setImageResource(R.drawable.ic_empty_lh_lock)
                showEmpty()
            }
        }
    }

    private fun initAdapter(): BaseQuickAdapter<GuardianBean, BaseViewHolder> {
        val baseQuickAdapter = object :
            BaseQuickAdapter<GuardianBean, BaseViewHolder>(R.layout.item_page_guardian) {
            override fun convert(holder: BaseViewHolder, item: GuardianBean) {
                // A null userProfile passes null avatar, frame and status through to the loader
                // and the frame setter.
                holder.getView<Avatar>(R.id.avatar).run {
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        item.userProfile?.avatar,
                        getChildView(256) as ImageView,
                        R.drawable.place_holder_avatar
                    )

                    setAvatarFrame(
                        item.userProfile?.avatarFrame,
                        item.userProfile?.status,
                        0
                    )
                }
            }

            // Show at most three guardians
            override fun getDefItemCount(): Int {
                // With 5 rows the list shows 3 items; with 2 rows the base count of 2 is used.
                if (data.size > 3) {
                    return 3
                }
                return super.getDefItemCount()
            }
        }
        // Every item opens the same rank screen for the stored userId, whichever guardian was
        // tapped.
        baseQuickAdapter.setOnItemClickListener { _, _, _ ->
            GuardRankActivity.start(
                context,
                userId
            )
        }
        return baseQuickAdapter
    }

    fun initViews() {
        // Default empty-state text and icon, used until error replaces them.
        binding.tvEmpty.text = "暂无守护"
        binding.ivEmpty.setImageResource(R.drawable.ic_empty_lh2)
        binding.recyclerView.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(10f)))
            adapter = mAdapter
        }
        binding.tvMore.setOnClickListener {
            GuardRankActivity.start(
                context,
                userId
            )
        }
    }

    fun loadGuardians(userId: String?) {
        // Runs before the request and depends on the cast in updateTitle succeeding.
        updateTitle()
        this.userId = userId
        GameStartRequester.getGuardList(
            this,
            userId,
            size = 3
        )
    }

    fun showContent() {
        binding.emptyLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.tvMore.visibility = View.VISIBLE
    }

    fun showEmpty() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        // Hiding the button in the empty state leaves no visible way to open the rank screen.
        binding.tvMore.visibility = View.GONE
    }

    fun bindRankList(item: ResponseItem<GuardianRankListBean>?) {
        // When the response or its rows are null, setList receives null and the check below shows
        // the empty state.
        mAdapter.setList(item?.data?.rows)
        val isEmptyList = item?.data?.rows.isNullOrEmpty()
        if (isEmptyList) {
            showEmpty()
        } else {
            showContent()
        }
    }

    fun updateTitle() {
        // The cast throws ClassCastException unless ActivityUtils.getActivityByContext(context) returns a PersonalPageActivity.
        binding.tvTitle.text =
            if ((ActivityUtils.getActivityByContext(context) as PersonalPageActivity).hasReadyFragment()) "守护我的" else "守护Ta的"
    }

}
