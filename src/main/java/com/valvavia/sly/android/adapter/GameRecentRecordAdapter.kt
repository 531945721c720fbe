/*
 * Binds one recent-game row: logo, name, time, a result icon and a horizontal strip of player
 * avatars. The nested RecentRecordUserAdapter is built once per row view and given new ids with
 * setList when the row is recycled. Taps on a player open that player's personal page unless the
 * id is a key in userMap.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.RecentGameBean
import java.util.HashMap

class GameRecentRecordAdapter : BaseQuickAdapter<RecentGameBean, BaseViewHolder>(
    R.layout.item_party_game_record_list,
    null
) {

    /**
     * Keys are user ids as strings. Ids found here are not opened, and while the map is null no
     * player tap opens a page.
     */
    var userMap: HashMap<String, String>? = null

    private fun onPlayerClick(
        userAdapter: RecentRecordUserAdapter,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*,*>,
        view: View,
        i: Int
    ) {
        // Player ids are read as any Number and turned into a whole-number string to match the map
        // keys, so 100000.0 becomes "100000".
        val userId = (userAdapter.getItem(i) as Number).toLong().toString()
        if (userMap != null && !userMap!!.containsKey(userId)) {
            PersonalPageActivity
                .start(recyclerView.context, userId)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecentGameBean) {
        Glide.with(context).load(item.gameLogo)
            .into(holder.getView<ImageView>(R.id.iv_game_logo))

        holder.setText(R.id.tv_game_name, item.gameName)
            .setText(R.id.tv_play_time, item.createdAt)

        // The codes map to drawables as 1 lose, 2 win, 3 draw and 4 escape; any other value sets
        // no image here.
        when (item.win) {
            1 -> {
                holder.setImageResource(R.id.iv_game_result, R.drawable.ic_game_record_lose)
            }
            2 -> {
                holder.setImageResource(R.id.iv_game_result, R.drawable.ic_game_record_win)
            }
            3 -> {
                holder.setImageResource(R.id.iv_game_result, R.drawable.ic_game_record_draw)
            }
            4 -> {
                holder.setImageResource(R.id.iv_game_result, R.drawable.ic_game_record_escape)
            }
        }

        //player_list
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_game_icon)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,LinearLayoutManager.HORIZONTAL,false)
        // The child adapter and its click handler are made only the first time this RecyclerView
        // is bound; later binds only swap the list. The layout manager is still replaced on every
        // bind.
        if(recyclerView.adapter == null){
            val userAdapter = RecentRecordUserAdapter(userMap)
            userAdapter.setOnItemClickListener { adapter, view, i ->
                onPlayerClick(
                    userAdapter,
                    recyclerView,
                    adapter,
                    view,
                    i
                )
            }
            userAdapter.setList(item.playerUserIds)
            recyclerView.adapter = userAdapter
        }else{
            val userAdapter = (recyclerView.adapter as? RecentRecordUserAdapter)
            userAdapter?.setList(item.playerUserIds)
        }

    }
}
