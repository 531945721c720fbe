/*
 * Shows the user's owned outfits of one category, taken from the "type" argument, in a
 * three-column grid with a preview panel for that category above it. onViewReady picks the
 * category, sets up the grid and inflates the matching preview layout. requestData fetches the
 * list, and onOutfitListLoaded either diffs it into the existing adapter or installs a new one;
 * the base selection logic runs only once the data is in place. onActionItemChanged draws the
 * chosen item into the views under inflatedView, and for entrance effects it loops an animation
 * held in currentAnimator, which onDestroyView stops. EventBus outfit update events can reload the
 * avatar in the preview.
 */
package com.valvavia.sly.android.fragment.outfit.bag

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.outfit.OutfitAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentBagItemBinding
import com.valvavia.sly.android.dialog.shop.OutfitPreviewPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar

import callback.DebouncedClickListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.min

class BagItemFragment : BaseOutfitFragment<FragmentBagItemBinding>() {

    /**
     * Root of the inflated preview stub. It stays null when the category has no preview layout, so
     * every preview lookup is null-safe and then does nothing.
     */
    private var inflatedView: View? = null
    /**
     * Written by the action button's consumer, which is created only for the avatar-frame
     * category.
     */
    var selectedValue: String? = null
    var title: String? = null
    // Extra options handed to the outfit popup on each button update; none are set by default.
    var popupExtras: Bundle? = null
    /**
     * The running entrance animation set, kept so that a new run or view destruction can stop the
     * previous one.
     */
    private var currentAnimator: Animator? = null
    /**
     * Last item given to onActionItemChanged for page effects; the debounced preview click reads
     * it at click time.
     */
    private var currentBean: OutfitBean? = null

    override fun getActionButtonView(): View? = binding?.popupBottom?.actionButton

    override fun initData() {
        requestData()
    }

    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.setOnRefreshListener { requestData(0x400000) }
    }

    override fun requestData(mask: Int) {
        // a pull-to-refresh request (0x400000) skips the base request
        if ((mask and 0x400000) != 0x400000) super.requestData(mask)
        // The category's enum ordinal, as a string, picks the list to request, so reordering Type
        // changes what is fetched.
        requestOutfitList(currentType.ordinal.toString())
    }

    override fun showActionButton(item: OutfitBean) {
        super.showActionButton(item)
        val action = if (currentType == Type.AVATAR_FRAME) Consumer<Any?> { selectedValue = it.toString() } else null
        updateOutfitButton(binding?.popupBottom?.bottomLayout, item, action)
    }

    override fun updateOutfitButton(view: View?, bean: OutfitBean?, consumer: Consumer<Any?>?) {
        super.updateOutfitButton(view, bean, consumer)
        // Runs after the base update so the popup it prepared gets the extras, which may be null.
        outfitPopup?.setExtras(popupExtras)
    }

    override fun end(type: Int) {
        super.end(type)
        // Stops the pull-to-refresh spinner once a request finishes.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onViewReady() {
        super.onViewReady()
        val typeStr = arguments?.getString("type", Type.AVATAR_FRAME.toString())
        // A missing "type" falls back to AVATAR_FRAME; a string that names no Type constant makes
        // valueOf throw.
        currentType = Type.valueOf(typeStr ?: Type.AVATAR_FRAME.toString())

        logTag = "BagItem_$currentType"

        args.putInt("layoutLoc", 3)
        binding?.recyclerView?.let {
            it.layoutManager = GridLayoutManager(it.context, SPAN_COUNT)
            it.setHasFixedSize(true)

            // Avatar frames and badges get the full margin and other types five sixths of it; for
            // example, a margin of 36 gives 30.
            val padding = when(currentType) {
                Type.AVATAR_FRAME, Type.BADGE -> margin
                else -> margin * 5 / 6
            }
            it.setPadding(padding, 0, padding, 0)

            it.addItemDecoration(itemDecoration)
        }

        binding?.previewStub?.let {
            val layoutResId = when (currentType) {
                Type.AVATAR_FRAME -> R.layout.bag_preview_avatar
                Type.ENTER_EFFECT -> R.layout.bag_preview_enter_effect
                Type.BUSINESS -> R.layout.bag_preview_business_card
                Type.CHAT_BUBBLE -> R.layout.bag_preview_chat_bubble
                Type.MIKE_WAVE -> R.layout.bag_preview_mike_wave
                Type.PAGE_EFFECT -> R.layout.bag_preview_page_effect
                else -> 0
            }
            it.layoutResource = layoutResId
            // The listener is set before inflate() so inflatedView is captured. A resource id of 0
            // leaves the stub uninflated and inflatedView null.
            it.setOnInflateListener { _, inflated -> inflatedView = inflated }
            if (layoutResId != 0) it.inflate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event is OutfitUpdateEvent) {
            event.args?.let {
                if (it.getBoolean("refreshAvatar")){
                    loadAvatar()
                }
            }
        }
    }

    fun loadAvatar() {
        // Returns when the fragment is detached, because requireContext would throw.
        if (context == null) return
        // The nullable cast means a missing preview or child view passes a null target to the
        // image loader.
        GlideImageLoader.instance.displayPlaceholder(requireContext(), AppUtil.getCurrentUser()?.avatar,
            inflatedView?.findViewById<Avatar>(R.id.preview)?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
    }

    override fun onOutfitListLoaded(message: ResponseItem<List<OutfitBean>>?, type: Int) {
        Log.d(logTag, "updateAvatarFrameList ${message?.code}, ${message?.message}")
        // Drops the "no_border" entry from the static memory cache before each rebuild of the
        // list.
        CacheMemoryStaticUtils.remove("no_border")

        val list = generateDataSetForCategory(message?.data, 1)
        // Holds the base list handling and selection so it runs only after the new data is in the
        // adapter: from the differ's list listener when an adapter exists, or directly after
        // setList otherwise.
        val runnable = Runnable {
            super.onOutfitListLoaded(message, type)
            super.updateSelectedItem(type)
            //没找到 H5 有使用
            if (selectedItem == null) {
                // With no selection, the first item whose status is 2 becomes the action item.
                list?.firstOrNull { it.status == 2 }?.let { onActionItemChanged(it) }
            }
        }
        val binding = binding
        val adapter = binding?.recyclerView?.adapter
        if(adapter != null) {
            getOutfitAdapter()?.let{
                it.setDiffCallback(
                    object : DiffUtil.ItemCallback<OutfitBean>() {
                        override fun areItemsTheSame(
                            oldItem: OutfitBean,
                            newItem: OutfitBean
                        ): Boolean {
                            // Rows with the same id count as the same item and are redrawn only
                            // when equals reports a change.
                            return oldItem.id == newItem.id
                        }

                        override fun areContentsTheSame(
                            oldItem: OutfitBean,
                            newItem: OutfitBean
                        ): Boolean {
                            return oldItem == newItem
                        }
                    }
                )
                // Clearing old listeners first stops earlier loads' runnables from running again
                // on this diff.
                it.getDiffer().clearAllListListener()
                it.getDiffer().addListListener{ _, _ ->
                    runnable.run()
                }
                it.setDiffNewData(list?.toMutableList())
            }
        } else {
            binding?.recyclerView?.let { recyclerView ->
                val dataAdapter = getOutfitAdapter()
                getOutfitAdapter()?.run {
                    //设置一行最大的格子数，spanCount为RecyclerView的spanCount，即行最大格子数
                    (recyclerView.layoutManager as? GridLayoutManager)?.setSpanSizeLookup(spanSizeLookup)
                    setList(list)
                }
                // The adapter is attached only after its data and span lookup are set.
                recyclerView.adapter = dataAdapter
            }
            runnable.run()
        }
    }

    override fun onActionItemChanged(item: OutfitBean?) {
        super.onActionItemChanged(item)
        when (currentType) {
            Type.AVATAR_FRAME -> {
                loadAvatar()
                inflatedView?.findViewById<Avatar>(R.id.preview)?.setAvatarFrame(item?.url)
            }
            Type.BUSINESS -> OutfitAdapter.bindImageWithDemo(
                inflatedView?.findViewById<ImageView?>(R.id.preview), item, true)
            Type.CHAT_BUBBLE -> OutfitAdapter.bindChatBubble(
                inflatedView?.findViewById<TextView?>(R.id.preview), item)
            Type.MIKE_WAVE -> {
                // This return exits the whole method, so the name and source labels below are not
                // updated when detached.
                if (context == null) return
                OutfitAdapter.bindLottie(inflatedView?.findViewById<AnimViewWrapper?>(R.id.preview), item?.url)
                GlideImageLoader.instance.displayPlaceholder(
                    requireContext(),
                    AppUtil.getCurrentUser()?.avatar,
                    inflatedView?.findViewById(R.id.mike_wave_avatar), R.drawable.place_holder_avatar
                )
            }
            Type.ENTER_EFFECT-> {
                inflatedView?.findViewById<TextView?>(R.id.preview)?.let {
                    OutfitAdapter.bindEnterEffectText(it, item)
                    // Overwrites whatever text the binding set, leaving its styling in place.
                    it.text = "${AppUtil.getCurrentUser()?.display_name} 来了~"
                    startEnterAnimation(it)
                }
            }
            Type.PAGE_EFFECT -> {
                currentBean = item
                inflatedView?.findViewById<AnimViewWrapper>(R.id.page_effect_1)?.let {
                    OutfitAdapter.bind(it, item)
                    it.clipToOutline = true
                    it.outlineProvider = RoundOutlineProvider()
                }
                inflatedView?.findViewById<View>(R.id.preview_action)?.let {
                    // The action shows only for a non-null item whose id is not 0.
                    it.visibility = if (currentBean != null && currentBean?.id != 0) View.VISIBLE else View.GONE
                    // The listener is replaced on each selection, but it reads currentBean when
                    // clicked, so it always uses the latest item.
                    it.setOnClickListener(object: DebouncedClickListener(){
                        override fun onDebouncedClick(v: View?) {
                            // An item whose url equals this literal string does not open the
                            // preview popup.
                            currentBean?.takeIf { outfit -> outfit.url != "2131232165" }?.let { outfit ->
                                OutfitPreviewPopup(requireActivity() as SlyActivity, outfit).show()
                            }
                        }
                    })
                }
            }
            else -> {/*Do nothing*/}
        }
        // Fallback shown when the item or its name is null; it is empty for categories other than
        // avatar frames.
        val defaultStr = if (currentType == Type.AVATAR_FRAME) "设置头像边框更有范儿~" else ""
        inflatedView?.findViewById<TextView>(R.id.preview_name)?.text = item?.name ?: defaultStr
        inflatedView?.findViewById<TextView>(R.id.preview_name_source)?.text = item?.source
    }

    fun startEnterAnimation(view: View) {
        if (!isAdded) return
        val displayMetrics = resources.displayMetrics
        // Uses the shorter screen side. For example, on a 1080 by 2400 screen with a 400 px view,
        // startTx is 1080 and exitTx is -((1080 - 400) / 2) - 400 = -740.
        val screenSide = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val startTx = screenSide
        val exitTx = -((screenSide - view.width) / 2f) - view.width
        LogUtils.iTag("EnterEffectSettingFragment",
            "startMoveAnim tx=${startTx}, width=${view.width}, translationX=${view.translationX}")
        // Listeners are removed first so that end() on the old set cannot fire its onAnimationEnd
        // and start a second loop.
        currentAnimator?.let { animator ->
            animator.removeAllListeners() // 移除所有注册的监听器
            animator.end() // 结束动画
            animator.cancel() // 取消动画
        }
        val animatorSet = AnimatorSet()
        currentAnimator = animatorSet
        // Slides in from the start offset to the resting position in one second.
        val leftRightAnimator = ValueAnimator.ofFloat(startTx.toFloat(), 0f).apply {
            duration = 1000
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                view.translationX = value
            }
        }
        // Slides out leftward past the resting spot in one second.
        val rightLeftAnimator = ValueAnimator.ofFloat(0f, exitTx).apply {
            duration = 1000
            interpolator = PathInterpolator(0.42f, 0f, 1f, 1f) // cubic-bezier(0.42,0,1,1)
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                view.translationX = value
            }
            startDelay = 3000 // 3秒停留时间
        }

        animatorSet.playSequentially(
            leftRightAnimator,
            rightLeftAnimator
        )

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // 循环播放动画
                if (isAdded) startEnterAnimation(view) // 重启整个动画序列
            }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        })

        animatorSet.start()
    }

    override fun onDestroyView() {
        // cancel() also reports onAnimationEnd, so the listeners must go first or the loop would
        // restart on a destroyed view.
        currentAnimator?.let { animator ->
            animator.removeAllListeners()
            animator.cancel()
        }
        currentAnimator = null
        super.onDestroyView()
    }

    companion object {
        const val SPAN_COUNT = 3

        fun newInstance(bundle: Bundle? = null): BagItemFragment {
            // A null bundle leaves arguments unset, so onViewReady falls back to AVATAR_FRAME.
            return BagItemFragment().apply { bundle?.let {arguments = it } }
        }
    }

    /**
     * Clips the page-effect preview to rounded corners; getOutline skips the call when the view or
     * outline is null.
     */
    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null && outline != null) {
                val rect = SizeUtils.dp2px(8F)
                // The outline follows the view's current width and height, with the radius from
                // SizeUtils.dp2px(8F).
                outline.setRoundRect(0, 0, view.width, view.height, rect.toFloat())
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentBagItemBinding{
        return FragmentBagItemBinding.inflate(inflater, container, attachToRoot)
    }
}
