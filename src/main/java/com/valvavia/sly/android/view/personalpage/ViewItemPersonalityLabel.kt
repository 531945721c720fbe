/*
 * Shows a titled horizontal strip of a user's personality labels, fetched through HttpUtil with
 * this view as the RequestLoadingCallback. loadLabels must run first: it sets isSelf and the
 * empty-state text, then starts the request. updateData or error later chooses between the list
 * and the empty state. isSelf decides whether the empty state appears at all and whether the arrow
 * is offered, so both display methods depend on the last loadLabels call.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.databinding.ViewPersonalPageItem2Binding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class ViewItemPersonalityLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Inflating with this as parent attaches the layout to the ConstraintLayout itself, so the
     * binding's views are this view's children.
     */
    private val viewBinding: ViewPersonalPageItem2Binding =
        ViewPersonalPageItem2Binding.inflate(LayoutInflater.from(context), this)

    private val mAdapter by lazy { LabelAdapter() }

    /**
     * Set only by loadLabels; while false, an empty result hides the whole view instead of showing
     * the prompt.
     */
    private var isSelf: Boolean = false

    init {
        initViews()
    }
    override fun error(errorItem: Throwable?, requestCode: Int) {
        if (errorItem is ApiException) {
            // Only this API code is handled: it swaps in the not-public text and lock icon, and
            // showEmptyState then still hides the view unless isSelf; any other error leaves the
            // view as it was.
            if (errorItem.errorCode == 20130) {
                viewBinding.tvEmpty.text = "记录未公开，无法查看哦~"
                viewBinding.ivEmpty.setImageResource(R.drawable.ic_empty_lh_lock)
                showEmptyState()
            }
        }
    }
    fun initViews() {
        viewBinding.tvTitle.text =
            resources.getString(R.string.personality_label)



        viewBinding.ivEmpty.setImageResource(R.drawable.ic_empty_lh0)

        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpacingDecoration(SizeUtils.dp2px(12.0f))
            )
            adapter = mAdapter
        }

        viewBinding.ivRightArrow.setOnClickListener {
            CommonActivity2.start(ActivityUtils.getTopActivity(), "PersonalityLabel")
        }

        viewBinding.tvAction.setOnClickListener {
            CommonActivity2.start(ActivityUtils.getTopActivity(), "PersonalityLabel")
        }
    }

    fun loadLabels(userId: String?) {
        // A blank or null id, or one equal to the logged-in user's uid, counts as the user's own
        // page; for example, a null userId gives isSelf = true.
        isSelf = userId.isBlankOrNull() || TextUtils.equals(AppUtil.getCurrentUser()?.uid?.toString(), userId)
        viewBinding.tvEmpty.text = if (isSelf) {
            "添加你的个性标签，展示更有趣的自己~"
        } else {
            "这个人很懒，没有设置个性标签"
        }
        HttpUtil.getPersonalityLabels(this, userId)
    }

    fun showContent() {
        visibility = View.VISIBLE
        viewBinding.emptyLayout.visibility = View.GONE
        viewBinding.recyclerView.visibility = View.VISIBLE
        // The arrow opens the label page, so it is shown only on the user's own page.
        viewBinding.ivRightArrow.visibility = if (isSelf) View.VISIBLE else View.GONE
    }

    fun showEmptyState() {
        if (isSelf) {
            visibility = View.VISIBLE
            viewBinding.emptyLayout.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.ivRightArrow.visibility = View.GONE
        } else {
            visibility = View.GONE
        }
    }

    override fun <T> updateData(
        responseItem: ResponseItem<T>?,
        requestCode: Int
    ) {
        super.updateData(responseItem, requestCode)
        // A payload that is not a list yields null, which is passed on to setList and is then
        // treated as empty.
        val data = responseItem?.data as? MutableList<PersonalityLabelBean>
        mAdapter.setList(data)
        if (data.isNullOrEmpty()) {
            showEmptyState()
        } else {
            showContent()
        }
    }
}
