/*
 * A full-screen popup that shows a screenshot decoded from the imageUrl file path, a four-column
 * grid of share targets and a feedback entry. onCreate starts a five-second timer on the main
 * looper that dismisses the popup by itself. Tapping a share target sends the decoded bitmap to
 * ShareUtil with the matching SHARE_MEDIA and then closes. If the file could not be decoded, such
 * taps do nothing. The feedback entry opens a web page with the image path once a token exists.
 * Without a token, it asks the host activity to log in and stops the auto-dismiss so the popup
 * stays up.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.ShareTypeAdapter
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.ShareCallback
import com.valvavia.sly.android.util.ShareType
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import callback.DebouncedClickListener
import java.util.concurrent.TimeUnit

class ScreenShotSharePopup constructor(
    val hostActivity: Activity,
    val imageUrl: String
) :
    BaseFullScreenPopupView(hostActivity) {
    private var previewBitmap: Bitmap?=null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posted and removed by identity, so the same Runnable instance must be used for both
     * scheduling and cancelling.
     */
    private val dismissTask = Runnable {
        this@ScreenShotSharePopup.dismiss()
    }

    /**
     * A public var that maps each of the four share types to a platform; callers may replace it.
     * Any other ShareType falls into the empty branch and nothing is shared.
     */
    var mOnShareListener : ShareCallback = object : ShareCallback {
        override fun onShare(shareType: ShareType, bitmap: Bitmap) {

            when (shareType) {
                ShareType.WECHAT -> ShareUtil.shareBitmap(
                    hostActivity, bitmap,
                    SHARE_MEDIA.WEIXIN
                )
                ShareType.WECHAT_CIRCLE -> ShareUtil.shareBitmap(
                    hostActivity, bitmap,
                    SHARE_MEDIA.WEIXIN_CIRCLE
                )
                ShareType.QQ -> ShareUtil.shareBitmap(
                    hostActivity, bitmap,
                    SHARE_MEDIA.QQ
                )
                ShareType.QQ_ZONE -> ShareUtil.shareBitmap(
                    hostActivity,
                    bitmap,
                    SHARE_MEDIA.QZONE
                )
                else -> {
                }
            }
        }
    }
    /**
     * This order sets the grid order. With four entries and four columns, the targets fill a
     * single row.
     */
    private val shareTypes = listOf(ShareType.QQ, ShareType.QQ_ZONE, ShareType.WECHAT,ShareType.WECHAT_CIRCLE)

    override fun beforeShow() {
        super.beforeShow()
         // decodeFile returns null for a missing or unreadable path. In that case the preview
         // stays empty, and handleItemClick later skips sharing.
         previewBitmap=  BitmapFactory.decodeFile(imageUrl)
        if (previewBitmap==null){
            Log.i("ScreenShotSharePopup","bitmap null")
            return
        }

        findViewById<ImageView>(R.id.preview)?.let{
            it.setImageBitmap(previewBitmap);
        }


    }

    /**
     * Any pending dismiss is removed before posting, so calling this again restarts the 5000 ms
     * countdown instead of queueing a second dismiss.
     */
    fun scheduleDismiss() {
        mainHandler.removeCallbacks(dismissTask)
        mainHandler.postDelayed(dismissTask, TimeUnit.SECONDS.toMillis(5))
    }

    override fun onCreate() {
        super.onCreate()
        scheduleDismiss()
        // The close icon and the preview are routed to this view's onClick, which comes from the
        // base class.
        findViewById<View>(R.id.ic_close)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.preview)?.setOnClickListener(this)
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).let {
            it.layoutManager = GridLayoutManager(it.context,4)
            it.setHasFixedSize(true)
            val adapter = ShareTypeAdapter(R.layout.share_type_item_view,shareTypes)
            adapter.setOnItemClickListener { adapter, view, position ->
                handleItemClick(adapter, view, position)
            }
            it.adapter = adapter
        }

        // The debounce wrapper filters rapid repeat taps. An empty token means the user is not
        // logged in, so only BaseActivity or BaseStartGameActivity hosts start the login request.
        // Cancelling the timer keeps the popup open while the login runs. With a token, the
        // feedback page gets the local image path and the popup closes.
        findViewById<LinearLayout>(R.id.feedback_view).setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)){
                          if (hostActivity is BaseActivity) {
                            (hostActivity as BaseActivity).oneLoginRequestToken()
                        }else  if (hostActivity is BaseStartGameActivity) {
                              (hostActivity as BaseStartGameActivity).oneLoginRequestToken()
                          }
                        cancelDismiss()
                        return
                    }
                        WebViewActivity.start(
                            hostActivity,
                            HttpUtil.buildCommonH5Url("/contact/feedback?image=true"),
                            imagePath = imageUrl
                        )
                        dismiss()

                }
            })

    }

    /**
     * The cast is valid because only a ShareTypeAdapter is given this handler. If previewBitmap is
     * null, the whole block is skipped and the popup stays open.
     */
    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
       previewBitmap?.let{
           val shareType = (adapter as ShareTypeAdapter).data[position]
           mOnShareListener.onShare(shareType, it)
           dismiss()
       }


    }

    /**
     * Shows the popup without reserving space for the status bar.
     */
    fun showDialog() {
        XPopup.Builder(hostActivity)
            .hasStatusBar(false)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_screen_shot_share
    }

    /**
     * Views found by id are cached; lookups that return null are not stored.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override
 fun findCachedViewById(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
    override
    fun clearViews() {
        viewCache.clear()
    }
    /**
     * Nothing starts the timer again unless scheduleDismiss is called, so after this the popup
     * stays until it is dismissed some other way.
     */
    fun cancelDismiss(){
        mainHandler.removeCallbacks(dismissTask)
    }
}
