/*
 * Lets the user pick one of their archives for a game and submit it with a description. A caller
 * launches it through start, which packs the archive list, the game id and the game name into the
 * intent. initData reads the list back and feeds it to a GameArchiveAdapter, whose lastPosition
 * holds the chosen row, with -1 read as nothing chosen. Row taps move lastPosition, and the
 * toolbar's right button checks for a selection and a non-blank description. submitArchive then
 * sends the chosen archive's id, the game id and the description through HttpUtil.editArchive.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.society.ClubArchiveActivity
import com.valvavia.sly.android.adapter.GameArchiveAdapter
import com.valvavia.sly.android.bean.society.ArchiveBean
import com.valvavia.sly.android.databinding.ActivityChooseArchiveBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast

class ChooseArchiveActivity : VbBaseActivity<ActivityChooseArchiveBinding>() {

    companion object {

        const val ARCHIVE_LIST_KEY = "archive_list"
        const val GAME_ID_KEY = "game_id"
        const val GAME_NAME_KEY = "game_name"

        /**
         * Each key written here is read back later: the name and the list in initData, the game id
         * in submitArchive.
         */
        fun start(
            activity: Activity,
            dataList: ArrayList<ArchiveBean>?,
            gameId: Long,
            gameName: String?
        ) {
            val callIntent = Intent(activity, ChooseArchiveActivity::class.java)
            callIntent.putExtra(ARCHIVE_LIST_KEY, dataList)
            callIntent.putExtra(GAME_ID_KEY, gameId)
            callIntent.putExtra(GAME_NAME_KEY, gameName)
            activity.startActivity(callIntent)
        }

    }

    private var adapter: GameArchiveAdapter? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityChooseArchiveBinding {
        return ActivityChooseArchiveBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.choose_archive), true, false, true)
        viewBinding?.selectGameTv?.text = "当前选择游戏：${intent.getStringExtra(GAME_NAME_KEY)}"
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // The cast expects the ArrayList put in by start, and its order is the row order, so
        // adapter positions index straight into it.
        val list = intent.getSerializableExtra(ARCHIVE_LIST_KEY) as ArrayList<ArchiveBean>
        adapter = GameArchiveAdapter(R.layout.choose_archive_item_view, list).also { adapter ->
            adapter.setOnItemClickListener { baseQuickAdapter, view, i -> onArchiveItemClick(baseQuickAdapter, view, i) }
        }
        // A lone unshared archive is preselected, so Submit works without a tap.
        if(list.size==1 && list[0].share != 1){
            adapter?.lastPosition=0
        }
        viewBinding?.recyclerView?.adapter = adapter
    }

    private fun onArchiveItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // archives with share == 1 cannot be selected
        val item = this.adapter?.data?.get(position)
        // Returning before lastPosition is touched keeps a shared archive from ever becoming the
        // selection.
        if (item != null && item.share == 1) {
            return
        }
        this.adapter?.lastPosition = position
        // Only the index is stored, so a full refresh is what redraws both the previously selected
        // row and the new one.
        this.adapter?.notifyDataSetChanged()

    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Every request made from this screen reports loading as enabled.
        return true
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_02
    }

    override fun configRightView(rightView: View?) {
        rightView?.findViewById<TextView>(R.id.item_tv)?.text = "提交"
        rightView?.findViewById<TextView>(R.id.item_tv)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                adapter?.let {
                    // A lastPosition of -1 means no row is selected; this check is what makes the
                    // index into data in submitArchive valid.
                    if (it.lastPosition == -1) {
                        GameToast.showUnusualToast("请选择存档")
                        return
                    }
                }
                val editable = viewBinding?.archiveEt?.text
                // Trimming means a description made only of spaces counts as empty.
                val trim = editable?.trim()
                if (TextUtils.isEmpty(trim)) {
                    GameToast.showUnusualToast("请添加存档说明")
                    return
                }
                submitArchive()
            }

        })
    }

    fun openClubArchive() {
        ClubArchiveActivity.start(this, 1)
    }

    private fun submitArchive() {
        adapter?.let {
            val data = it.data
            // This runs only after the Submit checks pass, so lastPosition is a real row here.
            val currentItem = data[it.lastPosition]
            val gameId = intent.getLongExtra(GAME_ID_KEY, 0)
            // The text sent is the untrimmed field content, while the Submit check and the counter
            // both use the trimmed length.
            HttpUtil.editArchive(this, gameId, currentItem.id, viewBinding?.archiveEt?.text.toString())
        }
    }

    override fun applyEvent() {
        viewBinding?.archiveEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the trimmed length out of 30, e.g. typing " ab " shows 2/30.
                viewBinding?.maxLengthTv?.text = "${s?.trim()?.length ?: 0}/30"
            }

        })
    }
}
