/*
 * Builds a full-screen popup that renders a society's medal or medal wall into one image and lets
 * the user share it to QQ, Qzone, WeChat or WeChat Moments, or save it to the album. onCreate
 * inflates one of two ViewStubs by type and fills them with society and medal data. onShow turns
 * that inflated view into previewBitmap with createShareBitmap and shows it in the preview image.
 * Share-grid taps hand previewBitmap to mOnShareListener and then dismiss. showShareDialog is the
 * call that puts the popup on screen.
 */
package com.valvavia.sly.android.dialog.society

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ShareTypeAdapter
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ShareCallback
import com.valvavia.sly.android.util.ShareType
import com.valvavia.sly.android.util.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlin.math.ceil
import kotlin.math.min
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields

/**
 * type 1 shows only the first element of medalRecords; any other value lays out medals in rows of
 * three, capped at ten rows (thirty medals).
 */
class SocietyMadelSharePopup(
    val hostActivity: Activity,
    val societyName: String?,
    val societyLogo: String?,
    val medalRecords: MutableList<Medal>?,
    val type: Int = 0,
) : BaseFullScreenPopupView(hostActivity) {

    /**
     * Stays null until onShow builds it, and remains null if no stub was inflated or the content
     * view is missing; the share click handler checks it before use.
     */
    private var previewBitmap: Bitmap? = null

    // Stacks the header bitmap on top of the content view, trimmed by a type-dependent offset.
    private fun createShareBitmap(header: Bitmap?, content: View?): Bitmap? {
        var totalHeight: Int = header?.height ?: 0
        // A scroll view's own height is just its visible viewport, so its children's heights are
        // summed to capture the full scrolled content.
        if (content is NestedScrollView) {
            for (i in 0 until content.childCount) {
                totalHeight += content.getChildAt(i).height
            }
        } else {
            // A null content view yields null even when a header exists, because the bitmap's
            // width is taken from the content.
            if (content == null) {
                return null
            }
            totalHeight += content.height
        }

        // Worked example at density 3 with type 0, a 300px header and 1000px of content: 1300 -
        // 189 = 1111px. The content must already be laid out: a zero width, or a total not above
        // the trimmed offset, makes Bitmap.createBitmap throw.
        totalHeight -= SizeUtils.dp2px(if (type == 1) 132f else 63f)

        val result = Bitmap.createBitmap(
            content.width,
            totalHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        // This fill shows wherever neither the header nor the content draws.
        canvas.drawColor(Color.parseColor("#2B2C36"))
        if (null != header) {
            canvas.drawBitmap(header, 0f, 0f, null)
            // The shift is a fixed dp value, independent of the header bitmap's real height; with
            // no header the content is drawn from the top.
            canvas.translate(
                0f,
                SizeUtils.dp2px(if (type == 1) 171f else 240f).toFloat()
            )
        }

        content.draw(canvas)
        return result
    }

    /**
     * Public var, so callers may replace it; the default maps each share type to its SHARE_MEDIA
     * platform and ignores any other type.
     */
    var mOnShareListener: ShareCallback = object : ShareCallback {
        override fun onShare(shareType: ShareType, bitmap: Bitmap) {
            when (shareType) {
                ShareType.SAVE_PICTURE -> {
                    // save2Album returns null on failure, so the toast appears only after a
                    // successful save.
                    val saved = com.blankj.utilcode.util.ImageUtils.save2Album(
                        bitmap,
                        Bitmap.CompressFormat.JPEG
                    )
                    if (saved != null) GameToast.showSuccessToast("已保存到相册")
                }
                ShareType.QQ -> {
                    ShareUtil.shareBitmap(
                        hostActivity,
                        bitmap,
                        SHARE_MEDIA.QQ
                    )
                }
                ShareType.QQ_ZONE -> {
                    ShareUtil.shareBitmap(
                        hostActivity,
                        bitmap,
                        SHARE_MEDIA.QZONE
                    )
                }
                ShareType.WECHAT -> {
                    ShareUtil.shareBitmap(
                        hostActivity,
                        bitmap,
                        SHARE_MEDIA.WEIXIN
                    )
                }
                ShareType.WECHAT_CIRCLE -> {
                    ShareUtil.shareBitmap(
                        hostActivity,
                        bitmap,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Order here is the grid order: five entries in a four-column grid give one full row and one
     * entry on a second row.
     */
    private val shareTypes = listOf(
        ShareType.QQ,
        ShareType.QQ_ZONE,
        ShareType.WECHAT,
        ShareType.WECHAT_CIRCLE,
        ShareType.SAVE_PICTURE
    )

    /**
     * Outside taps are disabled, so the popup closes only through its own close button or after a
     * share.
     */
    fun showShareDialog() {
        XPopup
            .Builder(hostActivity)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    /**
     * The three slot ids inside one wall row; loop % 3 picks the slot for the current medal.
     */
    private val itemMadel: ArrayList<Int> by lazy {
        arrayListOf(
            R.id.item_madel_0,
            R.id.item_madel_1,
            R.id.item_madel_2
        )
    }

    override fun getImplLayoutId(): Int = R.layout.popup_society_madel_share

    private var inflatedView: View? = null


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Logs only the first medal's fields.
        Log.i("ShareMadelPopup", "societyName=$societyName, societyLogo=$societyLogo, medalRecords=${medalRecords?.getOrNull(0)?.let { it.dumpFields() }}")

        // inflatedView is what onShow later renders; it is null if the chosen stub is not found.
        inflatedView = when (type) {
            1 -> {
                findViewById<ViewStub>(R.id.share_view)?.inflate()
            }
            else -> {
                findViewById<ViewStub>(R.id.share_view_all)?.inflate()
            }
        }
        GlideImageLoader.instance.displayPlaceholder(
            hostActivity, this.societyLogo,
            findViewById<ImageView>(R.id.society_icon), 0, Priority.IMMEDIATE
        )
        findViewById<TextView>(R.id.society_name)?.text = this.societyName
        val madelCount = medalRecords?.size ?: 0
        // In the wall case the count is the whole list size, even when more than thirty medals
        // exist and only thirty are laid out.
        findViewById<TextView>(R.id.society_madel_des)?.text = if (type == 1)
            "获取此勋章"
        else
            "获得 $madelCount 枚勋章"

        val container = findViewById<LinearLayoutCompat>(R.id.container)

        if (type == 1) {
            // getOrNull leaves these views with null-based text instead of throwing when the list
            // is null or empty.
            val madel = medalRecords?.getOrNull(0)
            findViewById<ImageView>(R.id.madel_logo)
                ?.apply {
                    GlideImageLoader.instance.displayPlaceholder(
                        hostActivity,
                        madel?.logo,
                        this,
                        0,
                        Priority.IMMEDIATE
                    )
                }
            findViewById<TextView>(R.id.madel_name)
                ?.apply {
                    text = madel?.name
                }
            findViewById<TextView>(R.id.madel_intro)
                ?.apply {
                    text = "社团累计${madel?.briefIntro}"
                }

            findViewById<TextView>(R.id.madel_des)?.apply {
                // Keeps only the text before the first space, so "A B" becomes "A"; a value with
                // no space is kept whole.
                text = "${madel?.createTime?.substringBefore(" ")}获得"
            }
        } else {
            // Running index over all medals; rows of three, at most ten rows.
            var loop = 0
            // Rows = ceil(min(10, n / 3)): 7 medals give ceil(2.33) = 3 rows, 40 medals give 10
            // rows, and 0 medals give none.
            for (p in 0 until ceil(min(10.0, madelCount / 3.0)).toInt()) {
                val layout = LayoutInflater.from(hostActivity)
                    .inflate(R.layout.society_madel_wall, container, false)
                    ?.apply {
                        findViewById<View>(R.id.madel_type_title_container)?.visibility = View.GONE
                        findViewById<View>(R.id.madel_type_tip_container)?.visibility = View.GONE
                        for (i in 0 until 3) {
                            val madel = medalRecords?.getOrNull(loop)
                            // loop advances by exactly three per full row, so loop % 3 matches i
                            // here.
                            val id = itemMadel.getOrNull(loop % 3)
                            if (id != null) {
                                val item = this.findViewById<ViewGroup>(id)
                                if (item != null) {
                                    // On a missing medal the slot is hidden and the row stops;
                                    // with 7 medals, row three fills slot 0, hides slot 1, and
                                    // slot 2 keeps the layout's own visibility.
                                    if (madel == null) {
                                        item.visibility = View.INVISIBLE
                                        break
                                    }
                                    item.visibility = View.VISIBLE
                                    GlideImageLoader.instance.displayPlaceholder(
                                        hostActivity,
                                        madel.logo,
                                        item.findViewById<ImageView>(R.id.medal_icon),
                                        0,
                                        Priority.IMMEDIATE
                                    )
                                    item.findViewById<TextView>(R.id.medal_name)
                                        ?.apply {
                                            text = madel.name
                                        }
                                    item.findViewById<TextView>(R.id.medal_des)
                                        ?.apply {
                                            text = madel.briefIntro
                                        }
                                }
                            }
                            loop++
                        }
                    }
                // Inserting at the footer's index stacks the rows in order above it; if the footer
                // is absent, indexOfChild gives -1 and addView appends at the end.
                container?.addView(
                    layout,
                    container.indexOfChild(findViewById(R.id.society_madel_bottom))
                )
            }
        }


        findViewById<View>(R.id.ic_close)?.setOnClickListener(this)
        // Four columns, matching the grid described for shareTypes.
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            adapter = ShareTypeAdapter(R.layout.share_type_item_view, shareTypes)
                .apply {
                    setOnItemClickListener { adapter, _, position ->
                        if (previewBitmap == null) {
                            return@setOnItemClickListener
                        }
                        val shareType = (adapter as ShareTypeAdapter).data[position]
                        mOnShareListener.onShare(shareType, previewBitmap!!)
                        // Dismisses only after the bitmap has been handed to the share listener.
                        dismiss()
                    }
                }
        }
    }

    override fun onShow() {
        super.onShow()
        // Built here rather than in onCreate because view2Bitmap and the height sums rely on
        // laid-out sizes, which are zero before layout.
        previewBitmap = inflatedView?.let {
            createShareBitmap(
                ImageUtils.view2Bitmap(it.findViewById<View>(R.id.madel_title_container)),
                it.findViewById<View>(R.id.madel_container)
            )
        }
        if (previewBitmap == null) {
            Log.i("ShareMadelPopup", "bitmap null")
            return
        }
        // The preview shows the same bitmap that a share tap sends.
        findViewById<ImageView>(R.id.preview)?.let {
            it.setImageBitmap(previewBitmap)
        }
    }
}
