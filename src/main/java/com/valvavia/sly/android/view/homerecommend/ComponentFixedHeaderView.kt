/*
 * A fixed header in the recommendation fragment whose four debounced click listeners forward taps
 * to the host fragment's onTopClick, each with its own RecommendTopType. The host is held in
 * mHostFragment, which the owner must set before taps can reach it. On initView a one-shot
 * pre-draw listener is registered once, so that it runs a single time before the view is first
 * drawn.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.databinding.FragmentRecommendComponentFixedBinding
import com.valvavia.sly.android.enum_.RecommendTopType
import com.valvavia.sly.android.fragment.RecommendFragmentV2
import com.valvavia.sly.android.view.VbFrameLayout
import java.lang.ref.WeakReference

class ComponentFixedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    VbFrameLayout<FragmentRecommendComponentFixedBinding>(context, attrs) {

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): FragmentRecommendComponentFixedBinding =
        FragmentRecommendComponentFixedBinding.inflate(inflater, container, attachToParent)

    /**
     * Held weakly so the view does not keep the fragment alive. While this is null, or after the
     * fragment is collected, taps are silently dropped.
     */
    var mHostFragment: WeakReference<RecommendFragmentV2>? =
        null

    /**
     * OneShotPreDrawListener removes itself after its first call, so the work runs once however
     * often the view redraws.
     */
    override fun initView() {
        // 首次绘制前执行一次
        OneShotPreDrawListener.add(this, PreDrawListener(this, this))
    }

    /**
     * The four listeners differ only in the RecommendTopType they pass. They read
     * owner.mHostFragment at click time, so they see whatever host is set then.
     */
    class AllGameClickListener(
        private val owner: ComponentFixedHeaderView
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            // The tapped view is passed along with the type, so the fragment can tell which
            // control was used.
            owner.mHostFragment?.get()?.onTopClick(
                RecommendTopType.ALL_GAME,
                view
            )
        }
    }

    class GoodGameClickListener(
        private val owner: ComponentFixedHeaderView
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            owner.mHostFragment?.get()?.onTopClick(
                RecommendTopType.GOOD_GAME,
                view
            )
        }
    }

    class WallCenterClickListener(
        private val owner: ComponentFixedHeaderView
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            owner.mHostFragment?.get()?.onTopClick(
                RecommendTopType.WALL_CENTER,
                view
            )
        }
    }

    class ThirdMarketClickListener(
        private val owner: ComponentFixedHeaderView
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            owner.mHostFragment?.get()?.onTopClick(
                RecommendTopType.THIRD_MARKET,
                view
            )
        }
    }
}
