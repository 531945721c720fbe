/*
 * Feeds a youth Banner with cards inflated from item_view_card_selected. onBindView is empty, so
 * the per-card selected ImageView is driven from outside by walking the attached RecyclerView's
 * current children. onAttachedToRecyclerView stores that RecyclerView. clearSelectedLater and
 * showSelectedCardsLater then post delayed work to it, 100 ms and 200 ms, and do nothing before
 * attachment.
 */
package com.valvavia.sly.android.adapter.room

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.controller.PartyGameResController
import com.youth.banner.adapter.BannerAdapter

/**
 * 数据层通用class ，支持所有数据类型
 */
open class CardSelectedAdapter<T>(mData: MutableList<T>?) : BannerAdapter<T, BaseViewHolder>(mData) {

    /**
     * Null until onAttachedToRecyclerView runs; the delayed helpers silently skip while it is
     * null.
     */
    private var recyclerView: RecyclerView? = null

    fun clearSelectedLater(pos: Int) {
        recyclerView?.run {
            // Runs on the RecyclerView's message queue after 100 ms, so clearing follows any
            // layout already queued.
            postDelayed({ clearSelectedState(this, this@CardSelectedAdapter, pos) }, 100)
        }
    }

    fun showSelectedCardsLater(detailBean: PartyGameDetailBean?) {
        // A null bean returns at once without posting anything.
        if (detailBean == null) return
        recyclerView?.run {
            postDelayed({ setCardSelectedImages(this, detailBean) }, 200)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun getItemAt(pos: Int): T? {
        // An out-of-range position gives null rather than throwing.
        return mDatas.getOrNull(pos)
    }

    fun getDataList(): List<T>? {
        return mDatas
    }

    override fun onBindView(holder: BaseViewHolder, data: T, position: Int, size: Int) {

    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // parent must be non-null; the !! throws otherwise.
        val inflate = LayoutInflater.from(parent?.context!!).inflate(R.layout.item_view_card_selected, parent, false)
        return BaseViewHolder(inflate)
    }

    companion object {
        private fun clearSelectedState(thisRun: RecyclerView, adapter: CardSelectedAdapter<*>, pos: Int) {
            // Only children currently laid out are reached; the later range notify rebinds the
            // nearby positions.
            thisRun.children.forEach { child ->
                child.findViewById<ImageView?>(R.id.selected)?.run {
                    visibility = View.GONE
                }
            }
            // Rebinds five positions centred on pos; for pos 7 that is 5 through 9.
            adapter.notifyItemRangeChanged(pos - 2, 5)
        }

        private fun setCardSelectedImages(thisRun: RecyclerView, detailBean: PartyGameDetailBean) {
            thisRun.children.forEach { child ->
                child.findViewById<ImageView?>(R.id.selected)?.run {
                    // Every child gets the same image; when no file is found the URI is null.
                    val imageUri = PartyGameResController.getImageFile(detailBean, R.id.ic_card_selected)?.run {
                        Uri.fromFile(this)
                    }
                    setImageURI(imageUri)
                }
            }
        }
    }
}
