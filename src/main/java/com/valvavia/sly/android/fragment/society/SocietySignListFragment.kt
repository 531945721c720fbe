/*
 * Shows the users who signed in for one society in a single-column list. The list is requested
 * through HttpUtil.requestSocietySignList with this fragment, the society number and the key taken
 * from the arguments. updateSignList takes the response, switches between the empty view and the
 * list, fills the adapter and reports the user count through countListener. Tapping a row opens
 * that user's personal page.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.society.SocietySignListAdapter
import com.valvavia.sly.android.bean.society.SocietySignListBean
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class SocietySignListFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_society_sign_list
    }

    /**
     * Created on first use in onViewReady. The click handler reads the row from the adapter's
     * current data by position and passes the user's id as a string.
     */
    private val adapter by lazy {
        SocietySignListAdapter(R.layout.item_society_sign_list, null).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = (adapter as SocietySignListAdapter).data[position]
                PersonalPageActivity.start(activity as BaseActivity, item.userProfile?.id.toString())
            }
        }
    }

    companion object {
        const val ARG_SOCIETY_NO = "societyNo"
        const val ARG_KEY = "key"

        fun create(societyNo: String, key: Int): SocietySignListFragment {
            val bundle = Bundle()
            bundle.putString(ARG_SOCIETY_NO, societyNo)
            bundle.putInt(ARG_KEY, key)
            return SocietySignListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Filled from arguments in initData before the request. If requestSignList is called before
     * that, it sends an empty society number and key 0.
     */
    var societyNo = ""
    var key = 0

    var countListener: Consumer<Any>? = null
    var signUserCount: Int = 0

    override fun initData() {
        societyNo = arguments?.getString(ARG_SOCIETY_NO) ?: ""
        key = arguments?.getInt(ARG_KEY) ?: 0

        // Key 1 replaces the empty-state message before the request is made.
        if (key == 1) {
            (findViewCached(R.id.empty_message) as TextView).text = "暂无用户签到"
        }
        requestSignList()
    }

    override fun onViewReady() {
        super.onViewReady()
        (findViewCached(R.id.recycler_view) as RecyclerView).apply {
            setHasFixedSize(true)
            // A span count of 1 lays the items out as one column.
            layoutManager = GridLayoutManager(context, 1)
            adapter = this@SocietySignListFragment.adapter
        }

    }

    fun requestSignList() {
        HttpUtil.requestSocietySignList(this@SocietySignListFragment, societyNo, key)
    }

    fun updateSignList(item: ResponseItem<SocietySignListBean>?) {
        // Only a non-null, empty user list shows the empty view. With a null response or list, the
        // comparison is null == 0, which is false, so it takes the list branch.
        if (item?.data?.societySignUsers?.size == 0) {
            (findViewCached(R.id.empty_view) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.recycler_view) as RecyclerView).visibility = View.GONE
        } else {
            (findViewCached(R.id.empty_view) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.recycler_view) as RecyclerView).visibility = View.VISIBLE
            adapter.setList(item?.data?.societySignUsers)
        }
        // The count is 0 when the response or list is null, and the listener receives it boxed as
        // Any.
        signUserCount = item?.data?.societySignUsers?.size ?: 0
        countListener?.accept(signUserCount)
    }
}
