/*
 * Binds VbBean items into preview cards and shows a preview of each item's virtual-key layout. If
 * an item has a snapshot URL, Glide loads it. If not, the key config is fetched through HttpUtil,
 * cached in configCache and drawn in ShowVirtualKeyView, and VkSnapshotListener then captures that
 * view into the image. The show_vk_view tag holds the configId the recycled view currently
 * expects, so a late response only draws if it still matches. lastPosition picks which card is
 * shown as activated.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.http.MySimpleGsonCallback
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView

class SelectVkAdapter(layoutResId: Int, data: MutableList<VbBean>?)
    : BaseQuickAdapter<VbBean, BaseViewHolder>(layoutResId, data) {

    //记录当前选择的是那个虚拟按键
    var lastPosition: Int = -1

    //记录历史选中的VIEW
    var activeView: View? = null

    //按键配置缓存，空字符串表示正在请求中
    var configCache: HashMap<Long, String> = HashMap()

    override fun convert(holder: BaseViewHolder, item: VbBean) {
        val layout: FrameLayout = holder.getView(R.id.item_fl)
        // Item width is half of ScreenUtils.getAppScreenWidth() minus the 36dp dimension. The card height then follows a
        // 162:92 ratio.
        val width = (ScreenUtils.getAppScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.st_dp_36)) / 2
        val params = layout.layoutParams
        // Height follows from the computed width by integer math. For example, a width of 500 px
        // gives 92*500/162 = 283 px.
        params.height = 92 * width / 162
        layout.layoutParams = params

        if (item.share == 1) {//分享到社区中
            layout.alpha = 1f
            holder.setGone(R.id.not_share_tv, true)
        } else {
            holder.setGone(R.id.not_share_tv, false)
            layout.alpha = 0.3f
        }

        // Compares against the holder's current layout position. The initial -1 leaves no card
        // marked until a position is assigned.
        if (lastPosition == holder.layoutPosition) {
            layout.isActivated = true
            holder.setGone(R.id.select_img, false)
        } else {
            layout.isActivated = false
            holder.setGone(R.id.select_img, true)
        }

        //按键预览
        val showVkView = holder.getView<ShowVirtualKeyView>(R.id.show_vk_view)
        val snapshotImg = holder.getView<RoundedImageView>(R.id.snapshot_img)
        if (TextUtils.isEmpty(item.snapshot)) {
            // Uses INVISIBLE rather than GONE so the view still takes part in layout. The global
            // layout listener in showVkSnapshot depends on that layout pass.
            showVkView.visibility = View.INVISIBLE
            loadAndShowConfig(showVkView, snapshotImg, item.configId)
        } else {
            showVkView.visibility = View.GONE
            // Clears the tag so a request still pending for an earlier item bound to this recycled
            // view fails the tag check and cannot draw over the snapshot.
            showVkView.setTag(R.id.show_vk_view, null)
            GlideImageLoader.instance.displayPlaceholder(context, item.snapshot,snapshotImg,R.drawable.default_preview)
        }

        holder.setText(R.id.title_tv, item.name)
    }

    fun loadAndShowConfig(showVkView: ShowVirtualKeyView,
                          snapshotImg: ImageView,
                          configId: Long) {
        // Set before the cache lookup, so whichever path follows, a later response is compared
        // against the item bound now.
        showVkView.setTag(R.id.show_vk_view, configId)
        val cacheConfig = configCache[configId]
        if (cacheConfig == null) {//首次直接开始请求
            // The empty marker stops repeat binds from sending a second request while one is
            // pending: they find "" and do nothing.
            configCache[configId] = ""
            HttpUtil.getVbConfig(configId, object : MySimpleGsonCallback<ResponseItem<VbConfig?>>() {
                override fun onFailure(e: Throwable?) {
                    // Dropping the marker lets the next bind of this config retry the request.
                    configCache.remove(configId)
                }

                override fun onSuccess(data: ResponseItem<VbConfig?>?) {
                    val config = data?.data?.config
                    if (null != config) {
                        if (showVkView.getTag(R.id.show_vk_view) == configId) {
                            showVkSnapshot(showVkView, snapshotImg, config)
                        }
                        // Cached even when the view has since been rebound, so a later bind of
                        // this config draws from the cache without a request.
                        configCache[configId] = config
                    }
                }

            })
        } else if (cacheConfig.isNotEmpty()) {
            showVkSnapshot(showVkView, snapshotImg, cacheConfig)
        }
    }

    /**
     * Renders the config first, then registers a one-shot listener on the view's observer. The
     * capture only happens after the next global layout, once the keys have a size.
     */
    fun showVkSnapshot(showVkView: ShowVirtualKeyView,
                       snapshotImg: ImageView,
                       config: String) {
        showVkView.showVirtualKey(config);
        val obs = showVkView.viewTreeObserver
        obs.addOnGlobalLayoutListener(VkSnapshotListener(config, obs, snapshotImg, showVkView))
    }

}
