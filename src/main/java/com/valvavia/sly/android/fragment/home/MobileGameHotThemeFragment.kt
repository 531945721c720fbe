/*
 * Shows a horizontally snapping list of games for one tag. initData posts a game-list query built
 * from the "tag" argument, and the callback routes the response back into updateData. updateData
 * maps each game into a HybridsBean and replaces the adapter's list. onViewReady wires the
 * RecyclerView with the custom layout manager, the snap helper and the lazily built adapter. A
 * click on an item opens its detail screen through the host SlyActivity. A fragment created
 * without a tag sends no request and keeps an empty list.
 */
package com.valvavia.sly.android.fragment.home

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.game.MobileGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.databinding.FragmentMobileGameHotThemeBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestParams
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call

class MobileGameHotThemeFragment : VbBaseFragment<FragmentMobileGameHotThemeBinding>() {
    companion object {
        /**
         * Only a non-null tag creates an arguments Bundle; without one, initData finds no "tag"
         * and skips the request.
         */
        fun newInstance(tag: String? = null): MobileGameHotThemeFragment {
            val fragment = MobileGameHotThemeFragment()
            if (tag != null) {
                val args = Bundle().apply { putString("tag", tag) }
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * Built on first access, from either updateData or onViewReady, and shared by both. The
     * listener ignores positions whose item is missing or is not a HybridsBean.
     */
    private val adapterLazy = lazy {
        MobileGameAdapter(R.layout.item_view_mobile_game_hot_theme_, null).apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItemOrNull(position) as? RecommendHybridBean.HybridsBean ?: return
                    jumpToDetail(item)
                }
            })
        }
    }
    val adapter by adapterLazy

    private val snapHelper = LinearSnapHelper()

    /**
     * Does nothing for a null item or when the host activity is not a SlyActivity. Otherwise it
     * passes the item's associated_type and id in the bundle for jumpTo.
     */
    fun jumpToDetail(item: RecommendHybridBean.HybridsBean?, reportValue: String = "") {
        if (item == null) {
            return
        }
        (this.activity as? SlyActivity)?.apply {
            jumpTo(1, Bundle().apply {
                putInt("associated_type", item.associated_type)
                putLong("gameId", item.id)
            })
        }
    }

    override fun initData() {
        arguments?.getString("tag")?.let { tag ->
            val info = HttpUtil.buildIgameUrl("/api/web/v1/game/list")
            val paramsMap = ArrayMap<String, String>().apply {
                put("tag_name", tag)
                put("associated_type", "3")
                put("field", "logo,image,info,pkg_name,version,associated_type")
            }
            // Copies the entries into a HashMap, the map type handed to RequestParams.build.
            val params = HashMap<String, String>().also { map ->
                map.putAll(paramsMap)
            }
            // The fragment itself is the callback target, so the VbBaseFragment branches below
            // reach this class's updateData with action 0.
            val target: BaseView = this
            val action = 0
            Log.i("requestData2", "onSuccess begin ${GameLibraryBean::class.java}")
            HttpClient.post(
                info,
                RequestParams.build(params, true, 1, 5),
                object : ApiCallback<ResponseItem<GameLibraryBean>>(target, action) {
                    override fun onSuccess(data: ResponseItem<GameLibraryBean>?, view: BaseView?) {
                        Log.i("requestData2", "onSuccess after ${GameLibraryBean::class.java}")
                        if (view is VbBaseActivity<*>) {
                            view.updateData(data, action)
                        } else if (view is VbBaseFragment<*>) {
                            view.updateData(data, action)
                        }
                    }

                    // On failure the same target receives null data, which updateData turns into
                    // an empty list, clearing any earlier results.
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                        super.onFailure(call, t)
                        if (target is VbBaseActivity<*>) {
                            target.updateData<GameLibraryBean>(null, action)
                        } else if (target is VbBaseFragment<*>) {
                            target.updateData<GameLibraryBean>(null, action)
                        }
                    }
                }
            )
        }
    }

    override fun <T> updateData(data: ResponseItem<T>?, action: Int) {
        super.updateData(data, action)
        // A null response, or a payload of another type, leaves result null, so the loop adds
        // nothing.
        val result = data?.data as? GameLibraryBean
        val dataList = mutableListOf<RecommendHybridBean.HybridsBean>()
        result?.data?.forEach {
            val item = RecommendHybridBean.HybridsBean().apply {
                name = it.name
                image = it.image
                id = it.id
                associated_type = it.associated_type
                info = it.introduction
                logo = it.logo
                member_type = it.member_type
                tags = it.tags
                it.status
            }
            dataList.add(item)

        }
        // setList replaces rather than appends, so each response fully defines what is shown.
        adapter.setList(dataList)
    }

    override fun onViewReady() {
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            // Horizontal layout with faster programmatic scrolling; LinearSnapHelper then settles
            // each fling on the item nearest the center.
            layoutManager = MobileGameHotThemeLayoutManager(context)
            snapHelper.attachToRecyclerView(this)
            // 设置系统滑动速度
            try {
                // Looks up mMinFlingVelocity on the view's direct superclass and overwrites it
                // with a dimension resource. Any exception, such as the field not being declared
                // there, leaves the existing threshold in place.
                val field = this.javaClass.superclass.getDeclaredField("mMinFlingVelocity")
                field.isAccessible = true
                field.set(this, resources.getDimensionPixelSize(R.dimen.config_viewMinFlingVelocity))
            } catch (e: Exception) {
            }
            // The qualified reference selects the fragment's adapter, since inside apply a bare
            // adapter means the RecyclerView's own property.
            adapter = this@MobileGameHotThemeFragment.adapter
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentMobileGameHotThemeBinding.inflate(inflater, container, attachToParent)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
