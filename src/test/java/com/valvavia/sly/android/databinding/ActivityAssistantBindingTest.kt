/*
 * Inflates ActivityAssistantBinding into a FrameLayout with attachToParent set to true. It then
 * checks that each bound field points to the right view in the tree, including the views of a
 * nested include that hang under that include's own root.
 */
package com.valvavia.sly.android.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A layout with a nested include inflates, and its binding finds each view with its type. */
@RunWith(RobolectricTestRunner::class)
class ActivityAssistantBindingTest {

    @Test
    fun inflatesWithTheIncludedEmptyView() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val binding = ActivityAssistantBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(binding.root, parent.getChildAt(0))
        assertTrue(binding.recyclerView is RecyclerView)
        assertTrue(binding.addAccountFl.parent === binding.root)
        // emptyView is a nested binding, so its root is the parent of title and image, and that
        // root sits under the outer root.
        assertSame(binding.root, binding.emptyView.root.parent)
        assertSame(binding.emptyView.root, binding.emptyView.title.parent)
        assertSame(binding.emptyView.root, binding.emptyView.image.parent)
    }
}
