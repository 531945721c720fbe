/*
 * Holds one user's profile as a serializable list item, and fills it from three sources: another
 * UserProfile, a UserProfileDBInfo row, or a User. Many public properties have a private
 * snake_case twin, and their getters return that twin when the public field is empty or still at
 * its default, so callers always read the resolved value. Each copyFrom overload first works out
 * whether the source differs from the current values, then overwrites the fields, and returns that
 * flag. getDressIdByType and getDressUrlById look up entries in the dresses list, and the second
 * one fills dressMap lazily as a cache.
 */
package com.valvavia.sly.android.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.JsonStringUtil
import java.io.Serializable
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Properties not assigned by a given copyFrom overload keep their current values; for example,
 * none of the overloads assign charms, friends, followedUser or memberUsing.
 */
class UserProfile : StBaseAdapter.AdapterItem(), Serializable {
    var age: Int? = null
    var avatar: String? = null
    var avatarFrame: String? = null
        get() = if (field.isBlankOrNull()) avatar_frame else field
    /**
     * Nothing in this class assigns this private twin; the class only reads it through the
     * avatarFrame getter.
     */
    private var avatar_frame: String? = null
    private var biz_card: String? = null
    var bizCard: String? = null
        get() = if (field.isBlankOrNull()) biz_card else field
    var birthday: String? = null
    var constellation: String? = null
    var displayName: String = ""
        get() = if (field.isBlankOrNull()) display_name else field
    private var display_name: String = ""
    var fancs: Int = 0
    var follows: Int = 0
    var followedUser = false
    var friends = 0
    var gender: Int = 0
    private var growth_level: Int = -1
    /**
     * -1 acts as "unset": a stored -1 makes the getter return growth_level, which itself defaults
     * to -1, so an untouched profile reads -1.
     */
    var growthLevel: Int = -1
        get() = if (field == -1) growth_level else field
    private var growth_value: Int? = null
    var growthValue: Int? = null
        get() = if (field == null || field != -1) field else growth_value
    var badge: String? = null

    // 勋章个数
    var medals: Int = 0

    var region: String? = null

    var id: Long = 0
    var intro: String? = null
    var charms: Int = 0
    var stars: Int = 0
    var ustars: Int = 0
    private var fans_group: FansGroup? = null
    var fansGroup: FansGroup? = null
        get() = field ?: fans_group
    var ts: Long = 0
    var member: String? = null
    var memberUsing: String? = null
        get() = if (field.isBlankOrNull()) member_using else field
    private var member_using: String? = null
    var nameplate: String? = null
    var nickname: String? = null
    private var mty_member_level : Int? = null
    var mtyMemberLevel: Int? = null
        get() = field ?: mty_member_level
    var dresses: List<Dress>? = null

    /**
     * Cache keyed by Dress id, built on demand by getDressUrlById from the dresses list.
     */
    private val dressMap = mutableMapOf<Int, Dress>()

    var status: Int? = null
    var valid = true
    var society: Society? = null
    var onlineTs: Long = 0L
        get() = if (field == 0L) online_ts else field
    private var online_ts: Long = 0L

    // this field is Deprecated, use society
    @Deprecated("use society")
    var societyNameplate: String? = null
        get() = if (field.isBlankOrNull()) society_nameplate else field
    private var society_nameplate: String? = null

    var simpleNameplate: String? = null
        get() = if (field.isBlankOrNull()) simple_nameplate else field
    private var simple_nameplate: String? = null

    var simpleGrowthLevel: Int = 1
        get() = if (field == 1) simple_growth_level else field
    private var simple_growth_level: Int = 1

    var simpleGrowthValue: Int = 0
        get() = if (field == 0) simple_growth_value else field
    private var simple_growth_value: Int = 0

    private var created_at: String? = null
    var createdAt: String? = null
        get() = field ?: created_at

    /**
     * 4 is also the fallback each copyFrom uses when the source is null.
     */
    var profileVersion: Int = 4

    /**
     * The change flag is computed before any field is overwritten; afterwards it would always be
     * false. A null source resets every copied field to its default (0, -1, 1, 4, true, "" or
     * null) and returns true.
     */
    fun copyFrom(profile: UserProfile?): Boolean {
        val hasChanged = hasChanged(profile)
        age = profile?.age
        avatar = profile?.avatar
        // Both sides go through the resolving getters, so the snake_case fallback of the source is
        // written into the public field of this profile.
        this.avatarFrame  = profile?.avatarFrame
        birthday = profile?.birthday
        bizCard = profile?.bizCard
        constellation = profile?.constellation
        displayName = profile?.displayName ?: ""
        this.fancs = profile?.fancs ?: 0
        this.follows = profile?.follows ?: 0
        this!!.gender = profile?.gender ?: 0
        growthLevel = profile?.growthLevel ?: -1
        growthValue = profile?.growthValue
        simpleNameplate = profile?.simpleNameplate
        simpleGrowthLevel = profile?.simpleGrowthLevel ?: 1
        simpleGrowthValue = profile?.simpleGrowthValue ?: 0
        mtyMemberLevel = profile?.mtyMemberLevel
        id = profile?.id ?: 0
        intro = profile?.intro
        member = profile?.member
        nameplate = profile?.nameplate
        stars = profile?.stars ?: 0
        valid = profile?.valid ?: true
        status = profile?.status
        societyNameplate = profile?.societyNameplate
        society = profile?.society
        dresses = profile?.dresses
        badge = profile?.badge
        medals = profile?.medals ?: 0
        region = profile?.region
        ustars = profile?.ustars ?: 0
        onlineTs = profile?.onlineTs ?: 0
        profileVersion = profile?.profileVersion ?: 4
        ts = profile?.ts ?: 0

        return hasChanged
    }

    /**
     * Returns the id of the first dress in list order whose type matches; returns null when
     * dresses is null or nothing matches.
     */
    fun getDressIdByType(type: Int): Int? {
        dresses?.forEach {
            if (it.type == type) {
                return it.id
            }
        }
        return null
    }

    /**
     * On a cache miss, the whole dresses list is loaded into dressMap; if two dresses share an id,
     * the later one wins. An id still missing after the load gives null.
     */
    fun getDressUrlById(id: Int): String? {
        if (dressMap[id] == null && dresses != null) {
            dresses?.forEach {
                dressMap[it.id] = it
            }
        }
        return dressMap[id]?.url
    }

    /**
     * A null argument counts as changed. Any single differing field makes the result true.
     */
    fun hasChanged(profile: UserProfile?): Boolean {
        if (profile != null) {
            return age != profile!!.age || avatar != profile!!.avatar
                    || avatarFrame != profile!!.avatarFrame
                    || birthday != profile!!.birthday
                    || bizCard != profile!!.bizCard
                    || constellation != profile!!.constellation
                    || displayName != profile!!.displayName
                    || fancs != profile!!.fancs
                    || follows != profile!!.follows
                    || gender != profile!!.gender
                    || growthLevel != profile!!.growthLevel
                    || growthValue != profile!!.growthValue
                    || id != profile!!.id
                    || intro != profile!!.intro
                    || member != profile!!.member
                    || nameplate != profile!!.nameplate
                    || stars != profile!!.stars
                    || valid != profile!!.valid
                    || status != profile!!.status
                    || societyNameplate != profile!!.societyNameplate
                    || society?.toString() != profile?.society?.toString()
                    || badge != profile!!.badge
                    || medals != profile!!.medals
                    || region != profile!!.region
                    || dresses?.joinToString(",") != profile!!.dresses?.joinToString(",")
                    || ustars != profile!!.ustars
                    || onlineTs != profile!!.onlineTs
                    || profileVersion != profile!!.profileVersion
                    || ts != profile!!.ts
        }
        return true
    }

    /**
     * The database row stores society as a flat level and nameplate, and stores dresses as a
     * string, so the comparison and the copy both translate those fields. Birthday is neither
     * compared nor copied here.
     */
    fun copyFrom(profile: UserProfileDBInfo?): Boolean {
        val hasChanged = !(profile != null
                && age == profile!!.age
                && avatar == profile!!.avatar
                && avatarFrame == profile!!.avatarFrame
                && bizCard == profile!!.bizCard
                && constellation == profile!!.constellation
                && displayName == profile!!.displayName
                && fancs == profile!!.fancs
                && follows == profile!!.follows
                && gender == profile!!.gender
                && growthLevel == profile!!.growthLevel
                && id == profile!!.userid
                && intro == profile!!.intro
                && member == profile!!.member
                && nameplate == profile!!.nameplate
                && stars == profile!!.stars
                && valid == profile!!.isValid
                && status == profile!!.status
                && societyNameplate == profile!!.societyNameplate
                && society?.level == profile!!.societyLevel
                && society?.nameplate == profile!!.societyNameplate
                && badge == profile!!.badge
                && medals == profile!!.medals
                && region == profile!!.region
                && dresses?.joinToString(",") == profile!!.dresses
                && ustars == profile!!.ustars
                && onlineTs == profile!!.onlineTs
                && profileVersion == profile!!.profileVersion
                && ts == profile!!.ts)
        age = profile?.age
        avatar = profile?.avatar
        avatarFrame = profile?.avatarFrame
        bizCard = profile?.bizCard
        constellation = profile?.constellation
        displayName = profile?.displayName ?: ""
        fancs = profile?.fancs ?: 0
        follows = profile?.follows ?: 0
        gender = profile?.gender ?: 0
        growthLevel = profile?.growthLevel ?: -1
        id = profile?.userid ?: 0
        intro = profile?.intro
        member = profile?.member
        nameplate = profile?.nameplate
        simpleNameplate = profile?.simpleNameplate
        simpleGrowthLevel = profile?.simpleGrowthLevel ?: 1
        simpleGrowthValue = profile?.simpleGrowthValue ?: 0
        mtyMemberLevel = profile?.mtyMemberLevel
        stars = profile?.stars ?: 0
        valid = profile?.isValid ?: true
        status = profile?.status
        // -1 stands for "no society". In that case the existing society object is left as it is
        // rather than cleared.
        val societyLevel = profile?.societyLevel ?: -1
        if (societyLevel != -1) {
            val society = Society().apply {
                this.level = societyLevel
                this.nameplate = profile?.societyNameplate
            }
            this.society = society
        }
        try {
            // The stored string is parsed as a JSON list of Dress; if parsing throws, dresses
            // becomes null and the copy goes on.
            dresses = GsonUtils.fromJson(profile?.dresses, object : TypeToken<MutableList<Dress>?>() {}.type)
        } catch (e: Exception) {
            dresses = null
        }
        badge = profile?.badge
        medals = profile?.medals ?: 0
        region = profile?.region
        ustars = profile?.ustars ?: 0
        onlineTs = profile?.onlineTs ?: 0
        profileVersion = profile?.profileVersion ?: 4
        ts = profile?.ts ?: 0
        return hasChanged
    }

    /**
     * Compares and copies only the fields a User carries. Age, birthday, stars, medals, region,
     * onlineTs, ts and profileVersion stay untouched, and a null user still returns true.
     */
    fun copyFrom(user: User?): Boolean {
        val hasChanged = !(user != null
                && avatar == user!!.avatar
                && avatarFrame == user!!.avatar_frame
                && bizCard == user!!.biz_card
                && displayName == user!!.display_name
                && fancs == user!!.fancs
                && follows == user!!.follows
                && gender == user!!.gender
                && growthLevel == user!!.growth_level
                && id == user!!.uid
                && intro == user!!.intro
                && nameplate == user!!.nameplate
                && status == user!!.status
                && societyNameplate == user!!.society_nameplate
                && society?.level == user!!.society?.level
                && society?.nameplate == user!!.society?.nameplate
                && badge == user!!.badge
                && dresses?.joinToString(",") == user!!.dresses?.joinToString(",")
                && simpleNameplate == user!!.simpleNameplate
                && simpleGrowthLevel == user!!.simpleGrowthLevel
                && simpleGrowthValue == user!!.simpleGrowthValue
                && mtyMemberLevel == (user!!.mty_member_info?.level)

        )
        avatar = user?.avatar
        avatarFrame = user?.avatar_frame
        bizCard = user?.biz_card
        displayName = user?.display_name ?: ""
        fancs = user?.fancs ?: 0
        follows = user?.follows ?: 0
        gender = user?.gender ?: 0
        growthLevel = user?.growth_level ?: -1
        simpleNameplate = user?.simpleNameplate
        simpleGrowthLevel = user?.simpleGrowthLevel ?: 1
        simpleGrowthValue = user?.simpleGrowthValue ?: 0
        mtyMemberLevel = user?.mty_member_info?.level
        id = user?.uid ?: 0
        intro = user?.intro
        nameplate = user?.nameplate
        status = user?.status
        // The same -1 "no society" rule as in the database overload applies, so a user without a
        // society leaves the current society in place.
        val level = user?.society?.level ?: -1
        if (level != -1) {
            val society = Society().apply {
                this.level = level
                this.nameplate = user?.society?.nameplate
            }
            this.society = society
        }
        // The list reference is taken as is, not parsed. The dressMap cache is not touched here.
        dresses = user?.dresses
        badge = user?.badge

  return hasChanged
    }
}
