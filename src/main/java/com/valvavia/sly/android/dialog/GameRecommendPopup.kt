/*
 * Shows a centered popup with up to two recommendation lists: key-mapping entries (vbs) in a left
 * panel and guides in a right panel. onCreate wires listeners first, then for each non-empty list
 * reveals its panel, attaches its adapter and loads the creators' profiles by user_id before
 * filling the adapter, so each row can read avatar and name from the profile cache. Key-row
 * buttons report an action code through onRecommendButtonClick and log a click; guide rows open
 * TrendDetailActivity.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameGuidesBean
import com.valvavia.sly.android.bean.GameVbsBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.activity.TrendDetailActivity

@SuppressLint("ViewConstructor")
class GameRecommendPopup(context: Context, var vbs: List<GameVbsBean>?, var guides: List<GameGuidesBean>?) : CenterPopupView(context) {

    // Action codes: 1 = try (tv_experience), 2 = gain (tv_gain), 3 = use (tv_use)
    var onRecommendButtonClick: ((Int, GameVbsBean) -> Unit)? = null

    /**
     * Lazy, so the first access in bindListeners creates the adapter before onCreate attaches it
     * to its RecyclerView.
     */
    private val vbsAdapter by lazy {
        initVbsAdapter()
    }

    private val guidesAdapter by lazy {
        initGuidesAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        bindListeners()

        if (!vbs.isNullOrEmpty()) {
            findViewById<View>(R.id.ll_left)?.visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.key_recycler_view)?.let {
                it.adapter = vbsAdapter
                // setList runs only inside the load callback, so convert's getCachedProfile
                // lookups happen after the profiles were requested for these user_ids.
                vbs?.map { bean -> bean.user_id }?.toMutableList()?.let { ids ->
                    UserProfileUtil.getInstance().loadProfilesById(ids, version = ProfileVersion.V1) {
                        vbsAdapter.setList(vbs)
                    }
                }
            }
        }

        // Handled apart from the vbs block, so either panel can show alone if the other list is
        // null or empty.
        if (!guides.isNullOrEmpty()) {
            findViewById<View>(R.id.ll_right)?.visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.strategy_recycler_view)?.let {
                it.adapter = guidesAdapter
                guides?.map { bean -> bean.user_id }?.toMutableList()?.let { ids ->
                    UserProfileUtil.getInstance().loadProfilesById(ids, version = ProfileVersion.V1) {
                        guidesAdapter.setList(guides)
                    }
                }
            }
        }
    }

    private fun bindListeners() {
        findViewById<View>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        vbsAdapter.setOnItemChildClickListener { adapter, view, position ->
            onVbsChildClick(adapter, view, position)
        }

        guidesAdapter.setOnItemClickListener { adapter, view, position ->
            onGuideItemClick(adapter, view, position)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The item is taken from the adapter by position, and the clicked child's id picks the action
     * code and the event action label.
     */
    private fun onVbsChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = vbsAdapter.getItem(position)
        when (view.id) {
            R.id.tv_experience -> {
                onRecommendButtonClick?.invoke(1, bean)
                EventReporter.trackClick(null, view, "游戏内-按键推荐", "试用", bean.target_id.toString())
                dismiss()
            }
            // Unlike the other two actions, this one leaves the popup open after reporting.
            R.id.tv_gain -> {
                onRecommendButtonClick?.invoke(2, bean)
                EventReporter.trackClick(null, view, "游戏内-按键推荐", "获取", bean.target_id.toString())
            }
            R.id.tv_use -> {
                onRecommendButtonClick?.invoke(3, bean)
                EventReporter.trackClick(null, view, "游戏内-按键推荐", "使用", bean.target_id.toString())
                dismiss()
            }
        }
    }

    private fun onGuideItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = guidesAdapter.getItem(position)
        TrendDetailActivity.start(context, bean.target_id)
        EventReporter.trackClick(null, view, "游戏内-攻略推荐", "攻略推荐", bean.target_id.toString())
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_game_key_recommend

    /**
     * Caps the popup at 320dp, converted to pixels for the current screen density.
     */
    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(320f)
    }

    /**
     * Child clicks work only for the three ids registered in init; clicks elsewhere on a row
     * trigger no action.
     */
    private fun initVbsAdapter(): BaseQuickAdapter<GameVbsBean, BaseViewHolder> = object : BaseQuickAdapter<GameVbsBean, BaseViewHolder>(R.layout.item_game_key_recommend) {

        // Read from the cache once per adapter instance; later changes to the cached value are not
        // seen while it lives.
        private val vbRecommendLabelJson by lazy {
            CacheDoubleStaticUtils.getString("vb_recommend_label")
        }

        // Parsed lazily on the first convert call; the map goes from a label number, as a string,
        // to an image source for the label logo.
        private val vbRecommendLabelMap by lazy {
            GsonUtils.fromJson<Map<String?, String?>>(vbRecommendLabelJson, object : TypeToken<Map<String?, String?>?>() {}.type)
        }

        init {
            addChildClickViewIds(R.id.tv_experience, R.id.tv_gain, R.id.tv_use)
        }

        override fun convert(holder: BaseViewHolder, item: GameVbsBean) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_use_count, "${item.get_count}人在用")
            val profileInfo = UserProfileUtil.getInstance().getCachedProfile(item.user_id)
            GlideImageLoader.instance.displayPlaceholder(context, profileInfo?.avatar, holder.getView<ImageView>(R.id.iv_creator_avatar))
            holder.setText(R.id.tv_creator_name, profileInfo?.displayName)

            // Mode 2 gets one background; every other mode value, including 0, gets the km
            // background.
            if (item.mode == 2) {
                holder.setBackgroundResource(R.id.item_view, R.drawable.item_recommend_bg)
            } else {
                holder.setBackgroundResource(R.id.item_view, R.drawable.item_recommend_km_bg)
            }

            // Example: is_creator=false, get_status=1 shows tv_use plus the gain icon;
            // is_creator=true shows tv_use without the icon; is_creator=false, get_status=0 shows
            // the experience group instead.
            if (item.is_creator || item.get_status == 1) {
                holder.setVisible(R.id.tv_use, true)
                holder.setGone(R.id.group_experience, true)
            } else {
                holder.setGone(R.id.tv_use, true)
                holder.setVisible(R.id.group_experience, true)
            }

            if (!item.is_creator && item.get_status == 1) {
                holder.setVisible(R.id.iv_gain, true)
            } else {
                holder.setGone(R.id.iv_gain, true)
            }

            val ivLabelLogo = holder.getView<ImageView>(R.id.iv_label_logo)
            // Comparing with true hides the logo when the map is null, for example when the cache
            // has no JSON, as well as when the label has no entry.
            if (vbRecommendLabelMap?.containsKey(item.label.toString()) == true) {
                ivLabelLogo.visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(ivLabelLogo.context, vbRecommendLabelMap[item.label.toString()], ivLabelLogo)
            } else {
                ivLabelLogo.visibility = View.GONE
            }
        }
    }

    /**
     * Guide rows have no child click ids, because the whole row is handled by the item click
     * listener from bindListeners.
     */
    private fun initGuidesAdapter(): BaseQuickAdapter<GameGuidesBean, BaseViewHolder> = object : BaseQuickAdapter<GameGuidesBean, BaseViewHolder>(R.layout.item_game_strategy_recommend) {
        override fun convert(holder: BaseViewHolder, item: GameGuidesBean) {
            GlideImageLoader.instance.displayPlaceholder(context, item.background, holder.getView<ImageView>(R.id.item_bg))
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_view_count, item.view_num.toString())

            // The avatar and name come only from the cache that onCreate filled, so a profile that
            // is not there leaves them empty.
            val profileInfo = UserProfileUtil.getInstance().getCachedProfile(item.user_id)
            GlideImageLoader.instance.displayPlaceholder(context, profileInfo?.avatar, holder.getView<ImageView>(R.id.iv_creator_avatar))
            holder.setText(R.id.tv_creator_name, profileInfo?.displayName)
        }
    }
}
