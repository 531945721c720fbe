/*
 * Shows the user's owned outfit items as ViewPager2 pages linked to a TabLayout. A grid overlay
 * lists the same titles and switches pages when tapped. mTabTexts fixes the order of tabs, pages
 * and grid cells, and its titles are the keys that match them to each other. Launch arguments
 * arrive nested in an "args" bundle and choose the first tab once the tabs exist. Each tab's "new"
 * badge keeps a server timestamp in its view tag, and that timestamp is saved to SPUtils per user
 * when the tab is seen. The class also handles gift-code entry and the success popup.
 */
package com.valvavia.sly.android.activity.outfit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager

import com.lxj.xpopup.XPopup

import callback.ClickListener
import callback.DebouncedClickListener

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GiftExchangeBean
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.bean.outfit.ShopTypeBean
import com.valvavia.sly.android.databinding.ActivityOutfitSettingBinding
import com.valvavia.sly.android.dialog.CommonGiftExchangeSuccessPopup
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitAttrSelectedEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.fragment.outfit.bag.BagGameFragment
import com.valvavia.sly.android.fragment.outfit.bag.BagItemFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.ShopActivity
import org.greenrobot.eventbus.EventBus

class MineOutfitSettingActivity : VbBaseActivity<ActivityOutfitSettingBinding>() {

    companion object Launcher {
        const val TAG_OUTFIT_MINE = "OutfitMine"

         /**
          * These keys are read from the nested "args" bundle that start() builds, not from
          * top-level intent extras.
          */
         const val EXTRA_OUTFIT_TYPE = "outfitType"
         const val EXTRA_CURRENT_SUB_TYPE = "currentSubType"
         const val EXTRA_JUMP_TO_GAME_ID = "jump_to_game_id"
         const val EXTRA_JUMP_FROM = "jump_from"
        /**
         * The bundle is stored under "args". Without one, restoreSelectedTab finds no outfit type
         * and the first tab stays selected.
         */
        fun start(activity: Activity, bundle: Bundle? = null) {
            val intent =
                Intent(
                    activity,
                    MineOutfitSettingActivity::class.java
                )
            if (bundle != null) {
                intent.putExtra("args", bundle)
            }

            activity.startActivity(
                intent
            )
        }
    }

    /**
     * Kept as a field so the ensure-button listener and onGiftExchangeResult can reach the popup;
     * each showGiftInputPopup call replaces it.
     */
    var giftInputPopup: CommonGiftInputPopup? = null

    // Tab icons and titles
    val mTabTexts: Array<Pair<Int, String>> by lazy {
        // Array order sets the tab, page and grid positions: six outfit Types at 0 to 5, then the
        // game entry at 6.
        arrayOf(
            R.drawable.ic_outfit_avatar_frame_logo to Type.AVATAR_FRAME.title,
            R.drawable.ic_outfit_business_card_logo to Type.BUSINESS.title,
            R.drawable.ic_outfit_chat_bubble_logo to Type.CHAT_BUBBLE.title,
            R.drawable.ic_outfit_mike_wave_logo to Type.MIKE_WAVE.title,
            R.drawable.ic_outfit_enter_effect_logo to Type.ENTER_EFFECT.title,
            R.drawable.ic_outfit_page_effect_logo to Type.PAGE_EFFECT.title,
            R.drawable.ic_outfit_game_logo to resources.getString(R.string.shop_game_item)
        )
    }


    /**
     * Pages are added in mTabTexts order. The game title is found by comparing strings with the
     * resource text; every other title is resolved through Type.findByTitle, and the matching
     * fragment gets that Type as its argument.
     */
    val mAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this).apply {
            mTabTexts.forEach {
                when {
                    TextUtils.equals(
                        it.second,
                        resources.getString(R.string.shop_game_item)
                    ) -> addFragment(
                        BagGameFragment.newInstance()
                    )

                    else -> Type.findByTitle(it.second)?.let { e ->
                        addFragment(BagItemFragment.newInstance(Bundle().apply {
                            // The Type's toString() is passed under "type".
                            putString("type", e.toString())
                        }))
                    }
                }
            }
        }
    }

    /**
     * The adapter must be set before TabLayoutMediator.attach(), which builds one tab per page and
     * calls bindTabView for each.
     */
    override fun initData() {

        viewBinding?.viewPager?.adapter = mAdapter

        TabLayoutMediator(viewBinding?.tabLayout!!, viewBinding?.viewPager!!) { tab, index ->
            // update customView
            bindTabView(tab, index)
        }.attach()
        // Posted to mBaseH so the launch tab is chosen in a later message, after attach() has
        // created the tabs.
        mBaseH.post { restoreSelectedTab() }

    }

    override fun initView() {
        super.initView()
        setupToolbar()

        viewBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag holds the newest timestamp that updateNewMarks stored. A positive value
                // is saved under a key made from the user uid and the tab position, and the badge
                // is then hidden.
                tab?.customView?.findViewById<TextView?>(R.id.contentDes)?.let { des ->
                    val ts = des.tag as? Long ?: 0L
                    if (ts > 0) {
                        SPUtils.getInstance().put(
                            "outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_${tab.position}",
                            ts
                        )
                    }
                    des.visibility = View.GONE
                }
                // update outfit category item bg
                val adapter =
                    if (viewBinding?.shopCategoryList?.adapter is StBaseAdapter<*, *>)
                        // The grid highlight follows the pager's current page, not the tab
                        // argument; the unchecked cast is only reached once the is-check passes.
                        viewBinding?.shopCategoryList?.adapter as? StBaseAdapter<ShopTypeBean, BaseViewHolder>
                    else
                        null

                if (adapter != null) {

                    // Example: on page 2 the title is the CHAT_BUBBLE title, so only that
                    // ShopTypeBean gets localSelected true before the grid refreshes.
                    val selectedItem = mTabTexts.getOrNull(
                        viewBinding?.viewPager?.currentItem ?: 0
                    )?.second
                    if (selectedItem != null) {
                        adapter.data.forEach { p -> p.localSelected = p.title == selectedItem }
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // After the first tab change, up to Type.values().size pages on each side of the
                // current page stay alive instead of being recreated.
                viewBinding?.viewPager?.offscreenPageLimit = Type.values().size
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting clears and saves the badge the same way as selection but leaves the
                // grid highlight alone.
                tab?.customView?.findViewById<TextView?>(R.id.contentDes)?.let { des ->
                    val ts = des.tag as? Long ?: 0L
                    if (ts > 0) {
                        SPUtils.getInstance().put(
                            "outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_${tab.position}",
                            ts
                        )
                    }
                    des.visibility = View.GONE
                }
            }

        })

        // shop items list
        viewBinding?.shopCategoryList?.let { rv ->
            rv.setHasFixedSize(true)
            // Four columns, so the seven titles fill a row of four and a row of three.
            rv.layoutManager = GridLayoutManager(rv.context, 4)
            // Each ShopTypeBean pairs a title with whether it matches the page showing when the
            // adapter is built.
            val adapter =
                object : StBaseAdapter<ShopTypeBean, BaseViewHolder>(
                    R.layout.item_view_shop_my_bag_more,
                    mTabTexts.map { h ->
                        ShopTypeBean(
                            h.second,
                            mTabTexts.getOrNull(viewBinding?.viewPager?.currentItem ?: 0)?.second == h.second
                        )
                    }.toMutableList()
                ) {

                    override fun convert(
                        holder: BaseViewHolder,
                        item: ShopTypeBean
                    ) {
                        // Only title and selection state are bound; the selected state drives the
                        // cell's selected styling.
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.apply {
                            text = item.title
                            isSelected = item.localSelected
                        }
                    }
                }.apply {
                    // The list is built from mTabTexts in order, so the item's index equals its
                    // page index. setCurrentItem moves the linked tab, whose selection listener
                    // updates the highlight. The overlay is then closed and the theme toolbar
                    // restored.
                    this.setOnItemClickListener { adapter, view, position ->
                        (adapter.getItemOrNull(position) as? ShopTypeBean)?.let { item ->
                            this.data.indexOf(item)
                                .takeIf { z -> z >= 0 }
                                ?.let { p ->
                                    viewBinding?.viewPager?.setCurrentItem(p)
                                    onOverlayDismissed(viewBinding?.shopCategory)
                                }
                        }
                    }
                }

            rv.adapter = adapter
        }
    }

    override fun configRightView(rootView: View?) {
        rootView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // With jump_from "1" the header button acts as back and returns to the caller; any
                // other value, or none, calls jumpTo(7).
                val from = intent?.getBundleExtra("args")?.getString(EXTRA_JUMP_FROM)
                if (TextUtils.equals(from, "1")) {
                    onBackPressed()
                } else {
                    jumpTo(7)
                }
            }

        })
    }

    override fun getViewBinding(
        inf: LayoutInflater,
        container: ViewGroup,
    ): ActivityOutfitSettingBinding {

        // attachToParent is true, so the inflated layout is added straight into container.
        return ActivityOutfitSettingBinding.inflate(inf, container, true)
    }

    /**
     * This header layout is the view that configRightView gives its debounced click.
     */
    override fun rightViewResId(): Int {
        return R.layout.mine_bag_header
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Only OutfitUpdateEvent with refreshUserInfo set to true has any effect.
        if (event is OutfitUpdateEvent) {
            if (event.args?.getBoolean("refreshUserInfo") == true) {
                LogUtils.d("MineOutfitSetting -> OutfitUpdateEvent ${event.type}, ${event.args}")
                // Refresh the current page with the cached request code, if any
                val requestCode = CacheDiskStaticUtils.getString("OutfitUseRequestCode")
                    ?.toIntOrNull()
                    ?: 65536
                // The request code is a one-shot value from the disk cache. Example: cached "3"
                // gives requestData(3), while a missing or non-numeric value gives 65536. Only the
                // current page is refreshed, and only when it is a BaseOutfitFragment.
                when (val fragment = viewBinding?.viewPager?.let { mAdapter.fragments.getOrNull(it.currentItem) }) {
                    is BaseOutfitFragment<*> -> fragment.requestData(requestCode)
                    else -> {}
                }
                // Removed after use, so a later event without a fresh code falls back to 65536.
                CacheDiskStaticUtils.remove("OutfitUseRequestCode")
            }
        }
    }


    /**
     * p indexes mTabTexts, so the page count must not exceed its size. Tabs without a custom view
     * are left unchanged.
     */
    private fun bindTabView(tab_message: TabLayout.Tab, p: Int) {
        tab_message.customView?.let {
            val item = mTabTexts[p]
            it.findViewById<ImageView?>(R.id.icon)?.setImageResource(item.first)
            it.findViewById<TextView?>(R.id.content)?.text = item.second
        }
    }

    private fun restoreSelectedTab() {
        val outfitType: String? = intent?.getBundleExtra("args")?.getString(EXTRA_OUTFIT_TYPE)
        // Bundle.getLong returns 0 when the key is absent, so this is null only when there is no
        // "args" bundle.
        val jumpToGameId = intent?.getBundleExtra("args")?.getLong(EXTRA_JUMP_TO_GAME_ID)
        Log.i(mTag, "initData args=${intent?.getBundleExtra("args")}")
        // With no outfit type nothing is selected, even if a game id was passed.
        if (!TextUtils.isEmpty(outfitType)) {
            val index = try {
                // The props header title or a positive game id selects the game tab, index 6. The
                // OutfitAttrSelectedEvent carrying the sub-type and game id is posted 1000 ms
                // later.
                if (ShopActivity.HeaderType.PROPS.title == outfitType || (jumpToGameId ?: 0L) > 0L) {
                    mBaseH.postDelayed({
                        EventBus.getDefault()
                            .post(
                                OutfitAttrSelectedEvent(
                            currentSubType = intent?.getBundleExtra("args")?.getString(EXTRA_CURRENT_SUB_TYPE),
                            targetGameId = jumpToGameId
                                )
                            )
                    }, 1000L)
                    mTabTexts.map { it.second }.indexOf(
                        resources.getString(R.string.shop_game_item)
                    )
                } else {
                    // Any other title is looked up with Type.indexOfTitle, and an unknown title
                    // gives 0.
                    Type.indexOfTitle(outfitType!!) ?: 0
                }
            } catch (ex: Exception) {
                Log.e(mTag, "catch", ex)
                // Any exception during the lookup falls back to index 0.
                0
            }
            Log.i(mTag, "initData index=$index")
            // Index 0 is already selected by default, so only later tabs are selected explicitly.
            if (index > 0) {
                viewBinding?.tabLayout?.selectTab(
                    viewBinding?.tabLayout?.getTabAt(index)
                )
            }
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        // Opening the category overlay also switches the toolbar to its dark overlay colours.
        viewBinding?.topImage?.setOnClickListener(object : DebouncedClickListener() {

            override fun onDebouncedClick(v: View?) {
                viewBinding?.shopCategory?.visibility = View.VISIBLE
                setupToolbar(false)
            }

        })

        // The indicator and the overlay background both close the overlay and restore the theme
        // toolbar.
        viewBinding?.shopCategoryIndicator?.setOnClickListener {
            onOverlayDismissed(viewBinding?.shopCategory)
        }

        viewBinding?.shopCategory?.setOnClickListener {
            onOverlayTapped(it)
        }
        viewBinding?.floatExchange?.setOnClickListener { showGiftInputPopup() }
        viewBinding?.floatRecord?.setOnClickListener { onRecordClick(it) }
    }

    private fun onRecordClick(view: View) {
        // Opens the card record H5 page over whatever activity is currently on top.
        WebViewActivity.start(
            ActivityUtils.getTopActivity(),
            HttpUtil.buildCommonH5Url("/user/card/new/record"),
            getString(R.string.my_card_record)
        )
    }

    private fun onOverlayTapped(view: View) {
        view.visibility = View.GONE
        setupToolbar(true)
    }

    private fun onOverlayDismissed(view: View?) {
        view?.visibility = View.GONE
        setupToolbar(true)
    }

    /**
     * Sets up the toolbar and status bar; the theme color is used for the main view,
     * a dark color while the category overlay is shown.
     */
    fun setupToolbar(isMainView:Boolean = true) {
        // The same colour resource is applied to the toolbar and the status bar.
        @ColorRes val statusBarColorRes = if (isMainView) R.color.colorTheme else R.color.color_2B2B3B
        setUpToolbar(
            resources.getString(R.string.mine_setting_outfit),
            true,
            false,
            false,
            0,
            false,
            statusBarColorRes,
            R.color.white,
            R.drawable.ic_back_icon,
        )
        setImmersionBar(statusBarColorRes, 0, false)
        // Sets the back icon again on the action bar after setUpToolbar.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_icon)
    }

    /**
     * Outside touches and the back key cannot dismiss the popup, so only its own buttons or
     * onGiftExchangeResult close it.
     */
    fun showGiftInputPopup() {
        val context: Activity = ActivityUtils.getTopActivity()
        giftInputPopup = CommonGiftInputPopup(context, resources.getString(R.string.gift_exchange))
        giftInputPopup?.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Clicks without a view are ignored, and only the ensure button is handled.
                val id = v?.id ?: return
                if (id == R.id.btn_ensure) {
                    val code = giftInputPopup?.messagetext
                    // An empty code shows a toast and leaves the popup open; otherwise the code
                    // goes to HttpUtil.redeemCode with this activity and -3.
                    if (TextUtils.isEmpty(code)) {
                        showToast(resources.getString(R.string.gift_exchange_message))
                    } else {
                        HttpUtil.redeemCode(
                            this@MineOutfitSettingActivity,
                            code!!,
                            -3
                        )
                    }
                }
            }
        })
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(giftInputPopup)
            .show()
    }

    /**
     * Closes the input popup before showing the result; from is passed on unchanged and defaults
     * to 0.
     */
    fun onGiftExchangeResult(response: ResponseItem<GiftExchangeBean>?, from: Int = 0) {
        giftInputPopup?.dismiss()
        showExchangeSuccess(response?.data, from)
    }

    fun updateNewMarks(response: ResponseItem<List<DressNewBean>>?) {
        // Each bean's newestTime is compared with the time last saved for its type. Example: saved
        // 100 and newest 150 badges the tab, while an equal value leaves it hidden.
        response?.data?.forEach {
            val time = it.newestTime
            val type = it.type
            val lastTime = SPUtils.getInstance()
                .getLong("outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_${type}", 0L)
            Log.i(
                mTag,
                "updateOutfitNew $time, $lastTime. $type:${time > lastTime}"
            )
            if (time > lastTime) {
                // The type number indexes Type.values(), and that enum's name is mapped to a
                // visible tab index. An out-of-range type passes null to indexOfVisibleName.
                Type.indexOfVisibleName(
                    Type.values().getOrNull(type)?.toString()
                )?.let { index ->
                    viewBinding?.tabLayout?.getTabAt(index)
                        ?.customView?.findViewById<TextView?>(R.id.contentDes)?.apply {
                            // The timestamp is stored in the tag so selecting the tab later can
                            // save it.
                            tag = time
                            visibility = View.VISIBLE
                        }
                }
            }
        }

        // Clear the new mark of the selected tab and remember its timestamp
        viewBinding?.tabLayout?.let { tabLayout ->
            val index = tabLayout.selectedTabPosition
            // The selected tab never keeps a badge. Its timestamp is saved under the Type index
            // that indexOfName gives for the visible type at that position, and only when the tag
            // is positive.
            viewBinding?.tabLayout?.getTabAt(index)
                ?.customView?.findViewById<TextView?>(R.id.contentDes)?.let { d ->
                    (d.tag as? Long ?: 0L).takeIf { it > 0 }?.let { ts ->
                        SPUtils.getInstance().put(
                            "outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_${Type.indexOfName(Type.visibleTypes.getOrNull(index)?.toString())}",
                            ts
                        )
                    }
                    d.visibility = View.GONE
                }
        }
    }

    fun showExchangeSuccess(bean: GiftExchangeBean?, from: Int = 0) {

        // A null bean or an empty item list shows nothing.
        if ((bean?.items?.size ?: 0) > 0) {
            val context = ActivityUtils.getTopActivity()
            val popup = CommonGiftExchangeSuccessPopup(
                context,
                bean!!,
                from
            )
            popup.setOnMyClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    val id = v?.id ?: return
                    if (id == R.id.gift_btn_ok) {
                        // OK with from 1 calls jumpTo(2), and from 2 opens the personal assets
                        // page. Other values do nothing more here.
                        when (from) {
                            1 -> {
                                jumpTo(2)
                            }

                            2 -> {
                                WebViewActivity.start(
                                    context,
                                    HttpUtil.buildWebH5Url("/myAssets"),
                                    this@MineOutfitSettingActivity.getString(R.string.personal_assets)
                                )
                            }
                        }
                    }
                }
            })
            // The popup stays in place when the keyboard opens and can be closed only through its
            // own buttons.
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popup)
                .show()
        }
    }
}
