/*
 * Shows a full-screen popup that renders either one medal (type 1) or a wall of up to 30 medals
 * for a user, captures that rendering as a bitmap and offers it to share targets. onCreate
 * inflates the layout variant from a ViewStub, fills in the QR logo, avatar, name and medals, and
 * wires the share grid. onShow, which runs after onCreate, composes shareBitmap from the rendered
 * views and shows it as a preview. A tap on a share item passes shareBitmap to mOnShareListener
 * and closes the popup, so nothing is shared until onShow has produced a bitmap.
 */
package com.valvavia.sly.android.dialog.person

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
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.ShareTypeAdapter
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ShareCallback
import com.valvavia.sly.android.util.ShareType
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.math.ceil
import kotlin.math.min

/**
 * [type] 1 shares a single medal, any other value shares the whole medal wall.
 */
class PersonMedalSharePopup(
    val hostActivity: SlyActivity,
    val targetUserId: Long?,
    val medalRecords: List<MedalBean>?,
    val type: Int = 0
) : BaseFullScreenPopupView(hostActivity) {
    private val logTag: String = "PersonMedalShare"
    /**
     * Stays null until onShow builds it; share taps are ignored while it is null.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Root of the inflated ViewStub variant; onShow reads the title and medal containers from it.
     */
    private var shareView: View? = null
    /**
     * The adapter shows this list in this order; with four grid columns the five entries take two
     * rows.
     */
    private val shareTypes = listOf(
        ShareType.QQ,
        ShareType.QQ_ZONE,
        ShareType.WECHAT,
        ShareType.WECHAT_CIRCLE,
        ShareType.SAVE_PICTURE
    )

    /**
     * Slot ids inside one wall row, indexed by column (position % 3).
     */
    private val itemMedalIds: ArrayList<Int> by lazy {
        arrayListOf(R.id.item_medal_0, R.id.item_medal_1, R.id.item_medal_2)
    }

    /**
     * Public var, so a caller can replace how each share type is handled; the default saves to the
     * album or hands the bitmap to ShareUtil with the matching SHARE_MEDIA.
     */
    var mOnShareListener: ShareCallback = object : ShareCallback {
        override fun onShare(shareType: ShareType, bitmap: Bitmap) {
            when (shareType) {
                ShareType.SAVE_PICTURE -> {
                    val saved = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                    // The toast only appears when save2Album returns a non-null result.
                    if (saved != null) GameToast.showSuccessToast("已保存到相册")
                }

                ShareType.QQ -> {
                    ShareUtil.shareBitmap(hostActivity, bitmap, SHARE_MEDIA.QQ)
                }


                ShareType.QQ_ZONE -> {
                    ShareUtil.shareBitmap(hostActivity, bitmap, SHARE_MEDIA.QZONE)
                }


                ShareType.WECHAT -> {
                    ShareUtil.shareBitmap(hostActivity, bitmap, SHARE_MEDIA.WEIXIN)
                }


                ShareType.WECHAT_CIRCLE -> {
                    ShareUtil.shareBitmap(hostActivity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
                }


                else -> {}
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Logs only the first medal, serialized to JSON, or null when the list is empty or absent.
        Log.i(logTag, "medalRecords=" + medalRecords?.getOrNull(0)?.let { GsonUtils.toJson(it) })

        // Only one of the two stubs is inflated, so later lookups find either the single-medal
        // views or the wall views.
        if (type == 1) {
            shareView = findViewById<ViewStub>(R.id.share_view)?.inflate()
        } else {
            shareView = findViewById<ViewStub>(R.id.share_view_all)?.inflate()
        }

        // When the disk cache holds this key, its string is encoded as an 86dp QR code in the logo
        // view; otherwise the logo is left as laid out.
        val logo = CacheDiskUtils.getInstance().getString("share_page_mobileLand")

        if (logo != null) {
            findViewById<ImageView>(R.id.ic_logo)?.setImageBitmap(
                com.king.zxing.util.CodeUtils.createQRCode(
                    logo, SizeUtils.dp2px(86f)
                )
            )
        }

        // A null targetUserId gives a null user, so the remark lookup and avatar URL get null too.
        val user = targetUserId?.let { userId ->
            UserInfoLoader.getInstance().getCachedUser(userId)
        }
        val userRemark = RemarkDBManager.getInstance()?.getDisplayName(user?.userid, user?.displayName)
        val mileStoneImageUrl = user?.avatar
        GlideImageLoader.instance.displayPlaceholder(
            hostActivity,
            mileStoneImageUrl,
            view = findViewById(R.id.user_avatar),
            placeholder = R.drawable.place_holder_avatar,
            priority = Priority.IMMEDIATE
        )

        val totalCount = medalRecords?.size ?: 0

        // In single mode the name is followed by a caption; in wall mode only the name is shown.
        findViewById<TextView>(R.id.personal_milestone_time)?.setText(
            if (type == 1) "$userRemark  获得此勋章" else userRemark
        )

        // In single mode this shows the first medal's name, where .toString() turns a missing
        // medal into the text "null"; in wall mode it shows the medal count.
        findViewById<TextView>(R.id.person_medal_des)?.setText(
            if (type == 1) medalRecords?.getOrNull(0)?.name
                .toString() else "获得 $totalCount 枚勋章"
        )

        val targetContainer = findViewById<LinearLayoutCompat>(R.id.container)
        if (type == 1) {
            val data = medalRecords?.getOrNull(0)
            findViewById<ImageView>(R.id.medal_logo)?.let { medalLogo ->
                GlideImageLoader.instance.displayPlaceholder(
                    hostActivity,
                    data?.image,
                    view = medalLogo,
                    placeholder = 0,
                    priority = Priority.IMMEDIATE
                )
            }

            findViewById<TextView>(R.id.medal_name)?.setText(data?.name)
            findViewById<TextView>(R.id.medal_intro)?.setText(data?.condition)
            // Keeps only the part of done_at before the first space.
            findViewById<TextView>(R.id.medal_des)?.setText("${data?.done_at?.substringBefore(" ")} 获得")

        } else {
            var position = 0
            // at most 10 rows of 3 medals each
            val resRows = ceil(min(10.0, totalCount / 3.0)).toInt()
            for (i in 0 until resRows) {
                val itemView = LayoutInflater.from(hostActivity)
                    .inflate(R.layout.person_medal_wall, targetContainer, false)
                itemView?.let { view ->
                    for (it in 0 until 3) {
                        // position runs across all rows, so row r, column c reads medal 3r + c.
                        val medal = medalRecords?.getOrNull(position)
                        val mine = itemMedalIds.getOrNull(position % 3)?.let { view.findViewById<ViewGroup>(it) }

                        if (mine != null) {
                            // When the list runs out, the slot is hidden but keeps its space, and
                            // the loop leaves the row; e.g. with 7 medals, row 2 shows one medal
                            // and hides its middle slot.
                            if (medal == null) {
                                mine.isInvisible = true
                                break
                            }

                            mine.isVisible = true

                            GlideImageLoader.instance.displayPlaceholder(
                                hostActivity,
                                medal.image,
                                view = mine.findViewById(R.id.medal_icon),
                                placeholder = 0,
                                priority = Priority.IMMEDIATE
                            )
                            mine.findViewById<TextView>(R.id.medal_name)?.setText(medal.name)
                            mine.findViewById<TextView>(R.id.medal_des)?.isVisible = false
                        }
                        // Not reached after the break, which is harmless because no later medal
                        // exists.
                        position++
                    }
                }
                // Each row goes in at the current index of medal_space, so rows stack in order
                // just above that view.
                targetContainer?.addView(
                    itemView,
                    targetContainer.indexOfChild(findViewById(R.id.medal_space))
                )
                with(ViewUtils) {
                    ViewUtils.setMargins(itemView, top = SizeUtils.dp2px(20f))
                }
            }
        }


        findViewById<View>(R.id.ic_close)?.setOnClickListener(this)

        // Each item click looks up the share type by its position in the adapter data, then
        // dismisses the popup after dispatching.
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            adapter = ShareTypeAdapter(R.layout.share_type_item_view, shareTypes).apply {
                setOnItemClickListener { adapter, _, position ->

                    shareBitmap ?: return@setOnItemClickListener

                    mOnShareListener.onShare(
                        (adapter as ShareTypeAdapter).data[position] as ShareType, shareBitmap!!
                    )

                    dismiss()
                }
            }
        }

    }

    override fun onShow() {
        super.onShow()

        // Capture runs here rather than in onCreate because it reads the views' laid-out sizes,
        // and the preview appears only once that bitmap exists.
        val title = shareView?.let {
            ImageUtils.view2Bitmap(it.findViewById(R.id.medal_title_container))
        }

        val container = shareView?.findViewById<View>(R.id.medal_container)


        // Returns null when the medal container is missing, and then nothing is previewed or
        // shared.
        shareBitmap = buildShareImage(title, container)


        if (shareBitmap == null) {
            Log.i(logTag, "bitmap null")
            return
        }

        findViewById<ImageView>(R.id.preview)?.setImageBitmap(shareBitmap)
    }

    private fun buildShareImage(title: Bitmap?, container: View?): Bitmap? {
        // Height is the title bitmap plus the container's content: for a NestedScrollView, the sum
        // of its children's heights, so content scrolled out of view is counted too; for any other
        // view, its own height.
        val heights = (title?.height ?: 0) + if (container is NestedScrollView) {
            var result = 0
            for (i in 0 until container.childCount) {
                result += container.getChildAt(i).height
            }
            result
        } else if (container != null) {
            container.height
        } else {
            return null
        }

        // The canvas is narrowed by a fixed dp amount per type (107dp single, 63dp wall), and
        // width comes from the container alone.
        val bmp = Bitmap.createBitmap(
            container.width,
            heights - SizeUtils.dp2px(if (type == 1) 107F else 63F),
            Bitmap.Config.ARGB_8888
        )

        val cv = Canvas(bmp)

        // A solid background fills the canvas first, so any area the views do not cover stays
        // opaque.
        cv.drawColor(Color.parseColor("#2B2C36"))


        if (title != null) {
            cv.drawBitmap(title, 0F, 0F, null)
            // The container is drawn below the title at a fixed dp offset per type, not at the
            // title bitmap's own height.
            cv.translate(0F, SizeUtils.dp2px(if (type == 1) 196F else 240F).toFloat())
        }

        container.draw(cv)

        return bmp
    }

    /**
     * Shows the popup with a dark status bar; onCreate and onShow then run through XPopup.
     */
    fun showPopup() {
        XPopup.Builder(hostActivity).isLightStatusBar(false).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_person_medal_share

}
