/*
 * Shows the hot games of one society in a single-column list. The society number arrives as an
 * intent extra; initData stores it before it starts the first load. Pull-to-refresh calls the same
 * load, and end stops the refresh animation. handleResponse takes a result and either shows the
 * empty view or fills the adapter.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyHotGameAdapter
import com.valvavia.sly.android.bean.society.SocietyHotGameBean
import com.valvavia.sly.android.databinding.ActivitySocietyHotGameBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class SocietyHotGameActivity : VbBaseActivity<ActivitySocietyHotGameBinding>() {

    companion object {
        const val EXTRA_SOCIETY_NO = "societyNo"

        /**
         * societyNo may be null, and then loadGameList sends no request.
         */
        fun start(activity: Activity, societyNo: String?) {
            val intent = Intent(activity, SocietyHotGameActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            activity.startActivity(intent)
        }
    }

    /**
     * The adapter is created lazily on first use, in initView. A tap reads gameId from the
     * adapter's current data, so it always matches the latest setList.
     */
    val adapter: SocietyHotGameAdapter by lazy {
        SocietyHotGameAdapter(R.layout.item_society_hot_game_list, null).apply {
            setOnItemClickListener { adapter, _, position ->
                GameDetailActivity.start(
                    this@SocietyHotGameActivity,
                    (adapter as SocietyHotGameAdapter).data[position].gameId
                )
            }
        }
    }

    var mSocietyNo: String? = null

    override fun initData() {
        // This must run before loadGameList, which reads mSocietyNo.
        mSocietyNo = intent.getStringExtra(EXTRA_SOCIETY_NO)
        loadGameList()
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.society_hot_game),
            true,
            showActionBtn = true
        )
        viewBinding?.run {
            rv.run {
                setHasFixedSize(true)
                // A span count of 1 lays the items out as one column.
                layoutManager = GridLayoutManager(this@SocietyHotGameActivity, 1)
                adapter = this@SocietyHotGameActivity.adapter
            }
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.run {
            tvEmptyViewGoTo.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    MainActivity.start(
                        this@SocietyHotGameActivity,
                        isFromHome = true
                    )
                }
            })
            // Pulling the list reloads it
            refresh.setOnRefreshListener { loadGameList() }
        }
    }

    fun loadGameList() {
        mSocietyNo?.let { HttpUtil.getSocietyHotGames(this@SocietyHotGameActivity, it) }
        // When there is no society number no request is made, so the refresh animation is stopped
        // here. Otherwise a pull would keep it spinning.
        if (mSocietyNo == null) viewBinding?.refresh?.finishRefresh()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyHotGameBinding {
        return ActivitySocietyHotGameBinding.inflate(inflater, container, true)
    }

    override fun end(tag: Int) {
        // The refresh animation is stopped whatever tag is passed.
        super.end(tag)
        viewBinding?.refresh?.run {
            finishRefresh()
        }
    }

    fun handleResponse(item: ResponseItem<List<SocietyHotGameBean>>?) {
        // Only a list that is present and empty counts as empty. For example, a size of 0 shows
        // layoutEmptyView and hides the list. A null item or null data gives a null size, falls to
        // the else branch, and passes null to setList. Three games show three rows.
        if (item?.data?.size == 0) {
            viewBinding?.layoutEmptyView?.visibility = View.VISIBLE
            viewBinding?.refresh?.visibility = View.GONE
        } else {
            viewBinding?.layoutEmptyView?.visibility = View.GONE
            viewBinding?.refresh?.visibility = View.VISIBLE
            adapter.setList(item?.data)
        }
    }
}
