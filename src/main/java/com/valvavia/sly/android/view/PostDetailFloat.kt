/*
 * Shows one post in a draggable floating panel anchored to the top right of the activity's decor
 * view. Construction inflates the panel, registers JsBridge under the name "android" on the
 * RichEditor, loads the article page with viewOnly=1, attaches the panel and requests the post
 * with this object as the callback. The content appears only after both the post data (bindPost)
 * and the page's isReady call have arrived. Whichever of the two comes second configures the
 * editor and sets the HTML, coordinated through postBean and editorReady. The drag handle moves
 * the panel, and on release the panel is pushed back inside the root's bounds.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.WebJsBridge
import kotlin.math.abs

/**
 * It implements RequestLoadingCallback and passes itself to HttpUtil.requestPostDetail.
 */
class PostDetailFloat(
    private val activity: Activity,
    private val postId: Long
) : RequestLoadingCallback {

    private var rootLayout: FrameLayout? = null
    private var floatView: View? = null
    private var editor: RichEditor? = null
    private var postBean: PostItemBean? = null
    /**
     * Set by the page through JsBridge.isReady. Together with a non-null postBean it decides which
     * side pushes the content.
     */
    private var editorReady = false

    /**
     * downX and downY hold the touch point at ACTION_DOWN relative to the drag handle. transX and
     * transY accumulate the panel's total translation across drags, starting at 0, which is the
     * top-right anchored position.
     */
    private var downY = 0F
    private var downX = 0F
    private var transY = 0F
    private var transX = 0F

    init {
        initFloatView()
        setDragListener()
    }

    private fun initFloatView() {
        rootLayout = activity.window.decorView as FrameLayout
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent; the layout params are supplied at addView.
        floatView = inflater.inflate(R.layout.post_detail_float_view, null)
        floatView?.findViewById<View>(R.id.close_tv)?.setOnClickListener { removeFloatView() }
        editor = floatView?.findViewById(R.id.et_v)
        // The page's JavaScript can call the @JavascriptInterface methods of JsBridge through the
        // name android.
        editor?.addJavascriptInterface(JsBridge(editor), "android")
        editor?.setLoadURL(HttpUtil.articleDetailUrl + "?viewOnly=1")
        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        // Anchors the panel top-right using the dimension margins; later translations are offsets
        // from this spot.
        layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
        layoutParams.topMargin =
            activity.resources.getDimensionPixelOffset(R.dimen.post_float_window_top_margin)
        layoutParams.rightMargin =
            activity.resources.getDimensionPixelOffset(R.dimen.post_float_window_end_margin)
        rootLayout?.addView(floatView, layoutParams)

        // The request is sent after the panel is attached, so bindPost can find the title view.
        loadPost()
    }

    private fun setDragListener() {
        // Without an inflated panel no drag listener is installed.
        val floatLayout = floatView ?: return
        val dragView = floatLayout!!.findViewById<LinearLayout>(R.id.drag_ll)
        dragView.setOnTouchListener { v: View?, event: MotionEvent ->
            when (event.actionMasked) {
                // event.x is relative to the handle, which moves with the panel, so each move adds
                // the offset from the grab point. For example, grabbed at x=20 and now at 35 gives
                // transX += 15; after the shift the finger is again at 20 in handle coordinates.
                MotionEvent.ACTION_MOVE -> {
                    transX += event.x - downX
                    transY += event.y - downY
                    floatLayout.translationX = transX
                    floatLayout.translationY = transY

                    //每次被拖动都显示悬浮在最上层
                    floatLayout.bringToFront()
                }
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                // Clamps on release, with x = layout left + translationX. If x = −30, transX += 30
                // to put the left edge at 0. With root width 1080 and panel width 600, x = 500
                // exceeds 480, so transX −= 20.
                MotionEvent.ACTION_UP -> {

                    //恢复悬浮框在左上角时的位置
                    if (floatLayout.x < 0) {
                        transX += abs(floatLayout.x)
                        floatLayout.translationX = transX
                    }
                    if (floatLayout.y < 0) {
                        transY += abs(floatLayout.y)
                        floatLayout.translationY = transY
                    }

                    //恢复悬浮框在右下角时的位置
                    if (floatLayout.x > rootLayout!!.width - floatLayout.width) {
                        transX -= abs(floatLayout.x - (rootLayout!!.width - floatLayout.width))
                        floatLayout.translationX = transX
                    }
                    if (floatLayout.y > rootLayout!!.height - floatLayout.height) {
                        transY -= abs(floatLayout.y - (rootLayout!!.height - floatLayout.height))
                        floatLayout.translationY = transY
                    }
                }
                else -> {
                }
            }
            // Consuming every event keeps the MOVE and UP events coming to this listener.
            true
        }
    }

    /**
     * Nothing happens without a loaded post or images. A url not found in the list opens the
     * viewer at index 0.
     */
    private fun onImageClick(url: String) {
        val item = postBean ?: return
        val images = item.images
        if (images.isNullOrEmpty()) {
            return
        }
        val index = images.indexOf(url)
        // The cast throws ClassCastException if the host is not a SlyActivity.
        AppUtil.showImageViewer(
            activity as SlyActivity,
            null,
            if (index < 0) 0 else index,
            images
        )
    }

    /**
     * Runs only once both the post and the page are ready. It disables file access, keeps
     * JavaScript on, makes the editor read-only and sends image taps to onImageClick.
     */
    private fun configureEditor() {
        editor?.setEditorFontSize(12)
        editor?.setEditorFontColor(activity.resources.getColor(R.color.color_333333))
        editor?.setEditorBackgroundColor(Color.WHITE)
        editor?.setPadding(0, 10, 0, 10)
        editor?.settings?.setAllowFileAccess(false)
        editor?.settings?.setAllowFileAccessFromFileURLs(false)
        editor?.settings?.setJavaScriptEnabled(true)
        editor?.setInputEnabled(false)
        editor?.setImageClickListener { url -> onImageClick(url!!) }
    }

    /**
     * A second call finds floatView null and does nothing; editor and postBean keep their values.
     */
    fun removeFloatView() {
        if (null != floatView) {
            rootLayout?.removeView(floatView)
            floatView = null
        }
    }

    /**
     * A null result or null data is ignored. The editor is configured and the content pushed here
     * only if the editor is already ready; otherwise isReady does both.
     */
    fun bindPost(result: ResponseItem<PostItemBean?>?) {
        if (null == result) return
        result.data?.let {
            postBean = it
            // A null or empty title hides the title view; otherwise the title is shown and filled
            // in.
            if (TextUtils.isEmpty(postBean!!.title)) {
                floatView?.findViewById<TextView?>(R.id.tv_post_title)?.visibility = View.GONE
            } else {
                floatView?.findViewById<TextView?>(R.id.tv_post_title)?.visibility = View.VISIBLE
                floatView?.findViewById<TextView?>(R.id.tv_post_title)?.text = postBean?.title
            }

            // If the page is not ready yet, postBean is kept and isReady applies it later.
            if (editorReady) {
                configureEditor()
                editor?.setHtml(postBean?.content)
            }
        }

    }

    private fun loadPost() {
        HttpUtil.requestPostDetail(this, postId)
    }

    /**
     * It is an inner class so it can read and write the outer editorReady and postBean.
     */
    private inner class JsBridge constructor(editor: RichEditor?) :
        WebJsBridge(activity as SlyActivity, editor) {

        private val editor: RichEditor? = editor

        override fun getEditor(): RichEditor? {
            return editor
        }

        /**
         * JavascriptInterface methods run off the UI thread, so editor work is posted to it. The
         * flag is set even before the post arrives, so bindPost can configure the editor and push the
         * content later.
         */
        @JavascriptInterface
        fun isReady() {
            editorReady = true
            if (postBean != null) {
                activity.runOnUiThread {
                    configureEditor()
                    this@PostDetailFloat.editor?.setHtml(postBean?.content)
                }
            }
        }

        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "showBigImagePreview json=$json")
            // Uses the top activity from ActivityUtils, which shadows the outer activity; if there
            // is none, the call is ignored.
            val activity = ActivityUtils.getTopActivity() ?: return
            activity.runOnUiThread {
                val data =
                    GsonUtils.fromJson(json, MutableMap::class.java) ?: return@runOnUiThread
                val url = data["url"] as String?
                if (url != null) AppUtil.showImageViewer(
                    activity as FragmentActivity,
                    images = listOf(url)
                )
            }
        }
    }

}
