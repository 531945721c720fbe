/*
 * Shows a full-screen popup with one medal's details above a horizontal list of the medals in a
 * medal type, and lets the user switch between them and share the one shown. onCreate sets the
 * title and click listeners, builds the list in initMedalList, then fills the detail area with
 * bindMedal for currentMadel. selectedMedal is the shared state: convert reads it to choose which
 * icon to enlarge, item clicks update it, and onClick shares it. A medal counts as earned when its
 * createTime is non-empty, which switches colour versus grey logos, the date line, the progress
 * bar and the share button.
 */
package com.valvavia.sly.android.dialog.society

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.angcyo.behavior.setHeight
import com.angcyo.behavior.setWidth
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.MedalType
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields

class SocietyMadelShowPopup(
    val hostActivity: Activity,
    val societyName: String?,
    val societyLogo: String?,
    val currentMadel: Medal?,
    val medals: MedalType?,
    var args: Bundle? = null
) : BaseFullScreenPopupView(hostActivity), RequestLoadingCallback {
    override fun getImplLayoutId(): Int = R.layout.popup_society_madel_show

    // The medal shown now; starts as currentMadel and follows clicks in the list.
    private var selectedMedal: Medal? = currentMadel


    /**
     * Wraps this view in an XPopup with no shadow that outside touches do not close; callers use
     * this to display the popup.
     */
    fun showMedalPopup() {
        XPopup.Builder(hostActivity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(this)
            .show()
    }

    /**
     * With isMyMedal true, it shows the colour logo, the date line, none1 and the share button,
     * and hides the progress area. With false, it shows the grey logo and progress, and the date
     * line turns INVISIBLE, so it keeps its space. Share and none1 are GONE.
     */
    fun bindMedal(medal: Medal?, isMyMedal: Boolean) {
        findViewById<ImageView>(R.id.madel_logo)?.let {
            GlideImageLoader.instance.displayPlaceholder(hostActivity, if (isMyMedal) medal?.logo else medal?.logoGrey, it)
        }
        findViewById<TextView>(R.id.madel_name)?.let {
            it.text = medal?.name
        }
        findViewById<TextView>(R.id.madel_intro)?.let {
            it.text = medal?.intro
        }
        findViewById<TextView>(R.id.madel_des)?.let { tv ->
            tv.visibility = if (isMyMedal) View.VISIBLE else View.INVISIBLE
            // Keeps only the text before the first space of createTime, so "A B" shows as "A"
            // followed by the suffix.
            tv.text = medal?.createTime?.substringBefore(" ") + "获得"
        }
        findViewById<View>(R.id.progress_container)?.let { parent ->
            parent.visibility = if (isMyMedal) View.INVISIBLE else View.VISIBLE
            parent.findViewById<AppCompatSeekBar>(R.id.personal_level_progress)?.let { progress ->
                progress.setMax(medal?.getVal?.toInt() ?: 1)
                progress.progress = medals?.finishVal?.toInt() ?: 0
            }
            parent.findViewById<TextView>(R.id.madel_type_tip)?.let { tip ->
                tip.visibility = if (TextUtils.isEmpty(medal?.tips)) View.INVISIBLE else View.VISIBLE
                // The tips are split on spaces, and the first three pieces become plain, white and
                // plain text, with missing pieces empty. "Need 5 more" gives "Need", " 5 " in
                // white, then "more"; any fourth piece is dropped.
                medal?.tips?.split(" ").run {
                    SpanUtils.with(tip)
                        .append(this?.getOrNull(0) ?: "")
                        .append(" ${this?.getOrNull(1) ?: ""} ").setForegroundColor(Color.WHITE)
                        .append(this?.getOrNull(2) ?: "")
                        .create()
                }
            }
        }
        findViewById<View>(R.id.none1)?.let {
            it.visibility = if (isMyMedal) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.i_share)?.let {
            it.visibility = if (isMyMedal) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the title and binds a horizontal list over medals?.medals; each item is sized by
     * whether it matches selectedMedal.
     */
    fun initMedalList() {
        Log.i(
            "SocietyMadelShowPopup",
            "current = ${currentMadel?.let { it.dumpFields() }}, list = ${medals?.medals?.size}"
        )

        findViewById<TextView>(R.id.madel_title)?.let { tv ->
            tv.text = "${medals?.name?:""}勋章"
        }

        findViewById<RecyclerView>(R.id.madel_list)?.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
            object : StBaseAdapter<Medal, BaseViewHolder> (R.layout.item_view_society_medal_share,
                medals?.medals) {

                // The icon currently drawn at 84dp, kept so that a click can shrink it back to
                // 60dp.
                var medalIcon: ImageView? = null

                override fun convert(holder: BaseViewHolder, item: Medal) {
                    holder.getViewOrNull<ImageView>(R.id.medal_icon)?.let { v ->
                        v.doOnPreDraw {
                            GlideImageLoader.instance
                                .displayPlaceholder(hostActivity, if (!TextUtils.isEmpty(item.createTime))
                                    item.logo else item.logoGrey, v, 0)
                            // The currently selected medal is shown enlarged
                            val size = if (selectedMedal?.medalId == item.medalId) {
                                // Matching is by medalId, and the match becomes the icon a later
                                // click will shrink.
                                medalIcon = v
                                84f
                            } else 60f
                            SizeUtils.dp2px(size)
                                .let {
                                    v.setWidth(it)
                                    v.setHeight(it)
                                }
                        }
                    }
                }
            }.apply {
                // On click, the previously enlarged icon goes back to 60dp and the clicked one
                // grows to 84dp. Then the details are rebound and selectedMedal moves, so later
                // convert calls and sharing follow the click.
                setOnItemClickListener { _, _, position ->
                    val item = data.getOrNull(position)
                    medalIcon?.let { icon ->
                        SizeUtils.dp2px(60f)
                            .let {
                                icon.setWidth(it)
                                icon.setHeight(it)
                            }
                    }
                    // This is null when the holder at that position is not laid out; then no icon
                    // is enlarged and medalIcon keeps the old view.
                    rv.findViewHolderForAdapterPosition(position)
                        ?.itemView?.findViewById<ImageView>(R.id.medal_icon)?.let {
                            SizeUtils.dp2px(84f)
                                .let { size ->
                                    it.setWidth(size)
                                    it.setHeight(size)
                                }
                            medalIcon = it
                        }
                    // item is null if position is out of range, and bindMedal accepts null.
                    bindMedal(item, !TextUtils.isEmpty(item?.createTime))
                    selectedMedal = item
                }
            }.let { rv.adapter = it }
        }
    }

    /**
     * The title is set here only when medals is present; initMedalList sets it again.
     */
    override fun onCreate() {
        super.onCreate()

        if (medals != null) {
            findViewById<TextView>(R.id.madel_title)?.let { tv ->
                tv.text = "${medals?.name?:""}勋章"
            }
        }
        findViewById<View>(R.id.ic_close)?.setOnClickListener(this)
        findViewById<View>(R.id.madel_share_bg2)?.animate()?.rotation(6f)
            ?.setDuration(Long.MAX_VALUE)?.start()

        initMedalList()
        findViewById<View>(R.id.i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.i_share)?.setOnClickListener(this)
        // Binding comes after the list is built, with the earned state derived from currentMadel's
        // createTime.
        bindMedal(currentMadel, !TextUtils.isEmpty(currentMadel?.createTime))
    }

    /**
     * Sharing uses the medal currently shown, which starts as currentMadel and follows clicks in
     * the list.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the share button is handled here. It shares a one-element list holding the medal
        // currently shown.
        if (v?.id == R.id.i_share && selectedMedal != null) {
            SocietyMadelSharePopup(hostActivity, societyName, societyLogo,
                mutableListOf(selectedMedal!!), 1)
                .showShareDialog()
        }
    }

}
