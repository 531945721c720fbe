/*
 * Opens the image viewer by tapping a plain ImageView that carries one of the community click
 * listeners inside a bare FragmentActivity, then inspects the dialog window that the tap shows.
 * find walks a view tree for views of one class. openFromThumbnail performs the tap and returns
 * the dialog's decor view. idle advances the main looper between steps. The three-image case
 * checks the page count, the start page, the indicator, the save menu on long press and closing on
 * tap; the one-image case checks that no indicator exists.
 */
package com.valvavia.sly.android.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.iielse.imageviewer.viewholders.PhotoViewHolder
import com.lxj.xpopup.impl.BottomListPopupView
import com.valvavia.sly.android.adapter.community.ImageIndex1ClickListener
import com.valvavia.sly.android.adapter.community.ImageListClickListener
import com.valvavia.splay.android.view.viewpagerdotsindicator.DotsIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The image viewer a tapped thumbnail opens (AppUtil.showImageViewer): pages, indicator, save menu, closing. */
@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    /**
     * Three paths, so the viewer has pages on both sides of index 1.
     */
    private val images = listOf("/none/a.png", "/none/b.png", "/none/c.png")

    /**
     * Runs one second of main-looper time so that posted layout and animation work completes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Depth-first search that lists the view itself first, then the matches under each child in
     * order; it returns an empty list when nothing matches.
     */
    private fun <T : View> find(view: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(view)) listOf(cls.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), cls) } } ?: emptyList())

    /** Taps a thumbnail carrying [listener] in a running screen; gives the screen and the viewer's root. */
    private fun openFromThumbnail(listener: View.OnClickListener): Pair<FragmentActivity, View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val thumbnail = ImageView(activity)
        activity.setContentView(thumbnail)
        thumbnail.setOnClickListener(listener)
        idle()
        thumbnail.performClick()
        idle()
        // The viewer is the latest dialog shown; its decor view is the root the tests search.
        return activity to ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun pagesWithIndicatorLongPressOffersSaveMenuTapCloses() {
        val (activity, viewer) = openFromThumbnail(ImageIndex1ClickListener(images))
        val pager = find(viewer, ViewPager2::class.java).single()
        assertEquals(3, pager.adapter!!.itemCount)
        // The viewer opens on the second of the three images, at index 1.
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, find(viewer, DotsIndicator::class.java).single().visibility)

        // ViewPager2's first child is its inner RecyclerView; the holder at position 1 is the page
        // on screen.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as PhotoViewHolder
        page.binding.photoView.performLongClick()
        idle()
        // The save menu is attached to the activity's window, not the viewer dialog, so the
        // activity's decor view is searched.
        val menu = find(activity.window.decorView, BottomListPopupView::class.java).single()
        assertTrue(find(menu, TextView::class.java).any { it.text.toString() == "保存图片" })

        page.binding.photoView.performClick()
        idle()
        // A single tap on the photo closes the viewer dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun singleImageShowsNoIndicator() {
        val (_, viewer) = openFromThumbnail(ImageListClickListener(images.take(1)))
        assertEquals(1, find(viewer, ViewPager2::class.java).single().adapter!!.itemCount)
        // With one image the DotsIndicator is absent from the tree, not merely hidden.
        assertTrue(find(viewer, DotsIndicator::class.java).isEmpty())
    }
}
