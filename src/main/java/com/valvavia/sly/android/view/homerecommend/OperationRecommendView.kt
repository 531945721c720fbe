/*
 * Shows an operator-picked block of games and image banners in a four-column grid on the home
 * recommendation feed. bindTexts sets the header, loadSection asks HttpUtil for the hybrid
 * recommendation of a component and section key, passing this view, and updateGames builds the
 * grid from the games of the first RecommendHybridBean in a response. Item clicks branch on
 * section_type: game entries open a game page and are tracked, while image entries ask for login
 * when marked need_login and no token is stored, and otherwise jump to their target. The view
 * hides itself whenever that first bean has no games.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.adapter.OperationRecommendAdapter
import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.databinding.OperationRecommendViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.VbFrameLayout

class OperationRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<OperationRecommendViewBinding>(context, attrs) {

    override fun initView() {
        bindLifecycle()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): OperationRecommendViewBinding {
        return OperationRecommendViewBinding.inflate(inflater, container, attachToParent)
    }

    fun bindTexts(title: String?, desc: String?) {
        viewBinding?.tvTitle?.text = title
        viewBinding?.tvDes?.text = desc
        // Hides the description line for null or empty text, so the title can stand alone.
        viewBinding?.tvDes?.visibility = if (desc.isNullOrEmpty()) GONE else VISIBLE
    }

    fun loadSection(component: String, sectionKey: String, timestamp: Int) {
        HttpUtil.loadRecommendHybrid(this, component, sectionKey, timestamp)
    }

    fun updateGames(item: ResponseItem<List<RecommendHybridBean>>?, sectionKey: String) {
        // Only the first bean's games are used; with a null item, empty data or null games this
        // block is skipped and only the visibility step at the end runs.
        item?.data?.firstOrNull()?.games?.let { games ->
            showLoading()
            viewBinding?.recyclerView?.apply {
                // A new four-column manager and, below, a new adapter are set on every call,
                // replacing the previous list.
                layoutManager = GridLayoutManager(context, 4)
                // Guarded so that repeated calls do not stack spacing decorations; the spacings
                // are 8 dp and 12 dp, and the false flag is passed to SpacingDecoration as it is.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        SpacingDecoration(
                            SizeUtils.dp2px(8f),
                            SizeUtils.dp2px(12f),
                            false
                        )
                    )
                }
                adapter = OperationRecommendAdapter().apply {
                    setList(games)
                    setOnItemClickListener { adapter, _, position ->
                        val activity = ActivityUtils.getTopActivity() as? BaseActivity
                        if (activity != null) {
                            val bean = (adapter as OperationRecommendAdapter).data[position]
                            if (bean.section_type == "game") {
                                // associated_type 2 goes through jumpTo with code 1 and the game
                                // id in the bundle instead of opening GameDetailActivity.
                                if (bean.associated_type == 2) {
                                    activity.jumpTo(1, Bundle().apply {
                                        putInt("associated_type", 2)
                                        putLong("gameId", bean.id)
                                    })
                                } else {
                                    GameDetailActivity.start(
                                        activity,
                                        bean.id
                                    )
                                }
                                // Only game clicks are tracked here, labelled with the section key
                                // and the title shown in tvTitle at click time.
                                EventReporter.trackClick(
                                    ActivityUtils.getTopActivity(),
                                    null,
                                    "home",
                                    "${sectionKey}_${viewBinding?.tvTitle?.text}",
                                    bean.id.toString()
                                )
                            } else if (bean.section_type == "image") {
                                // A banner that needs login while no token is stored starts the
                                // login flow and does not jump; any section_type other than game
                                // or image falls through with no action.
                                if (bean.need_login && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                    activity.oneLoginRequestToken()
                                } else {
                                    AppUtil.jumpToTarget(
                                        activity,
                                        bean.target_type,
                                        bean.title,
                                        bean.target_value,
                                        "${sectionKey}_${viewBinding?.tvTitle?.text}"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Recomputed from the same first bean; e.g. a null item gives 0 and hides the view, while
        // five games give 5 and show it.
        val count = item?.data?.firstOrNull()?.games?.size ?: 0
        visibility = if (count > 0) {
            VISIBLE
        } else {
            GONE
        }
    }
}
