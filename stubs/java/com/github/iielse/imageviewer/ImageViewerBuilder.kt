// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Transformer
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.github.iielse.imageviewer.viewholders.PhotoViewHolder

/**
 * Shows the provider's items in a full-screen dialog, one photo page each, opening on the item keyed [initKey]:
 * the image loader fills each page and the VH customizer is called on bind, the overlay lies over the pages, the
 * viewer callback hears page changes, and the dialog closes when the activity's ImageViewerActionViewModel says dismiss.
 */
class ImageViewerBuilder(
    private val context: Context,
    private val dataProvider: DataProvider,
    private val imageLoader: ImageLoader,
    private val transformer: Transformer,
    private val initKey: Long,
) {
    private var vhCustomizer: VHCustomizer? = null
    private var overlayCustomizer: OverlayCustomizer? = null
    private var viewerCallback: ViewerCallback? = null

    fun setVHCustomizer(vhCustomizer: VHCustomizer?): ImageViewerBuilder {
        this.vhCustomizer = vhCustomizer
        return this
    }

    fun setOverlayCustomizer(overlayCustomizer: OverlayCustomizer?): ImageViewerBuilder {
        this.overlayCustomizer = overlayCustomizer
        return this
    }

    fun setViewerCallback(viewerCallback: ViewerCallback?): ImageViewerBuilder {
        this.viewerCallback = viewerCallback
        return this
    }

    fun show() {
        var ctx: Context? = context
        while (ctx !is FragmentActivity && ctx is ContextWrapper) ctx = ctx.baseContext
        val activity = ctx as? FragmentActivity ?: return
        val list = dataProvider.loadInitial()
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(activity)
        val pager = ViewPager2(activity)
        pager.adapter = object : RecyclerView.Adapter<PhotoViewHolder>() {
            override fun getItemCount(): Int = list.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder = PhotoViewHolder.create(parent)

            override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
                val item = list[position]
                // The page opened from shows the thumbnail's image until its own has loaded.
                holder.binding.photoView.setImageDrawable(if (item.id() == initKey) transformer.getView(initKey)?.drawable else null)
                imageLoader.load(holder.binding.photoView, item, holder)
                vhCustomizer?.bind(item.itemType(), item, holder)
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) ?: return
                viewerCallback?.onPageSelected(position, holder)
            }
        })
        pager.setCurrentItem(list.indexOfFirst { it.id() == initKey }.coerceAtLeast(0), false)
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        overlayCustomizer?.provideView(root)?.let { root.addView(it) }

        val model = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java)
        val before = model.actionEvent.value
        val observer = Observer<Pair<String, Any?>> {
            // The last action of an earlier viewer is handed over again on observing: only new ones count.
            if (it !== before && it?.first == ImageViewerActionViewModel.ACTION_DISMISS) dialog.dismiss()
        }
        model.actionEvent.observe(activity, observer)
        dialog.setOnDismissListener { model.actionEvent.removeObserver(observer) }
        dialog.setContentView(root)
        dialog.show()
    }
}
