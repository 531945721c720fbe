package com.valvavia.sly.android.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.Transformer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.AccountPublic
import com.valvavia.sly.android.databinding.ImageViewerIndicatorBinding
import com.valvavia.sly.android.bean.GameBoosterBean
import com.valvavia.sly.android.bean.MemberExpireBean
import com.valvavia.sly.android.bean.MemberPrivilegeBean
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.bean.PushDataBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.WeiXinCustomerBean
import com.valvavia.sly.android.bean.room.RoomManagerConfig
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.enum_.APPPackageType
import com.valvavia.sly.android.enum_.OrderGiveJumpType
import com.valvavia.splay.android.bean.MemberLevelBean
import com.valvavia.splay.android.bean.home.NewerGuideByPID
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import im.message.NimPushHandler
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import photo.PhotoItem

/**
 * App-wide helpers: the logged-in user (as Login stores it), server config reads, number and
 * time formatting, NIM account names, member levels and colours, jumps, and a few view helpers.
 */
object AppUtil {

    @JvmField
    val instance: AppUtil = this

    // ---------------------------------------------------------------- current user

    private var cachedUserJson: String? = null
    private var cachedUser: User? = null

    /**
     * The logged-in user, parsed from the JSON Login stores in SharedPreferenceUtil.user; null
     * when nothing is stored or it does not parse. The parse is reused until the JSON changes.
     */
    @JvmStatic
    fun getCurrentUser(): User? {
        val json = SharedPreferenceUtil.user
        if (json.isEmpty()) return null
        if (json != cachedUserJson) {
            cachedUser = try {
                Gson().fromJson(json, User::class.java)
            } catch (e: Exception) {
                null
            }
            cachedUserJson = json
        }
        return cachedUser
    }

    @JvmStatic
    fun hasCellphone(): Boolean = !TextUtils.isEmpty(getCurrentUser()?.cellphone)

    /** True when [uid] is the logged-in user's id. */
    @JvmStatic
    fun containsCurrentUserId(uids: Collection<Any?>?): Boolean {
        val uid = getCurrentUser()?.uid?.toString() ?: return false
        return uids?.any { it?.toString() == uid } == true
    }

    @JvmStatic
    fun isSelfMessage(message: IMMessage?): Boolean {
        val uid = getCurrentUser()?.uid ?: return false
        return getUidFromNimName(message?.fromAccount) == uid.toString()
    }

    /** The user's own anonymous profile, stored as JSON in SharedPreferenceUtil.anonymityInfo. */
    @JvmStatic
    fun getAnonymityInfo(): AnonymityInfoBean? = fromJson(SharedPreferenceUtil.anonymityInfo, AnonymityInfoBean::class.java)

    /** True when [anonId] is the user's own anonymous id. */
    @JvmStatic
    fun isAnonymousTarget(anonId: Long?): Boolean {
        val mine = getAnonymityInfo()?.id ?: return false
        return anonId != null && anonId != 0L && anonId == mine
    }

    @JvmStatic
    fun getCachedAccountPublic(): AccountPublic? = fromJson(SharedPreferenceUtil.accountPublic, AccountPublic::class.java)

    /** Ids of the followed users, kept comma-separated in SharedPreferenceUtil.followsIdCurrent. */
    @JvmStatic
    fun getFollowList(): List<String> =
        SharedPreferenceUtil.followsIdCurrent.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }

    @JvmStatic
    fun getPublishDynamicDraft(): JsonObject? = try {
        SharedPreferenceUtil.saveDartPublishDynamic.takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it).asJsonObject }
    } catch (e: Exception) {
        null
    }

    // ---------------------------------------------------------------- server config

    private var serverConfig: JsonObject? = null

    /** Re-reads the android_union_config stored in SharedPreferenceUtil. */
    @JvmStatic
    fun applyServerConfig() {
        serverConfig = try {
            JsonParser.parseString(SharedPreferenceUtil.androidUnionConfig).asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    private fun config(key: String): String? {
        if (serverConfig == null) applyServerConfig()
        return try {
            serverConfig?.get(key)?.takeIf { !it.isJsonNull }?.asString
        } catch (e: Exception) {
            null
        }
    }

    /** Whether points are shown in the pointD10 unit (config "point_d10" = 1). */
    @JvmStatic
    fun getEnabled(): Boolean = config("point_d10") == "1"

    @JvmStatic
    fun getMarketUrl(): String? = config("market_url")

    @JvmStatic
    fun getSettingInfo(): String? = config("setting_info")

    private fun qqGroup(key: String): String? = try {
        JsonParser.parseString(SharedPreferenceUtil.joinQqGroup).asJsonObject.get(key)?.asString
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getQqGroupKey(): String? = qqGroup("key")

    @JvmStatic
    fun getQqGroupNumber(): String? = qqGroup("number")

    /** The youth-mode texts stored by SharedPreferenceUtil.setYouthModeDictionary. */
    @JvmStatic
    fun getCachedStringMap(): Map<String, String>? = try {
        Gson().fromJson<Map<String, String>>(SharedPreferenceUtil.youthModeDictionary, StringMapType().type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getMemberExpireList(): List<MemberExpireBean>? = try {
        Gson().fromJson<List<MemberExpireBean>>(CacheDiskUtils.getInstance().getString("member_expire", ""), MemberExpireListType().type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getRoomManagerConfig(): List<RoomManagerConfig>? = try {
        Gson().fromJson<List<RoomManagerConfig>>(CacheDiskStaticUtils.getString("room_manager_limit", ""),
            object : TypeToken<List<RoomManagerConfig>>() {}.type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getNewerGuideByPID(): NewerGuideByPID? = try {
        Gson().fromJson(CacheDoubleStaticUtils.getString("newer_guide_by_pid", ""), NewerGuideByPID::class.java)
    } catch (e: Exception) {
        null
    }

    /** Booster entries of [gameId] from the stored game booster data. */
    @JvmStatic
    fun getGameBoosterList(gameId: Long?): List<GameBoosterBean>? = try {
        Gson().fromJson<List<GameBoosterBean>>(
            SharedPreferenceUtil.getGameBossterFloatCustomizeData(gameId ?: 0L), GameBoosterListType().type)
    } catch (e: Exception) {
        null
    }?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getGameBabyIds(): String = gameBabyIdsProvider()

    @JvmStatic
    fun getGameBabyInfo(): String = gameBabyInfoProvider()

    @JvmStatic
    fun isGameBaby(uid: String?): Boolean = !uid.isNullOrEmpty() && getGameBabyIds() == uid

    private var memberPrivileges: List<MemberPrivilegeBean>? = null

    /** Re-reads the member privileges stored by SharedPreferenceUtil.setMemberPrivilege. */
    @JvmStatic
    fun loadMemberPrivileges() {
        memberPrivileges = try {
            Gson().fromJson<List<MemberPrivilegeBean>?>(SharedPreferenceUtil.getMemberPrivilege(), MemberPrivilegeListType().type)
        } catch (e: Exception) {
            null
        }
    }

    /** Member level name to level, from the cached "member_level_list". */
    @JvmStatic
    fun acquireMemberLevelMap(): Map<String, MemberLevelBean> = try {
        Gson().fromJson<List<MemberLevelBean>>(CacheDiskUtils.getInstance().getString("member_level_list", ""), MemberLevelListType().type)
            ?.associateBy { it.name.orEmpty() } ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }

    /** The first splash section whose start_at..end_at holds now. */
    @JvmStatic
    fun getFirstValidSection(): SectionImageBean.SectionBean? {
        val bean = fromJson(SharedPreferenceUtil.splashAd, SectionImageBean::class.java) ?: return null
        val now = System.currentTimeMillis()
        return bean.images?.firstOrNull {
            val start = parseDate(it.start_at)
            val end = parseDate(it.end_at)
            (start == null || start <= now) && (end == null || now <= end)
        }
    }

    /** Preloads the image of the first valid splash section, so the splash ad shows at once. */
    @JvmStatic
    fun loadFirstSectionImage(data: SectionImageBean?, context: Context) {
        val now = System.currentTimeMillis()
        val image = data?.images?.firstOrNull {
            (parseDate(it.start_at) ?: Long.MIN_VALUE) <= now && now <= (parseDate(it.end_at) ?: Long.MAX_VALUE)
        }?.image?.takeIf { it.isNotEmpty() } ?: return
        Glide.with(context).load(image).preload()
    }

    @JvmStatic
    val appPackageType: APPPackageType
        get() = if (isLeleCloudGame()) APPPackageType.APP_LELE_CLOUDGAME else APPPackageType.APP_SLY

    @JvmStatic
    fun isLeleCloudGame(): Boolean = isLeleCloudGameProvider()

    /** Puts the app's display name in place of the "{app_name}" mark in server texts. */
    @JvmStatic
    fun replaceBrandName(text: String): String =
        text.replace("{app_name}", AppUtils.getAppName() ?: "")

    @JvmStatic
    fun parseWeiXinCustomer(json: String?): WeiXinCustomerBean? = fromJson(json, WeiXinCustomerBean::class.java)

    /** A JSON object as key to value text; nested objects and arrays stay as their JSON text. */
    @JvmStatic
    fun parseJsonMap(json: String?): Map<String, String>? = try {
        JsonParser.parseString(json.orEmpty()).asJsonObject.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isHostInWhiteList(host: String?): Boolean =
        !TextUtils.isEmpty(host) && SharedPreferenceUtil.whiteHostList.split(",").any {
            it.isNotBlank() && it.trim().let { d -> host == d || host!!.endsWith(if (d.startsWith(".")) d else ".$d") }
        }

    @JvmStatic
    fun isSchemeInWhiteList(scheme: String?): Boolean =
        !TextUtils.isEmpty(scheme) && SharedPreferenceUtil.whiteSchemeList.split(",").any { it.trim() == scheme }

    /** Appended to every WebView user agent: app package and version. */
    @JvmStatic
    fun getUserAgentSuffix(): String = " ${AppUtils.getAppPackageName()}/${AppUtils.getAppVersionName()}"

    // ---------------------------------------------------------------- integrity

    /**
     * SHA-256 of the publisher's signing certificate. It is not part of this source tree, so it is
     * absent here and no build passes [checkAppSignature].
     */
    private val PUBLISHER_CERT_SHA256: String? = null

    /**
     * True only when a signing certificate of this package has the publisher's SHA-256 digest.
     * With the digest absent this is false for every build.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    fun checkAppSignature(): Boolean {
        val expected = PUBLISHER_CERT_SHA256
        if (expected.isNullOrEmpty()) return false
        return try {
            val context = Utils.getApp()
            val pm = context.packageManager
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
            } else {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            } ?: return false
            signatures.any { sig ->
                val digest = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
                digest.joinToString("") { "%02X".format(it) }.equals(expected.replace(":", ""), ignoreCase = true)
            }
        } catch (e: Exception) {
            false
        }
    }

    // ---------------------------------------------------------------- NIM

    /** The deferred half of the NIM start-up, run once the privacy terms are accepted. */
    @JvmStatic
    fun initNimSdk() {
        NIMClient.initSDK()
        NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService::class.java)
            .registerCustomAttachmentParser(com.valvavia.sly.android.api.CustomAttachParser())
    }

    /**
     * NIM account of user [uid]: the own account's prefix (its leading non-digit part) plus the uid,
     * e.g. "sly_12" and uid 34 give "sly_34".
     */
    @JvmStatic
    fun buildNimUserName(uid: Any?, ownAccount: String?): String =
        ownAccount.orEmpty().dropLastWhile { it.isDigit() } + (uid?.toString() ?: "")

    /** The uid inside a NIM account: its trailing digits ("sly_34" gives "34"). */
    @JvmStatic
    fun getUidFromNimName(account: String?): String = account.orEmpty().takeLastWhile { it.isDigit() }

    /** System accounts: the notice rows the message list builds from "system_" plus the notice id. */
    @JvmStatic
    fun isSystemAccount(account: String?): Boolean = account.orEmpty().contains("system_")

    /** The push payload a message carries in its remote extension under "push_data". */
    @JvmStatic
    fun buildPushData(extension: Map<String, Any?>): PushDataBean =
        fromJson(extension[NimPushHandler.PUSH_DATA_KEY]?.toString(), PushDataBean::class.java) ?: PushDataBean()

    /**
     * Opens what the pending push (stored under "CATCH_NIM_OFFLINE_MESSAGE_BODY") points at, once:
     * a P2P message (pushPosition 100) opens the chat with its sender.
     */
    @JvmStatic
    fun processNimPushMessage(activity: Activity, source: String) {
        val bean = CacheMemoryStaticUtils.get<PushDataBean>("CATCH_NIM_OFFLINE_MESSAGE_BODY") ?: return
        CacheMemoryStaticUtils.remove("CATCH_NIM_OFFLINE_MESSAGE_BODY")
        if (bean.pushPosition == 100 && activity is SlyActivity) {
            val uid = fromJson(bean.customBody, P2PUserInfo::class.java)?.sly_userId ?: return
            activity.jumpTo(11, Bundle().apply {
                putString("targetUserId", uid)
                putString("source", source)
            })
        }
    }

    // ---------------------------------------------------------------- formatting

    /** Below 10,000 as is, then in units of 10,000 with one decimal: 12345 gives "1.2w". */
    @JvmStatic
    fun formatCount(count: Number?): String {
        val n = count?.toLong() ?: 0L
        return if (n < 10000) n.toString() else trimZero(n / 10000.0) + "w"
    }

    /** Below 10,000 as is, then "万" (10^4) and "亿" (10^8) with one decimal. */
    @JvmStatic
    fun formatLargeCount(count: Number?): String {
        val n = count?.toLong() ?: 0L
        return when {
            n >= 100000000L -> trimZero(n / 100000000.0) + "亿"
            n >= 10000L -> trimZero(n / 10000.0) + "万"
            else -> n.toString()
        }
    }

    /** Unread-style count: above 99 shows "99+". */
    @JvmStatic
    fun formatUnreadCount(count: Number?): String {
        val n = count?.toLong() ?: 0L
        return if (n > 99) "99+" else n.toString()
    }

    private fun trimZero(value: Double): String {
        val s = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10)
        return if (s.endsWith(".0")) s.dropLast(2) else s
    }

    private val DATE_PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    /** Millis of a time given as millis, seconds or a date text; null when it cannot be read. */
    private fun parseDate(time: Any?): Long? {
        when (time) {
            null -> return null
            is Number -> return toMillis(time.toLong())
        }
        val s = time.toString().trim()
        if (s.isEmpty()) return null
        s.toLongOrNull()?.let { return toMillis(it) }
        for (p in DATE_PATTERNS) {
            try {
                return SimpleDateFormat(p, Locale.CHINA).parse(s)?.time
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun toMillis(t: Long): Long = if (t in 1..99999999999L) t * 1000 else t

    private fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(millis)

    /**
     * Relative time: "刚刚" under a minute, "N分钟前", "N小时前", "N天前" within a week, then the
     * date ("MM-dd" this year, else "yyyy-MM-dd").
     */
    @JvmStatic
    fun formatTime(time: Any?): String {
        val t = parseDate(time) ?: return ""
        val diff = System.currentTimeMillis() - t
        return when {
            diff < 60_000L -> "刚刚"
            diff < 3_600_000L -> "${diff / 60_000L}分钟前"
            diff < 86_400_000L -> "${diff / 3_600_000L}小时前"
            diff < 7 * 86_400_000L -> "${diff / 86_400_000L}天前"
            isThisYear(t) -> format(t, "MM-dd")
            else -> format(t, "yyyy-MM-dd")
        }
    }

    private fun isThisYear(t: Long): Boolean {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        c.timeInMillis = t
        return c.get(Calendar.YEAR) == year
    }

    private fun isToday(t: Long): Boolean = format(t, "yyyyMMdd") == format(System.currentTimeMillis(), "yyyyMMdd")

    /** Chat time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatChatTime(time: Any?): String {
        val t = parseDate(time) ?: return ""
        return when {
            isToday(t) -> format(t, "HH:mm")
            isThisYear(t) -> format(t, "MM-dd HH:mm")
            else -> format(t, "yyyy-MM-dd HH:mm")
        }
    }

    @JvmStatic
    fun formatSendTime(time: Any?): String = formatChatTime(time)

    /** "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(time: Any?): String = parseDate(time)?.let { format(it, "yyyy-MM-dd") } ?: ""

    /** "MM月dd日". */
    @JvmStatic
    fun formatUpdateMonthDay(time: Any?): String = parseDate(time)?.let { format(it, "MM月dd日") } ?: ""

    /** The date of a coming time ("MM月dd日"), or "待定" when it is not set. */
    @JvmStatic
    fun formatUpdateDateOrWait(time: Any?): String = parseDate(time)?.takeIf { it > 0 }?.let { format(it, "MM月dd日") } ?: "待定"

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun formatClock(seconds: Number?): String {
        val s = (seconds?.toLong() ?: 0L).coerceAtLeast(0L)
        return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** Remaining seconds as "N天HH:mm:ss", without the day part under a day. */
    @JvmStatic
    fun formatLeftTime(seconds: Number?): String {
        val s = (seconds?.toLong() ?: 0L).coerceAtLeast(0L)
        val clock = String.format(Locale.US, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60)
        return if (s >= 86400) "${s / 86400}天$clock" else clock
    }

    /** Minutes as "N小时M分钟", "N小时" or "M分钟". */
    @JvmStatic
    fun formatDuration(minutes: Number?): String {
        val m = (minutes?.toLong() ?: 0L).coerceAtLeast(0L)
        return when {
            m >= 60 && m % 60 != 0L -> "${m / 60}小时${m % 60}分钟"
            m >= 60 -> "${m / 60}小时"
            else -> "${m}分钟"
        }
    }

    /** Play time in seconds as hours with one decimal ("1.5小时"), or minutes under an hour. */
    @JvmStatic
    fun formatPlayTime(seconds: Number?): String {
        val s = seconds?.toLong() ?: 0L
        return if (s >= 3600) trimZero(s / 3600.0) + "小时" else "${s / 60}分钟"
    }

    @JvmStatic
    fun secondsToMinutes(seconds: Long): Long = seconds / 60

    /** " · region" after a time, or "" without one. */
    @JvmStatic
    fun formatRegion(region: String?): String = if (TextUtils.isEmpty(region)) "" else " · $region"

    /** Hides the middle of a phone number: 13812345678 gives "138****5678". */
    @JvmStatic
    fun maskPhone(phone: String?): String? {
        if (phone == null || phone.length < 7) return phone
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }

    /** "138 1234 5678". */
    @JvmStatic
    fun formatPhone(phone: String?): String? {
        if (phone == null || phone.length != 11) return phone
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)
    }

    @JvmStatic
    fun formatUploadTip(tip: String?): CharSequence = HtmlCompat.fromHtml(tip.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneValid(phone: String?): Boolean = phone != null && Regex("^1\\d{10}$").matches(phone)

    /** 8 to 20 characters with both letters and digits. */
    @JvmStatic
    fun isStrongPassword(password: String?): Boolean =
        password != null && password.length in 8..20 && password.any { it.isLetter() } && password.any { it.isDigit() }

    @JvmStatic
    fun hasFlag(value: Int, flag: Int): Boolean = value and flag == flag

    // ---------------------------------------------------------------- ranking periods

    /** Seconds from [currentTime] to the end of the period: 1 day, 2 week (Sunday), 3 month. */
    @JvmStatic
    fun getSubTypeEndTime(currentTime: Long, subType: Int): Long {
        val now = toMillis(currentTime)
        val c = Calendar.getInstance()
        c.timeInMillis = now
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        when (subType) {
            2 -> {
                c.firstDayOfWeek = Calendar.MONDAY
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                c.add(Calendar.WEEK_OF_YEAR, 1)
            }
            3 -> {
                c.set(Calendar.DAY_OF_MONTH, 1)
                c.add(Calendar.MONTH, 1)
            }
            else -> c.add(Calendar.DAY_OF_MONTH, 1)
        }
        return ((c.timeInMillis - now) / 1000).coerceAtLeast(0L)
    }

    // ---------------------------------------------------------------- levels and members

    /** PK level badge text. */
    @JvmStatic
    fun formatLevel(level: Int?): String = "Lv.${level ?: 0}"

    /** A level fitted to the drawable level range (0..10000) of the fan-team badges. */
    @JvmStatic
    fun clampLevel(level: Int?): Int = (level ?: 0).coerceIn(0, 10000)

    /** Rank of a member code: svip 3, vip 2, any other non-empty code 1, none 0. */
    @JvmStatic
    fun memberTypeRank(member: String?): Int = when {
        member.isNullOrEmpty() -> 0
        member.contains("svip", true) -> 3
        member.contains("vip", true) -> 2
        else -> 1
    }

    @JvmStatic
    fun getMemberLevel(member: String?): Int = memberTypeRank(member)

    @JvmStatic
    fun getMemberIconLevel(member: String?): Int = memberTypeRank(member)

    @JvmStatic
    fun isVipUsing(member: String?): Boolean = memberTypeRank(member) >= 2

    @JvmStatic
    fun isMember(): Boolean = isVipUsing(getCurrentUser()?.member_info?.using)

    /**
     * Whether the current user's member plan in use is a Tianyi one ("tyvip" or "tyschvip"), the
     * plans FloatSetPopup gives the Tianyi icons.
     */
    @JvmStatic
    fun isTyMember(refresh: Boolean): Boolean =
        getCurrentUser()?.member_info?.using.let { it == "tyvip" || it == "tyschvip" }

    /** Standby minutes of option [index]: 1, 2, 3 give 5, 10, 15 (the options FloatSetPopup shows). */
    @JvmStatic
    fun getStandbyDuration(index: Int): Int = when (index) {
        1 -> 5
        2 -> 10
        3 -> 15
        else -> 0
    }

    @JvmStatic
    fun getStandbyName(index: Int): String = getStandbyDuration(index).toString()

    /**
     * Colour of a user's name: with [vipStatus] 1 a vip or svip member's name takes the vip or
     * svip colour; otherwise (status 4 marks certified or special names) the default colour.
     */
    @JvmStatic
    @JvmOverloads
    fun getMemberTextColor(context: Context?, member: String? = null, vipStatus: Int, defaultColorRes: Int): Int {
        val ctx = context ?: Utils.getApp()
        val rank = if (vipStatus == 1) memberTypeRank(member) else 0
        return ContextCompat.getColor(ctx, when {
            rank >= 3 -> com.valvavia.sly.android.R.color.my_head_svip_color
            rank == 2 -> com.valvavia.sly.android.R.color.my_head_vip_color
            else -> defaultColorRes
        })
    }

    /** Unread count over the system notices, leaving out shielded ones. */
    @JvmStatic
    fun getUnReadTotal(bean: MessageUnReadBean?): Int =
        bean?.unreadCountVos?.filter { !it.isShield }?.sumOf { it.unReadCount } ?: 0

    /** The system notice with sender id [id]. */
    @JvmStatic
    fun findSystemNotice(bean: MessageUnReadBean?, id: String): MessageUnReadBean.SystemNoticeBean? =
        bean?.unreadCountVos?.firstOrNull { it.id == id }

    /** Rank score text of a ranking row. */
    @JvmStatic
    fun setRankTag(textView: TextView?, point: Number?, rankType: Any?) {
        textView?.text = formatLargeCount(point)
    }

    /** Shows and loops the live marks of a ranked user who is in a room ([ddRid] set), else hides them. */
    @JvmStatic
    fun updateLottieVisibility(avatarLottie: View?, liveLottie: View?, liveTag: View?, ddRid: String?) {
        val live = !TextUtils.isEmpty(ddRid)
        for (v in listOf(avatarLottie, liveLottie, liveTag)) {
            v ?: continue
            v.visibility = if (live) View.VISIBLE else View.GONE
            if (v is LottieAnimationView) {
                if (live) playLoopAnimation(v) else v.cancelAnimation()
            }
        }
    }

    // ---------------------------------------------------------------- jumps

    /**
     * Opens a target: a web address opens in WebViewActivity, a scheme address through the
     * system, and anything else goes to SlyActivity's numeric router as code [targetType] with
     * the value (also as gameId and game_id when numeric), title and source in the bundle.
     */
    @JvmStatic
    @JvmOverloads
    fun jumpToTarget(
        activity: Activity?, targetType: Int, title: String?, targetValue: String?,
        source: String? = null, extras: Bundle? = null
    ) {
        val act = activity ?: ActivityUtils.getTopActivity() ?: return
        val value = targetValue.orEmpty()
        when {
            value.startsWith("http://") || value.startsWith("https://") -> WebViewActivity.start(act, value, title)
            value.contains("://") -> try {
                act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
            } catch (e: Exception) {
            }
            act is SlyActivity -> {
                val bundle = Bundle(extras ?: Bundle())
                bundle.putString("targetValue", value)
                bundle.putString("title", title)
                bundle.putString("source", source)
                value.toLongOrNull()?.let {
                    bundle.putLong("gameId", it)
                    bundle.putLong("game_id", it)
                }
                act.jumpTo(targetType, bundle)
            }
        }
    }

    /** Goods type to the page its order gift opens. */
    @JvmStatic
    fun getOrderJumpType(goodsType: Int?): OrderGiveJumpType = when (goodsType) {
        1 -> OrderGiveJumpType.GIFT
        2 -> OrderGiveJumpType.OUTFIT_MARKET
        3 -> OrderGiveJumpType.MEMBER_CENTER
        4 -> OrderGiveJumpType.COUPON_CARD
        else -> OrderGiveJumpType.NONE
    }

    @JvmStatic
    fun openBrowser(context: Context?, url: String?) {
        if (context == null || TextUtils.isEmpty(url)) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
        }
    }

    /** Customer service page, in the app's web view. */
    @JvmStatic
    fun openKf(activity: Activity?, url: String?) {
        if (TextUtils.isEmpty(url)) return
        WebViewActivity.start(activity, url, "客服")
    }

    /** Opens QQ on the group or chat [key]. */
    @JvmStatic
    fun openQqChat(context: Context?, key: String?) {
        if (context == null || TextUtils.isEmpty(key)) return
        val uri = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: Exception) {
            GameToast.showUnusualToast("未安装手机QQ或安装的版本不支持")
        }
    }

    @JvmStatic
    fun isWeixinInstalled(context: Context?): Boolean = AppUtils.isAppInstalled("com.tencent.mm")

    /** Reports at start which pay apps (WeChat, Alipay) the device has. */
    @JvmStatic
    fun reportPayTools(activity: Activity) {
        EventReporter.logEvent(
            "pay_tools", params = mapOf(
                "wechat" to isWeixinInstalled(activity),
                "alipay" to TimeUtil.isAliPayInstalled(activity)
            )
        )
    }

    /** A test-channel build tells the tester at start which channel it reports. */
    @JvmStatic
    fun showChannelDialog(activity: Activity) {
        if (ChannelUtil.getCachedChannel(activity) != ChannelUtil.TEST_CHANNEL) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(ChannelUtil.resolveChannel(activity))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Reports a click through EventReporter. */
    @JvmStatic
    @JvmOverloads
    fun reportClick(context: Context?, element: String?, value: String?, type: String? = null) {
        EventReporter.trackClick(context, null, element, value, type)
    }

    // ---------------------------------------------------------------- clipboard, overlay, files

    @JvmStatic
    @JvmOverloads
    fun copyToClipboard(context: Context?, text: String?, label: String? = "") {
        val ctx = context ?: Utils.getApp()
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun hasOverlayPermission(context: Context?): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context ?: Utils.getApp())

    @JvmStatic
    fun getMimeType(context: Context, file: File, authority: String): String? {
        val uri = FileProvider.getUriForFile(context, authority, file)
        return context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.US))
    }

    /** Video length in seconds, 0 when it cannot be read. */
    @JvmStatic
    fun getVideoDuration(path: String?): Int {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(path)
            ((r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000).toInt()
        } catch (e: Exception) {
            0
        } finally {
            r.release()
        }
    }

    /** Draws [view] into a bitmap of the given size (its own size by default). */
    @JvmStatic
    @JvmOverloads
    fun captureViewBitmap(view: View, width: Int = view.width, height: Int = view.height): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (view.width > 0 && view.height > 0) canvas.scale(width.toFloat() / view.width, height.toFloat() / view.height)
        view.draw(canvas)
        return bitmap
    }

    /** Puts back the class loader of a restored state so parcelled app classes can be read. */
    @JvmStatic
    fun restoreBundleClassLoader(activity: Activity, savedInstanceState: Bundle?) {
        savedInstanceState?.classLoader = activity.classLoader
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String, imageView: ImageView?) {
        if (context == null || imageView == null) return
        GlideImageLoader.instance.displayPlaceholder(context, url, imageView, com.valvavia.sly.android.R.drawable.ic_community_default_v2)
    }

    /** Sizes an image view to the picture's shape: 0 wide, 1 tall, 2 square. */
    @JvmStatic
    fun loadAdjustImageSize(imageView: ImageView, shape: Int) {
        val lp = imageView.layoutParams ?: return
        val base = imageView.resources.displayMetrics.widthPixels / 2
        when (shape) {
            0 -> { lp.width = base * 4 / 3; lp.height = base }
            1 -> { lp.width = base * 3 / 4; lp.height = base }
            else -> { lp.width = base; lp.height = base }
        }
        imageView.layoutParams = lp
    }

    /** Shows text with its HTML marks applied. */
    @JvmStatic
    fun setContentText(textView: TextView?, text: String?) {
        textView?.text = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    // ---------------------------------------------------------------- lottie

    @JvmStatic
    fun playAnimationOnce(view: LottieAnimationView?) {
        view ?: return
        view.repeatCount = 0
        view.visibility = View.VISIBLE
        view.addAnimatorListener(HideOnAnimationEndListener(view))
        view.playAnimation()
    }

    @JvmStatic
    fun playLoopAnimation(view: LottieAnimationView?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        view.playAnimation()
    }

    /** Plays [lottieView] once over [imageView], then swaps back to the image. */
    @JvmStatic
    fun playLottieThenShowImage(lottieView: LottieAnimationView?, imageView: ImageView?) {
        lottieView ?: return
        imageView?.visibility = View.INVISIBLE
        lottieView.visibility = View.VISIBLE
        lottieView.repeatCount = 0
        lottieView.addAnimatorListener(LottieSwapListener(lottieView, imageView))
        lottieView.playAnimation()
    }

    // ---------------------------------------------------------------- title toast / float tip

    private var floatTip: View? = null

    /**
     * Shows a tip at the top of the current screen (title and description), used to say why a
     * permission is being asked. Replaces any tip already shown.
     */
    @JvmStatic
    fun showTitleToast(title: String?, desc: String?) {
        dismissFloatWindow()
        val act = ActivityUtils.getTopActivity() ?: return
        val root = act.findViewById<ViewGroup>(android.R.id.content) ?: return
        val density = act.resources.displayMetrics.density
        val box = LinearLayout(act).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            elevation = 8 * density
            addView(TextView(act).apply { text = title; setTextColor(Color.BLACK); textSize = 16f })
            addView(TextView(act).apply { text = desc; setTextColor(Color.DKGRAY); textSize = 13f })
        }
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        val margin = (12 * density).toInt()
        lp.setMargins(margin, margin * 3, margin, 0)
        box.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                if (floatTip === v) floatTip = null
            }
        })
        root.addView(box, lp)
        floatTip = box
    }

    @JvmStatic
    fun dismissFloatWindow() {
        floatTip?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatTip = null
    }

    /** Removes the permission tip; run by ReloadRunnableProvider callers. */
    class FloatWindowTask : Runnable {
        override fun run() {
            dismissFloatWindow()
        }
    }

    // ---------------------------------------------------------------- image viewer

    /**
     * Shows [images] full screen, paged, starting at [index]; a tap closes the viewer.
     */
    @JvmStatic
    @JvmOverloads
    fun showImageViewer(context: Context?, view: ImageView? = null, index: Int = 0, images: List<String>?) {
        val act = (context as? FragmentActivity) ?: (ActivityUtils.getTopActivity() as? FragmentActivity) ?: return
        val list = images?.filter { it.isNotEmpty() } ?: return
        if (list.isEmpty()) return
        val photos = ArrayList(list.mapIndexed { i, url -> PhotoItem(i.toLong(), url) })
        val position = index.coerceIn(0, list.size - 1)
        val bindingRef = Ref.ObjectRef<ImageViewerIndicatorBinding?>()
        val model = ViewModelProvider(act).get(ImageViewerActionViewModel::class.java)
        ImageViewerBuilder(act,
            object : DataProvider {
                override fun loadInitial(): List<Photo> = photos
            },
            object : ImageLoader {
                override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
                    Glide.with(view).load((data as PhotoItem).url).into(view)
                }
            },
            if (view != null) ImageViewProvider(view) else object : Transformer {},
            position.toLong())
            .setVHCustomizer(ImageViewerSaveListener(model, act))
            .setOverlayCustomizer(ImageViewerIndicatorFactory(photos, bindingRef, position))
            .setViewerCallback(IndicatorAdapterListener(bindingRef))
            .show()
    }

    // ---------------------------------------------------------------- helpers

    private fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, cls)
    } catch (e: Exception) {
        null
    }

    // ---------------------------------------------------------------- rank views, PK and member extras

    /**
     * Rank effects of a ranked user who is in a room ([ddRid] set): the outer and inner lotties
     * around the avatar show and loop, the avatar's own frame is hidden under them and, with
     * [showTag], the info layout shows as the live mark. A user not in a room gets the plain
     * avatar back.
     */
    private fun applyRankEffects(outer: View?, inner: View?, info: View?, avatar: View?, ddRid: String?, showTag: Boolean) {
        val live = !TextUtils.isEmpty(ddRid)
        for (v in listOf(outer, inner)) {
            v ?: continue
            v.visibility = if (live) View.VISIBLE else View.GONE
            if (v is LottieAnimationView) {
                if (live) playLoopAnimation(v) else v.cancelAnimation()
            }
        }
        if (showTag) info?.visibility = if (live) View.VISIBLE else View.GONE
        (avatar as? com.valvavia.sly.android.view.widget.Avatar)?.getChildView(512)?.visibility = if (live) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @JvmOverloads
    fun updateRankView(outer: View?, inner: View?, info: View?, avatar: View?, item: com.valvavia.sly.android.bean.room.RoomRankListBean.RankBean?, showTag: Boolean = true) {
        applyRankEffects(outer, inner, info, avatar, item?.ddRid, showTag)
    }

    @JvmStatic
    @JvmOverloads
    fun updateRankView(outer: View?, inner: View?, info: View?, avatar: View?, item: com.valvavia.sly.android.bean.room.RoomPKRankListBean.PKRankBean?, showTag: Boolean = true) {
        applyRankEffects(outer, inner, info, avatar, item?.ddRid, showTag)
    }

    /** Background of the PK level badge; every level shares the one soldier-level shape. */
    @JvmStatic
    fun levelBackground(level: Int?): Int = com.valvavia.sly.android.R.drawable.shape_pk_soldier_level_bg

    /**
     * Logo of the soldier at level [faceValue] from the soldier list kept in the disk cache under
     * "pk_soldier_list": red or blue side, portrait or landscape art. Without a match, [image].
     */
    @JvmStatic
    fun getSoldierLogo(faceValue: Int, isRed: Boolean, isPortrait: Boolean, image: String?): String? {
        val soldier = try {
            Gson().fromJson<List<com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean>>(
                CacheDiskUtils.getInstance().getString("pk_soldier_list", ""), RoomPKGameSoldierListType().type)
        } catch (e: Exception) {
            null
        }?.firstOrNull { it.level == faceValue }
        val logo = when {
            isPortrait && isRed -> soldier?.logo
            isPortrait -> soldier?.blueLogo
            isRed -> soldier?.redHorizontalLogo
            else -> soldier?.blueHorizontalLogo
        }
        return if (TextUtils.isEmpty(logo)) image else logo
    }

    /** Cooldown in seconds after summoning a soldier of level [faceValue]; one length for all. */
    @JvmStatic
    fun getSoldierCd(faceValue: Int): Int = 5

    private fun authPageConfig(activity: Activity?, title: String, button: String): Bundle = Bundle().apply {
        putString("title", title)
        putString("loginButtonText", button)
        putInt("screenOrientation", activity?.requestedOrientation ?: -1)
        putString("appName", AppUtils.getAppName())
    }

    /** Page settings of the carrier one-tap bind page. */
    @JvmStatic
    fun getBindAuthConfig(activity: Activity?): Bundle = authPageConfig(activity, "手机绑定", "本机号码绑定")

    /** Page settings of the carrier one-tap sign-in page. */
    @JvmStatic
    fun getLoginAuthConfig(activity: Activity?): Bundle = authPageConfig(activity, "一键登录", "本机号码一键登录")

    /**
     * Opens the page an order gift of [type] lands on: outfits in the outfit page, gifts in the
     * bill's gift tab, other goods in the bill.
     */
    @JvmStatic
    fun jumpForOrderGive(type: OrderGiveJumpType, activity: Activity?) {
        activity ?: return
        when (type) {
            OrderGiveJumpType.NONE -> return
            OrderGiveJumpType.OUTFIT_MARKET -> (activity as? SlyActivity)?.jumpTo(2)
            OrderGiveJumpType.GIFT -> com.valvavia.sly.android.activity.MyBillActivity.start(activity, 2)
            else -> com.valvavia.sly.android.activity.MyBillActivity.start(activity)
        }
    }

    /**
     * The receiver's page of an order gift: a coupon in the coupons, a card not yet activated
     * ([autoActivate] 0) in the bill, otherwise the page of its goods type.
     */
    @JvmStatic
    fun jumpToOrderGive(activity: Activity?, goodsType: Int?, isCard: Boolean?, autoActivate: Int?) {
        val type = getOrderJumpType(goodsType)
        when {
            type == OrderGiveJumpType.COUPON_CARD -> jumpForOrderGive(type, activity)
            isCard == true && autoActivate == 0 -> activity?.let { com.valvavia.sly.android.activity.MyBillActivity.start(it) }
            isCard == true && autoActivate == 2 -> jumpForOrderGive(OrderGiveJumpType.MEMBER_CENTER, activity)
            else -> jumpForOrderGive(type, activity)
        }
    }

    /** Opens the page of goods of [goodsType] just received (a card as not yet activated). */
    @JvmStatic
    fun openGoods(activity: Activity?, goodsType: Int?, isCard: Boolean?) {
        jumpToOrderGive(activity, goodsType, isCard, 0)
    }

    /** Icon of the party game [gameCode] from the server config map "game_icons". */
    @JvmStatic
    fun getGameIconUrl(gameCode: String?): String? = try {
        JsonParser.parseString(config("game_icons")).asJsonObject.get(gameCode.orEmpty())?.asString
    } catch (e: Exception) {
        null
    }

    /** Nameplate card of the member plan [member] from the cached member level list. */
    @JvmStatic
    fun getMemberCard(context: Context?, member: String?): String? =
        acquireMemberLevelMap()[member.orEmpty()]?.nameplateUrl?.takeIf { it.isNotEmpty() }

    /** Name of picture quality [index] (1 smooth, 2 balanced, 3 clear, 4 high). */
    @JvmStatic
    fun getQualityName(index: Int): String = when (index) {
        1 -> "流畅"
        2 -> "均衡"
        3 -> "清晰"
        4 -> "高清"
        else -> ""
    }

    /** Head icon of the system message account [systemUid]. */
    @JvmStatic
    fun getMessageIconRes(systemUid: String?): Int = when (systemUid) {
        "10005" -> com.valvavia.sly.android.R.drawable.ic_room_report
        else -> com.valvavia.sly.android.R.drawable.splash_logo
    }

    /** Answers a gift request: opens the gift panel towards [userInfo] with [goodsId] chosen. */
    @JvmStatic
    fun showGiftBegDialog(userInfo: com.valvavia.sly.android.db.UserProfileDBInfo?, goodsId: String) {
        userInfo ?: return
        com.valvavia.splay.android.fragment.im.GiftBegUserHandler(goodsId).invoke(userInfo)
    }

    /** The current user's member info kept by MemberInfoCacheCallback. */
    @JvmStatic
    fun getCachedMemberInfo(): com.valvavia.splay.android.bean.MtyMemberInfoBean? = fromJson(
        CacheDiskUtils.getInstance().getString("mine_member_info_${getCurrentUser()?.uid}", ""),
        com.valvavia.splay.android.bean.MtyMemberInfoBean::class.java)

    /** The app's platform for the request headers: channel and package type as JSON. */
    @JvmStatic
    fun buildPlatformParams(context: Context?): String = JsonObject().apply {
        addProperty("channel", ChannelUtil.getValidChannel(context))
        addProperty("package", appPackageType.ordinal)
    }.toString()
}
