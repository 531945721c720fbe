/*
 * Renders one paper-plane entry: time, optional anonymous avatar and nickname, parsed content, one
 * image or an image grid, and three click targets. bindData fills the binding from a
 * PaperAirplaneBean and an optional AnonymityInfoBean and installs new listener objects each time,
 * so the view can be rebound to another entry. Clicks reach a caller-supplied PlaneItemListener
 * through the small listener classes, and image taps open the viewer through the companion
 * helpers.
 */
package com.valvavia.splay.android.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.PlaneItemViewBinding
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.util.PaperPlaneUtil

class PlaneItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<PlaneItemViewBinding>(context, attrs) {

    enum class ShowPosition {
        SHOW_DETAIL
    }

    /**
     * Created on first access and kept for the view's lifetime; each multi-image bind refills it
     * with setList rather than building a new adapter.
     */
    private val imageAdapter by lazy { initImageAdapter() }

    fun initImageAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_trend_image_view) {
            override fun convert(holder: BaseViewHolder, item: String) {
                GlideImageLoader.instance.displayPlaceholder(context, item, holder.getView(R.id.item_img))
            }
        }
    }

    /**
     * A null listener turns the forwarded callbacks into no-ops, but the more button still opens
     * its popup.
     */
    fun bindData(
        planeItemBean: PaperAirplaneBean,
        bean: AnonymityInfoBean?,
        showType: ShowPosition,
        listener: PlaneItemListener? = null
    ) {
        visibility = View.VISIBLE
        viewBinding?.firstText?.text =
            AppUtil.formatTime(planeItemBean.createdAt)
        // When bean is null the avatar and nickname are not touched, so they keep whatever an
        // earlier bind set.
        if (bean != null) {
            viewBinding?.avatarImage?.let {
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    bean.anonAvatar,
                    it,
                    R.drawable.place_holder_avatar
                )
            }
            viewBinding?.secondText?.text = bean.anonNickname
        }
        PaperPlaneUtil.parseContent(viewBinding?.content, planeItemBean.content)
        planeItemBean.images.let {
            if (it != null && it.isNotEmpty()) {
                viewBinding?.trendImages?.visibility = View.VISIBLE
                // The count is taken after dropping nulls, so [a, null] shows as one image, while
                // a list of only nulls goes to the grid branch with nothing to show.
                val list = planeItemBean.images?.filterNotNull()
                if (list?.size == 1) {
                    viewBinding?.oneImage?.visibility = View.VISIBLE
                    viewBinding?.manyImage?.visibility = View.GONE
                    val imageUrl = list[0]
                    GlideImageLoader.instance
                        .displayPlaceholder(context, imageUrl, viewBinding?.oneImage)
                    viewBinding?.oneImage?.setOnClickListener { view ->
                        openImagePreview(
                            list,
                            view
                        )
                    }
                } else {
                    viewBinding?.oneImage?.visibility = View.GONE
                    viewBinding?.manyImage?.visibility = View.VISIBLE
                    viewBinding?.manyImage?.setHasFixedSize(true)
                    // Exactly four images form a 2 by 2 grid; any other count uses three columns,
                    // so five images give rows of three and two.
                    viewBinding?.manyImage?.layoutManager = GridLayoutManager(
                        context,
                        if (list?.size == 4) 2 else 3
                    )
                    viewBinding?.manyImage?.let {
                        imageAdapter.setList(list)
                        // The lambda captures this bind's list, so position indexes the images now
                        // shown.
                        imageAdapter.setOnItemClickListener { adapter, view, position ->
                            onImageItemClick(
                                list,
                                adapter,
                                view,
                                position
                            )
                        }
                        it.adapter = imageAdapter
                    }
                }
            } else {
                viewBinding?.trendImages?.visibility = View.GONE
            }
        }
        // A null userAnonId is checked as 0; the action is hidden for anonymous targets, but its
        // click listener is installed either way.
        viewBinding?.paperAirplaneMsg?.let { msgAction ->
            msgAction.visibility =
                if (AppUtil.isAnonymousTarget(planeItemBean.userAnonId ?: 0L)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            msgAction.setOnClickListener(DetailClickListener(listener, planeItemBean))
        }
        viewBinding?.image?.let {
            it.setOnClickListener(MoreClickListener(bean, listener, planeItemBean))
        }
        // RootClickListener drops the click when showType is SHOW_DETAIL.
        setOnClickListener(RootClickListener(showType, listener, planeItemBean))
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): PlaneItemViewBinding {
        return PlaneItemViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {}

    /**
     * Every callback has an empty default body, so implementers override only what they handle;
     * RootClickListener calls onDetail with showDetail left false.
     */
    interface PlaneItemListener {
        fun onRemove(dataBean: PaperAirplaneBean) {}
        fun onItemClick(dataBean: PaperAirplaneBean) {}
        fun onDetail(dataBean: PaperAirplaneBean, showDetail: Boolean = false) {}
        fun onMoreAction(dataBean: PaperAirplaneBean, text: String) {}
        fun onAvatarClick(dataBean: PaperAirplaneBean, view: View?) {}
    }

    companion object {
        // 图片点击事件
        @JvmStatic
        fun onImageItemClick(
            list: List<String>?,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Opens the viewer at the tapped position. It expects a FragmentActivity on top and an
            // ImageView as the view, since both casts throw otherwise; no activity or a null list
            // does nothing.
            val currentActivity: Activity? = ActivityUtils.getTopActivity()
            if (currentActivity != null) {
                if (list != null) {
                    AppUtil.showImageViewer(
                        currentActivity as FragmentActivity,
                        view as ImageView,
                        position,
                        list
                    )
                }
            }
        }

        // 打开图片预览
        @JvmStatic
        fun openImagePreview(list: List<String>, view: View?) {
            // Like onImageItemClick but with no position, leaving the start image to
            // showImageViewer's default.
            val topActivity: Activity? = ActivityUtils.getTopActivity()
            if (topActivity != null) {
                AppUtil.showImageViewer(
                    topActivity as FragmentActivity,
                    view as ImageView,
                    images = list
                )
            }
        }
    }
}
