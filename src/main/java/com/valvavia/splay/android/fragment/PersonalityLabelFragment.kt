/*
 * Lets the user choose up to five personality labels from server-provided groups and save them.
 * Loading runs as a chain: initData fetches all label groups (code 0), whose result triggers
 * fetching the user's labels (code 1), which fall back to a per-user disk cache when the server
 * returns none. Each toggle in the group list or removal in the mine list rewrites that cache and
 * posts PersonalityLabelSaveEvent(true). An incoming event with a null enable submits the current
 * ids (code 2), after which the screen closes. refreshLabelState keeps the title count, empty view
 * and chip selection in step with the mine list.
 */
package com.valvavia.splay.android.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.databinding.FragmentPersonalityLabelBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.bean.personal.PersonalLabelListBean
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.splay.android.event.PersonalityLabelSaveEvent
import com.valvavia.splay.android.event.PersonalityLabelUpdateEvent
import com.valvavia.splay.android.view.PersonalityLabelListView
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * The mine list view in the binding is the single source of the current selection; the cache, the
 * title and every selected flag are derived from its labels.
 */
class PersonalityLabelFragment : VbBaseFragment<FragmentPersonalityLabelBinding>() {

    // Per-user key under which the selected labels are cached locally
    private val cacheKey by lazy {
        "local_cache_personality_labels_${AppUtil.getCurrentUser()?.uid}"
    }


    /**
     * Adapter for the label groups; each row holds a title and a PersonalityLabelListView filled
     * with that group's tags.
     */
    private val adapterAll by lazy {
        object : StBaseAdapter<PersonalLabelListBean, BaseViewHolder>(R.layout.item_view_personality_label_list, null) {
            override fun convert(holder: BaseViewHolder, item: PersonalLabelListBean) {
                holder.getViewOrNull<TextView>(R.id.personality_label_list_title)?.text = item.name
                holder.getViewOrNull<PersonalityLabelListView>(R.id.personality_label_list)?.apply {

                    setLabels(item.tags)
                    // Rows are rebound when they scroll into view, so selection is set here as
                    // well as in refreshLabelState, which only reaches rows currently attached.
                    forEach {
                        it.isSelected = binding?.personalityLabelMineList?.labels?.contains(it.tag) == true
                    }

                    // Tapping a chip toggles it: a selected label is removed, and an unselected
                    // one is added only while fewer than MAX_LABEL_COUNT are chosen. With five
                    // already chosen, the toast is shown and the return skips the cache write and
                    // the event.
                    mOnItemClickListener = PersonalityLabelListView.OnItemClickListener { view, bean ->
                        if (binding?.personalityLabelMineList?.labels?.contains(bean) == true) {
                            Log.i(logTag, "has added, so remove")
                            binding?.personalityLabelMineList?.removeLabel(bean)
                            refreshLabelState(binding?.personalityLabelMineList?.labels)
                        } else if ((binding?.personalityLabelMineList?.labels?.size
                                ?: 0) >= MAX_LABEL_COUNT
                        ) {
                            GameToast.showUnusualToast("最多只能添加5个标签哦~")
                            return@OnItemClickListener
                        } else {
                            binding?.personalityLabelMineList?.addLabel(bean)
                            refreshLabelState(binding?.personalityLabelMineList?.labels)
                        }
                        // If serialising fails, an empty string is cached in place of the JSON.
                        CacheDiskUtils.getInstance().put(
                            cacheKey,
                            try {
                                GsonUtils.toJson(
                                    binding?.personalityLabelMineList?.labels,
                                    object : TypeToken<MutableList<PersonalityLabelBean>>() {}.type
                                )
                            } catch (e: Exception) {
                                Log.e(logTag, "CACHE_PERSONALITY_LABELS toJson", e)
                                ""
                            }
                        )
                        EventBus.getDefault()
                            .post(PersonalityLabelSaveEvent(true))

                    }
                }
            }

        }
    }

    companion object {
        private const val MAX_LABEL_COUNT = 5


        /**
         * The bundle becomes the arguments only when non-null, so a call without one leaves
         * arguments unset.
         */
        fun newInstance(sceneId: Bundle? = null): PersonalityLabelFragment {
            return PersonalityLabelFragment().apply {
                sceneId?.let { arguments = it }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): FragmentPersonalityLabelBinding {
        return FragmentPersonalityLabelBinding.inflate(inflater, container, attach)
    }

    private val viewCache = mutableMapOf<Int, View?>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A null lookup is not remembered as a hit, so an id missing now is searched again on the next
     * call.
     */
    override fun findViewCached(resId: Int): View? {
        if (viewCache[resId] == null) {
            viewCache[resId] = view?.findViewById(resId)
        }
        return viewCache[resId]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they must be dropped before a new
        // view is created.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Only an event whose enable is null starts a save; the events this fragment posts carry true
     * or false, so they never trigger it. The subscription lasts from onViewReady until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is PersonalityLabelSaveEvent -> {
                if (messageEvent.enable == null) {
                    requestData(2)
                }
            }
        }
    }
    override fun onViewReady() {
        super.onViewReady()
        logTag = "PersonalityLabelFrag"
        container = binding?.root?.parent as? ViewGroup

        EventBusUtil.register(this)

        binding?.personalityLabelList?.apply {
            val labelList = this
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val firstTopSpace = SizeUtils.dp2px(15f)
            val bottomSpace = SizeUtils.dp2px(20f)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = labelList.getChildAdapterPosition(view)
                    // With a 15dp top and 20dp bottom, a four-item list gets 15dp above position
                    // 0, 20dp below positions 0 to 2, and 80dp below position 3.
                    val top = if (pos == 0) firstTopSpace else 0
                    // The first item gets firstTopSpace on top. Every item gets bottomSpace below,
                    // and the last gets four times bottomSpace so it can scroll clear of the bottom.
                    val bottom = if (pos == (parent.adapter?.itemCount
                            ?: 0) - 1
                    ) bottomSpace * 4 else bottomSpace
                    outRect.set(0, top, 0, bottom)
                }
            })
            adapter = adapterAll

        }
    }

    override fun applyEvent() {
        super.applyEvent()
        binding?.personalityLabelMineList?.apply {
            // Only clicks on the view with id label_cancel act; they remove the label, refresh the
            // state, rewrite the cache and post the same event as a toggle in the group list.
            mOnItemClickListener = PersonalityLabelListView.OnItemClickListener { view, label ->
                when (view?.id) {
                    R.id.label_cancel -> {
                        binding?.personalityLabelMineList?.removeLabel(label)
                        refreshLabelState(binding?.personalityLabelMineList?.labels)
                        CacheDiskUtils.getInstance()
                            .put(
                                cacheKey,
                                try {
                                    GsonUtils.toJson(
                                        binding?.personalityLabelMineList?.labels,
                                        object : TypeToken<MutableList<PersonalityLabelBean>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    Log.e(logTag, "CACHE_PERSONALITY_LABELS toJson", e)
                                    ""
                                }
                            )
                        EventBus.getDefault()
                            .post(PersonalityLabelSaveEvent(true))
                    }
                }
            }
        }
    }

    override fun initData() {
        requestData(0)
    }

    override fun showLoading(duration: Long) {
        // The requested duration is ignored, and 750 is always passed to the base class.
        super.showLoading(750)
    }

    override fun requestData(requestCode: Int) {
        super.requestData(requestCode)
        when (requestCode) {
            0 -> {
                requestAllLabels()
            }

            1 -> {
                requestMineLabels()
            }

            2 -> {
                // Ids are joined with commas, so selected labels with ids 3 and 7 are sent as
                // "3,7". Nothing is sent when the binding or its label list is null.
                binding?.personalityLabelMineList?.labels?.map { it.id }?.let {
                    requestSaveLabels(
                        it.joinToString(",")
                    )
                }
            }

            else -> {
                Log.e(logTag, "requestData. unknown requestCode=$requestCode")
            }
        }
    }

    private fun requestAllLabels(requestCode: Int = 0) {
        HttpUtil.getAllUserTags(this, requestCode)
    }

    private fun requestMineLabels(requestCode: Int = 1) {
        HttpUtil.getUserTagList(this, null, requestCode)
    }

    private fun requestSaveLabels(tagIds: String, requestCode: Int = 2) {
        HttpUtil.saveUserTags(this, tagIds, requestCode)
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        super.updateData(item, requestCode)
        when (requestCode) {
            0 -> {
                // Filling the groups first means the selection applied in the next step can mark
                // their chips; then the user's own labels are fetched.
                adapterAll.setList(item?.data as? MutableList<PersonalLabelListBean>)
                requestData(1)
            }

            1 -> {
                // If data is not a list, the safe cast yields null, which is handled the same as
                // an empty server result.
                val mineLabel = item?.data as? MutableList<PersonalityLabelBean>
                val cacheLabels = CacheDiskUtils.getInstance().getString(cacheKey)
                Log.i(logTag, "mine labels=$mineLabel, cacheLabels=$cacheLabels")
                var list = mineLabel
                // An empty server result falls back to the cached JSON. A parse error clears the
                // list, and the save event is posted with true whatever the cache held.
                if (list.isNullOrEmpty()) {
                    try {
                        list = GsonUtils.fromJson(
                            cacheLabels,
                            object : TypeToken<MutableList<PersonalityLabelBean>>() {}.type
                        )
                    } catch (e: Exception) {
                        Log.e(logTag, "CACHE_PERSONALITY_LABELS fromJson", e)
                        list = null
                    }
                    EventBus.getDefault()
                        .post(PersonalityLabelSaveEvent(true))
                }
                // When neither source has labels, a further event with false follows the one with
                // true.
                if (list.isNullOrEmpty()) {
                    EventBus.getDefault()
                        .post(PersonalityLabelSaveEvent(false))
                }
                // Title and chip state are refreshed before the mine list receives the labels,
                // both from the same list.
                refreshLabelState(list)
                binding?.personalityLabelMineList?.setLabels(list)
            }

            2 -> {
                // The toast appears only on failure with a non-blank message. Either way the
                // update event is posted and the screen is closed.
                if (item?.isSuccess != true && !item?.message.isBlankOrNull()) {
                    GameToast.showUnusualToast(item?.message ?: "")
                }
                EventBus.getDefault()
                    .post(PersonalityLabelUpdateEvent())
                activity?.onBackPressed()
            }

            else -> {
                Log.e(logTag, "updateData. unknown requestCode=$requestCode")
            }
        }
    }

    private fun refreshLabelState(list: MutableList<PersonalityLabelBean>?) {
        // The title is formatted with the count and the limit, for example 2 and 5. A null list
        // counts as 0.
        binding?.personalityLabelMineTitle?.text = resources.getString(
            R.string.personality_label_mine_title,
            list?.size ?: 0, MAX_LABEL_COUNT
        )
        binding?.personalityLabelEmpty?.visibility =
            if (list.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Only row views attached to the RecyclerView are visited. A chip is selected when its tag
        // is contained in the list, so a null list deselects every chip.
        binding?.personalityLabelList?.children?.forEach {
            it.findViewById<PersonalityLabelListView?>(R.id.personality_label_list)
                ?.let { view ->
                    view.forEach {
                        it?.isSelected = list?.contains(it.tag) == true
                    }
                }
        }
    }
}
