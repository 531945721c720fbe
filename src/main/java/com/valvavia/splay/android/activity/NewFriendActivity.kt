/*
 * Lists incoming friend applications page by page, lets the user accept one, and opens a user's
 * personal page on tap. initData requests page 1 and marks messages read. onFriendListLoaded
 * builds the adapter on page 1 and appends rows on later pages, with page as shared state that the
 * load-more listener advances. onFriendAdded updates the accepted row in place without reloading.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.AddFriendsActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.databinding.ActivityNewFriendBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.adapter.im.NewFriendAdapter
import com.valvavia.splay.android.bean.im.NewFriendBean
import app.social.api.SocialApi

/**
 * 新的好友
 */
class NewFriendActivity : VbBaseActivity<ActivityNewFriendBinding>() {

    /**
     * One-based page number sent to getFwApplyList; it only increases, inside the load-more
     * listener.
     */
    private var page = 1

    private var adapter: NewFriendAdapter?=null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityNewFriendBinding {
        return ActivityNewFriendBinding.inflate(inflater,container,true)
    }

    override fun initView() {
        super.initView()
        viewBinding?.apply {
            recyclerView.layoutManager=LinearLayoutManager(this@NewFriendActivity)
        }
    }

    override fun initData() {
        loadPage()
        loadFriendRequests()
    }

    private fun loadPage() {
        SocialApi.getFwApplyList(this, page, PAGE_SIZE)
    }

    private fun loadFriendRequests() {
        // Runs alongside the first page request; it marks messages of type 6 as read and does not
        // wait for the list.
        HttpUtil.markMessagesReadByType(this,6)
    }

    fun onFriendListLoaded(response: com.valvavia.sly.android.http.ResponseItem<NewFriendBean>?) {
        // Page 1 creates a fresh adapter with its listeners and empty view; any later page only
        // appends rows to the existing adapter.
        if (page == 1) {
            val rows = response?.data?.rows
            adapter = NewFriendAdapter(R.layout.item_new_friend_view,rows?.filterNotNull()?.toMutableList())
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                val listSize = adapter?.data?.size
                val totalSize = response?.data?.totalRows
                // totalSize is captured from the page 1 response. With totalRows 45 and PAGE_SIZE
                // 20, pages 2 and 3 raise the list to 40 and then 45, and the next load-more sees
                // 45 == 45 and stops.
                if(listSize==totalSize){
                    //停止加载动画
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                }else{
                    page++
                    loadPage()
                }
            }

            adapter?.addChildClickViewIds(R.id.friend_status)
            adapter?.setOnItemChildClickListener{ _,view,position ->
                when(view.id){
                    R.id.friend_status->{
                        //确认添加好友
                        val row = this.adapter?.data?.get(position)
                        // The accept request carries REQUEST_ADD_FRIEND, the only request id for
                        // which isLoadingEnable shows the loading indicator.
                        HttpUtil.addFriend(this, REQUEST_ADD_FRIEND,row?.userId.toString(), 1)
                    }
                    else-> return@setOnItemChildClickListener
                }
            }
            adapter?.setOnItemClickListener { _, _, position ->
                //打开用户个人主页
                PersonalPageActivity.start(this@NewFriendActivity,this.adapter?.data?.get(position)?.userId.toString())
            }

            // Shown by the adapter whenever the list has no rows, including when page 1 returns no
            // rows.
            adapter?.setEmptyView(getEmptyView(R.drawable.ic_empty_v1,"暂无好友申请")!!)

            viewBinding?.recyclerView?.adapter=adapter
        } else {
            val rows = response?.data?.rows
            rows?.let {
                adapter?.addData(it.filterNotNull())
            }
            // An empty page ends loading. A null rows list adds nothing but still completes
            // normally, so a later scroll can trigger load-more again.
            if (rows != null && rows.isEmpty()) {
                //停止加载动画
                adapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }

        }
    }

    override fun shouldShowBack(): Boolean {
        return true
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId==REQUEST_ADD_FRIEND
    }

    override fun getToolbarTitle(): String {
        return "新的好友"
    }

    override fun rightViewResId(): Int {
        return  R.layout.toolbar_add_friend_right_view
    }

    override fun configRightView(rightView: View?) {
        rightView?.findViewById<TextView?>(R.id.item_tv)?.apply {
            setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    //到添加好友界面
                    AddFriendsActivity.launch(this@NewFriendActivity)
                }
            })
        }
    }

    companion object{

        const val PAGE_SIZE=20

        /**
         * Request id that tags add-friend calls; isLoadingEnable compares against it.
         */
        const val REQUEST_ADD_FRIEND=0x8001

        fun start(context:Context){
            context.startActivity(Intent(context, NewFriendActivity::class.java))
        }
    }

    /**
     * 添加好友的回调
     */
    fun onFriendAdded(response: com.valvavia.sly.android.http.ResponseItem<RoomAvatarInfoBean>?) {
        GameToast.showSuccessToast("添加成功")

        // Finds the first row whose userId matches the response's followerId, sets its status to
        // 1, and redraws only that item. The break stops after one match, and no toast change is
        // made when nothing matches.
        val count = adapter?.data?.size ?: 0
        for(i in 0 until count){
            val row = adapter?.data?.get(i)
            if (row?.userId == response?.data?.followerId) {
                row?.status = 1  //添加成功  状态置为1
                adapter?.notifyItemChanged(i)
                break
            }
        }


    }


}
