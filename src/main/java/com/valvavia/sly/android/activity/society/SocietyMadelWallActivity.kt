/*
 * Shows a society's medal wall. `start` packs the society number and an optional args bundle into
 * the intent. `loadIntentArgs` reads them back into fields. `initData` posts the wall request with
 * a `MadelWallCallback` bound to this activity, and that callback calls `updateData` with the
 * response, or with null on failure. `updateData` keeps the response in `wallBean` for the share
 * popup. It then draws either a flat three-column grid of all medal records (when `madelShow` is
 * set) or one row per medal type with up to three medals and a tip for the first medal not yet
 * obtained.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.SocietyMadelWallBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyMadelWallBinding
import com.valvavia.sly.android.dialog.society.SocietyMadelSharePopup
import com.valvavia.sly.android.dialog.society.SocietyMadelShowPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.umeng.socialize.UMShareAPI
import callback.DebouncedClickListener
import base.HttpClient

class SocietyMadelWallActivity : VbBaseActivity<ActivitySocietyMadelWallBinding>() {
    companion object {

        const val EXTRA_SOCIETY_NO = "societyNo"
        const val EXTRA_ARGS = "args"

        // Shifts the tip container toward the column of the medal at [index].
        private fun slideInView(view: View, index: Int) {
            view.visibility = View.VISIBLE
            // Index 0 maps to -1, index 1 to 0, and anything above 1 to +1. So index 2 gives
            // translationX = SizeUtils.dp2px(110f), and index 0 gives its negative.
            val dx = if (index > 1) 1f else if (index < 1) -1f else 0f
            view.translationX = dx * SizeUtils.dp2px(110f)
        }

        /**
         * Inside an Activity this launches for a result, using `requestCode` from `args`, or 0
         * when `args` or the key is absent. From any other context it launches without expecting a
         * result.
         */
        fun start(context: Context, societyNo: String?, args: Bundle? = null) {
            val intent = Intent(context, SocietyMadelWallActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            intent.putExtra(EXTRA_ARGS, args)
            if (context is Activity) {
                context.startActivityForResult(intent, args?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }
    }

    private var societyNo: String? = null
    private var societyName: String? = null
    private var societyLogo: String? = null
    /**
     * Chooses the layout that `updateData` builds and hides the share button. It is false whenever
     * the args bundle is missing.
     */
    private var madelShow = false
    /**
     * Holds the latest response. It is null before any reply and is set back to null by a failed
     * or mistyped reply, in which case the share popup gets null records.
     */
    private var wallBean: SocietyMadelWallBean? = null

    /**
     * Called from both `initView` and `onNewIntent`, so fields always reflect the current intent.
     * `INVISIBLE` hides the share button but keeps its space in the layout.
     */
    fun loadIntentArgs(){
        societyNo = intent.getStringExtra(EXTRA_SOCIETY_NO)
        societyName = intent.getBundleExtra(EXTRA_ARGS)?.getString("societyName")
        societyLogo = intent.getBundleExtra(EXTRA_ARGS)?.getString("societyLogo")
        madelShow = intent.getBundleExtra(EXTRA_ARGS)?.getBoolean("societyMadelShow", false) ?: false
        viewBinding?.shareView?.visibility = if (madelShow) View.INVISIBLE else View.VISIBLE
    }
    override fun initView() {
        super.initView()
        mTag = "SocietyMadelWall"
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, false, false)
        loadIntentArgs()
    }

    override fun applyEvent() {
        viewBinding?.backButton?.setOnClickListener(this::onBackClicked)
        viewBinding?.shareView?.setOnClickListener(this::onShareClicked)
    }

    override fun initData() {
        // With a null or empty society number no request is sent, so `updateData` is never called
        // and the wall stays empty.
        if (!TextUtils.isEmpty(societyNo)) {
            var requestUrl = HttpUtil.buildApiUrl("/japi/social/society/honor/madelWall")
            val param = ArrayMap<String, String?>()
            param["societyNo"] = societyNo
            val requestBody = HashMap<String, String?>()
            requestBody.putAll(param)

            Log.i("requestData", "onSuccess begin ${SocietyMadelWallBean::class.java}")
            HttpClient.post(
                requestUrl,
                RequestParams.build(requestBody, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                MadelWallCallback(this, 0, requestUrl)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so it can finish flows it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent before rereading the extras. The wall request is not sent
        // again here.
        setIntent(intent)
        loadIntentArgs()
    }

    private fun onBackClicked(view: View) {
        onBackPressed();
    }

    private fun onShareClicked(view: View) {
        SocietyMadelSharePopup(
            this, societyName, societyLogo, wallBean?.medalRecords
        ).showShareDialog()
    }

    /**
     * The `as?` cast turns a response of any other type into null, which is treated like a
     * failure. Each successful call appends new views to `container` without removing earlier
     * ones.
     */
    public override fun <T> updateData(item: ResponseItem<T>?, nextPageNum: Int) {
        val data = item?.data as? SocietyMadelWallBean
        wallBean = data

        if (data != null) {
            // Counts the medal records, or shows 0 when the list is null.
            viewBinding?.getPost?.text="已获得 ${data.medalRecords?.size?:0} 枚勋章"

            if (madelShow){
                val singleRecyclerView = RecyclerView(this).apply {
                    setHasFixedSize(true)
                    layoutManager = GridLayoutManager(this@SocietyMadelWallActivity, 3)
                    adapter = object : StBaseAdapter<Medal, BaseViewHolder>(R.layout.item_view_society_madel_wall,data.medalRecords){
                        override fun convert(helper: BaseViewHolder, item: Medal) {
                            helper.itemView.visibility = View.VISIBLE
                            // A medal counts as obtained when `createTime` is non-empty. Obtained
                            // medals show `logo` and the formatted time followed by "获得". Others
                            // show `logoGrey` and an empty description.
                            val ok = !TextUtils.isEmpty(item.createTime)
                            GlideImageLoader.instance.displayPlaceholder(this@SocietyMadelWallActivity, if (ok) item.logo else item.logoGrey, helper.getViewOrNull<ImageView>(R.id.medal_icon), 0)
                            helper.getViewOrNull<TextView>(R.id.medal_name)?.text = item.name
                            helper.getViewOrNull<TextView>(R.id.medal_des)?.text = if (ok) "${AppUtil.formatTime(item.createTime)}获得" else ""
                        }
                    }
                }
                // The grid fills the width minus a 24dp margin on each side. The `return` skips
                // the per-type rows entirely.
                viewBinding?.container?.addView(singleRecyclerView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val padding = SizeUtils.dp2px(24f)
                    marginStart = padding
                    marginEnd = padding
                })
                return
            }

            // Each type row has three slots. A medal at index 3 or higher gets a null id and no
            // slot, but it can still supply the tip.
            val ids = listOf(R.id.item_madel_0, R.id.item_madel_1, R.id.item_madel_2)
            data.medalTypes?.forEach { type ->
                if (type.medals?.isNotEmpty() == true) {
                    // Inflated without attaching so the parent's layout params apply. Types whose
                    // medal list is null or empty never reach this point and get no row.
                    val layout = LayoutInflater.from(this).inflate(R.layout.society_madel_wall, viewBinding?.container, false)?.apply {
                        findViewById<TextView>(R.id.madel_type_title)?.text = type.name
                        type.medals?.forEachIndexed { medalIndex, medal ->
                            val containerId = ids.getOrNull(medalIndex)
                            val ok = !TextUtils.isEmpty(medal.createTime)

                            // Fills the slot and opens the medal popup on click. The debounced
                            // listener guards against repeated taps, and the popup receives the
                            // society number in a bundle.
                            containerId?.let { findViewById<ViewGroup>(it) }?.let {
                                it.visibility = View.VISIBLE
                                GlideImageLoader.instance.displayPlaceholder(this@SocietyMadelWallActivity, if (ok) medal.logo else medal.logoGrey, it.findViewById<ImageView>(R.id.medal_icon), 0)
                                it.findViewById<TextView>(R.id.medal_name)?.text = medal.name
                                it.findViewById<TextView>(R.id.medal_des)?.text = medal.briefIntro
                                it.setOnClickListener(object : DebouncedClickListener() {
                                    override fun onDebouncedClick(v: View?) {
                                        SocietyMadelShowPopup(
                                            this@SocietyMadelWallActivity, societyName, societyLogo, medal, null, Bundle().apply {
                                                putString("societyNo", societyNo)
                                            }
                                        ).showMedalPopup()
                                    }
                                })
                            }

                            val tipView = findViewById<TextView>(R.id.madel_type_tip)
                            val tipContainer = findViewById<View>(R.id.madel_type_tip_container)
                            // This resets the tip to hidden on every pass. It only becomes visible
                            // through the posted `slideInView`, which runs after the loop, so a
                            // row where every medal is obtained keeps its tip hidden.
                            tipContainer?.visibility = View.INVISIBLE
                            // Only the first medal not yet obtained fills in the tip
                            if (!ok && TextUtils.isEmpty(tipView?.text)) {
                                // The tip's own text serves as the "already filled" flag. If this
                                // medal's `tips` is empty the text stays empty, so the next
                                // unobtained medal may still fill it.
                                tipView?.let { tip ->
                                    tip.visibility = if (TextUtils.isEmpty(medal.tips)) View.INVISIBLE else View.VISIBLE
                                    // The tip is split on spaces. For "a b c", "a" and "c" stay
                                    // plain and " b " is drawn white. Missing parts become empty,
                                    // and words after the third are dropped.
                                    val splited = medal.tips?.split(" ")
                                    SpanUtils.with(tip)
                                        .append(splited?.getOrNull(0) ?: "")
                                        .append(" ${splited?.getOrNull(1) ?: ""} ")
                                        .setForegroundColor(Color.WHITE)
                                        .append(splited?.getOrNull(2) ?: "")
                                        .create()
                                }
                                // Posting defers the shift to the queue so it runs after the
                                // current binding pass. An index of 3 or more still maps to the
                                // rightmost offset.
                                tipContainer?.post {
                                    slideInView(tipContainer, medalIndex)
                                }
                            }
                        }
                    }
                    viewBinding?.container?.addView(layout)
                    Log.i(mTag, "updateData $layout")
                }
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ): ActivitySocietyMadelWallBinding {
        // Attaches the binding's root directly to the container that the base class supplies.
        return ActivitySocietyMadelWallBinding.inflate(inflater, container, true)
    }
}
