/*
 * Supplies ViewPager2 with fragments kept in a caller-filled list, returning the stored instances
 * rather than creating new ones. Item ids come from each fragment's hashCode, so
 * FragmentStateAdapter can match saved state to fragments after the list changes. The add, remove
 * and clear methods only edit the list, so the caller must notify the adapter afterwards.
 */
package com.valvavia.sly.android.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyViewPager2Adapter : FragmentStateAdapter {
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)
    constructor(fragment: Fragment) : super(fragment)
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    )

    val fragments: MutableList<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * getItemId and containsItem must use the same hash-to-Long mapping. Otherwise the pager would
     * treat present fragments as removed and drop their state.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun addFragmentVarargs(vararg fs: Fragment) {
        fragments.addAll(fs)
    }

    fun addFragmentArray(fragment: Array<Fragment>) {
        fragments.addAll(fragment)
    }

    fun clearFragments(){
        fragments.clear()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    fun removeFragment(index:Int){
        fragments.removeAt(index)
    }
}
