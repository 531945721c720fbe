/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows one animated image and
 * leaves most refresh callbacks empty. The layout is inflated into this LinearLayout at
 * construction. The image drawable is loaded each time the view is attached, and drag movement
 * reported through onMoving starts or stops playback. On detach, playback is stopped, the drawable
 * is recycled and the image cleared. Playback control acts only when the image's drawable is a
 * GifDrawable.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.webp.WebPDrawable
import pl.droidsonroids.gif.GifDrawable
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class MyRefreshAnimHeader(
    context: Context
) : LinearLayout(context), RefreshHeader {
    /**
     * Nullable because the lookup result is safe-cast; every later use goes through ?., so a
     * layout without this id leaves the header showing nothing and doing nothing.
     */
    private var animImage: ImageView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated layout to the header itself, so the
        // returned view is this LinearLayout and the image lookup searches inside it.
        val view = layoutInflater.inflate(R.layout.refresh_header_loading_animation, this)

        animImage = view.findViewById<View>(R.id.loading_anim_img) as? ImageView

    }

    fun onPulling(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}

    fun onReleaseHeader(refreshLayout: RefreshLayout?, height: Int, offset: Int) {}

    fun onHeaderOffset(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {}


    /**
     * 获取真实视图
     *
     * @return 真实的视图
     */
    override fun getView(): View {
        // The header is its own view, so the refresh layout measures and places this LinearLayout
        // directly.
        return this
    }

    /**
     * 获取变换方式
     *
     * @return 变换方式(平移)
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * 设置主题颜色，此处不处理
     */
    override fun setPrimaryColors(vararg colors: Int) {}

    /**
     * 刷新状态改变
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        // Returning 0 requests no extra delay before the header closes after a refresh finishes.
        return 0
    }

    override fun onHorizontalDrag(percent: Float, valueExclusion: Int, extendHeight: Int) {

    }

    /**
     * 拖动中偏移超过 60 时开始播放动画，松手后偏移小于 40 时停止播放
     */
    override fun onMoving(isDragging:Boolean, percent: Float, valueExclusion: Int, extendHeight: Int,maxDragHeight: Int) {
        // The two thresholds leave a band where nothing changes. Dragging to 70 starts playback,
        // and dragging back to 50 keeps it running. Playback stops only once the finger is
        // released and the offset falls to 39 or below.
        if(isDragging && valueExclusion > 60){
            startGif();
        }else if(!isDragging && valueExclusion < 40){
            stopGif();
        }
    }

    override fun onReleased(
        refreshLayout: RefreshLayout,
        headerHeight: Int,
        extendHeight: Int
    ) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, maxDragHeight: Int) {
    }






    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new drawable is set on every attach because onDetachedFromWindow clears the image.
        animImage?.setImageDrawable(WebPDrawable.fromResource(context, R.drawable.ic_anim_loading_header))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback is stopped before the drawable is recycled. The image is cleared afterwards so
        // it no longer holds the recycled drawable.
        stopGif()
        recycleGif()
        animImage?.setImageDrawable(null)
        Log.i("MyRefreshAnimHeader", "onDetachedFromWindow gifDrawable.stop()")
    }

    private fun recycleGif(){
        try {
            // Returns without action when there is no image or the drawable is not a GifDrawable;
            // any exception is logged rather than thrown.
            val drawable = animImage?.drawable as? GifDrawable ?: return
            drawable.recycle()
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }
    private fun startGif(){
        try {
            val drawable = animImage?.drawable as? GifDrawable ?: return
            // The isPlaying check avoids restarting on each onMoving call during a drag, and
            // isRecycled keeps start off a drawable already freed by recycleGif.
            if(!drawable.isPlaying && !drawable.isRecycled){
                drawable.start()
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }
    private fun stopGif(){
        try {
            val drawable = animImage?.drawable as? GifDrawable ?: return
            // Mirrors startGif: stop is called only on a playing, unrecycled GifDrawable, so
            // repeated onMoving calls after release are harmless.
            if(drawable.isPlaying && !drawable.isRecycled){
                drawable.stop()
            }

        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

}
