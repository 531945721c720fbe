/*
 * Shows a placeholder screen with an empty view. Its button switches the host's bottom navigation
 * to the item whose id is 0.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import callback.DebouncedClickListener

class HistoryFragment : BaseFragment() {

    companion object {

        fun newInstance(
        ): HistoryFragment {
            val historyFragment = HistoryFragment();
            return historyFragment;
        }

    }


    override fun initData() {
        // requireView throws if it is called before the view exists, so initData must run after
        // the view is created.
        val fragmentView = requireView()
        val weatherLayout = fragmentView.findViewById(R.id.history_ll) as LinearLayout
        // The host must be MainActivity; with any other activity this cast fails.
        val main = activity as MainActivity
        weatherLayout.addView(
            main.getEmptyView(
                R.mipmap.empty_icon,
                "敬请期待",
                "去逛逛",
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        val main = activity as MainActivity
                        val navView: BottomNavigationView = main.findViewById(R.id.nav_view)
                        // Selects the bottom navigation item whose id is 0, not the item at index
                        // 0.
                        navView.selectedItemId = 0
                    }
                }),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

}
