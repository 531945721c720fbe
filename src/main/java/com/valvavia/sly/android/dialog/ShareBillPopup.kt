/*
 * Full-screen share sheet that draws a QR code for the given url, snapshots the bill area as a
 * bitmap, and lists five share targets in a four-column grid. Tapping a target passes its
 * ShareType and the snapshot to the ShareCallback set through setOnShareBillListener, then closes;
 * tapping the blank area only closes. The bitmap is captured once in onCreate, so every share uses
 * that single snapshot.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ShareTypeAdapter
import com.valvavia.sly.android.util.ShareCallback
import com.valvavia.sly.android.util.ShareType
import com.lxj.xpopup.XPopup
import com.king.zxing.util.CodeUtils

/**
 * 分享账单
 *
 */
class ShareBillPopup(
    context: Context,
    private val url: String?
) : FullScreenPopupView(context) {

    private var shareListener: ShareCallback? = null
    /**
     * This order fixes the grid positions, and the click handler reads the type back from the
     * adapter's data by position.
     */
    private val shareTypes = listOf(
        ShareType.QQ,
        ShareType.QQ_ZONE,
        ShareType.WECHAT,
        ShareType.WECHAT_CIRCLE,
        ShareType.SAVE_BILL)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share_bill
    }

    override fun onCreate() {
        super.onCreate()

        // The QR side length is a dimension resource converted to pixels.
        findViewById<ImageView>(R.id.qr_code_img).setImageBitmap(
            CodeUtils.createQRCode(url, resources.getDimensionPixelSize(R.dimen.qr_code_height)))
        findViewById<FrameLayout>(R.id.blank_space_fl).setOnClickListener {
            onBlankSpaceClick()
        }
        // The QR image is set before this line, so the snapshot includes it.
        val bitmap = ImageUtils.view2Bitmap(findViewById<View>(R.id.bill_fl))
        val recyclerView = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.setHasFixedSize(true)
        val adapter = ShareTypeAdapter(R.layout.share_type_item_view, shareTypes)
        // With no listener set, a tap still dismisses without sharing.
        adapter.setOnItemClickListener { adapter1, _, position ->
            shareListener?.let {
                val shareTye = (adapter1 as ShareTypeAdapter).data[position]
                it.onShare(shareTye, bitmap)
            }
            dismiss()
        }
        recyclerView.adapter = adapter
    }

    fun showPopup() {
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .enableDrag(false)
            .enableDrag(true)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    fun setOnShareBillListener(onShareBillListener: ShareCallback) {
        shareListener = onShareBillListener
    }

    private fun onBlankSpaceClick() {
        dismiss()
    }

}
