/*
 * Renders one image section of the home page in one of two ways. onSectionLoaded shows it as a
 * swiping banner with a circle indicator, and bindSectionList shows it as a four-column grid of up
 * to eight tiles. loadSection and loadSectionByType issue the two request kinds through HttpUtil,
 * with this view passed as receiver. Taps in both modes follow one rule: if the item needs login
 * and no token is stored, the top activity is asked for a login token; otherwise
 * AppUtil.jumpToTarget opens the item's target, tagged with the section key. The root starts
 * invisible and either bind method makes it visible.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.TopBannerRoundedBottomAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.TopBannerView2Binding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.VbFrameLayout
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.ScaleInTransformer

class TopBannerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<TopBannerView2Binding>(context, attrs) {

    /**
     * Created lazily on the first grid bind. sectionKey lives on the adapter object so the item
     * click handler can pass it to jumpToTarget.
     */
    private val mAdapter by lazy {
        object : StBaseAdapter<SectionImageBean.SectionBean, BaseViewHolder>(R.layout.item_view_banner_grid, null) {
            var sectionKey: String = ""
            override fun convert(holder: BaseViewHolder, item: SectionImageBean.SectionBean) {
                GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getViewOrNull<ImageView>(R.id.image))
                holder.getViewOrNull<TextView>(R.id.des)?.text = item.title
            }
        }.apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                ) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        val itemOrNull = adapter.getItemOrNull(position)
                        val bean = itemOrNull as? SectionImageBean.SectionBean
                        // The login prompt appears only when need_login is exactly true. A missing
                        // bean or a null target_type falls back to target type 0.
                        if (bean?.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as BaseActivity).oneLoginRequestToken()
                        } else {
                            AppUtil.jumpToTarget(
                                activity,
                                if (bean != null && bean.target_type !=null) Integer.parseInt(bean!!.target_type) else 0,
                                bean?.title,
                                bean?.target_value,
                                sectionKey
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Banner counterpart of the grid click handler, with the same login check and target-type
     * fallback; position is not read.
     */
    private fun onBannerClick(
        sectionKey: String,
        mData: Any?,
        position: Int,
    ) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            val bean = mData as? SectionImageBean.SectionBean
            val needLogin = bean?.need_login == true

            if (needLogin && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as BaseActivity).oneLoginRequestToken()
            } else {
                AppUtil.jumpToTarget(
                    activity,
                    if (bean != null && bean.target_type !=null) Integer.parseInt(bean!!.target_type) else 0,
                    bean?.title,
                    bean?.target_value,
                    sectionKey
                )
            }
        }
    }

    override fun initView() {
        mTag = "TopBannerView2"
        // INVISIBLE keeps the layout space reserved until a bind method shows the content.
        viewBinding?.root?.visibility = INVISIBLE

        bindLifecycle()
        viewBinding?.recyclerView?.let {
            it.setHasFixedSize(true)
            // Four columns, so with the eight-item cap in bindSectionList the grid has at most two
            // rows.
            it.layoutManager = GridLayoutManager(it.context, 4)
        }
    }

    fun onSectionLoaded(item: ResponseItem<SectionImageBean>?, sectionKey: String) {
        // Any images list, even an empty one, sets up the banner with a mutable copy of the list;
        // the size check below then decides final visibility. Example: 3 images leave the view
        // VISIBLE, while an empty list or null data sets it GONE.
        item?.data?.images?.let {
            viewBinding?.root?.visibility = VISIBLE
            showLoading()

            viewBinding?.banner?.let { banner ->
                LogUtils.iTag("TopBannerView", "TopBannerAdapter(it.toMutableList())")
                banner.setIntercept(false)
                banner.setAdapter(TopBannerRoundedBottomAdapter(it.toMutableList()))
                banner.setIndicator(CircleIndicator(banner.context))
                banner.setPageTransformer(ScaleInTransformer())
                // 点击banner
                banner.setOnBannerListener { data, position ->
                    onBannerClick(sectionKey, data, position)
                }
            }
        }

        val size = item?.data?.images?.size ?: 0
        visibility = if (size <= 0) GONE else VISIBLE
    }

    /**
     * Unlike onSectionLoaded, this never sets the outer view to GONE, so a null or empty response
     * leaves the root visible with no tiles.
     */
    fun bindSectionList(item: ResponseItem<SectionImageBean>?, sectionKey: String) {
        viewBinding?.recyclerView?.let {
            viewBinding?.root?.visibility = VISIBLE

            val list =
                item?.data?.images?.take(8)
            // The adapter and its sectionKey are attached only on the first call. Later calls only
            // swap the list, so the key from the first call stays in use.
            if (it.adapter==null) {
                mAdapter.sectionKey = sectionKey
                it.adapter = mAdapter
            }
            mAdapter.setList(list)
            Log.i(mTag, "$it, ${mAdapter.data.size}, ${it.layoutManager}")
        }
    }

    fun loadSection(sectionKey: String) {
        HttpUtil.requestSection(this, sectionKey)
    }

    fun loadSectionByType(sectionKey: String) {
        HttpUtil.requestSectionImage(this, sectionKey,2)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean,
    ): TopBannerView2Binding {
        return TopBannerView2Binding.inflate(inflater, container, attachToParent)
    }
}
