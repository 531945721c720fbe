/*
 * Models an outfit item that sits in an StBaseAdapter list, holding fields from the server plus
 * local-only state. copy() builds a fresh bean from the server fields and number, and equals()
 * compares exactly that same set of fields, so a bean always equals its copy. The local fields
 * localCard, localArgs and localAttr are neither copied nor compared, so two beans with identical
 * data match even when their local state differs. hashCode() hashes only a subset of the fields
 * equals() checks, which keeps equal beans hashing alike.
 */
package com.valvavia.sly.android.bean.outfit

import android.text.TextUtils
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.MyCardListBean

/**
 * 装扮
 */
class OutfitBean(t:Int=StBaseAdapter.Type.DEFAULT.ordinal) :StBaseAdapter.AdapterItem(t){

    companion object{
        /**
         * 0x10000 is 65536, which is 1 shl 16, so the mask covers exactly the single bit that
         * LOCAL_STATUS_SHIFT names.
         */
        const val LOCAL_STATUS_MASK=0x10000
        const val LOCAL_STATUS_SHIFT=16
    }
    var id = 0//售卖id,购买时使用此id
    var name: String? = null
    var url: String? = null//连接地址
    var demoUrl: String? = null//demoUrl
    var introduction: String? = null//商品描述
    var validTxt:String?=null
    var showType = 0//展示类型,1;限时抢购,2:价格
    var status: Int? = null//购买状态，-1:无限制，0不可购买，1:可购买,2:售罄
    var useType = 0//使用类型，1:商城外观，2:成就外观
    var showValue: String? = null//showValue值
    var showValue1: String? = null//showValue1值
    var attr = 0//属性：默认1,表示默认外观,0否
    var type = 0//类型：0:游戏角色，1:游戏道具,2:游戏装扮，3:云官特有装扮，4:云官外观通用
    var background: String? = null//外观背景url
    var image: String? = null//外观图片url
    var source:String?=null//icon 地址

    var expiresAt:String?=null//装扮过期时间
    var subType:Int=0
    var gameId: Long? = null
    var gameName: String? = null

    /**
     * This field is not copied by copy() and is not checked by equals().
     */
    var localCard:MyCardListBean.CardList?=null//点卡充值使用

    //本地字段
    var localArgs:Any?=null
    /**
     * Each bean gets its own OutfitAttr, and a copy receives a new default OutfitAttr rather than
     * this one.
     */
    var localAttr:OutfitAttr?=OutfitAttr()//本地样式配置
    var number:Int?=null//剩余数

    /**
     * Copies every field that equals() compares, so copy() == this holds. localCard, localArgs and
     * localAttr stay at their defaults in the copy.
     */
    fun copy():OutfitBean{
        val outfitBean=OutfitBean()
        outfitBean.id=id
        outfitBean.name=name
        outfitBean.url=url
        outfitBean.demoUrl=demoUrl
        outfitBean.introduction=introduction
        outfitBean.validTxt=validTxt
        outfitBean.showType=showType
        outfitBean.status=status
        outfitBean.useType=useType
        outfitBean.showValue=showValue
        outfitBean.showValue1=showValue1
        outfitBean.attr=attr
        outfitBean.type=type
        outfitBean.background=background
        outfitBean.image=image
        outfitBean.source=source

        outfitBean.expiresAt=expiresAt
        outfitBean.gameId=gameId
        outfitBean.gameName=gameName
        outfitBean.subType=subType
        outfitBean.number=number
        return outfitBean
    }
    /**
     * Covers the same field set that copy() writes. The nullable status, gameId and number fields
     * compare by value through ==, so two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OutfitBean) return false
        return id==other.id
                &&(name==other.name||TextUtils.equals(name,other.name))
                &&(url==other.url||TextUtils.equals(url,other.url))
                &&(demoUrl==other.demoUrl||TextUtils.equals(demoUrl,other.demoUrl))
                &&(introduction==other.introduction||TextUtils.equals(introduction,other.introduction))
                &&(source==other.source||TextUtils.equals(source,other.source))
                &&(validTxt==other.validTxt||TextUtils.equals(validTxt,other.validTxt))
                &&showType==other.showType
                &&status==other.status
                &&useType==other.useType
                &&(showValue==other.showValue||TextUtils.equals(showValue,other.showValue))
                &&(showValue1==other.showValue1||TextUtils.equals(showValue1,other.showValue1))
                &&attr==other.attr
                &&type==other.type
                &&(background==other.background||TextUtils.equals(background,other.background))
                &&(image==other.image||TextUtils.equals(image,other.image))
                &&(expiresAt==other.expiresAt||TextUtils.equals(expiresAt,other.expiresAt))
                &&gameId==other.gameId
                &&(gameName==other.gameName||TextUtils.equals(gameName,other.gameName))
                &&subType==other.subType
                &&number==other.number
    }
    /**
     * Uses id, name, url, type, subType and gameId, all of which equals() also checks. Equal beans
     * therefore hash alike, while beans that differ only in other fields share a hash.
     */
    override fun hashCode(): Int {
        return listOf(id, name, url, type, subType, gameId).hashCode()
    }
    class  ShowValueBean {
        var target_type :Int=0
        var target_value:String?=null
        var target_title:String?=null
    }
    class  ShowValue1Bean {
        var goods_codes :List<String>?=null
    }

}
