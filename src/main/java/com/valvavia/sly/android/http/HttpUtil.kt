package com.valvavia.sly.android.http

import android.util.Log
import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentTestActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.IntimateValueDetailBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean
import com.valvavia.sly.android.bean.fans.FansTeamManageBean
import com.valvavia.sly.android.fragment.FansManageFragment
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.event.ConfigurationChangedEvent
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import android.content.Context
import android.os.Build
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Base64
import base.HttpClient
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.adapter.ClubArchiveAdapter
import com.valvavia.sly.android.bean.BlackListBean
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.SectionBoxOption
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.community.post.DraftListBean
import com.valvavia.sly.android.bean.dssp.DsspReport
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.bean.room.RoomPartyGameInfo
import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.bean.society.NotifyItem
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity
import com.valvavia.sly.android.enum_.APPPackageType
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.http.MySimpleGsonCallback
import com.valvavia.sly.android.util.AesUtils
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.bean.UserSystemInfo
import com.valvavia.splay.android.bean.home.GameLastVersionBean
import com.valvavia.splay.android.bean.shop.ShopActivityBean
import com.valvavia.splay.android.bean.shop.ShopActivityGetItemBean
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.Pair
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Response callbacks that each deliver a parsed result to whichever view type issued the request;
 * a view type not listed in a callback gets nothing.
 */
object HttpUtil {
    class ConfigResponseCallback(baseView: BaseView?, requestCode: Int)
        : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
        /**
         * Reads the server config and stores each known section; a missing `item` or `data` stores
         * nothing, and a missing section leaves its stored value as it was.
         */
        override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
            item?.data?.let {
                // 联云后台配置
                if (it.has("android_union_config")) {
                    // The value must be a JSON object, since `getAsJsonObject` casts without
                    // checking.
                    val androidUnionConfig = it.getAsJsonObject("android_union_config")
                    val configStr = androidUnionConfig.toString()
                    // Stored before `applyServerConfig` and before the event, so anything reading
                    // the stored config after either of them sees the new value.
                    SharedPreferenceUtil.androidUnionConfig = configStr
                    AppUtil.applyServerConfig()
                    if (baseView is MainActivity) {
                        baseView.postDelayedSetup()
                        // A missing key passes null rather than skipping the call.
                        baseView.applyGrayscale(androidUnionConfig.get("main_act_gray")?.asString)
                        baseView.updatePrivacyCommonInfo(androidUnionConfig.get("SG_privacy_agreement_version")?.asString)
                    }
                    // Posted only when this section was present, after storage and the
                    // `MainActivity` updates.
                    EventBus.getDefault().post(ConfigurationChangedEvent("android_union_config"))
                }
                // 自定义联云后台配置
                if (it.has("common_config")) {
                    val commonConfig = it.getAsJsonObject("common_config")
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("support_platform", commonConfig.get("support_platform")?.asString)
                    // The brand name is replaced only when the value is present; a missing key
                    // stores null.
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("bind_steam_protocol", commonConfig.get("bind_steam_protocol")?.asString?.let { AppUtil.replaceBrandName(it) })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("number_assistant_protocol", commonConfig.get("number_assistant_protocol")?.asString?.let { AppUtil.replaceBrandName(it) })
                    com.blankj.utilcode.util.CacheDiskStaticUtils.put("room_manager_limit", commonConfig.get("room_manager_limit")?.run {
                        // Only arrays and primitives are read. With Gson, `asString` on a
                        // one-element array returns that element, e.g. ["5"] gives "5" and 5 gives
                        // "5". A larger array such as [1,2] throws, which is caught and stored as
                        // "". An object or JSON null also stores "". The same rule holds for every
                        // key read this way below.
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDiskStaticUtils.put("room_user_list_explanation", commonConfig.get("room_user_list_explanation")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDiskUtils.getInstance().put("member_expire", commonConfig.get("member_expire")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDiskUtils.getInstance().put("mini_game_real_name", commonConfig.get("mini_game_real_name")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDiskStaticUtils.put("game_start_guide_max_delay", commonConfig.get("game_start_guide_max_delay")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDiskStaticUtils.put("show_game_start_guide", commonConfig.get("show_game_start_guide")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("room_follow_guide_duration", commonConfig.get("room_follow_guide_duration")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("emoji_face_host", commonConfig.get("emoji_face_host")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    //云信的错误码 code 和 文案的映射表
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("nim_error_code_map", commonConfig.get("nim_error_code_map")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("room_gift_red_packets_image_url", commonConfig.get("room_gift_red_packets_image_url")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("room_gift_red_packets_index", commonConfig.get("room_gift_red_packets_index")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("pk_game_total_blood", commonConfig.get("pk_game_total_blood")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("internet_number_url", commonConfig.get("internet_number_url")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("upload_cover_max_num", commonConfig.get("upload_cover_max_num")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    // `asInt` throws for text that is not a number, such as "abc"; the result is
                    // then null and the setter is skipped. A bad or missing value therefore keeps
                    // the previous limit instead of overwriting it.
                    commonConfig.get("size_group_chat_max")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asInt
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    }?.let {
                        SharedPreferenceUtil.sizeGroupChatMax = it
                    }

                    // Unlike the keys above, failure yields null and the setter is skipped, so the
                    // stored labels are kept.
                    commonConfig.get("ai_style_labels")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    }?.let {
                        SharedPreferenceUtil.setAiStyleLabels(it)
                    }

                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("SG_draw_guess_topic_id", commonConfig.get("SG_draw_guess_topic_id")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("SG_group_party_world", commonConfig.get("SG_group_party_world")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("SG_member_privilege_friend_limit", commonConfig.get("SG_member_privilege_friend_limit")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    // Written only when a string could be read, so a missing or unreadable value
                    // keeps the earlier ID.
                    commonConfig.get("real_name_reward_id")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    }?.let {
                        com.blankj.utilcode.util.CacheDoubleStaticUtils.put("real_name_reward_id", it)
                    }
                    // Here and in the next two keys, failure produces null, which is passed to the
                    // store directly rather than skipped.
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("mike_default_status", commonConfig.get("mike_default_status")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    })
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("mike_emojis_status", commonConfig.get("mike_emojis_status")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    })

                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("lucky_bag_rule", commonConfig.get("lucky_bag_rule")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    })
                }
                // The whole object is stored as its JSON text for later parsing.
                if (it.has("join_qq_group")) {
                    val joinQQGroupConfig = it.getAsJsonObject("join_qq_group")
                    SharedPreferenceUtil.setJoinQqGroup(joinQQGroupConfig.toString())
                }
                if (it.has("vb_recommend_label")) {
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("vb_recommend_label", it.getAsJsonObject("vb_recommend_label").toString())
                }
                if (it.has("party_game_config")) {
                    // The stored key carries a "key_" prefix that the response field does not
                    // have.
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("key_party_game_config", it.getAsJsonObject("party_game_config").toString())
                }
                if (it.has("flutter_common_config")) {
                    com.blankj.utilcode.util.CacheDoubleStaticUtils.put("key_flutter_common_config", it.getAsJsonObject("flutter_common_config").toString())
                }
            }
        }
    }

    /**
     * `index` is used both as the request code and as the value handed back to the view.
     */
    class CommentDraftListCallback2(baseView: BaseView?, private val index: Int)
        : ApiCallback<ResponseItem<CmntDraftListBean.DataBean>>(baseView, index) {
        override fun onSuccess(item: ResponseItem<CmntDraftListBean.DataBean>?, baseView: BaseView?) {
            if (baseView is CommentTestActivity) {
                baseView.onDraftLoaded(item, index)
            }
        }
    }

    /**
     * `position1` doubles as the request code and goes to `PublishDiscussActivity`; `position2` is
     * used only for `SelectVkActivity`.
     */
    class CommunityGroupDetailCallback(private val baseView: BaseView?, private val position1: Int, private val position2: Int)
        : ApiCallback<ResponseItem<CommunityGroup>>(baseView, position1) {
        /**
         * The `baseView` parameter shadows the constructor property here, so success is routed by
         * the view the base class passes in.
         */
        override fun onSuccess(item: ResponseItem<CommunityGroup>?, baseView: BaseView?) {
            if (baseView is CommunityGroupActivity) {
                baseView.bindGroupInfo(item)
            } else if (baseView is PublishDiscussActivity) {
                baseView.onGroupResult(item, position1)
            } else if (baseView is SelectVkActivity) {
                baseView.openPublishDiscuss(item as ResponseItem<CommunityGroup?>?, position2)
            } else if (baseView is GameDetailActivity) {
                baseView.openPublishDiscuss(item)
            } else {
                // Any other view is only logged; it receives no result.
                Log.e("HttpUtil", "unknown baseView=$baseView on requestGroupDetail")
            }
        }

        /**
         * Failure is routed by the view captured at construction.
         */
        override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
            // Base failure handling runs first, then the view is told there is no group.
            super.onFailure(call, e)
            // Only these two views are sent null on failure; `SelectVkActivity` and
            // `GameDetailActivity` are not notified.
            if (baseView is CommunityGroupActivity) {
                baseView.bindGroupInfo(null)
            } else if (baseView is PublishDiscussActivity) {
                baseView.onGroupResult(null, position1)
            } else {
                Log.e("HttpUtil", "onFailure unknown baseView=$baseView on requestGroupDetail")
            }
        }
    }

    class FansTeamManageCallback(private val baseView: BaseView?, private val position: Int)
        : ResponseHandlerBase<ResponseItem<FansTeamManageBean?>>(baseView, position) {
        /**
         * The same `position` is passed back on success and on failure, so the fragment can match
         * the reply to the request.
         */
        override fun onSuccess(item: ResponseItem<FansTeamManageBean?>?, baseView: BaseView?) {
            if (baseView is FansManageFragment) {
                baseView.updateData(item, position)
            }
        }

        override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
            super.onFailure(call, e)
            if (baseView is FansManageFragment) {
                // Failure is reported as a null item at the same position, so the fragment handles
                // both outcomes in one method.
                baseView.updateData<Any>(null, position)
            }
        }
    }

    class IntimateValueDetailCallback(baseView: BaseView?, private val index: Int)
        : ApiCallback<ResponseItem<IntimateValueDetailBean>>(baseView, index) {
        override fun onSuccess(item: ResponseItem<IntimateValueDetailBean>?, baseView: BaseView?) {
            if (baseView is VbBaseFragment<*>) {
                baseView.updateData(item, index)
            }
        }
    }

    /**
     * Each view type opens the returned bean through its own method.
     */
    class VbPostDetailCallback(baseView: BaseView?, index: Int) : ApiCallback<ResponseItem<VbBean>?>(baseView, index) {
        override fun onSuccess(item: ResponseItem<VbBean>?, baseView: BaseView?) {
            if (baseView is PostDetailActivity) {
                baseView.launchVirtualKey(item)
            } else if (baseView is CommunityPostBase) {
                baseView.enterVbGame(item)
            } else if (baseView is SocietyPostBase) {
                baseView.openVbGame(item)
            } else if (baseView is PostDetailFragment) {
                baseView.handleShareVb(item)
            } else if (baseView is BaseMessageAdapter) {
                // Views of any other type are ignored without a log entry.
                baseView.launchVbGame(item)
            }
        }
    }

    /**
     * Each call builds a string parameter map, wraps it with a RequestParams builder and sends it
     * through HttpClient. The response goes to a callback bound to baseView and requestId, so callers
     * tell replies apart by requestId.
     */

    const val TAG = "HttpUtil"

    const val CLIENT_TYPE = "android"

    // /web/app/mobileh5
    const val mobileH5BasePath = "/web/app/mobileh5"

    const val COMMON_H5_PATH = "/commonh5"

    /**
     * 删除游玩列表
     */
    fun deletePlayedGames(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()
        // access_token goes into the map only when a non-empty token is stored. Logged-out calls
        // send no access_token key at all rather than an empty one.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            map["access_token"] = SharedPreferenceUtil.token
        }

        HttpClient.post(buildIgameUrl("/api/v3/user/games/played/delete"), RequestParams.buildRaw(map),
                RecentPlayListCallback(baseView, requestId))
    }

    /**
     * 通用接口 - Response 数据
     */
    inline fun <reified T: Any> requestData(
        url: String,
        baseView: BaseView,
        requestId: Int = 0,
        map: ArrayMap<String, String>? = null,
    ) {
        // The optional ArrayMap is copied into a new HashMap. A null map then just means no extra
        // parameters, and the caller's map is never handed to the builder.
        val map2 = HashMap<String, String>()
        map?.let { map2.putAll(it) }
        Log.i("requestData", "onSuccess begin " + T::class.java)
        HttpClient.post(
            url, RequestParams.build(
                map2,
                !TextUtils.isEmpty(SharedPreferenceUtil.token)
            ),
            GenericDataUpdateCallback(baseView, requestId, url)
        )
    }

    /**
     * 通用接口 - 分页 Response 数据，page 与 pageSize 都不为 0 时才带分页参数
     */
    inline fun <reified T: Any> requestData2(
        url: String,
        baseView: BaseView,
        requestId: Int = 0,
        page: Int = 0,
        pageSize: Int = 0,
        map: ArrayMap<String, String>? = null,
    ) {
        val map2 = HashMap<String, String>()
        map?.let { map2.putAll(it) }
        Log.i("requestData2", "onSuccess begin " + T::class.java)
        HttpClient.get(
            url,
            if (page != 0 && pageSize != 0) RequestParams.build(map2, true, page, pageSize)
            else RequestParams.build(map2, true),
            VbBaseCallback(baseView, requestId)
        )
    }

    fun loadGameCategory(baseView: BaseView, type: Int, requestId: Int) {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            map["access_token"] = SharedPreferenceUtil.token
        }
        // The type is sent as its decimal string.
        map["type"] = type.toString()

        HttpClient.get(buildIgameUrl("/api/web/v1/game/category"), RequestParams.buildRaw(map),
                GameTagListCallback(baseView, requestId))
    }

    fun loadSectionBox(baseView: BaseView, sectionKeys: Array<String>, requestId: Int) {
        val map = HashMap<String, String>()
        // joinToString() with no argument separates with ", " (comma and space). For ["a","b"]
        // this sends "a, b", unlike the plain "," used for assignUserIds.
        map["section_key"] = sectionKeys.joinToString()
        // With more than one key the server gets an "options" JSON array holding one entry per
        // key, in key order. With one key it gets a single "option" object instead. An empty array
        // also takes the single-object branch, with section_key set to "".
        val acceptOption = sectionKeys.size > 1
        if (acceptOption) {
            val options: ArrayList<SectionBoxOption> = ArrayList()
            sectionKeys.forEach {
                val option = SectionBoxOption()
                option.page = 1
                option.page_size = 10
                option.field = "logo,associated_type"
                options.add(option)
            }
            map["options"] = GsonUtils.toJson(options)
        } else {
            val option = SectionBoxOption()
            option.page = 1
            option.page_size = 10
            option.field = "logo,associated_type"
            map["option"] = GsonUtils.toJson(option)
        }

        HttpClient.post(buildIgameUrl("/api/web/v1/section/h5game/box"), RequestParams.build(map, true),
                GameListCallback(baseView, requestId, sectionKeys))
    }

    fun loadUserSystemInfo(baseView: BaseView, userIds: String?, callback: (List<UserSystemInfo>?) -> Unit, requestId: Int) {
        // A null or blank userIds never reaches the network. The callback is invoked with null
        // right away, on the caller's thread, and returns before any request is built.
        if (userIds.isBlankOrNull()) {
            callback.invoke(null)
            return
        }
        val map = HashMap<String, String?>()
        map["userIds"] = userIds

        HttpClient.post(buildApiUrl("/japi/social/user/system/info"), RequestParams.build(map, true),
            UserSystemInfoCallback(baseView, requestId, callback))
    }

    fun searchPartyGame(baseView: BaseView, ddRid: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        // The same partyVersion value is also sent by loadGamePartyDetail and loadPartyFriendList.
        // Keep the three in step when changing it.
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/search"), RequestParams.build(map, true),
                RoomPartyEnterCallback(baseView, requestId))
    }

    fun loadMentionedMessages(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        // loadPostReplyList sends the same card_types value.
        map["card_types"] = "9"

        HttpClient.get(buildApiUrl("/japi/cmnt/user/message/post/mentioned/list"),
                RequestParams.build(
                        map,
                        true,
                        page,
                        pageSize
                ), MentionedPostListCallback(baseView, requestId))
    }

    fun loadStaredMessages(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.get(buildApiUrl("/japi/cmnt/user/message/stared/list"),
                RequestParams.build(
                        map,
                        true,
                        page,
                        pageSize
                ), MessageStaredListCallback(baseView, requestId))
    }

    /**
     * 获取公会资料
     */
    fun loadMySociety(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"),
                RequestParams.build(
                        map,
                        true
                ), MySocietyJumpCallback(baseView, requestId))
    }

    /**
     * 公会招募详情
     */
    fun loadSocietyRecruit(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/society/mySocietyRecruit"),
                RequestParams.build(
                        map,
                        true
                ), MySocietyRecruitCallback(baseView, requestId))
    }

    fun loadGameReserveStatus(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId.toString()

        HttpClient.post(buildApiUrl("/japi/social/game/reserveStatus"),
                RequestParams.build(
                        map,
                        true
                ), ReserveStatusCallback(baseView, requestId))
    }

    /**
     * 游戏联机大厅游戏列表
     */
    fun loadGameReserveList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/game/reserveList"),
                RequestParams.build(
                        map,
                        true,
                        page,
                        pageSize
                ), NewGameReserveCallback(baseView, requestId))
    }

    //房间设置房管
    fun setRoomManagers(baseView: BaseView, ddRid: String?, op: String, vararg assignUserIds: String) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        map["status"] = op
        // With no assignUserIds this sends an empty string. The callback gets op instead of a
        // requestId, so the reply is told apart by the operation.
        map["assignUserIds"] = assignUserIds.joinToString(",")

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/setOrCancelManager"), RequestParams.build(
            map, true),
            RoomManagerSetCallback(baseView, op))
    }

    fun shareArchive(baseView: BaseView, id: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["id"] = id.toString()

        HttpClient.post(buildApiUrl("/japi/social/archive/share"), RequestParams.build(
            map, true),
            object : JsonCallback<Any>(baseView, requestId) {
                // The share result is not used. Both handlers are empty, so success and failure
                // look the same to the caller.
                override fun handleSuccess(response: Any?, requestId: Int) {}
                override fun handleJsonSuccess(data: Any?, pageFlag: Boolean, toastMsg: String?) {}
            })
    }

    fun loadUnionConfig(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()
        map["groupCode"] = "android_union_config"

        HttpClient.post(buildApiUrl("/japi/yoo/common/config/list"), RequestParams.build(
            map, true),
            AndroidUnionConfigCallback(baseView, requestId))
    }

    fun loadGamePartyDetail(baseView: BaseView, gameId: String, currentGamePlaytime: Int, requestId: Int, bundle: Bundle?) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId
        map["currentGamePlaytime"] = currentGamePlaytime.toString()
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/game/party/detail"), RequestParams.build(
            map, true),
            PartyGameDetailCallback(baseView, requestId, gameId, bundle))
    }

    //修改游戏开黑时间
    fun setGameOpTime(baseView: BaseView, gameId: Long, opTime: Int, requestId: Int, ddRid: String?) {
        val map = HashMap<String, String?>()
        map["id"] = gameId.toString()
        // The server receives the value converted by AppUtil.getStandbyDuration, while the
        // callback receives the unconverted opTime.
        map["opTime"] = AppUtil.getStandbyDuration(opTime).toString()
        // serial is sent only for a non-empty ddRid. Null and "" both omit the key.
        if (!TextUtils.isEmpty(ddRid)) {
            map["serial"] = ddRid
        }

        HttpClient.post(buildApiUrl("/japi/yoo/game/setOpTime"), RequestParams.build(
            map, true),
            GameOpTimeCallback(baseView, requestId, opTime))
    }

    fun loadGroupInviteApplyCount(baseView: BaseView, status: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["userSystem"] = "2"
        map["status"] = status.toString()

        HttpClient.post(buildApiUrl("/japi/social/groupchat/invite/apply/count"), RequestParams.build(
            map, true),
            GroupChatApplyCallback(baseView, requestId))
    }

    fun shareGameComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId.toString()

        HttpClient.post(buildApiUrl("/japi/yoo/share/game/links"), RequestParams.build(
            map, true),
            GameUpdateCallback(baseView, requestId))
    }

    fun loadSimilarGames(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        // Paging is fixed at the first page of 5 entries and written straight into the map. It
        // does not go through a page builder.
        map["page"] = "1"
        map["page_size"] = "5"
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            map["access_token"] = SharedPreferenceUtil.token
        }
        map["tags_num"] = "3"
        map["field"] = "image,info,logo,associated_type"
        map["game_id"] = gameId.toString()

        // Unlike the other igame calls, this GET uses buildIgameQueryParams with false. The token
        // therefore travels only through the access_token entry added above.
        HttpClient.get(buildIgameUrl("/api/web/v1/game/similar"), RequestParams.build(map, false),
                SimilarGamesCallback(baseView, requestId))
    }

    /**
     * 查询公会消息列表
     */
    fun loadSocietyMessages(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        // Paging goes in as pageNo/pageSize keys in the map instead of through buildPageParams.
        // Callers pass whatever page numbering this endpoint expects.
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()

        HttpClient.post(buildApiUrl("/japi/msg/center/societyMessages"),
                RequestParams.build(map, true),
                SocietyNotifyCallback(baseView, requestId))
    }

    /**
     * 扫码登录
     */
    fun scanLoginQrCode(baseView: BaseView, requestId: Int, ticket: String) {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            map["access_token"] = SharedPreferenceUtil.token
        }
        map["ticket"] = ticket

        HttpClient.post(buildIgameUrl("/api/user/v1/auth/login/qrcode/scan"), RequestParams.buildRaw(map),
                QrCodeScanCallback(baseView, requestId))
    }

    fun updateCompetitionScore(baseView: BaseView, roomSerial: String, redScore: Int, blueScore: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["roomSerial"] = roomSerial
        map["redScore"] = redScore.toString()
        map["blueScore"] = blueScore.toString()

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/competition/score/update"), RequestParams.build(
            map, true),
            CompetitionScoreUpdateCallback(baseView, requestId))
    }

    fun cancelFriendApply(baseView: BaseView, id: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["id"] = id.toString()

        HttpClient.post(buildIgameUrl("/api/v3/user/friendship/apply/cancel"), RequestParams.build(
            map, true),
            CancelFriendshipCallback(baseView, requestId))
    }

    fun loadRelayGroupBlack(baseView: BaseView, gameIds: String?, modes: String?, visibility: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        // Each filter is sent only when non-empty, so an absent filter is omitted rather than sent
        // as "". needMike is always "2".
        if (!TextUtils.isEmpty(gameIds)) {
            map["gameIds"] = gameIds
        }
        if (!TextUtils.isEmpty(modes)) {
            map["modes"] = modes
        }
        if (!TextUtils.isEmpty(visibility)) {
            map["visibility"] = visibility
        }
        map["needMike"] = "2"

        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/groupBlack"), RequestParams.build(
            map, true),
            RelayGroupBlackCallback(baseView, requestId))
    }

    fun loadPartnerCouponTotal(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        // This is a GET that still uses buildParams with true, the same builder the POST calls
        // use.
        HttpClient.get(buildIgameUrl("/api/v3/partner/coupon/total"), RequestParams.build(
            map, true),
            PartnerCouponTotalCallback(baseView, requestId))
    }

    fun loadPartyFriendList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/friend/list"),
                RequestParams.build(
                        map,
                        true,
                        page,
                        pageSize
                ), PartyFriendListCallback(baseView, requestId))
    }

    /**
     * 帖子回复列表，replyId 小于 0 时不带 reply_id，locReplyId 大于 0 时才带 loc_reply_id
     */
    fun loadPostReplyList(baseView: BaseView, postId: Long, replyId: Long, page: Int, pageSize: Int, sort: String,
                          onlyPostOwner: Boolean, layer: String, requestId: Int, locReplyId: Long) {
        val map = HashMap<String, String>()
        map["post_id"] = postId.toString()
        // replyId 0 is still sent, because the test is >= 0. Only negative values drop reply_id.
        // locReplyId 0 is dropped, because that test is strictly > 0.
        if (replyId >= 0L) {
            map["reply_id"] = replyId.toString()
        }
        if (locReplyId > 0L) {
            map["loc_reply_id"] = locReplyId.toString()
        }
        // The server receives the literal strings "true" or "false".
        map["only_post_owner"] = if (onlyPostOwner) "true" else "false"
        if (!TextUtils.isEmpty(sort)) {
            map["sort"] = sort
        }
        map["layer"] = layer
        map["card_types"] = "9"

        HttpClient.get(buildApiUrl("/japi/cmnt/post/reply/list"),
                RequestParams.build(
                        map,
                        true,
                        page,
                        pageSize
                ), PostReplyListCallback(baseView, requestId, sort, replyId))
    }

    fun recommendAvatar(baseView: BaseView, avatar_path: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["avatar_path"] = avatar_path

        HttpClient.post(buildIgameUrl("/api/user/v1/info/avatar/recommend"), RequestParams.build(
            map, true),
            AvatarRecommendCallback(baseView, requestId))
    }

    fun applyControl(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial

        HttpClient.post(buildApiUrl("/japi/yoo/control/apply"), RequestParams.build(
            map, true),
            ControlApplyCallback(baseView, requestId))
    }

    fun closeGameHook(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/yoo/game/closeHook"), RequestParams.build(
            map, true),
            CloseHookCallback(baseView, requestId))
    }

    fun assignCompetitionControl(baseView: BaseView, roomSerial: String, controlMap: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["roomSerial"] = roomSerial
        // An empty controlMap is left out, so the request then carries only roomSerial.
        if (!TextUtils.isEmpty(controlMap)) {
            map["controlMap"] = controlMap
        }

        HttpClient.post(buildApiUrl("/japi/yoo/control/competition/assign"), RequestParams.build(
            map, true),
            CompetitionControlAssignCallback(baseView, requestId))
    }

    fun cancelPartyGameQueue(baseView: BaseView, roomId: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["ddRid"] = roomId

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/game/que/cancel"), RequestParams.build(
            map, true),
            PartyGameQueueCancelCallback(baseView, requestId))
    }

    const val MOBILE_H5_PATH = "/web/app/mobileh5"

    /**
     * 提交回复
     *
     * @param baseView
     * @param postId
     * @param content
     * @param replyId
     * @param image
     * @param tag
     * @param trendBean
     */
    fun submitPostReply(
        baseView: BaseView, postId: Long, content: String?, replyId: Long,
        image: File?, tag: Int, trendBean: TrendBean?
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["post_id"] = postId.toString()
        // A negative replyId leaves out reply_id, while zero is still sent. The callback receives
        // the same replyId either way.
        if (replyId >= 0) {
            params["reply_id"] = replyId.toString()
        }
        // Null content is omitted. Other content is trimmed, so whitespace-only content arrives as
        // an empty string.
        if (content != null) {
            params["content"] = content.trim()
        }
        // This is a fixed value for every reply and does not depend on any argument.
        params["card_types"] = "9"
        if (image != null) {
            // Builds a data URI from the extension and the bytes returned by FileIOUtils.readFile2BytesByStream, e.g.
            // "Photo.JPG" becomes "data:image/jpg;base64,...". NO_WRAP keeps the Base64 text on
            // one line so the URI has no embedded line breaks.
            val imgStr = String.format(
                "data:image/%s;base64,%s", image.extension.lowercase(Locale.getDefault()),
                Base64.encodeToString(FileIOUtils.readFile2BytesByStream(image), Base64.NO_WRAP)
            )
            params["image"] = imgStr
        }

        // Uses the gateway URL builder, as submitPost does, rather than buildApiUrl.
        val url = buildApiGatewayUrl("/japi/cmnt/post/reply/submit")
        HttpClient.post(
            url, RequestParams.build(params, true),
            PostReplySubmitCallback(baseView, tag, replyId)
        )
    }

    fun getVbShareConfig(
        baseView: BaseView,
        shareId: Int,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["shareId"] = shareId.toString()

        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/config"),
            RequestParams.build(params, true),
            ShareVkConfigCallback(baseView, tag)
        )
    }

    /**
     * 取消分享存档
     *
     * @param baseView
     */
    fun unshareArchive(baseView: BaseView, id: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["id"] = id.toString()
        val url = buildApiUrl("/japi/social/archive/unShare")
        HttpClient.post(
            url,
            RequestParams.build(params, true),
            ArchiveUnshareCallback(baseView, tag)
        )
    }

    /**
     * 获取成员排名
     *
     * @param baseView
     * @param key
     */
    fun getSocietyMemberRanking(baseView: BaseView, key: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // key is sent under the name "cycle".
        params["cycle"] = key
        val url = buildApiUrl("/japi/social/society/member/ranking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            SocietyPersonalRankingCallback(baseView, tag)
        )
    }

    /**
     * 存档分享
     *
     * @param baseView
     * @param gameId
     */
    fun shareMyArchive(baseView: BaseView, gameId: Long, shareCode: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        // shareNo is put even when shareCode is null, because the map accepts null values.
        params["shareNo"] = shareCode
        val url = buildApiUrl("/japi/social/archive/my/share")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GameHelpRowCallback(baseView, tag)
        )
    }

    /**
     * 获取全部用户标签
     *
     * @param baseView
     */
    fun getAllUserTags(baseView: BaseView, tag: Int) {
        // With an empty map, the request carries only what RequestParams.build adds.
        val params: MutableMap<String, String?> = HashMap()
        val url = buildIgameUrl("/api/v3/user/tag/all")
        HttpClient.get(
            url, RequestParams.build(params, true),
            PersonalLabelCallback(baseView, tag)
        )
    }

    /**
     * 记录存档分享id
     *
     * @param baseView
     * @param gameId
     * @param archiveId
     * @param buddyId
     */
    fun addArchive(
        baseView: BaseView,
        gameId: Long,
        archiveId: Int,
        buddyId: String?,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        params["archiveId"] = archiveId.toString()
        // buddyId is sent under "archiveRemark" and is put even when null.
        params["archiveRemark"] = buddyId
        val url = buildApiUrl("/japi/social/archive/add")
        HttpClient.post(
            url, RequestParams.build(params, true),
            ChooseArchiveCallback(baseView, tag)
        )
    }

    /**
     * 获取推荐帖子
     *
     * @param baseView
     * @param postIds
     */
    fun getRecommendedGamePosts(baseView: BaseView, postIds: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // postIds goes out as one string in the query built by buildQuery. It is also handed to
        // the callback.
        params["post_ids"] = postIds
        val url = buildApiUrl("/japi/cmnt/game/post/recommend/list")
        HttpClient.get(
            url, RequestParams.build(params, true),
            GamePostRecommendCallback(baseView, tag, postIds)
        )
    }

    /**
     * 批量获取板块数据
     *
     * @param baseView
     * @param sectionKey
     */
    fun getSectionBatch(baseView: BaseView, sectionKey: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        // sectionKey is sent unchanged under "options".
        params["options"] = sectionKey
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"),
            RequestParams.build(params, true),
            SectionBatchGoodsCallback(baseView, tag)
        )
    }

    /**
     * 游戏统计
     *
     * @param baseView
     * @param gameId
     */
    fun getGameStatistic(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // game_id goes out in the query string via buildQuery.
        params["game_id"] = gameId.toString()
        val url = buildIgameUrl("/api/web/v1/game/statistic")
        HttpClient.get(
            url, RequestParams.build(params, true),
            GameStatisticCallback(baseView, tag)
        )
    }

    fun markMessagesRead(baseView: BaseView, type: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["type"] = type.toString()
        val url = buildApiUrl("/japi/msg/center/updateRead")
        HttpClient.post(
            url, RequestParams.build(params, true),
            MessageNewReadCallback(baseView, tag)
        )
    }

    /**
     * This uses the same endpoint and configId key as loadGameConfig, and only the callback
     * differs. A change to the request shape has to be made in both.
     */
    fun getVbConfig(configId: Long, callback: MySimpleGsonCallback<ResponseItem<VbConfig?>>) {
        val params: MutableMap<String, String?> = HashMap()
        params["configId"] = configId.toString()
        val url = buildApiUrl("/japi/yoo/vb/config")
        HttpClient.post(url, RequestParams.build(params, true), callback)
    }

    fun findPassword(
        baseView: BaseView, phone: String, code: String,
        password: String, tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["cellphone"] = phone
        params["code"] = code
        // The password is MD5-hashed first and the digest is then AES-encrypted, so only the
        // encrypted digest goes into the request. Swapping the two steps changes the value sent.
        params["password"] = AesUtils.encrypt(
            Md5Utils.md5(
                password
            ),
            "YOUR_AES_KEY"
        )
        val url = buildIgameUrl("/api/user/v1/auth/password/find")
        HttpClient.post(
            url, RequestParams.buildRaw(
                params
            ), ResetPasswordCallback(baseView, tag)
        )
    }

    /**
     * 进入派对游戏
     *
     * @param baseView
     * @param ddRid
     * @param tag
     */
    fun enterPartyGame(baseView: BaseView, ddRid: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/enter"),
            RequestParams.build(params, true),
            BubbleGameEnterCallback(baseView, tag)
        )
    }

    /**
     * 推荐的房间详情
     *
     * @param baseView
     * @param roomIds
     * @param ids
     * @param isLast
     * @param tag
     */
    fun getRelayRecommendDetails(
        baseView: BaseView,
        roomIds: String,
        ids: Int,
        isLast: Boolean,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["roomIds"] = roomIds
        // The Int ids is sent under the key "needMike" as decimal text.
        params["needMike"] = ids.toString()
        // "last" is always present: it is "false" by default and is replaced by "true" only when
        // isLast is set.
        params.put("last", "false")
        if (isLast) {
            params["last"] = "true"
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend/details"),
            RequestParams.build(params, true),
            object : RelayRecommendDetailsCallback(baseView, tag) {

            })
    }

    /**
     * 游戏详情变化日志
     *
     * @param baseView
     * @param gameId
     */
    fun getGameChangelogItem(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        val token = SharedPreferenceUtil.token
        // access_token is attached only when a stored token is non-empty. Without one, the request
        // is still sent without the key.
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        params["game_id"] = gameId.toString()
        val url = buildIgameUrl("/api/web/v1/game/changelog/item")
        // This uses buildBasic, so the token added above is the only token handling visible in
        // this call.
        HttpClient.get(
            url, RequestParams.buildRaw(params),
            GameInfoCallback(baseView, tag)
        )
    }

    /**
     * 处理邀请
     *
     * @param baseView
     * @param messageId
     * @param status
     */
    fun handleGroupChatInvite(baseView: BaseView, messageId: Long, status: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // userSystem is fixed to "2" here and in getGroupChatInviteList, and the two must stay the
        // same.
        params["userSystem"] = "2"
        params["id"] = messageId.toString()
        params["status"] = status.toString()
        val url = buildApiUrl("/japi/social/groupchat/invite/apply/handle")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GroupChatInviteHandleCallback(
                baseView, tag
            )
        )
    }

    fun getH5GameRedirect(baseView: BaseView, gameId: String?, pid: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // If both pid and gameId are missing, the request is sent with no params. The callback
        // still receives gameId and pid as passed, even when they were left out (null as empty).
        if (!pid.isBlankOrNull()) {
            params["pid"] = pid
        }
        if (!TextUtils.isEmpty(gameId)) {
            params["redirect"] = gameId
        }
        val url = buildApiUrl("/japi/yoo/game/h5Game/redirect")
        HttpClient.post(
            url, RequestParams.build(params, true),
            YsGameCallback(baseView, tag, gameId ?: "", pid ?: "")
        )
    }

    /**
     * This uses the same endpoint and key as getVbConfig, but the result goes to
     * LoadGameConfigCallback together with the given GameConfigInfo.
     */
    fun loadGameConfig(baseView: BaseView, configId: Long, bundle: GameConfigInfo?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["configId"] = configId.toString()
        val url = buildApiUrl("/japi/yoo/vb/config")
        HttpClient.post(
            url, RequestParams.build(params, true),
            VbConfigCallback(baseView, tag, bundle)
        )
    }

    /**
     * 申请获取操作权限
     *
     * @param baseView
     * @param roomId
     * @param mikeId
     */
    fun applyPartyGameControl(baseView: BaseView, roomId: String, mikeId: Int?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = roomId
        // Both null and 0 leave mikeId out, so 0 can never be sent as an id.
        if (mikeId != null && mikeId != 0) {
            params["mikeId"] = mikeId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/control/apply"),
            RequestParams.build(params, true),
            PartyGameControlApplyCallback(baseView, requestId)
        )
    }

    /**
     * 举报
     *
     * @param baseView
     * @param targetId
     * @param type
     * @param content
     * @param files
     */
    fun reportPost(
        baseView: BaseView, targetId: Long, type: String?, content: String?, files: List<File>?,
        challenge: String?, validate: String?, seccode: String?, status: String?, tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["post_id"] = targetId.toString()
        // type.toString() is stored under content_type.
        params["content_type"] = type.toString()
        params["content"] = content //	举报内容描述
        // A null or empty list sends no "images" key at all.
        if (files != null && !files.isEmpty()) {
            val items: MutableList<String> = ArrayList()
            for (file in files) {
                // Each file becomes one data URI in the same form as in submitPostReply. The list
                // keeps the order of files and is stored under the single "images" key.
                val imgStr = String.format(
                    "data:image/%s;base64,%s", file.extension.lowercase(),
                    Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.NO_WRAP)
                )
                items.add(imgStr)
            }

            params["images"] = GsonUtils.toJson(items)
        }
        // Each verification field is added only when non-empty, independently of the others, so a
        // partial set can be sent.
        if (!TextUtils.isEmpty(challenge)) {
            params["geetest_challenge"] = challenge
        }
        if (!TextUtils.isEmpty(validate)) {
            params["geetest_validate"] = validate
        }
        if (!TextUtils.isEmpty(seccode)) {
            params["geetest_seccode"] = seccode
        }
        if (!TextUtils.isEmpty(status)) {
            params["geetest_status"] = status
        }
        val url = buildApiUrl("/japi/cmnt/post/report")
        HttpClient.post(
            url, RequestParams.build(params, true),
            ReportSuccessCallback(baseView, tag)
        )
    }

    /**
     * 获取社交资料
     *
     * @param baseView
     * @param tag
     * @param SocialChatRoomActivity
     * @param userId
     * @param applyGameIdEt
     * @param SchemePrefix
     * @param DeleteFollowTooltip
     * @param EndCallBottomView
     * @param IndependentVerify
     * @param NightModeKey
     */
    fun getSocialProfile(
        baseView: BaseView, tag: Int, SocialChatRoomActivity: String?,
        userId: Boolean, applyGameIdEt: Bundle?, SchemePrefix: Int,
        DeleteFollowTooltip: Int, EndCallBottomView: Int, IndependentVerify: String?, NightModeKey: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // followerId comes from SocialChatRoomActivity and is omitted when null. The same value
        // and the Bundle are also handed to the callback, as empty when null.
        if (SocialChatRoomActivity != null) {
            params["followerId"] = SocialChatRoomActivity
        }
        if (applyGameIdEt != null) {
            // societyNo is copied from the Bundle only when JsonStringUtil.isBlankOrNull rejects
            // neither a missing key nor a blank value.
            val no = applyGameIdEt.getString("societyNo")
            if (!no.isBlankOrNull()) {
                params["societyNo"] = no
            }
        }
        // These Int flags are sent as decimal text, so any value, not just 0 or 1, reaches the
        // request unchanged.
        params["needFansCard"] = SchemePrefix.toString()
        params["needRb"] = DeleteFollowTooltip.toString()
        params["needPartyGame"] = EndCallBottomView.toString()
        if (IndependentVerify != null) {
            params["gameId"] = IndependentVerify
        }
        // isSelectGame is only ever sent as "1". False omits the key rather than sending "0".
        if (userId) params["isSelectGame"] = "1"

        params["needUstarRelation"] = NightModeKey.toString()
        // The types are a fixed list sent as one comma-separated string.
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/social/fw/profile"),
            RequestParams.build(params, true),
            RoomAvatarInfoCallback(
                baseView,
                tag,
                applyGameIdEt ?: Bundle(),
                SocialChatRoomActivity ?: ""
            )
        )
    }

    fun getVbSharePages(
        baseView: BaseView,
        gameId: Long,
        page: Int,
        size: Int,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()

        // Paging goes through buildPaged rather than the map. Compare getBlackList, which puts
        // page and size into the map itself.
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/pages"),
            RequestParams.build(params, true, page, size),
            RecommendKeyCallback(baseView, tag, gameId)
        )
    }

    /**
     * 解散社团
     *
     * @param baseView
     * @param code
     */
    fun dissolveSociety(baseView: BaseView, code: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        HttpClient.post(
            buildApiUrl("/japi/social/society/dissolveWithCode"),
            RequestParams.build(params, true),
            SocietyDisbandCallback(
                baseView, tag
            )
        )
    }

    /**
     * 获取游戏排行
     *
     * @param baseView
     * @param gameId
     */
    fun getSocietyGameRanking(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        val url = buildApiUrl("/japi/social/society/gameRanking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            SocietyGameRankingCallback(baseView, tag)
        )
    }

    /**
     * 获取黑名单集合数据
     *
     * @param baseView
     * @param currentPage
     * @param pageSize
     */
    fun getBlackList(baseView: BaseView, currentPage: Int, pageSize: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // Here page and size are plain map entries, not buildPaged arguments.
        params["page"] = currentPage.toString()
        params["size"] = pageSize.toString()
        val url = buildApiUrl("/japi/social/black/list")
        HttpClient.post(
            url, RequestParams.build(params, true),
            BlackListCallback(baseView, tag)
        )
    }

    /**
     * 获取指定用户人格标签
     *
     * @param baseView
     * @param mUserId
     */
    fun getUserTagList(baseView: BaseView, mUserId: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        if (!mUserId.isBlankOrNull()) {
            params["target_user_id"] = mUserId
        }
        val url = buildIgameUrl("/api/v3/user/tag/list")
        HttpClient.get(
            url, RequestParams.build(params, true),
            PersonalityLabelListCallback(baseView, tag)
        )
    }

    /**
     * 我的存档删除
     *
     * @param baseView
     * @param gameId
     */
    fun deleteMyArchive(baseView: BaseView, gameId: Long, shareCode: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        // shareNo is put even when shareCode is null, because the map accepts null values.
        params["shareNo"] = shareCode
        val url = buildApiUrl("/japi/social/archive/my/del")
        HttpClient.post(
            url, RequestParams.build(params, true),
            MyArchiveDeleteCallback(baseView, tag)
        )
    }

    /**
     * 兑换礼品
     *
     * @param baseView
     * @param code
     * @param mTag
     */
    fun redeemCode(baseView: BaseView, code: String?, mTag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        val url = buildIgameUrl("/api/v3/user/redeem")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GiftExchangeCallback(baseView, mTag)
        )
    }

    /**
     * 发布帖子
     *
     * @param baseView
     * @param targetId
     * @param content
     * @param title
     * @param draftId
     * @param draftId1
     * @param type
     * @param topTo4
     * @param tags
     * @param tag
     */
    fun submitPost(
        baseView: BaseView, targetId: Long, content: String, title: String, draftId: String?,
        draftId1: Long, type: Int, topTo4: Int, tags: String?, tag: Int, voteId: Int = -1
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["target_id"] = targetId.toString()
        params["content"] = content
        params["type"] = type.toString()
        if (!TextUtils.isEmpty(title)) {
            params["title"] = title
        }
        // draftId is sent as "id" and draftId1 as "draft_id". These are separate keys and both may
        // be present. A draftId1 of 0 or less is omitted.
        if (!TextUtils.isEmpty(draftId)) {
            params["id"] = draftId
        }
        if (draftId1 > 0) {
            params["draft_id"] = draftId1.toString()
        }
        // Only 0 and 1 send top_to_4. Any other value leaves the key out, so the request carries
        // no value for it.
        when (topTo4) {
            0 -> params["top_to_4"] = "false"
            1 -> params["top_to_4"] = "true"
        }
        if (!TextUtils.isEmpty(tags)) {
            params["topic_ids"] = tags //话题id数组
        }
        // The vote created for the post (CreateVoteActivity); posts carry it back as vote_id.
        if (voteId > 0) {
            params["vote_id"] = voteId.toString()
        }
        HttpClient.post(
            buildApiGatewayUrl("/japi/cmnt/post/submit"),
            RequestParams.build(params, true),
            PublishDiscussCallback(baseView, tag)
        )
    }

    fun getGameTags(
        baseView: BaseView,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["client_type"] = "android"
        val token = SharedPreferenceUtil.token
        // This follows the same token rule as getGameChangelogItem.
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/tags"),
            RequestParams.buildRaw(params),
            SwitchGameTagsCallback(baseView, tag)
        )
    }

    /**
     * 获取公告
     *
     * @param baseView
     */
    fun getUserNotices(baseView: BaseView, tag: Int) {
        // With an empty map, the request carries only what RequestParams.build adds.
        val params: MutableMap<String, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/msg/user/notices"),
            RequestParams.build(params, true),
            AnnouncementListCallback(baseView, tag)
        )
    }

    /**
     * 创建一个派对游戏房间
     *
     * @param baseView
     * @param gameId
     */
    fun createPartyGame(baseView: BaseView, gameId: String, tag: Int, bundle: Bundle?) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["gameId"] = gameId
        // A fixed partyVersion is sent with every create call, independent of gameId.
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/create"),
            RequestParams.build(params, true),
            PartyGameCreateCallback(
                baseView, tag, bundle
            )
        )
    }

    /**
     * 获取派对游戏信息
     *
     * @param baseView
     * @param ddRid 房间号
     */
    fun getPartyInfo(baseView: BaseView, ddRid: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/info"),
            RequestParams.build(params, true),
            PartyRoomInfoCallback(baseView, tag)
        )
    }

    fun getRelayRecommend(baseView: BaseView, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // A fixed list of types is sent as one comma-separated string through buildQuery.
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend"),
            RequestParams.build(params, true),
            object : RoomRecommendListCallback(baseView, tag) {

            })
    }

    /**
     * 获取社团排行榜
     *
     * @param baseView
     * @param key
     */
    fun getSocietyRanking(baseView: BaseView, key: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // key is sent under the name "type".
        params["type"] = key
        val url = buildApiUrl("/japi/social/society/ranking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            SocietyRankingCallback(baseView, tag)
        )
    }

    fun getSocietyRanking(baseView: BaseView, societyNo: String) = getSocietyMemberRankList(baseView, societyNo, 0)

    /**
     * 游戏收藏
     *
     * @param baseView
     * @param id
     */
    fun collectGame(baseView: BaseView, id: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        val token = SharedPreferenceUtil.token
        // This follows the same token rule as getGameChangelogItem, even though this request also
        // goes through build(params, true).
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        params["id"] = id
        HttpClient.post(
            buildIgameUrl("/api/web/v1/game/collect"),
            RequestParams.build(params, true),
            GameCollectCallback(baseView, tag)
        )
    }

    /**
     * 获取评论详情
     *
     * @param baseView
     * @param commentId
     */
    fun getCommentItem(baseView: BaseView, commentId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["comment_id"] = commentId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/item"),
            RequestParams.build(params, true),
            CommentDetailCallback(baseView, tag)
        )
    }

    /**
     * 获取群聊邀请申请列表
     *
     * @param baseView
     * @param status
     * @param page
     * @param size
     */
    fun getGroupChatInviteList(baseView: BaseView, status: Int, page: Int, size: Int, tag: Int) {
        // Paging goes through buildPaged, while status and userSystem stay in the map.
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["status"] = status.toString()
        val url = buildApiUrl("/japi/social/groupchat/invite/apply/list")
        HttpClient.post(
            url, RequestParams.build(
                params, true,
                page, size
            ), GroupChatInviteListCallback(baseView, tag)
        )
    }

    // 获取游戏列表
    fun getFavoriteGames(baseView: BaseView, recommendGameIds: String?, packageGameIds: String?, associatedTypes: String?, size: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("field", "image,image_vertical,info,score,video,associated_type")
            // Empty or null id lists are omitted; page_size is always sent.
            if (!TextUtils.isEmpty(recommendGameIds)) put("game_ids", recommendGameIds)
            if (!TextUtils.isEmpty(packageGameIds)) put("pkg_game_ids", packageGameIds)
            if (!TextUtils.isEmpty(associatedTypes)) put("associated_types", associatedTypes)
            put("page_size", size.toString())
        }
        val url = buildIgameUrl("/api/web/v1/section/favorite/game")
        HttpClient.post(url, RequestParams.build(params, true), GuessLikeCallback(baseView, requestId))
    }

    // vb配置删除
    fun deleteVbConfig(baseView: BaseView, id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("configId", id.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/del")
        HttpClient.post(url, RequestParams.build(params, true), EmptyResponseCallback(baseView, requestId))
    }

    // 我发布的或收藏的帖子
    fun getUserPostCollect(baseView: BaseView, collectType: Int, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        // A collectType of 1 lists the posts the user published. Any other value lists the posts
        // they collected.
        val uri = if (collectType == 1) "/japi/cmnt/user/post/select" else "/japi/cmnt/user/post/collect/select"
        val url = buildApiUrl(uri)
        HttpClient.get(url, RequestParams.build(params, true, pageNumber, pageSize), PostSelectCallback(baseView, requestId))
    }

    // 房间连接信息
    fun getRoomConnection(baseView: BaseView, roomId: String?, needJoined: Boolean, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("ddRid", roomId)
        }
        val url = buildApiUrl("/japi/yoo/v2/room/connection")
        HttpClient.post(url, RequestParams.build(params, true), RoomOnlineInfoCallback(baseView, requestId, needJoined))
    }

    fun getMyVbShare(baseView: BaseView, gameId: Long, shareId: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
            put("shareId", shareId.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/share/my")
        HttpClient.post(url, RequestParams.build(params, true), GameHelpVbConfigCallback(baseView, requestId))
    }

    //业务接口-俱乐部编辑
    fun societyEdit(baseView: BaseView, type: Int, value: String, societyInfo: SocietyInfoBean, requestId: Int) {
        // Every edit sends the full editable set: the field picked by type takes value, and the
        // others carry the current societyInfo values so a single-field edit still includes them.
        // A null name, introduction or announcement is sent as an empty string.
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyInfo.society.societyNo)
            // Avatar and joinMode are only sent for their own types (1 and 264); for any other
            // type these keys are absent.
            if (type == 1) {
                put("avatar", value)
            }
            // 类型 2..7 与 261 提交新的加入条件，其余沿用原值
            if (type in 2..7 || type == 261) {
                put("applyCondition", value)
            } else {
                // With no current condition, an empty JSON object string "{}" is sent in its
                // place.
                put("applyCondition", societyInfo.society.applyCondition ?: JsonObject().toString())
            }
            if (type == 257) {
                put("name", value)
            } else {
                put("name", societyInfo.society.name ?: "")
            }
            if (type == 258) {
                put("introduction", value)
            } else {
                put("introduction", societyInfo.society.introduction ?: "")
            }
            // A new nameplate also sends needReviewNameplate "1". When not editing it, a null
            // current nameplate leaves the key out entirely.
            if (type == 259) {
                put("nameplate", value)
                put("needReviewNameplate", "1")
            } else {
                societyInfo.society.nameplate?.let {
                    put("nameplate", it)
                }
            }
            if (type == 260) {
                put("announcement", value)
            } else {
                put("announcement", societyInfo.society.announcement ?: "")
            }
            if (type == 264) {
                put("joinMode", value)
            }
        }
        val url = buildApiUrl("/japi/social/society/edit")
        HttpClient.post(url, RequestParams.build(params, true), SocietyEditCallback(baseView, requestId, type, value))
    }

    // 业务接口-拉黑好友
    fun addBlackUser(baseView: BaseView, userid: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("blackUserId", userid)
        }
        val url = buildApiUrl("/japi/social/black/add")
        HttpClient.post(url, RequestParams.build(params, true), PersonalPageRefreshCallback(baseView, requestId))
    }

    //业务接口-保存个人标签
    fun saveUserTags(baseView: BaseView, tagIds: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("tag_ids", tagIds)
        }
        val url = buildIgameUrl("/api/v3/user/tag/save")
        HttpClient.post(url, RequestParams.build(params, true), PersonalityLabelCallback(baseView, requestId))
    }

    fun getMyArchiveByGame(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
        }
        val url = buildApiUrl("/japi/social/archive/my/game")
        HttpClient.post(url, RequestParams.build(params, true), ArchiveListCallback(baseView, requestId))
    }

    // 草稿箱删除
    fun draftItemDelete(baseView: BaseView, dataBean: DraftListBean.DataBean?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // A null dataBean still sends the request, only without "ids". The same possibly-null
            // dataBean reaches the callback.
            dataBean?.let {
                put("ids", dataBean.id.toString())
            }
        }
        val url = buildApiUrl("/japi/cmnt/post/draft/delete")
        HttpClient.post(url, RequestParams.build(params, true), DraftItemDeleteCallback(baseView, requestId, dataBean))
    }

    // 游戏版本列表
    fun getGameVersions(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The game id is sent under the key zone_id.
            put("zone_id", gameId.toString())
        }
        val url = buildIgameUrl("/api/web/v1/game/versions")
        // This call passes false to RequestParams.build, where the other calls here pass true.
        HttpClient.get(url, RequestParams.build(params, false), CategoryListCallback(baseView, requestId))
    }

    //业务接口-禁言麦上用户
    fun banMikeMessage(baseView: BaseView, ddRid: String?, mikeReqUserId: String?, status: Int, times: String, requestId: Int) {
        // ddRid is only sent when non-empty, while mikeReqUserId is sent even if null.
        val params = hashMapOf<String, String?>().apply {
            if (!TextUtils.isEmpty(ddRid)) put("ddRid", ddRid)
            put("mikeReqUserId", mikeReqUserId)
            put("status", status.toString())
            put("times", times)
        }
        val url = buildApiUrl("/japi/yoo/mike/banMessage")
        // The target user (empty when null) and status go to the callback along with the request id.
        HttpClient.post(url, RequestParams.build(params, true), MikeBanMessageCallback(baseView, requestId, mikeReqUserId ?: "", status))
    }

    //业务接口-组队PK入场参数
    fun partyGameEnterParam(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val url = buildApiUrl("/japi/yoo/partyGame/enterParam")
        HttpClient.post(url, RequestParams.build(params, true), SharkGameEnterCallback(baseView, requestId))
    }

    fun partyMatching(baseView: BaseView, gameId: String, from: String?, teamCount: Int, teamPerson: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId)
            CacheMemoryStaticUtils.put("party_game_id", gameId)
            // forceEnterRoom is only sent when from is non-empty.
            if (!TextUtils.isEmpty(from)) {
                put("forceEnterRoom", from)
            }
            // A zero teamCount or teamPerson is left out rather than sent as "0", so 0 means "not
            // specified".
            if (teamCount != 0) {
                put("teamCount", teamCount.toString())
            }
            if (teamPerson != 0) {
                put("teamPerson", teamPerson.toString())
            }
            put("partyVersion", "250408")
        }
        val url = buildApiUrl("/japi/yoo/v2/room/party/matching")
        HttpClient.post(url, RequestParams.build(params, true), PartyGameRoomCallback(baseView, requestId))
    }

    //红包列表
    fun getRedPackets(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val url = buildApiUrl("/japi/social/red/packets")
        HttpClient.post(url, RequestParams.build(params, true), RoomRedPacketsCallback(baseView, requestId))
    }

    //删除收藏的游戏
    fun deleteCollectedGames(baseView: BaseView, ids: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The token is only attached when stored. The ids string is sent under the singular
            // key "id".
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token))
                put("access_token", SharedPreferenceUtil.token)
            put("id", ids)
        }
        val url = buildIgameUrl("/api/v3/user/games/collected/delete")
        HttpClient.post(url, RequestParams.build(params, true), UserInfoCallback(baseView, requestId))
    }

    fun gameCommentList(baseView: BaseView, gameId: Long, type: Int, sort: String, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("game_id", gameId.toString())
            put("type", type.toString())
            put("sort", sort)
        }
        val url = buildApiUrl("/japi/cmnt/game/comment/list")
        HttpClient.get(url, RequestParams.build(params, true, pageNumber, pageSize), GameCommentListCallback(baseView, requestId))
    }

    //群聊频道接口
    fun getGroupChatChannel(baseView: BaseView, showScene: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        // userSystem is fixed to "2" here and in groupChatlist.
        params["userSystem"] = "2"
        params["showScene"] = showScene.toString()
        val url = buildApiUrl("/japi/social/groupchat/channel")
        HttpClient.post(url, RequestParams.build(params, true), GroupChatCategoryCallback(baseView, requestId))
    }

    fun getSectionBatch(baseView: BaseView, component: String, sectionKey: String, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The token is only attached when one is stored, so a logged-out call goes without
            // access_token.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                put("access_token", SharedPreferenceUtil.token)
            }
            put("client_type", "android")
        }
        // The batch always holds exactly one section request, for the first page at position 0.
        // Only the "game_operate_group" component asks for random order.
        val options = mutableListOf<Any>().apply {
            val sectionBatch = SectionBatchRequest()
            sectionBatch.section_key = sectionKey
            sectionBatch.section_position = 0
            sectionBatch.page = 1
            if ("game_operate_group" == component) {
                sectionBatch.rand = true
            }
            sectionBatch.page_size = pageSize
            sectionBatch.field = "image,image_vertical,logo,score,associated_type"
            add(sectionBatch)
        }
        // The list is serialized into a single "options" string field alongside the token and
        // client type.
        params["options"] = GsonUtils.toJson(options)
        val url = buildIgameUrl("/api/web/v1/section/batch")
        HttpClient.post(url, RequestParams.buildRaw(params), SectionBatchCallback(baseView, requestId))
    }

    fun vbList(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/list")
        HttpClient.post(url, RequestParams.build(params, true), VirtualKeyListCallback(baseView, requestId))
    }

    fun postShareIncr(baseView: BaseView, post_id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("post_id", post_id.toString())
        }
        val url = buildApiUrl("/japi/cmnt/post/share/incr")
        HttpClient.post(url, RequestParams.build(params, true), PostShareIncrCallback(baseView, requestId))
    }

    fun checkRoomCoverImg(baseView: BaseView, roomCoverImg: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("roomCoverImg", roomCoverImg)
        }
        val url = buildApiUrl("/japi/yoo/v2/room/coverImage/check")
        HttpClient.post(url, RequestParams.build(params, true), EmptyJsonCallback(baseView, requestId))
    }

    // 添加屏蔽人
    fun shieldAdd(baseView: BaseView, requestId: Int, shieldUserId: String, shieldType: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("shieldUserId", shieldUserId)
            put("shieldType", shieldType.toString())
        }
        val url = buildApiUrl("/japi/social/shield/add")
        // shieldType and shieldUserId go to the callback too.
        HttpClient.post(url, RequestParams.build(params, true), ShieldUpdateCallback(baseView, requestId, shieldType, shieldUserId))
    }

    //业务接口-退出俱乐部
    fun exit(baseView: BaseView, societyNo: String?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyNo)
        }
        val url = buildApiUrl("/japi/social/society/exit")
        HttpClient.post(url, RequestParams.build(params, true), ClubQuitCallback(baseView, requestId))
    }

    //俱乐部招募信息
    fun editSocietyRecruit(baseView: BaseView, societyNo: String?, siteTimeVal: String?, gameIdStr: String?,
                           identityStr: String?, activeContent: String?, requestId: Int) {
        // Null activeVal, gameIds and welfare values become empty strings; content is passed
        // through even when null.
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyNo)
            put("activeVal", siteTimeVal ?: "")
            put("gameIds", gameIdStr ?: "")
            put("welfare", identityStr ?: "")
            put("content", activeContent)
        }
        val url = buildApiUrl("/japi/social/society/editSocietyRecruit")
        HttpClient.post(url, RequestParams.build(params, true), SocietyRecruitCallback(baseView, requestId))
    }

    fun removeBlackUser(baseView: BaseView, blackUserId: String?, rows: BlackListBean.Rows?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // An explicit blackUserId wins; otherwise the id comes from rows. If both are null,
            // the key maps to null. rows is also handed to the callback.
            put("blackUserId", blackUserId ?: rows?.blackUserId?.toString())
        }
        val url = buildApiUrl("/japi/social/black/del")
        // rows lets the callback know which entry the removal was for.
        HttpClient.post(url, RequestParams.build(params, true), BlackListRefreshCallback(baseView, requestId, rows))
    }

    fun password(baseView: BaseView, code: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("code", code)
        }
        val url = buildIgameUrl("/api/user/v1/password/update/verify")
        HttpClient.post(url, RequestParams.build(params, true), PasswordUpdateVerifyCallback(baseView, requestId))
    }

    fun updateArchive(baseView: BaseView, type: Int, value: String, myArchive: MyArchiveBean, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // type is not sent. The value always goes out as archiveRemark, and type and value
            // only reach the callback.
            put("id", myArchive.id.toString())
            put("archiveRemark", value)
        }
        val url = buildApiUrl("/japi/social/archive/update")
        HttpClient.post(url, RequestParams.build(params, true), ArchiveUpdateCallback(baseView, requestId, type, value))
    }

    // 草稿箱单个获取
    fun draftItem(baseView: BaseView, id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("id", id.toString())
        }
        val url = buildApiUrl("/japi/cmnt/post/draft/item")
        HttpClient.get(url, RequestParams.build(params, true), DraftItemCallback(baseView, requestId))
    }

    //我关注的人的uid
    fun getFollowUidUrl(baseView: BaseView, type: Int, page: Int, size: Int) {
        val params = hashMapOf<String, String?>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        val url = buildApiUrl("/japi/social/fw/getFollowUidList")
        // type is passed to the callback where the other calls pass a requestId.
        HttpClient.post(url, RequestParams.build(params, true), FollowListCallback(baseView, type))
    }

    // 邀请用户上麦
    fun inviteMike(baseView: BaseView, ddRid: String?, userid: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            if (!TextUtils.isEmpty(ddRid)) put("ddRid", ddRid)
            put("mikeReqUserId", userid)
        }
        val url = buildApiUrl("/japi/yoo/mike/invite")
        HttpClient.post(url, RequestParams.build(params, true), InviteSentCallback(baseView, requestId))
    }

    // 组队pk邀请
    fun verifyPartyInvitePlay(baseView: BaseView, gameId: String?, inviteeUserId: String?, requestId: Int, payback: (() -> Unit)?) {
        // A null or empty gameId or inviteeUserId is left out. payback is handed to the callback
        // unchanged.
        val params = hashMapOf<String, String?>().apply {
            if (!gameId.isNullOrEmpty()) {
                put("gameId", gameId)
            }
            if (!inviteeUserId.isNullOrEmpty()) {
                put("inviteeUserId", inviteeUserId)
            }
        }
        val url = buildApiUrl("/japi/yoo/v2/room/party/invite/play/verify")
        HttpClient.post(url, RequestParams.build(params, true), ActionResultCallback(baseView, requestId, payback))
    }

    // 就绪状态设置
    fun setReady(baseView: BaseView, id: Int, status: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("id", id.toString())
            put("status", status.toString())
        }
        val url = buildApiUrl("/japi/yoo/mike/ready")
        // The requested status is handed to the callback as well as sent.
        HttpClient.post(url, RequestParams.build(params, true), PartyReadyCallback(baseView, requestId, status))
    }

    fun alchemicalList(baseView: BaseView, pageNum: Int, pageSize: Int, type: Int, gameId: Long, needMike: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val mSysProperty = buildDsspReport()
        // Each device field is added only when non-empty; blank ones are omitted rather than sent
        // empty.
        if (!TextUtils.isEmpty(mSysProperty.yoo_DevID)) {
            params["devId"] = mSysProperty.yoo_DevID
        }
        if (!TextUtils.isEmpty(mSysProperty.yoo_DevUuid)) {
            params["devUuid"] = mSysProperty.yoo_DevUuid
        }
        if (!TextUtils.isEmpty(mSysProperty.yoo_OsVer)) {
            params["osVer"] = mSysProperty.yoo_OsVer
        }
        // gameId and type are only sent when above zero, so 0 or a negative value means no filter.
        // needMike is always sent.
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        if (type > 0) {
            params["mode"] = type.toString()
        }
        params["needMike"] = needMike.toString()
        // This fixed types list differs from the one in roomRelayRecommend ("0,1,2,4").
        params["types"] = "0,1,2"
        val url = buildApiUrl("/japi/yoo/orm/relayList")
        // gameId is passed to the callback as well as used in the request.
        HttpClient.post(url, RequestParams.build(params, true, pageNum, pageSize), GameRelayListCallback(baseView, requestId, gameId))
    }

    fun verifyCellphoneUpdate(baseView: BaseView, code: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("code", code)
        }
        val url = buildIgameUrl("/api/user/v1/cellphone/update/verify")
        HttpClient.post(url, RequestParams.build(params, true), ModifyPhoneCallback(baseView, requestId))
    }

    fun getCollectedGames(baseView: BaseView, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("tags_num", "3")
            // The requested fields and associated types are fixed. Only paging comes from the
            // caller.
            put("field", "image,info,logo,associated_type")
            put("deleted", "true")
            put("associated_types", "1,2")
        }

        val url = buildIgameUrl("/api/v3/user/games/collected")
        HttpClient.get(url, RequestParams.build(params, true, pageNumber, pageSize), CollectCallback(baseView, requestId))
    }

    fun replyItem(baseView: BaseView, replyId: Long, type: Boolean, cmntId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("reply_id", replyId.toString())
        }
        // type true selects a post reply and false a game comment reply. The same flag and cmntId
        // go to the callback.
        val url = if (type) "/japi/cmnt/post/reply/item" else "/japi/cmnt/game/comment/reply/item"
        HttpClient.get(buildApiUrl(url), RequestParams.build(params, true), StaredCommentCallback(baseView, requestId, type, cmntId))
    }

    //群聊列表
    fun groupChatlist(baseView: BaseView, page: Int, size: Int, channelId: String?, keyword: String?, requestId: Int) {
        val params = hashMapOf<String, String?>()
        params["userSystem"] = "2"
        // A blank or null channelId or keyword is omitted from the request.
        if (!channelId.isBlankOrNull()) {
            params["channelId"] = channelId
        }
        if (!keyword.isBlankOrNull()) {
            params["keyword"] = keyword
        }
        val url = buildApiUrl("/japi/social/groupchat/channel/list")
        HttpClient.post(url, RequestParams.build(params, true, page, size), GroupChatListCallback(baseView, requestId))
    }

    fun roomRelayRecommend(baseView: BaseView, needMike: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("needMike", needMike.toString())
            put("types", "0,1,2,4")
        }
        val url = buildApiUrl("/japi/yoo/orm/relay/recommend/home")
        HttpClient.post(url, RequestParams.build(params, true), RelayRecommendHomeCallback(baseView, requestId))
    }

    /**
     * Every request here builds a fresh map, passes it through a RequestParams builder with the flag
     * set to true, and hands the result to a callback that also gets the caller's requestId. The /japi
     * paths go through buildApiUrl and the /api paths through buildIgameUrl, so a moved endpoint must
     * keep the matching helper.
     */

    /**
     * 保存 vb 配置信息
     */
    fun saveGameConfig(
        baseView: BaseView,
        gameId: Long,
        configId: Long?,
        mode: Int,
        name: String?,
        config: String?,
        snapshotBytes: String?,
        requestId: Int,
        shareWay: Int
    ) {
        // Optional fields are checked only for null, not for empty, so an empty name or config is
        // still sent as an empty value. Leaving a field null drops the key altogether.
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId.toString()
        params["mode"] = mode.toString()
        if (name != null) {
            params["name"] = name
        }
        if (config != null) {
            params["config"] = config
        }
        if (configId != null) {
            params["configId"] = configId.toString()
        }
        if (snapshotBytes != null) {
            params["snapshotBytes"] = snapshotBytes
        }
        // The callback gets the original name, config, configId, mode and shareWay, so it can act
        // on what was asked for without reading the reply.
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/save"),
            RequestParams.build(params, true),
            SelectVkOrGameCallback(baseView, requestId, name, shareWay, mode, config, configId)
        )
    }

    /**
     * 社区 - 点赞
     */
    fun starPost(baseView: BaseView, postId: Long, data: Data?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["post_id"] = postId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/star"),
            RequestParams.build(params, true),
            PostTrendUpdateCallback(baseView, requestId, data, postId)
        )
    }

    /**
     * 删除房间封面图
     */
    fun deleteRoomCover(baseView: BaseView, id: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["id"] = id.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/coverimg/delete"),
            RequestParams.build(params, true),
            RoomSettingsCallback(baseView, requestId)
        )
    }

    /**
     * 删除用户屏蔽
     */
    fun deleteShield(baseView: BaseView, requestId: Int, shieldUserId: String, shieldType: Int) {
        val params = hashMapOf<String, String>()
        params["shieldUserId"] = shieldUserId
        params["shieldType"] = shieldType.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/shield/del"),
            RequestParams.build(params, true),
            ShieldListUpdateCallback(baseView, requestId, shieldType, shieldUserId)
        )
    }

    /**
     * 社团 - 是否有可兑换物品
     */
    fun checkConvertibleGoods(baseView: BaseView, lastGetTime: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["lastGetTime"] = lastGetTime
        HttpClient.get(
            buildApiUrl("/japi/social/society/goods/has/convertible"),
            RequestParams.build(params, true),
            SocietyMainCallback(baseView, requestId)
        )
    }

    /**
     * 社团 - 招募列表
     */
    fun getSocietyRecruits(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        // No extra keys are added here; page and size are added by buildPostPageParams.
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/social/society/getSocietyRecruits"),
            RequestParams.build(params, true, page, size),
            SocietyRecruitListCallback(baseView, requestId)
        )
    }

    /**
     * 获取用户卡包总量
     */
    fun getCardTotal(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/total"),
            RequestParams.build(params, true),
            MyInfoJsonCallback(baseView, requestId)
        )
    }

    /**
     * 青少年模式 - 获取service config
     */
    fun getYouthModeConfigs(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["groupCode"] = "SG_youth_mode"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(params, true),
            PreferenceSaveCallback(baseView, requestId)
        )
    }

    /**
     * 指定控制权
     */
    fun assignControl(baseView: BaseView, reqId: Long, applyUser: Pair<String, String>, controlType: String, roomSerial: String?, assignUserId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        // A reqId of zero or less leaves the key out rather than sending it.
        if (reqId > 0) {
            params["reqId"] = reqId.toString()
        }
        // The server is sent "2" when controlType is "3", while the callback still gets the
        // original "3". The callback can therefore tell the two cases apart even though the
        // request cannot.
        params["controlType"] = if (TextUtils.equals("3", controlType)) "2" else controlType
        // Both null and empty roomSerial leave the key out; the !! is reached only after that
        // check.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        if (assignUserId > 0) {
            params["assignUserId"] = assignUserId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/assign"),
            RequestParams.build(params, true),
            GameControlCallback(baseView, requestId, applyUser, controlType)
        )
    }

    /**
     * 社区 - 获取草稿列表
     */
    fun getDraftList(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/draft/list"),
            RequestParams.build(params, true, page, size),
            DraftBoxListCallback(baseView, requestId)
        )
    }

    /**
     * 获取屏蔽uid列表
     */
    fun getShieldUidList(baseView: BaseView, requestId: Int, page: Int, size: Int) {
        val params = hashMapOf<String, String>()
        // Paging is written into the map by hand here instead of through a page builder, so the
        // keys are plain "page" and "size".
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/shield/getShieldUidList"),
            RequestParams.build(params, true),
            ShieldListCacheCallback(baseView, requestId)
        )
    }

    /**
     * 上麦邀请 - 接受邀请
     */
    fun acceptMikeInvite(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/invite/accept"),
            RequestParams.build(params, true),
            PartyRoomStateCallback(baseView, requestId)
        )
    }

    /**
     * 获取游戏等级列表
     *
     * @param gameId  游戏id
     */
    fun getGameLevels(baseView: BaseView, gameId: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/levels"),
            RequestParams.build(params, true),
            PartyGameLevelCallback(baseView, requestId)
        )
    }

    /**
     * 搜索派对房间
     *
     * @param roomId  房间id
     */
    fun searchPartyGame(baseView: BaseView, roomId: String, gameId: String?, forceEnterRoom: String?, type: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        // The room id is sent under the key ddRid but passed to the callback under its own name.
        params["ddRid"] = roomId
        if (!gameId.isBlankOrNull()) {
            // This call runs before the request is sent, so it happens even if the search later
            // fails.
            CacheMemoryStaticUtils.put("party_game_id", gameId.toString())
            params["gameId"] = gameId!!
        }
        if (!forceEnterRoom.isBlankOrNull()) {
            params["forceEnterRoom"] = forceEnterRoom!!
        }
        params["type"] = type.toString()
        // The same partyVersion literal is sent by matchPartyGame, so a change here should be made
        // in both places.
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/search"),
            RequestParams.build(params, true),
            RoomPartySearchCallback(baseView, requestId, roomId, forceEnterRoom ?: "")
        )
    }

    /**
     * 提交举报
     * @param type 举报对象类型，0-用户
     * @param reportUserId 被举报者uid，type为0时传入
     */
    fun submitReport(baseView: BaseView,
                     ddRid: String?,
                     reportType: Int?,
                     type: Int,
                     reason: String?,
                     imageFiles: List<File>?,
                     reportUserId: String?,
                     geetestChallenge: String?,
                     geetestValidate: String?,
                     geetestSeccode: String?,
                     geetestStatus: String?,
                     requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid!!
        }
        params["type"] = type.toString()
        // Unlike the other optional fields, reportType is always written and is not checked first.
        params["reportType"] = reportType.toString()
        if (!TextUtils.isEmpty(reason)) {
            params["reason"] = reason!!
        }
        if (!imageFiles.isNullOrEmpty()) {
            val imgUrls = mutableListOf<String>()
            imageFiles.forEach {
                // Each image becomes a data URI built from its extension, lowercased with
                // Locale.ROOT so that device locale cannot change letters. For example, shot.PNG
                // gives "data:image/png;base64,...". NO_WRAP keeps the Base64 output free of line
                // breaks. Each file is read and encoded whole, so every image is held in memory at
                // once.
                val pUrl = String.format("data:image/%s;base64,%s",
                    it.extension.lowercase(Locale.ROOT),
                    Base64.encodeToString(FileIOUtils.readFile2BytesByStream(it), Base64.NO_WRAP))
                imgUrls.add(pUrl)
            }
            // The images are only sent when the list is non-null and non-empty; otherwise the key
            // is left out.
            params["images"] = GsonUtils.toJson(imgUrls)
        }
        // reportUserId is sent only for type 0 (a user report), even if the caller supplies one
        // for another type.
        if (type == 0 && !TextUtils.isEmpty(reportUserId)) {
            params["reportUserId"] = reportUserId!!
        }
        // Each geetest field is sent only when non-empty, so a partly filled result sends only the
        // fields it has.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge!!
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate!!
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode!!
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/report/add"),
            RequestParams.build(params, true),
            ReportSuccessCallback(baseView, requestId)
        )
    }

    /**
     * 获取评论收藏列表
     */
    fun getCollectedComments(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/comment/collected"),
            RequestParams.build(params, true, page, size),
            CollectedCommentListCallback(baseView, requestId)
        )
    }

    /**
     * 获取回复列表
     */
    fun getReplyList(baseView: BaseView, commentId: Long, replyId: Long, page: Int, size: Int, layer: String, requestId: Int, locReplyId: Long) {
        val params = hashMapOf<String, String>()
        params["comment_id"] = commentId.toString()
        // Zero is a valid reply_id here (>= 0), whereas loc_reply_id needs a strictly positive
        // value.
        if (replyId >= 0) {
            params["reply_id"] = replyId.toString()
        }
        if (locReplyId > 0) {
            params["loc_reply_id"] = locReplyId.toString()
        }
        params["layer"] = layer
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/reply/list"),
            RequestParams.build(params, true, page, size),
            CommentReplyListCallback(baseView, requestId)
        )
    }

    /**
     * 群聊 - 获取群资料
     */
    fun getGroupChatInfo(baseView: BaseView, chatNo: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["groupChatNo"] = chatNo
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/info"),
            RequestParams.build(params, true),
            GroupChatInfoCallback(baseView, requestId)
        )
    }

    /**
     * 游戏排行榜
     */
    fun getGameRankList(baseView: BaseView, rankType: Int, limit: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["rank_type"] = rankType.toString()
        params["limit"] = limit.toString()
        // tags_num is fixed at 3 for every rank list request.
        params["tags_num"] = "3"
        params["field"] = "image,info,logo" // 返回字段：图片、简介、logo
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/rank/list"),
            RequestParams.build(params,true),
            HomeRankListCallback(baseView, requestId)
        )
    }

    /**
     * 分享 vb 配置
     */
    fun shareVoiceBoxConfig(baseView: BaseView, configId: Long, getMethod: Int, share: Int, shareWay: Int, snapshotBytes: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["configId"] = configId.toString()
        params["getMethod"] = getMethod.toString()
        params["share"] = share.toString()
        params["shareWay"] = shareWay.toString()
        // A null snapshot leaves the key out; an empty string is still sent.
        if (snapshotBytes != null) {
            params["snapshotBytes"] = snapshotBytes
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share"),
            RequestParams.build(params, true),
            SelectVkCallback(baseView, requestId, shareWay)
        )
    }

    /**
     * 设置头像
     */
    fun uploadAvatar(baseView: BaseView, requestId: Int, avatar: String) {
        val params = hashMapOf<String, String>()
        // The avatar value is logged before it is encoded.
        LogUtils.d("HttpUtil.requestImageUpload--> before, $avatar")
        // The data URI is always labelled jpeg, whatever format the avatar actually holds.
        val image = String.format("data:image/%s;base64,%s",
            "jpeg",
            Base64.encodeToString(FileIOUtils.readFile2BytesByStream(avatar), Base64.NO_WRAP))
        params["avatar"] = image
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/avatar"),
            RequestParams.build(params, true),
            UserAvatarCallback(baseView, requestId)
        )
    }

    /**
     * 房间封面图 - 列表
     */
    fun getRoomCoverList(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/coverimg/list"),
            RequestParams.build(params, true),
            CoverListCallback(baseView, requestId)
        )
    }

    /**
     * 获取亲密度
     */
    fun getShipValue(baseView: BaseView, otherUserId: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["shipUserId"] = otherUserId
        HttpClient.post(
            buildApiUrl("/japi/social/ship/shipVal"),
            RequestParams.build(params, true),
            IntimacyCallback(baseView, requestId)
        )
    }

    /**
     * 获取社团游戏
     */
    fun getSocietyGames(baseView: BaseView, societyNo: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["societyNo"] = societyNo
        // The page size is fixed at 10 and cannot be set by the caller.
        params["size"] = "10"
        HttpClient.post(
            buildApiUrl("/japi/social/society/games"),
            RequestParams.build(params, true),
            SocietyHotGameCallback(baseView, requestId)
        )
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(baseView: BaseView, geetestChallenge: String?, geetestValidate: String?, geetestSeccode: String?, geetestStatus: String?, codeType: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge!!
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate!!
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode!!
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus!!
        }
        params["codeType"] = codeType.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/sms/sendCode"),
            RequestParams.build(params, true),
            CheckPhoneCodeCallback(baseView, requestId)
        )
    }

    /**
     * 获取卡包分组列表
     * @param good_type 商品分类
     */
    fun getCardGroupList(baseView: BaseView, good_type: String, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        // The caller's good_type goes out under the plural key goods_types.
        params["goods_types"] = good_type
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/group/list"),
            RequestParams.build(params, true, page, size),
            MyCardListCallback(baseView, requestId)
        )
    }

    /**
     * 获取青少年模式信息
     */
    fun getYouthModeInfo(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/youth-mode/info"),
            RequestParams.build(params, true),
            YouthModeCallback(baseView, requestId)
        )
    }

    /**
     * 检查头像
     */
    fun checkAvatar(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar/check"),
            RequestParams.build(params, true),
            EmptyResultCallback(baseView, requestId)
        )
    }

    /**
     * 社区 - 提交草稿
     * @param content 帖子内容
     */
    fun submitDraft(baseView: BaseView, targetId: Long, content: String, title: String, id: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        // target_id and id are sent only when positive. content is always sent, even when empty,
        // and title only when non-empty.
        if (targetId > 0) {
            params["target_id"] = targetId.toString()
        }
        params["content"] = content
        if (!TextUtils.isEmpty(title)) {
            params["title"] = title
        }
        if (id > 0) {
            params["id"] = id.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/draft/submit"),
            RequestParams.build(params, true),
            PublishDraftCallback(baseView, requestId)
        )
    }

    /**
     * 获取商品列表
     */
    fun getSectionGoods(baseView: BaseView, sectionKey: String, roomSerial: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["section_key"] = sectionKey
        params["room_serial"] = roomSerial
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/goods"),
            RequestParams.build(params, true),
            FanTeamAddCallback(baseView, requestId)
        )
    }

    /**
     * 上麦邀请 - 拒绝邀请
     */
    fun refuseMikeInvite(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        // Both null and empty roomSerial leave the key out, matching acceptMikeInvite.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/invite/refuse"),
            RequestParams.build(params, true),
            EmptyJsonCallback(baseView, requestId)
        )
    }

    /**
     * 派对游戏匹配
     *
     * @param gameId  游戏id
     */
    fun matchPartyGame(baseView: BaseView, gameId: String, requestId: Int, bundle: Bundle?) {
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/matching"),
            RequestParams.build(params, true),
            PartyEnterCallback(baseView, requestId, bundle!!)
        )
    }

    /**
     * 退出粉丝团
     */
    fun quitFans(baseView: BaseView, ownerId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["ownerId"] = ownerId.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/fans/quit"),
            RequestParams.build(params, true),
            FanTeamJoinCallback(baseView, requestId)
        )
    }

    /**
     * rb - 更换
     */
    fun changeRoomRb(baseView: BaseView, roomSerial:String?, requestId: Int) {
        // roomSerial is not put into the request; it reaches only the callback, as empty when null.
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/change"),
            RequestParams.build(params, true),
            PkRoomGameCallback(baseView, requestId, roomSerial ?: "")
        )
    }

    /**
     * 推荐房间列表
     */
    fun pushRelayRecommend(baseView: BaseView, needMike: Int, gameId: Long?, roomRec: Int, roomUserSectionKeys: String?, size: Int?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["needMike"] = needMike.toString()
        // The room types asked for are fixed; the caller cannot narrow them.
        params["types"] = "0,1,2,4"
        val vGameId = gameId
        // gameId is sent only when it is non-null and positive.
        if (vGameId != null && vGameId > 0) params["gameId"] = vGameId.toString()
        if (size != null && size > 0) params["size"] = size.toString()  // 取多少条结果
        params["roomRec"] = roomRec.toString()
        // Null and empty section keys both leave the key out.
        if (!TextUtils.isEmpty(roomUserSectionKeys)) {
            params["roomUserSectionKeys"] = roomUserSectionKeys!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend/scene/push"),
            RequestParams.build(params, true),
            RecommendRoomCallback(baseView, requestId)
        )
    }

    /**
     * 社团 - 任务签到列表
     */
    fun getSocietyTaskSignList(baseView: BaseView, societyNo: String, type: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["societyNo"] = societyNo
        params["type"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/society/task/signList"),
            RequestParams.build(params, true),
            SocietySignListCallback(baseView, requestId)
        )
    }

    /**
     * 获取随机头像
     */
    fun getRandomAvatar(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar/rand"),
            RequestParams.build(params, true),
            AlWallCallback(baseView, requestId)
        )
    }

    /**
     * 收藏评论接口
     */
    fun collectComment(
        baseView: BaseView,
        commentId: Long,
        bean: GameCommentListBean.CommentBean?,
        requestId: Int,
    ) {
        val params = hashMapOf<String, String>()
        params["comment_id"] = commentId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/collect"),
            RequestParams.build(params, true),
            GameCommentCollectCallback(baseView, requestId, bean)
        )
    }

    /**
     * 获取游戏评分
     */
    fun scoreComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/score"),
            RequestParams.build(params, true),
            GameCommentScoreCallback(baseView, requestId)
        )
    }

    /**
     * Each function builds a fresh parameter map per call and hands it to HttpClient together with a
     * callback that receives baseView and, in most cases, requestId. Nothing is returned, so results
     * arrive only through that callback. Optional values are left out of the map rather than sent
     * empty.
     */

    fun searchGroupChats(
        baseView: BaseView,
        groupChatNos: String,
        requestId: Int,
        requestKey: String
    ) {
        // The userSystem value is fixed at "2" here and in joinGroupChat, so every caller sends
        // the same value.
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["groupChatNos"] = groupChatNos

        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/list/search"), RequestParams.build(params, true),
            RecentContactCallback(baseView, requestId, requestKey)
        )
    }

    fun recommendRelayRooms(
        baseView: BaseView,
        needMike: Int,
        needDsspRec: Int?,
        gameId: Long?,
        roomRec: Int,
        roomUserSectionKeys: String,
        size: Int?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["needMike"] = needMike.toString()

        // The room types list is fixed and does not depend on any argument.
        params["types"] = "0,1,2,4"

        // needDsspRec, gameId and size are each dropped when null. gameId and size are also
        // dropped when zero or negative, so 0 cannot be sent for them.
        if (needDsspRec != null) {
            params["needDsspRec"] = needDsspRec.toString()
        }
        if (gameId != null) {
            if (gameId > 0) {
                params["gameId"] = gameId.toString()
            }
        }
        if (size != null && size > 0) {
            params["size"] = size.toString()
        }
        // roomRec is always sent. roomUserSectionKeys is sent only when it is neither null nor
        // empty.
        params["roomRec"] = roomRec.toString()
        if (!TextUtils.isEmpty(roomUserSectionKeys)) {
            params["roomUserSectionKeys"] = roomUserSectionKeys
        }

        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend/home"),
            RequestParams.build(params, true),
            RoomRecommendCallback(baseView, requestId)
        )
    }

    fun sendCellphoneCode(
        baseView: BaseView,
        phone: String,
        ticket: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["cellphone"] = phone
        params["ticket"] = ticket
        // Each geetest field is added only when TextUtils.isEmpty is false, which excludes both
        // null and "". A partial set of the four can therefore be sent.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params.put("geetest_challenge", geetestChallenge)
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params.put("geetest_validate", geetestValidate)
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params.put("geetest_seccode", geetestSeccode)
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params.put("geetest_status", geetestStatus)
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/cellphone/update/sendcode/new"),
            RequestParams.build(params, true),
            ModifyPhoneSendCodeCallback(baseView, requestId)
        )
    }

    fun updateRoomCoverImg(baseView: BaseView, roomCoverImg: String, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["roomCoverImg"] = roomCoverImg
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/coverimg/save"),
            RequestParams.build(params, true),
            RoomDialogCallback(baseView, requestId)
        )
    }

    fun getDressGroupNames(baseView: BaseView, groupType: Int, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["groupType"] = groupType.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/dress/group/names"),
            RequestParams.build(params, true),
            ShopGroupNameListCallback(baseView, requestId, groupType)
        )
    }

    fun createSocietyImpeach(baseView: BaseView, societyNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo
        HttpClient.post(
            buildApiUrl("/japi/social/society/impeach/create"),
            RequestParams.build(
                params, true
            ),
            SocietyImpeachCallback(
                baseView, requestId
            )
        )
    }

    fun getFollowerProfiles(baseView: BaseView, requestId: Int, followerIds: String) {
        val params: MutableMap<String, String?> = HashMap()
        // An empty followerIds still makes the request, just without that key.
        LogUtils.d("HttpUtil -> requestUserCardList:$followerIds")
        if (!TextUtils.isEmpty(followerIds)){
            params["followerIds"] = followerIds
        }
        HttpClient.post(
            buildApiUrl("/japi/social/fw/profiles"),
            RequestParams.build(params, true),
            FollowerProfilesCallback(baseView, requestId)
        )
    }

    fun turnYouthModeOff(baseView: BaseView, password: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // The password goes through Md5Utils.md5 before it is put in the map, so the typed value
        // itself is not in the parameters.
        params["password"] = Md5Utils.md5(password)
        HttpClient.post(
            buildIgameUrl("/api/v3/user/youth-mode/off"),
            RequestParams.build(params, true),
            SettingPasswordCallback(baseView, requestId)
        )
    }

    fun saveAnnouncement(
        baseView: BaseView, societyNo: String, id: Int, content: String, needConfirm: Int,
        popup: Int, sendNewcomer: Int, top: Int, source: List<File>?, imageUrl: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo

        // id is sent only when positive. With 0 or a negative id the request carries no id for the
        // createOrUpdate endpoint.
        if (id > 0) {
            params["id"] = id.toString()
        }
        params["content"] = content
        params["needConfirm"] = needConfirm.toString()
        params["popup"] = popup.toString()
        params["sendNewcomer"] = sendNewcomer.toString()
        params["top"] = top.toString()
        // A local file wins over imageUrl. Only the first file in the list is used. When neither
        // is present, no image key is sent.
        if (source != null && source.isNotEmpty()) {
            val imageFile = source[0]
            // The data URI subtype comes from the lowercased file extension. For example,
            // "cover.PNG" becomes "data:image/png;base64,...". A file with no extension gives an
            // empty subtype, as in "data:image/;base64,...".
            val imgType = imageFile.extension.lowercase()
            // NO_WRAP keeps the Base64 text on one line, so the data URI has no embedded line
            // breaks.
            val encoded: String = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imageFile), Base64.NO_WRAP)
            val imgBase64 = java.lang.String.format("data:image/%s;base64,%s", imgType, encoded)
            params["image"] = imgBase64
        } else if (!imageUrl.isNullOrEmpty()) {
            params["image"] = imageUrl
        }
        HttpClient.post(
            buildApiUrl("/japi/social/announcement/createOrUpdate"),
            RequestParams.build(
                params, true
            ),
            ClubAnnouncementSaveCallback(
                baseView, requestId, content
            )
        )
    }

    fun getPushConfig(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.post(
            buildApiUrl("/japi/msg/config/getPushConfig"),
            RequestParams.build(
                params, true
            ),
            MessageNotifySettingCallback(
                baseView, requestId
            )
        )
    }

    fun getMikeList(baseView: BaseView, ddRid: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/list"),
            RequestParams.build(
                params, true
            ),
            MikeListCallback(
                baseView, requestId
            )
        )
    }

    fun genNickname(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/nickname/gen"),
            RequestParams.build(
                params, true
            ),
            NicknameGenCallback(
                baseView, requestId
            )
        )
    }

    fun reportPartyGameOver(baseView: BaseView, roomId: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["ddRid"] = roomId
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/over"),
            RequestParams.build(
                params, true
            ),
            PartyRoomRefreshCallback(
                baseView, requestId
            )
        )
    }

    fun getMiniGame(baseView: BaseView, gameId: Long, gameCode: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // Unlike most other gameId checks here, only 0 is dropped, so a negative gameId is still
        // sent. gameCode is added only when JsonStringUtil.isBlankOrNull returns false.
        if (gameId != 0L) {
            params["gameId"] = gameId.toString()
        }
        if (!gameCode.isBlankOrNull()) {
            params["gameCode"] = gameCode
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/getMiniGame"),
            RequestParams.build(
                params, true
            ),
            GameManagerCallback(
                baseView, requestId
            )
        )
    }

    fun getRbGameData(baseView: BaseView, rbSerial: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["rbSerial"] = rbSerial
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/rbGameData"),
            RequestParams.build(
                params, true
            ),
            PkRoomFightCallback(
                baseView, requestId
            )
        )
    }

    fun getRoomUserInfo(baseView: BaseView, roomUserId: Long, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["queryUserId"] = roomUserId.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/userInfo"),
            RequestParams.build(
                params, true
            ),
            StartGameCallback(
                baseView, requestId
            )
        )
    }

    fun getSocietyTaskList(baseView: BaseView, societyNo: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // societyNo is put even when null, so the map can hold a null value for this key.
        params["societyNo"] = societyNo
        HttpClient.get(
            buildApiUrl("/japi/social/society/task/list"),
            RequestParams.build(
                params, true
            ),
            SocietyTaskCallback(
                baseView, requestId
            )
        )
    }

    fun recommendAvatarByPath(baseView: BaseView, avatarPath: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["avatar_path"] = avatarPath
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/avatar/recommend"),
            RequestParams.build(
                params, true
            ),
            AvatarRandListCallback(
                baseView, requestId
            )
        )
    }

    fun deleteGameComment(
        baseView: BaseView, commentId: Long,
        bean: GameCommentListBean.CommentBean?, requestId: Int
    ) {
        // This map has non-null values and goes through RequestParams.g rather than
        // RequestParams.i.
        val params: MutableMap<String, String> = java.util.HashMap()
        params["comment_id"] = commentId.toString()
        // bean is not sent. It is passed only to GameCommentDeleteCallback.
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/delete"), RequestParams.build(
                params,
                true
            ), GameCommentDeleteCallback(
                baseView, requestId,
                bean
            )
        )
    }

    fun getSelfGameComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/self"),
            RequestParams.build(
                params, true
            ),
            GameCommentSelfCallback(baseView, requestId)
        )
    }

    fun joinGroupChat(baseView: BaseView, groupChatNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["groupChatNo"] = groupChatNo
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/user/join"), RequestParams.build(params, true),
            GroupChatJoinCallback(baseView, requestId)
        )
    }

    fun getRecommendSocieties(
        baseView: BaseView,
        pageSize: Int?,
        societyNos: String?,
        gameId: Long?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // societyNos is dropped when null or empty. gameId and pageSize are dropped when null or
        // not positive. pageSize is sent under the key "size".
        if (societyNos != null && societyNos.isNotEmpty()) {
            params["societyNos"] = societyNos
        }
        if (gameId != null) {
            if (gameId > 0) {
                params["gameId"] = gameId.toString()
            }
        }
        if (pageSize != null && pageSize > 0) {
            params["size"] = pageSize.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/social/society/recommend/new"),
            RequestParams.build(params, true),
            HotSocietyCallback(
                baseView,
                requestId
            )
        )
    }

    fun checkNickname(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/nickname/check"),
            RequestParams.build(
                params, true
            ),
            NicknameCheckCallback(
                baseView, requestId
            )
        )
    }

    fun editRoom(
        baseView: BaseView,
        gameId: Long,
        mode: Int,
        roomName: String,
        roomNotice: String,
        password: String,
        isShow: Boolean,
        roomCoverImgId: Int,
        isUpdatePass: Int,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // gameId and roomCoverImgId are sent only when positive. mode, roomName, isShow and
        // isUpdatePass are always sent.
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        params["mode"] = mode.toString()
        params["roomName"] = roomName
        // The Boolean isShow is sent as "1" or "0".
        params["isShow"] = if (isShow) "1" else "0"
        // The room notice goes under the key welcomeMsg.
        params["welcomeMsg"] = roomNotice
        params["isUpdatePass"] = isUpdatePass.toString()
        if (roomCoverImgId > 0) {
            params["roomCoverImgId"] = roomCoverImgId.toString()
        }
        // The password is sent only when isUpdatePass is exactly 1 and the password is non-empty.
        // Any other isUpdatePass value never carries a password, even if one is given.
        if (isUpdatePass == 1 && !TextUtils.isEmpty(password)) {
            params["password"] = password
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/edit"), RequestParams.build(
                params, true
            ), RoomEditCallback(
                baseView, requestId
            )
        )
    }

    fun getLatestSignInfo(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.get(
            buildIgameUrl("/api/v3/activity/sign/info/latest"),
            RequestParams.build(
                params, true
            ),
            SignInfoCallback(
                baseView, requestId
            )
        )
    }

    fun getSocietyImpeachInfo(baseView: BaseView, societyNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo
        HttpClient.post(
            buildApiUrl("/japi/social/society/impeach/info"),
            RequestParams.build(
                params, true
            ),
            SocietyImpeachInfoCallback(
                baseView, requestId
            )
        )
    }

    /**
     * 获取用品卡片列表
     */
    fun getUserCardList(
        baseView: BaseView,
        goodsType: Int,
        gameId: Long,
        cardType: Int,
        page: Int,
        pageSize: Int,
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // goods_types and game_id are sent only for positive values. status is always "0".
        if (goodsType > 0) {
            params["goods_types"] = goodsType.toString()
        }
        params["status"] = "0"
        if (gameId > 0) {
            params["game_id"] = gameId.toString()
        }
        // Only cardType 17 adds card_type, with the value "1". Every other cardType sends no
        // card_type, and it reaches CardListCallback only.
        if (cardType == 17) {
            params["card_type"] = "1"
        }
        // page and pageSize are not put in the map. They are passed to RequestParams.j as separate
        // arguments.
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/list"),
            RequestParams.build(params, true, page, pageSize),
            CardListCallback(
                baseView, cardType, goodsType, gameId
            )
        )
    }

    fun turnYouthModeOn(baseView: BaseView, password: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["password"] = password
        HttpClient.post(
            buildIgameUrl("/api/v3/user/youth-mode/on"),
            RequestParams.build(params, true),
            SettingPasswordResetCallback(baseView, requestId)
        )
    }

    fun exitMiniGame(baseView: BaseView, serialNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["serialNo"] = serialNo
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/exitMiniGame"), RequestParams.build(
                params,
                true
            ),
            EmptyResponseCallback(
                baseView, requestId
            )
        )
    }

    fun fetchAvatarRecommend(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar/recommend"),
            RequestParams.build(params, true),
            AvatarListCallback(
                baseView, requestId
            )
        )
    }

    fun lockMike(baseView: BaseView, action: Int, id: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["action"] = action.toString()
        params["id"] = id
        // action is both sent and given to MikeLockCallback, so the callback sees the same value
        // that was requested.
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/lock"), RequestParams.build(
                params,
                true
            ),
            MikeLockCallback(
                baseView, requestId, action
            )
        )
    }

    fun getNightPlayAll(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/night-play/all"),
            RequestParams.build(params, true),
            NightPlayCallback(baseView, requestId)
        )
    }

    fun getPartySettleInfo(
        baseView: BaseView,
        roomId: String?,
        serialNo: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // Both values are put even when null. The roomId argument is sent under the key
        // roomSerial.
        params["roomSerial"] = roomId
        params["serialNo"] = serialNo

        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/settle/info"),
            RequestParams.build(params, true),
            GameSettlementCallback(baseView, requestId)
        )
    }

    fun getRoomUserRank(baseView: BaseView, roomId: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = roomId
        // needFansCard is always "1". A null roomId is put as a null map value.
        params["needFansCard"] = "1"
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/userRank"),
            RequestParams.build(
                params, true
            ),
            RoomRankCallback(
                baseView, requestId
            )
        )
    }

    fun getRbInfo(baseView: BaseView, roomId: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["ddRid"] = roomId
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/rbInfo"), RequestParams.build(
                params,
                true
            ),
            PkUserInfoCallback(
                baseView, requestId
            )
        )
    }

    fun getRoomUserStatus(
        baseView: BaseView,
        roomId: String?,
        roomUserId: Long,
        requestId: Int,
        bundle: Bundle?
    ) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // roomId is nullable, and Kotlin's toString on null yields the text "null". A null roomId
        // is therefore sent as that four-letter string, not as a null value.
        params["ddRid"] = roomId.toString()
        params["queryUserId"] = roomUserId.toString()
        // roomUserId and bundle go to RoomUserStatusCallback as well as roomUserId into the
        // request.
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/userStatus"),
            RequestParams.build(params, true),
            RoomUserStatusCallback(baseView, requestId, roomUserId, bundle)
        )
    }

    fun signSocietyTask(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.post(
            buildApiUrl("/japi/social/society/task/sign"),
            RequestParams.build(
                params, true
            ),
            SocietyTaskSignCallback(
                baseView, requestId
            )
        )
    }

    fun getBatchGoods(baseView: BaseView, goods_codes: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["goods_codes"] = goods_codes
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/item/batch"),
            RequestParams.build(params, true),
            RedPacketGoodsBatchCallback(baseView, requestId)
        )
    }

    fun reportComment(
        baseView: BaseView, replyId: Long, contentType: String?, content: String?,
        images: List<File>?, isPostComment:Boolean, geetestChallenge: String?, geetestValidate: String?,
        geetestSeccode: String?, geetestStatus: String?, requestId: Int
    ) {

        val params: MutableMap<String, String?> = java.util.HashMap()
        params["reply_id"] = replyId.toString()

        // content_type and content are put even when null. Only images and the geetest fields are
        // conditional.
        params["content_type"] = contentType
        params["content"] = content
        // Every file is encoded, not just the first, each as a data URI with its lowercased
        // extension. The list of strings is passed through GsonUtils.toJson and stored under the single key
        // "images".
        if (images != null && images.isNotEmpty()) {
            val imageList = ArrayList<String>()
            for (i in images) {
                val imgType = i.extension.lowercase()
                val encoded: String = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(i), Base64.NO_WRAP)
                val imgBase64 =
                    java.lang.String.format("data:image/%s;base64,%s", imgType, encoded)
                imageList.add(imgBase64)
            }
            params["images"] = GsonUtils.toJson(imageList)
        }

        // As in sendCellphoneCode, each geetest field is independent and skipped when null or
        // empty.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params.put("geetest_challenge", geetestChallenge)
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params.put("geetest_validate", geetestValidate)
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params.put("geetest_seccode", geetestSeccode)
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params.put("geetest_status", geetestStatus)
        }
        var baseUrl: String
        // isPostComment selects between the post-reply and game-comment-reply report endpoints.
        // The parameters are identical for both.
        if (isPostComment){
            baseUrl = "/japi/cmnt/post/reply/report"
        }else{
            baseUrl = "/japi/cmnt/game/comment/reply/report"
        }
        HttpClient.post(
            buildApiUrl(baseUrl), RequestParams.build(params, true),
            ReportSuccessCallback(baseView, requestId)
        )
    }

    /**
     * Each call builds a parameter map, resolves its path through buildApiUrl or buildIgameUrl, and
     * hands off to HttpClient with a callback. requestCode goes to that callback unchanged. Every
     * builder call here passes true as the second argument, except in searchCommentZone.
     */

    fun verifyGameComment(baseView: BaseView, id: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["game_id"] = id.toString()
        val url = buildApiUrl("/japi/cmnt/game/comment/verify")
        HttpClient.post(url, RequestParams.build(params, true), GameDetailCommentCallback(baseView, requestCode))
    }

    /**
     * 请求群聊列表
     */
    fun requestGroupChatList(baseView: BaseView, requestCode: Int) {
        val params = mutableMapOf<String, String>().apply {
            // userSystem is fixed at "2", the same value setGroupChatManager sends.
            this["userSystem"] = "2"
        }
        HttpClient.post(buildApiUrl("/japi/social/groupchat/list"),
            RequestParams.build(params, true),
            MyGroupChatListCallback(baseView, requestCode))
    }

    /**
     * 请求热帖排行
     */
    fun requestHotPostRank(baseView: BaseView, limit: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["limit"] = limit.toString()
        val url = buildApiUrl("/japi/cmnt/post/rank/hot/list")
        // A GET built with buildCommentParams rather than buildParams; limit is sent as text.
        HttpClient.get(url, RequestParams.build(params, true), HotPostListCallback(baseView, requestCode))
    }

    /**
     * 退出房间
     */
    fun exitRoom(baseView: BaseView, isGameFake: Boolean, requestCode: Int) {
        // A QuitRoomByAppEvent is built for each of the two room activity classes and passed on
        // before the exit request exists. Nothing here waits for the server reply, so this happens
        // even if the exit call fails.
        EventBus.getDefault().post(QuitRoomByAppEvent(RoomDetailActivityV2::class.java))
        EventBus.getDefault().post(QuitRoomByAppEvent(RaceRoomActivity::class.java))

        val params = hashMapOf<String, String>()
        // The exit request carries no fields of its own; only what RequestParams.buildParams adds
        // is sent.
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/exit"),
            RequestParams.build(params, true),
            LiveEndCountCallback(baseView, requestCode, isGameFake))
    }

    // 任务完成通知
    fun finishTask(baseView: BaseView, taskType: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // With a null or empty taskType the finish request is sent with no taskType at all.
        if (!TextUtils.isEmpty(taskType)) {
            params["taskType"] = taskType
        }
        val url = buildApiUrl("/japi/social/tsk/finish")
        HttpClient.post(url, RequestParams.build(params, true), FinishTaskCallback(baseView, requestCode))
    }

    /**
     * 弹劾投票
     */
    fun voteImpeach(baseView: BaseView, impeachId: String, votOption: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["impeachId"] = impeachId
        // votOption is sent as text and also given to the callback, which therefore knows which
        // option was voted.
        params["votOption"] = votOption.toString()
        val url = buildApiUrl("/japi/social/society/impeach/voting")
        HttpClient.post(url, RequestParams.build(params, true), VoteImpeachCallback(baseView, requestCode, votOption))
    }

    /**
     * 请求卡/券列表
     */
    fun requestCardList(
        baseView: BaseView, cardType: Int, pageNum: Int, pageSize: Int, filAttr: String?, requestCode: Int
    ) {
        val params = mutableMapOf<String, String?>().apply {
            // status is fixed at "0"; only card_type and the optional fill_attr vary per call.
            this["status"] = "0"
            // fill_attr is sent only when JsonStringUtil.isBlankOrNull returns false.
            if (!filAttr.isBlankOrNull()) this["fill_attr"] = filAttr
            this["card_type"] = cardType.toString()
        }
        val url = buildIgameUrl("/api/v3/user/card/list")
        HttpClient.get(url, RequestParams.build(params, true, pageNum, pageSize), CardListCallback2(baseView, requestCode))
    }

    /**
     * 修改青少年密码
     */
    fun updateYouthModePassword(
        baseView: BaseView, password: String?, newPassword: String?, requestCode: Int
    ) {
        val paramsMap = HashMap<String, String?>()
        // Only the current password is MD5-hashed here; new_password is sent exactly as passed in.
        paramsMap["password"] = Md5Utils.md5(password)
        paramsMap["new_password"] = newPassword
        val url = buildIgameUrl("/api/v3/user/youth-mode/password/update")
        HttpClient.post(url, RequestParams.build(paramsMap, true),
            YmPasswordCallback(baseView, requestCode))
    }

    /**
     * 设置粉丝铭牌
     */
    fun updateFansCard(baseView: BaseView, fansCard: String, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["fansCard"] = fansCard

        // The new fansCard value is also given to the callback, so it is known without reading the
        // reply.
        HttpClient.post(buildApiUrl("/japi/social/fans/card/update"),
            RequestParams.build(paramsMap, true),
            FansCardUpdateCallback(baseView, requestCode, fansCard))
    }

    /**
     * 请求游戏详情
     */
    fun requestGameDetail(id: Long, baseView: BaseView, requestCode: Int) {
        Log.d("HttpUtil", "requestGameDetail")
        val paramsMap = mutableMapOf<String, String?>()
        // access_token is attached only when a token is stored, so logged-out users can still load
        // game details.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            paramsMap["access_token"] = SharedPreferenceUtil.token
        }
        // Asks for both the landscape and the vertical image fields in one comma-separated value.
        paramsMap["field"] = "image,image_vertical"
        paramsMap["id"] = id.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/item"),
            RequestParams.build(paramsMap, true),
            GameItemDetailCallback(baseView, requestCode))
    }

    // 获取版页商品配置信息
    fun requestSectionGoods(
        baseView: BaseView,
        sectionKey: String,
        loose: Int,
        page: Int,
        pageSize: Int,
        requestCode: Int,
        serial: String?,
        goodsItemId: String?
    ) {
        val params = HashMap<String, String?>()
        params["section_key"] = sectionKey
        params["loose"] = loose.toString()
        // Only null is skipped here. An empty serial or goodsItemId is still sent as an empty
        // value.
        serial?.let { params["room_serial"] = it }
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        goodsItemId?.let { params["goods_item_id"] = it }
        HttpClient.get(buildIgameUrl("/api/web/v1/section/goods"),
            RequestParams.build(params, true), SectionGoodsCallback(baseView, requestCode, sectionKey))
    }

    /**
     * 全体上/禁麦
     */
    fun lockAllMike(baseView: BaseView, ddRid: String?, action: Int, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // With a null or empty ddRid the key is left out, and only action is sent. The callback
        // gets action so it can tell which state was asked for.
        if (!TextUtils.isEmpty(ddRid)) {
            paramsMap["ddRid"] = ddRid
        }
        paramsMap["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/lockAll"),
            RequestParams.build(paramsMap, true),
            StartGameMicCallback(baseView, requestCode, action))
    }

    /**
     * 请求IM鉴权
     */
    fun requestNimAuth(baseView: BaseView, isRetry: Boolean, requestCode: Int) {
        LogUtils.d("HttpUtil -> requestNimAuth")
        val paramsMap = mutableMapOf<String, String>().apply {
            // retry is present only on a retry and absent otherwise. It is never sent as "0".
            // authType is fixed at "2".
            if (isRetry) {
                put("retry", "1")
            }
            put("authType", "2")
        }
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/authIm"),
            RequestParams.build(paramsMap, true),
            MainActivityCallback(baseView, requestCode))
    }

    // 确认开始游戏
    fun confirmPartyGameStart(baseView: BaseView, roomId: String, i: Int) {
        val map = HashMap<String, String>()
        // roomId is sent under the ddRid key.
        map["ddRid"] = roomId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/game/start/confirm"),
            RequestParams.build(map, true),
            PartyRoomCallback(baseView, i))
    }

    /**
     * 查询实名认证
     */
    fun requestIdAuth(baseView: BaseView, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>()
        // No fields of its own; the same path also takes a POST in submitIdAuth.
        HttpClient.get(buildIgameUrl("/api/user/v1/info/idauth"),
            RequestParams.build(paramsMap, true),
            RealNameAuthQueryCallback(baseView, requestCode))
    }

    // 再来一轮
    fun requestOneMoreRound(baseView: BaseView, rbSerial: String, requestCode: Int) {
        val map = mutableMapOf<String, String>()
        map["rbSerial"] = rbSerial
        HttpClient.post(buildApiUrl("/japi/yoo/rb/oneMore"),
            RequestParams.build(map, true),
            PkRoomCallback(baseView, requestCode))
    }

    /**
     * 房间用户列表
     */
    fun requestRoomUserList(
        baseView: BaseView, ddRid: String?, page: Int, size: Int, requestCode: Int,
        isGame: Boolean, needFansCard: Int, kewWord: String?
    ) {
        val params = HashMap<String, String?>()

        // ddRid goes in even when null. keywords is added only for a non-empty string.
        params["ddRid"] = ddRid
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["needFansCard"] = needFansCard.toString()
        if (!kewWord.isNullOrEmpty()) params["keywords"] = kewWord

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userList"),
            RequestParams.build(params, true),
            RoomBlackListCallback(baseView, requestCode, isGame))
    }

    /**
     * 创建房间
     * @param password 未使用，请求中始终传空密码
     */
    fun createRelayRoom(
        baseView: BaseView, gameId: Long = 0, type: Int, mode: Int, roomName: String,
        password: String?, isShow: Boolean, isUpdatePass: Int, roomCoverImgId: Int, requestCode: Int
    ) {
        val paramsMap = mutableMapOf<String, String?>()
        // The default gameId of 0, or any negative id, omits gameId. The callback still receives
        // the raw value.
        if (gameId > 0) paramsMap["gameId"] = gameId.toString()
        paramsMap["type"] = type.toString()
        paramsMap["mode"] = mode.toString()
        paramsMap["roomName"] = roomName
        paramsMap["password"] = ""
        // isShow is sent as "1"/"0"; isOpen is always "1" no matter the arguments.
        paramsMap["isShow"] = if (isShow) "1" else "0"
        paramsMap["isUpdatePass"] = isUpdatePass.toString()
        paramsMap["isOpen"] = "1"
        // A cover id of 0 or less means no cover and leaves the key out.
        if (roomCoverImgId > 0) {
            paramsMap["roomCoverImgId"] = roomCoverImgId.toString()
        }
        // Device fields come from one buildDsspReport result, so devId, devUuid and osVer describe
        // the same snapshot.
        val report = buildDsspReport()
        paramsMap["devId"] = report.yoo_DevID
        paramsMap["devUuid"] = report.yoo_DevUuid
        paramsMap["osVer"] = report.yoo_OsVer
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/relay"),
            RequestParams.build(paramsMap, true),
            StartRelayCallback(baseView, requestCode, gameId))
    }

    // 获取多平台帐号信息
    fun requestAuthorizeInfo(baseView: BaseView, requestCode: Int) {
        val paramsMap = HashMap<String, String>()
        HttpClient.get(buildIgameUrl("/api/user/v1/authorize/info"),
            RequestParams.build(paramsMap, true),
            OtherBindInfoCallback(baseView, requestCode))
    }

    /**
     * 回复评论
     */
    fun submitCommentReply(baseView: BaseView, commentId: Long, content: String, replyId: Long, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>().apply {
            put("comment_id", commentId.toString())
            // A negative replyId leaves out reply_id, making this a reply to the comment itself.
            // The callback gets replyId either way.
            if (replyId >= 0) put("reply_id", replyId.toString()) // 值 >= 0 时为对回复的回复
            put("content", content)
        }

        HttpClient.post(buildApiUrl("/japi/cmnt/game/comment/reply/submit"),
            RequestParams.build(paramsMap, true),
            GameCommentReplySubmitCallback(baseView, requestCode, replyId))
    }

    /**
     * 设置/移除群管理
     * @param chatNo 群号
     * @param userIds 用户id
     */
    fun setGroupChatManager(
        baseView: BaseView,
        chatNo: String,
        action: String,
        userIds: String,
        requestCode: Int
    ) {
        val params = mutableMapOf<String, String>().apply {
            this["groupChatNo"] = chatNo
            this["action"] = action
            this["userIds"] = userIds
            // Same fixed userSystem value as requestGroupChatList.
            this["userSystem"] = "2"
        }
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/manager/setting"),
            RequestParams.build(params, true),
            GroupChatSelectorCallback(baseView, requestCode)
        )
    }

    /**
     * 帖子图片上传
     */
    fun uploadPostImage(baseView: BaseView, postId: Long, imageFile: File, requestCode: Int) {
        val map = HashMap<String, String>()

        val imgType = imageFile.extension.lowercase(Locale.getDefault())
        // The whole image goes into one form field as a data URI. For "a.PNG" the value starts
        // with "data:image/png;base64,". A file with no extension gives "data:image/;base64,".
        val bytes = FileIOUtils.readFile2BytesByStream(imageFile)
        // NO_WRAP keeps the Base64 text free of line breaks, so the URI stays one unbroken string.
        val value = String.format("data:image/%s;base64,%s", imgType, Base64.encodeToString(bytes, Base64.NO_WRAP))

        map["image"] = value

        HttpClient.post(buildApiUrl("/japi/cmnt/post/image/upload"),
            RequestParams.build(map, true),
            PublishContentCallback(baseView, requestCode))
    }

    // 实名认证
    fun submitIdAuth(baseView: BaseView, realName: String?, idNo: String?, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // real_name and id_no go in even when null; the map allows null values.
        paramsMap["real_name"] = realName
        paramsMap["id_no"] = idNo
        HttpClient.post(buildIgameUrl("/api/user/v1/info/idauth"),
            RequestParams.build(paramsMap, true),
            RealNameAuthCallback(baseView, requestCode))
    }

    /**
     * 获取关注列表
     */
    fun requestFollowerList(
        baseView: BaseView,
        requestCode: Int,
        page: Int,
        size: Int,
        queryType: Int,
        userId: String?,
        key: String?
    ) {
        val params = HashMap<String, String?>()

        params["page"] = page.toString()
        params["size"] = size.toString()
        params["queryType"] = queryType.toString()
        // The type filter is fixed. Callers choose only queryType, paging, the follower and
        // keywords.
        params["types"] = "0,1,2,4"

        // userId is non-null after the emptiness check, so toString gives the id itself and never
        // "null".
        if (!TextUtils.isEmpty(userId)) params["followerId"] = userId.toString()
        if (!key.isNullOrEmpty()) params["keywords"] = key

        HttpClient.post(buildApiUrl("/japi/social/fw/list"),
            RequestParams.build(params, true),
            FollowerListCallback(baseView, requestCode))
    }

    /**
     * 获取任务列表
     */
    fun requestTaskList(baseView: BaseView, requestCode: Int) {
        val params = HashMap<String, String>()
        HttpClient.post(buildApiUrl("/japi/social/tsk/list"),
            RequestParams.build(params, true),
            SignPlanCallback(baseView, requestCode))
    }

    /**
     * 查看联盟信息
     * @param societyNo 联盟id(联盟编号)
     */
    fun requestSocietyInfo(baseView: BaseView, societyNo: String?, isCheck: Int, needAnnouncement: Int, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String?>().apply {
            // societyNo is put even when null; the map allows null values.
            put("societyNo", societyNo)
            // Each flag is sent only when it is exactly 1; 0, 2 or any other value omits the key
            // rather than sending it.
            if (isCheck == 1) put("isCheck", isCheck.toString())
            if (needAnnouncement == 1) put("needAnnouncement", needAnnouncement.toString())
        }
        HttpClient.post(buildApiUrl("/japi/social/society/info"),
            RequestParams.build(paramsMap, true),
            SocietyInfoCallback(baseView, requestCode))
    }

    /**
     * 剔除游戏玩耍时间
     */
    fun requestPlaytimeExclusion(baseView: BaseView, gameId: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["game_id"] = gameId.toString()
        // A GET with game_id only.
        HttpClient.get(buildIgameUrl("/api/v3/user/balance/playtime/excl"),
            RequestParams.build(params, true),
            GamePlayTimeCallback(baseView, requestCode))
    }

    /**
     * 青少年原密码验证
     */
    fun verifyYouthModePassword(baseView: BaseView, password: String?, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // The server gets the MD5 hash, but the callback receives the raw password.
        paramsMap["password"] = Md5Utils.md5(password)
        HttpClient.post(buildIgameUrl("/api/v3/user/youth-mode/password/update/verify"),
            RequestParams.build(paramsMap, true),
            YmPasswordVerifyCallback(baseView, requestCode, password!!))
    }

    // 绑定手机号
    fun bindCellphone(baseView: BaseView, phone: String, code: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        params["code"] = code
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/bind"),
            RequestParams.build(params, true),
            BindPhoneCallback(baseView, requestCode))
    }

    // 佩戴/取消佩戴粉丝卡牌
    fun wearFansCard(baseView: BaseView, ownerId: Long, isWear: Int, requestCode: Int) {
        // isWear is forwarded as given; ownerId also goes to the callback to identify which card
        // changed.
        val paramsMap = mutableMapOf<String, String>().apply {
            this["ownerId"] = ownerId.toString()
            this["isWear"] = isWear.toString()
        }
        HttpClient.post(buildApiUrl("/japi/social/fans/card/wear"),
            RequestParams.build(paramsMap, true),
            FanListCallback(baseView, requestCode, ownerId))
    }

    fun requestGameLastVersion(
        baseView: BaseView,
        roomId: String?,
        gameCode: String?,
        gameId: String?,
        callBack: ((GameLastVersionBean) -> Unit)?
    ) {
        val params = HashMap<String, String?>()

        // All three ids are optional and checked one by one; with all of them empty the request
        // carries no id. The result goes to callBack, not a requestCode.
        if (!TextUtils.isEmpty(roomId)) params["roomId"] = roomId
        if (!TextUtils.isEmpty(gameCode)) params["gameCode"] = gameCode
        if (!TextUtils.isEmpty(gameId)) params["gameId"] = gameId

        HttpClient.post(buildApiUrl("/japi/yoo/mityoo/gameDetail/gameLastVer"),
            RequestParams.build(params, true),
            GameLastVersionCallback(baseView, callBack as ((GameLastVersionBean?) -> Unit)?))
    }

    fun requestGetSectionImage(baseView: BaseView, section: String, requestCode: Int) {
        val paramsMap = HashMap<String, String>()
        paramsMap["section_key"] = section
        HttpClient.get(buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(paramsMap, true),
            SectionImageCallback3(baseView, requestCode, section))
    }

    // 聊天室打开关闭麦
    fun toggleMike(baseView: BaseView, ddRid: String?, userid: String, requestCode: Int) {
        val params = HashMap<String, String?>()
        // mikeReqUserId is always sent; ddRid is added only when non-empty.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["mikeReqUserId"] = userid
        HttpClient.post(buildApiUrl("/japi/yoo/mike/openOrClose"),
            RequestParams.build(params, true),
            EmptyJsonCallback(baseView, requestCode))
    }

    /**
     * 修改手机号发送验证码
     */
    fun sendCellphoneUpdateCode(
        baseView: BaseView,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        val paramsMap = HashMap<String, String?>()

        // Each captcha field is added on its own, so any mix of the four may be sent; with all
        // empty only the base parameters go out.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            paramsMap["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            paramsMap["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            paramsMap["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            paramsMap["geetest_status"] = geetestStatus
        }

        HttpClient.get(buildIgameUrl("/api/user/v1/cellphone/update/sendcode"),
            RequestParams.build(paramsMap, true),
            ModifyPhoneStepOneCallback(baseView, requestCode))
    }

    /**
     * 最近玩家列表
     */
    fun requestRecentPlaymates(baseView: BaseView, key: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // keywords is added only when JsonStringUtil.isBlankOrNull returns false; otherwise the
        // list is requested unfiltered.
        if (!key.isBlankOrNull()) {
            params["keywords"] = key
        }

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/recent/playmate"),
            RequestParams.build(params, true),
            PartyPlayMateListCallback(baseView, requestCode))
    }

    fun finishRbRound(baseView: BaseView, id: String, rbSerial: String?, requestCode: Int) {
        val map = HashMap<String, String?>()
        map["id"] = id
        // id is always sent; rbSerial only when non-empty.
        if (!TextUtils.isEmpty(rbSerial)) map["rbSerial"] = rbSerial
        HttpClient.post(buildApiUrl("/japi/yoo/rb/over"), RequestParams.build(map, true), RbOverCallback(baseView, requestCode))
    }

    /**
     * 评论区搜索
     */
    fun searchCommentZone(baseView: BaseView, keyword: String, isGame: Boolean, page: Int, size: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["keyword"] = keyword             // 关键词
        // Boolean.toString sends the literal text "true" or "false", not 1/0.
        params["search_game"] = isGame.toString()  // 是否包含游戏zone
        val url = buildApiUrl("/japi/cmnt/zone/search")
        HttpClient.get(url,
            RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token), page, size),
            CommentZoneSearchCallback(baseView, requestCode))
    }

    /**
     * 获取兑换卡密token
     */
    fun requestSteamCdkToken(baseView: BaseView, cid: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(cid)) {
            params["cid"] = cid
        }
        HttpClient.get(buildIgameUrl("/api/v3/user/steamcdk/token"),
            RequestParams.build(params, true),
            SteamCdkTokenCallback(baseView, requestCode))
    }

    /**
     * 发送绑定验证码
     */
    fun sendCellphoneBindCode(
        baseView: BaseView,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String?>()

        // cellphone is always sent. The captcha fields follow the same per-field rule as
        // sendCellphoneUpdateCode.
        params["cellphone"] = phone
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus
        }
        HttpClient.get(buildIgameUrl("/api/user/v1/cellphone/bind/sendcode"),
            RequestParams.build(params, true),
            BindPhoneSendCodeCallback(baseView, requestCode))
    }

    /**
     * Each call builds a parameter map, hands it to RequestParams, then sends it through HttpClient.
     * The what or requestId value goes to the callback with baseView, so the caller can tell which
     * request a response belongs to.
     */

    /**评论-举报*/
    fun reportGameComment(
        baseView: BaseView,
        commentId: Long,
        contentType: String?,
        content: String?,
        imgFiles: List<File>?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        what: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["comment_id"] = commentId.toString()
        body["content_type"] = contentType
        body["content"] = content

        // 把图片转成base64拼接
        imgFiles?.let {
            if (it.isNotEmpty()) {
                // Each file is read whole into memory and grows by about 4/3 as Base64, so a 3 MB
                // image adds about 4 MB to the body. NO_WRAP keeps line breaks out of the data
                // URI.
                val base64Urls = it.map { f ->
                    val fileBase64 = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(f), Base64.NO_WRAP)
                    // The extension is lowercased, so a.PNG gives "data:image/png;base64,...". A
                    // file with no extension gives "data:image/;base64,...".
                    String.format("data:image/%s;base64,%s", f.extension.lowercase(), fileBase64)
                }
                // The list of data URIs goes through GsonUtils.toJson and is stored under the single images
                // key. An empty or null list leaves the key out.
                body["images"] = GsonUtils.toJson(base64Urls)
            }
        }
        // The four geetest fields are checked one by one, and a null or empty value is never sent.
        // A partial set reaches the server as-is.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            body["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            body["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            body["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            body["geetest_status"] = geetestStatus
        }
        // Built with buildParams, not buildSignedParams as in addReport.
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/report"),
            RequestParams.build(body, true),
            ReportSuccessNoticeCallback(baseView, what)
        )
    }

    /**举报*/
    fun addReport(
        baseView: BaseView,
        groupChatNo: String?,
        reportType: Int?,
        type: Int,
        reason: String?,
        imageFiles: List<File>?,
        reportUserId: String?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        if (!TextUtils.isEmpty(groupChatNo)) {
            body["groupChatNo"] = groupChatNo
        }
        body["type"] = type.toString()
        // A null reportType becomes the text "null" through Kotlin's nullable toString, so the key
        // is always present.
        body["reportType"] = reportType.toString()
        if (!TextUtils.isEmpty(reason)) {
            body["reason"] = reason
        }
        if (!imageFiles.isNullOrEmpty()) {
            // 把图片转成base64拼接
            val base64Urls = imageFiles.map { f ->
                val fileBase64 = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(f), Base64.NO_WRAP)
                String.format("data:image/%s;base64,%s", f.extension.lowercase(), fileBase64)
            }
            body["images"] = GsonUtils.toJson(base64Urls)
        }
        // reportUserId is sent only when type is 0. For any other type it is dropped even if
        // given.
        if (type == 0 && !TextUtils.isEmpty(reportUserId)) {
            body["reportUserId"] = reportUserId
        }
        if (!TextUtils.isEmpty(geetestChallenge)) {
            body["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            body["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            body["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            body["geetest_status"] = geetestStatus
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/report/add"),
            RequestParams.build(body, true),
            ReportCallback(baseView, requestId)
        )
    }

    //检查是否为内部包和测试包
    fun checkInternalAccess(baseView: BaseView, what: Int) {
        // The map is empty, so only what buildSignedParams adds is sent.
        val body: MutableMap<String, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/internalCheck"),
            RequestParams.build(body, true),
            InternalCheckCallback(baseView, what)
        )
    }

    //一键登录绑定手机号方式
    fun bindPhoneOneLogin(
        baseView: BaseView,
        processId: String,
        token: String,
        authCode: String,
        login_token: String,
        open_type: String,
        what: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["process_id"] = processId
        body["token"] = token
        body["authcode"] = authCode
        body["open_type"] = open_type
        body["login_token"] = login_token
        // device_no is added only when the stored OAID is non-empty. The same rule applies in
        // oneLogin and loginByBindPhone.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            body["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        // Login and bind-phone calls pass false as the second argument of buildSignedParams, where
        // most other calls pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/onelogin"),
            RequestParams.build(body, false),
            LoginUpdateCallback(baseView, what)
        )
    }

    fun requestRoomFollowOrNot(
        baseView: BaseView,
        what: Int,
        followerId: String?,
        optType: Int,
        toastMsg: String?
    ) {
        val body: MutableMap<String?, String?> = HashMap<String?, String?>()

        // A null followerId leaves the key out, but the null is still passed to the callback with
        // optType.
        followerId?.let {
            body["followerId"] = it
        }
        body["optionType"] = optType.toString()
        // toastMsg is sent under the key applyRemark, and only when non-empty.
        if (!TextUtils.isEmpty(toastMsg)) {
            body["applyRemark"] = toastMsg
        }
        HttpClient.post(
            buildApiUrl("/japi/social/fw/save"),
            RequestParams.build(body, true),
            RoomFollowOrNotCallback(baseView, what, followerId, optType)
        )
    }

    fun receiveSocialTask(baseView: BaseView, taskClass: String?, taskCode: String?, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        if (!TextUtils.isEmpty(taskClass)) {
            body["taskClass"] = taskClass
        }
        if (!TextUtils.isEmpty(taskCode)) {
            body["taskCode"] = taskCode
        }

        HttpClient.post(
            buildApiUrl("/japi/social/tsk/receive"),
            RequestParams.build(body, true),
            SignTasksCallback(baseView, what)
        )
    }

    //升级提示
    fun requestSocietyLevelNotice(baseView: BaseView, societyNo: String, type: String, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap()
        paramsMap["societyNo"] = societyNo
        paramsMap["type"] = type
        HttpClient.get(
            buildApiUrl("/japi/social/society/level/notice"),
            RequestParams.build(paramsMap, true),
            SocietyLevelNoticeCallback(baseView, what)
        )
    }

    /**删除用户信息图片*/
    fun deleteInfoImage(baseView: BaseView, sort: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/delete"),
            RequestParams.build(body, true),
            UserImageDeleteCallback(baseView, what)
        )
    }

    // 兑换虚拟物品
    fun redeemGoods(
        baseView: BaseView,
        goods_code: String,
        goods_num: String,
        userId: String?,
        selectedUIds: List<Long?>?,
        roomId: String?,
        comboNo: Int,
        targetType: Int,
        giftInfo: GoodsDetailBean?,
        what: Int,
        goodsBean: SectionGoodBean.GoodsBean?,
        ddRid: String?,
        comboTimes: Int
    ) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["goods_code"] = goods_code
        paramsMap["goods_num"] = goods_num
        // Three cases by targetType. At -1 only ship_user_id is sent. At 0 or above ship_reverse
        // is also sent, e.g. 0 gives ship_reverse "0". Below -1 the user goes under target_user_id
        // instead, e.g. -2 sends target_user_id and no ship fields.
        if (targetType >= -1) {
            if (targetType != -1) {
                paramsMap["ship_reverse"] = targetType.toString()
            }
            userId?.let {
                paramsMap["ship_user_id"] = userId
            }
        } else {
            userId?.let {
                paramsMap["target_user_id"] = userId
            }
        }
        selectedUIds?.let {
            // joinToString writes a null id as the text "null", e.g. [5, null, 7] gives
            // "5,null,7". An empty list still sends targets as an empty string, while a null list
            // leaves the key out.
            val targets = it.joinToString(",")
            // 确保不以逗号结尾（如果原字符串以逗号结尾则移除）
            val finalTargets = if (targets.endsWith(",")) {
                targets.substringBeforeLast(",")
            } else {
                targets
            }
            paramsMap["targets"] = finalTargets
        }

        if (!TextUtils.isEmpty(roomId)) {
            paramsMap["room_serial"] = roomId
        }
        // -1 means no combo, so combo_no is left out. Every other value, 0 included, is sent.
        if (comboNo != -1) {
            paramsMap["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(ddRid))
            paramsMap["dd_rid"] = ddRid
        // comboTimes goes under the key rp_id. -1 leaves it out, and the raw value also goes to
        // the callback.
        if (comboTimes != -1)
            paramsMap["rp_id"] = comboTimes.toString()
        // Every redeem here is tagged roomGiftRedeem, whatever targetType is.
        paramsMap["type"] = "roomGiftRedeem"
        HttpClient.post(
            buildIgameUrl("/api/v3/goods/redeem"),
            RequestParams.build(paramsMap, true),
            GiftPaymentCallback(
                baseView,
                what,
                goods_num,
                comboNo,
                giftInfo,
                targetType,
                comboTimes,
                userId ?: "",
                (selectedUIds ?: emptyList()) as List<Long>,
                goodsBean
            )
        )
    }

    fun sendBindPhoneCode(
        baseView: BaseView,
        open_type: String,
        token: String,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        what: Int
    ) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["open_type"] = open_type
        paramsMap["token"] = token
        paramsMap["cellphone"] = phone

        if (!TextUtils.isEmpty(geetestChallenge)) {
            paramsMap["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            paramsMap["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            paramsMap["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            paramsMap["geetest_status"] = geetestStatus
        }

        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/sendcode"),
            RequestParams.build(paramsMap, false),
            BindPhoneSendCodeCallback(baseView, what)
        )
    }

    //获取粉丝团卡片列表
    fun getFansCardList(baseView: BaseView, ownerId: Long, pageIndex: Int, pageSize: Int, what: Int) {
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["ownerId"] = ownerId.toString()
        val params = RequestParams.build(paramsMap, true, pageIndex, pageSize)
        HttpClient.get(buildApiUrl("/japi/social/fans/card/list"), params, FanTeamCardCallback(baseView, what))
    }

    fun deleteCommentDraft(baseView: BaseView, bean: CmntDraftListBean.DataBean?, what: Int) {
        val body: MutableMap<String, String> = HashMap()
        // With a null bean the post still goes out with an empty body. Only one id is ever put in
        // ids.
        bean?.let {
            body["ids"] = it.id.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/draft/delete"),
            RequestParams.build(body, true),
            CommentDraftCallback(baseView, what, bean)
        )
    }

    //获取版块图片
    fun getSectionImage(baseView: BaseView, section: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["section_key"] = section
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(body, true),
            SectionImageCallback2(baseView, what, section)
        )
    }

    /** 获取 cp 关系列表*/
    fun getShipList(baseView: BaseView, userId: String?, limit: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap<String?, String>()
        // A null or empty userId leaves out shipUserId. The server then gets only limit.
        userId?.let {
            if (it.isNotEmpty()) {
                paramsMap["shipUserId"] = it
            }
        }
        paramsMap["limit"] = limit.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/ship/list"),
            RequestParams.build(paramsMap, true),
            IntimateFriendListCallback(baseView, what)
        )
    }

    //上麦或下麦
    fun operateMike(baseView: BaseView, types: Int, id: String, index: String?, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["action"] = types.toString()
        paramsMap["id"] = id
        // index is sent under the key times. A null leaves it out, but an empty string is still
        // sent.
        index?.let {
            paramsMap["times"] = it
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/operat"),
            RequestParams.build(paramsMap, true),
            MicOperationToastCallback(baseView, what, types)
        )
    }

    //一键登录
    fun oneLogin(baseView: BaseView, processId: String, token: String, authCode: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["process_id"] = processId
        body["token"] = token
        body["authcode"] = authCode
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            body["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/login/onelogin"),
            RequestParams.build(body, false),
            LoginRefreshCallback(baseView, what)
        )
    }

    //获取派对列表
    fun getPartyList(baseView: BaseView, pageIndex: Int, pageSize: Int, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        // partyVersion is fixed, so every call sends the same value.
        paramsMap["partyVersion"] = "250408"
        val params = RequestParams.build(paramsMap, true, pageIndex, pageSize)
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/list"),
            params,
            PartyRoomListCallback(baseView, what)
        )
    }

    /**
     * 领取成长激励礼物
     *
     * @param code  领取礼包单元code
     * @param level 当前等级
     */
    fun receiveGrowthWelfare(baseView: BaseView, code: String?, level: String?, actionType: Int, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        // code and level are put even when null. actionType is not sent and only reaches the
        // callback.
        paramsMap["code"] = code
        paramsMap["level"] = level
        HttpClient.post(
            buildApiUrl("/japi/social/growth/receiveWelfare"),
            RequestParams.build(paramsMap, true),
            WebViewGiftExchangeCallback(baseView, what, actionType)
        )
    }

    /**
     * 准备或者取消准备
     * */
    fun setRoomBattleReady(baseView: BaseView, type: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap<String?, String>()
        // type is sent as opType and also given to the callback.
        paramsMap["opType"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/ready"),
            RequestParams.build(paramsMap, true),
            PkReadyCallback(baseView, what, type)
        )
    }

    /*
    * retrieve game list
    * */
    fun getGameList(baseView: BaseView, page: Int, size: Int, keyword: String, what: Int, isReserve: Boolean) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["page"] = page.toString()
        paramsMap["page_size"] = size.toString()
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap["keyword"] = keyword
        }
        // access_token is added only when a token is stored. Without a login the list is still
        // requested.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token))
            paramsMap["access_token"] = SharedPreferenceUtil.token
        // These fixed values set which associated types, how many tags, and which fields are asked
        // for in every search.
        paramsMap["associated_type"] = "1,2,3,4"
        paramsMap["tags_num"] = "3"
        paramsMap["field"] = "image,info,logo,associated_type,attr"
        paramsMap["include_reserve"] = if (isReserve) "true" else "false"
        // The parameters are unsigned here, since buildParams is used.
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/list"),
            RequestParams.build(paramsMap, false),
            SearchResultCallback(baseView, what)
        )
    }

    //获取游戏套餐商品
    fun getGamePackageGoods(baseView: BaseView, page: Int, size: Int, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        // games_size is fixed at 4. page and size are added by buildPagedParams.
        body["games_size"] = "4"
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/game-package"),
            RequestParams.build(body, false, page, size),
            SubscriptionInfoCallback(baseView, what)
        )
    }

    //获取用户信息图片列表
    fun getInfoImageList(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/img/list"),
            RequestParams.build(body, true),
            UserImageCallback(baseView, what)
        )
    }

    //绑定手机号方式
    fun loginByBindPhone(baseView: BaseView, token: String, phone: String, code: String, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["token"] = token
        paramsMap["cellphone"] = phone
        paramsMap["code"] = code
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            paramsMap["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/login"),
            RequestParams.build(paramsMap, false),
            BindPhoneLoginCallback(baseView, what)
        )
    }

    /*
    * 点赞和取消点赞评论
    * */
    fun starGameComment(baseView: BaseView, commentId: Long, commentBean: GameCommentListBean.CommentBean?, what: Int) {
        val body: MutableMap<String?, String> = HashMap<String?, String>()
        // Only comment_id is sent. The request carries no like or unlike flag.
        body["comment_id"] = commentId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/star"),
            RequestParams.build(body, true),
            GameCommentStarCallback(baseView, what, commentBean)
        )
    }

    //更新群聊设置
    fun updateGroupChatSetting(
        baseView: BaseView,
        chatNo: String,
        action: String,
        getInConf: Int?,
        intro: String?,
        channelIds: String?,
        requestId: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["groupChatNo"] = chatNo
        body["action"] = action
        // Null values are left out, but an empty string is still sent, since let checks only for
        // null.
        getInConf?.let {
            body["getInConf"] = it.toString()
        }
        intro?.let {
            body["intro"] = it
        }
        channelIds?.let {
            body["channelIds"] = it
        }
        // userSystem is always "2".
        body["userSystem"] = 2.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/setting"),
            RequestParams.build(body, true),
            GroupChatSettingCallback2(baseView, requestId)
        )
    }

    /**获取在线TTS*/
    fun getOnlineTts(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/onlineTts"),
            RequestParams.build(body, true),
            AsrInfoCallback(baseView, what)
        )
    }

    //切换游戏
    fun changeRoomGame(baseView: BaseView, ddRid: String, gameId: Long, levelId: String?, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["ddRid"] = ddRid
        body["gameId"] = gameId.toString()
        // levelId is left out whenever JsonStringUtil.isBlankOrNull accepts it, not just when it
        // is empty.
        if (!levelId.isBlankOrNull()) {
            body["levelId"] = levelId
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/game/change"),
            RequestParams.build(body, true),
            SwitchGameCallback(baseView, what)
        )
    }

    fun getLatestSignIn(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.post(
            buildIgameUrl("/api/v3/activity/signin/latest"),
            RequestParams.build(body, true),
            SignCallback(baseView, what)
        )
    }

    /*
    *邀请链接
    * */
    fun getSocietyShareLinks(baseView: BaseView, societyNo: String, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["societyNo"] = societyNo
        HttpClient.post(
            buildApiUrl("/japi/social/society/share/links"),
            RequestParams.build(paramsMap, true),
            SocietyCallback(baseView, what)
        )
    }

    /*
    * 拒绝之后已读自定义图片申请
    * */
    fun markInfoImageRefuseRead(baseView: BaseView, sort: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/refuse/read"),
            RequestParams.build(body, true),
            ImageRefuseReadCallback(baseView, what)
        )
    }

    // 更新粉丝团设置
    fun updateFansRelayRemind(baseView: BaseView, ownerId: Long, relayRemind: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap()
        paramsMap["ownerId"] = ownerId.toString()
        // relayRemind is also passed to the callback.
        paramsMap["relayRemind"] = relayRemind.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/fans/relay/remind/update"),
            RequestParams.build(paramsMap, true),
            LiveReminderCallback(baseView, what,relayRemind)
        )
    }

    /**
     * This is a stateless singleton. Each method builds a fresh param map, fires one request, and
     * hands requestId, and sometimes extra arguments, to the callback. Results come back only through
     * that callback, never as a return value.
     */

    // ==================================== API
    /**
     * 授权码账号绑定
     * @param token 登录凭证
     * @param openType 第三方登录类型
     */
    fun bindAuthToken(baseView: BaseView, token: String?, openType: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["token"] = token
        params["open_type"] = openType
        HttpClient.post(
            buildIgameUrl("/api/user/v1/authorize/token/bind"),
            RequestParams.build(params, true),
            AuthTokenBindCallback(baseView, requestId)
        )
    }

    /**
     * 获取粉丝团信息
     * @param ownerId 云朵ID
     */
    fun getFansGroupInfo(baseView: BaseView, ownerId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ownerId"] = ownerId.toString()
        // ownerId is also given to FansGroupInfoCallback, so the callback knows which owner the
        // reply belongs to.
        HttpClient.get(
            buildApiUrl("/japi/social/fans/group/info"),
            RequestParams.build(params, true),
            FansGroupInfoCallback(baseView, requestId, ownerId)
        )
    }

    /**
     * 获取游戏评论草稿
     */
    fun getCommentDraftList(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        // No filter keys are set. Only the paging values from buildWithPage go out with the
        // request.
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/draft/list"),
            RequestParams.build(params, true, page, size),
            CommentDraftListCallback(baseView, requestId)
        )
    }

    /**
     * 游戏详情的图片
     * @param section section_key, 分区key
     */
    fun getSectionImage2(baseView: BaseView, section: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["section_key"] = section
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(params, true),
            GameDetailImageCallback(baseView, requestId)
        )
    }

    /**
     * 获取是否有好友申请的通知
     */
    fun getFriendRecNotice(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/friendship/rec/new/notice"),
            RequestParams.build(params, true),
            VbActivityUpdateCallback(baseView, requestId)
        )
    }

    /**
     * 上麦请求的说操作
     * @param action 0-取消,1-等待,2-通过
     */
    fun sendMikeRequestAction(baseView: BaseView, ddRid: String?, action: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        // A null or empty ddRid leaves the key out, while action is always sent.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/action"),
            RequestParams.build(params, true),
            RoomActivityCallback(baseView, requestId, action)
        )
    }

    /**
     * 赠送礼物
     */
    fun payGift(
        baseView: BaseView, goodsCode: String,
        goodsNum: String, payMethod: Int, userId: String?,
        targets: List<Long>?,
        roomSerial: String?, confirm: Int, comboNo: Int = -1, shipReverse: Int = -1,
        goodsDetail: GoodsDetailBean?,
        couponId: String?,
        requestId: Int,
        item: SectionGoodBean.GoodsBean?,
        ddRid: String? = null,
        rpId: Int = -1
    ) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        params["goods_num"] = goodsNum
        params["pay_method"] = payMethod.toString()
        params["confirm"] = confirm.toString()
        // The sign of shipReverse chooses the recipient key. With -1 or above, userId goes out as
        // ship_user_id, and ship_reverse is added only when it is not -1. Below -1, userId goes
        // out as target_user_id instead. For example, -2 with userId "7" sends target_user_id=7
        // and no ship_reverse.
        if (shipReverse >= -1) {
            if (shipReverse != -1) {
                params["ship_reverse"] = shipReverse.toString()
            }
            // Only null is skipped here, so an empty userId is still sent. payGoods skips empty
            // ids as well.
            if (userId != null) {
                params["ship_user_id"] = userId
            }
        } else if (userId != null) {
            params["target_user_id"] = userId
        }
        if (targets != null) {
            // Targets are sent as one comma-joined string, for example [12, 34] becomes "12,34".
            // An empty list is still sent, as an empty value.
            params["targets"] = targets.joinToString(",").run {
                if (endsWith(",")) removeSuffix(",") else this
            }
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }
        // The default of -1 means "not a combo" and leaves combo_no out. Any other value,
        // including 0, is sent.
        if (comboNo != -1) {
            params["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        if (!TextUtils.isEmpty(ddRid)) {
            params["dd_rid"] = ddRid
        }
        // The default of -1 leaves rp_id out. The value still goes to PayGiftCallback either way.
        if (rpId != -1) {
            params["rp_id"] = rpId.toString()
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/payment/gift"),
            RequestParams.build(params, true),
            PayGiftCallback(
                baseView, requestId, payMethod,
                goodsNum, comboNo, goodsDetail,
                shipReverse, rpId, userId, targets, item
            )
        )
    }

    /**
     * 获取游戏
     */
    fun getPlayedGames(baseView: BaseView, requestId: Int, num: Int) {
        val params = HashMap<String, String?>()
        val accessToken = SharedPreferenceUtil.token
        // The token is read from SharedPreferenceUtil at call time. With no stored token, the
        // request goes out without access_token.
        if (!TextUtils.isEmpty(accessToken)) {
            params["access_token"] = accessToken
        }
        params["type"] = "1,3"
        params["field"] = "image,logo,info,associated_type"
        // This always asks for page 1, with num as the page size. For example, num = 6 returns at
        // most the six latest entries.
        HttpClient.get(
            buildIgameUrl("/api/v3/user/games/played"),
            RequestParams.build(params, true, 1, num),
            RecentPlayCallback(baseView, requestId)
        )
    }

    /**
     * 取消准备匹配房间
     */
    @Deprecated("服务端删除")
    fun cancelReadyMatch(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/cancelReady"),
            RequestParams.build(params, true),
            PkRoomInfoCallback(baseView, requestId)
        )
    }

    fun getSearchKeywords(baseView: BaseView, requestId: Int) {
        // A LinkedHashMap keeps insertion order for any params added later. It starts empty, so
        // only what buildCommon adds is sent.
        val params = LinkedHashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/search/keywords"),
            RequestParams.build(params, true),
            SearchKeywordCallback(baseView, requestId)
        )
    }

    /**
     * 授权码登录
     * @param token 登录凭证
     */
    fun loginWithSmartToken(baseView: BaseView, token: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["token"] = token
        // Both token-login calls, this one and authorizeToken, pass false to RequestParams.build,
        // while the other calls here pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/login/smart"),
            RequestParams.build(params, false),
            LoginTokenCallback(baseView, requestId)
        )
    }

    /**
     * 修改img位置
     *
     * @param sort    拖拽位置
     * @param toSort  交换位置
     */
    fun updateImgSort(baseView: BaseView, sort: String, toSort: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["sort"] = sort
        params["to_sort"] = toSort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/sort/update"),
            RequestParams.build(params, true),
            UserImageSortCallback(baseView, requestId)
        )
    }

    /**
     * 获取绑定状态
     */
    fun getBindingState(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/binding/state"),
            RequestParams.build(params, true),
            BindingStateCallback(baseView, requestId)
        )
    }

    /**
     * 提交游戏评论
     *
     * @param gameId  游戏id
     * @param score   评分
     * @param content 评论内容
     * @param draftId 草稿id
     */
    fun submitGameComment(
        baseView: BaseView, gameId: Long,
        score: Int, content: String, draftId: Long, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["game_id"] = gameId.toString()
        params["score"] = score.toString()
        params["content"] = content
        // A draftId of 0 or below leaves draft_id out, so the comment is submitted without a draft
        // reference.
        if (draftId > 0)
            params["draft_id"] = draftId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/submit"),
            RequestParams.build(params, true),
            CommentTestCallback(baseView, requestId)
        )
    }

    /**
     * 设置群聊置顶、免打扰、群昵称
     *
     * @param groupChatRemark 群昵称
     * @param isNoDisturb     是否消息免打扰
     * @param isTop           是否会话置顶
     */
    fun updateGroupChatSetting(
        baseView: BaseView, chatNo: String,
        action: String, groupChatRemark: String?,
        isNoDisturb: Int?, isTop: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["groupChatNo"] = chatNo
        params["action"] = action
        // Each setting is sent only when it is non-null, so a caller can pass just the one it
        // wants to change.
        if (groupChatRemark != null)
            params["groupChatRemark"] = groupChatRemark
        if (isNoDisturb != null)
            params["isNoDisturb"] = isNoDisturb.toString()
        if (isTop != null)
            params["isTop"] = isTop.toString()
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/user/setting"),
            RequestParams.build(params, true),
            GroupChatSettingCallback(baseView, requestId)
        )
    }

    /**
     * 组队挂机
     */
    fun openGameHook(baseView: BaseView, hookTime: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["hookTime"] = hookTime.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/openHook"),
            RequestParams.build(params, true),
            GameHelpCallback(baseView, requestId)
        )
    }

    fun getRoomPartyGameInfo(
        baseView: BaseView,
        ddRid: String?,
        onResult: ((RoomPartyGameInfo) -> Unit)?
    ) {
        val params = HashMap<String, String?>()
        // Unlike the other room calls, ddRid is put in even when it is null or empty, so the map
        // can hold a null value under "ddRid".
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/roomGameInfo"),
            RequestParams.build(params, true),
            RoomPartyGameCallback(baseView, onResult)
        )
    }

    /**
     * 创建红包
     */
    fun createRedPacket(
        baseView: BaseView, params: HashMap<String, String?>,
        requestId: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/red/create"),
            RequestParams.build(params, true),
            RoomGoodsCallback(baseView, requestId, params as HashMap<String, String>)
        )
    }

    fun getSocietyList(baseView: BaseView, requestId: Int, societyNos: String) {
        val params = HashMap<String, String?>()
        // This logs the raw societyNos string on every call.
        LogUtils.d("HttpUtil -> requestSocietyList:$societyNos")
        // An empty societyNos sends the request with no societyNos key, but SocietyListCallback
        // still receives the empty string.
        if (!TextUtils.isEmpty(societyNos)) {
            params["societyNos"] = societyNos
        }
        HttpClient.post(
            buildApiUrl("/japi/social/society/batch"),
            RequestParams.build(params, true),
            SocietyListCallback(
                baseView,
                requestId,
                societyNos
            )
        )
    }

    fun authorizeToken(baseView: BaseView, ticket: String?, openType: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["app_name"] = getAppPrefix()
        params["platform"] = "1"
        params["ticket"] = ticket
        params["open_type"] = openType
        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/authorize/token"),
            RequestParams.build(params, false),
            LoginSuccessCallback(baseView, requestId, openType!!)
        )
    }

    /**
     * 个人资料删除img
     *
     * @param sort 删除添加的相册的索引，删除第一个参照后台即第2个的position为1 个人详情返回的一样
     */
    fun updateUserImg(baseView: BaseView, img: String, sort: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["img"] = img
        params["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/update"),
            RequestParams.build(params, true),
            UserImageUpdateCallback(baseView, requestId)
        )
    }

    // 修改会员亲密度备注
    fun updateFollowRemark(
        baseView: BaseView, followerId: Long,
        remarkText: String, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["followerId"] = followerId.toString()
        params["remark"] = remarkText
        // followerId and remarkText are also handed to RemarkUpdateCallback, so the callback can
        // apply the remark without reading the response.
        HttpClient.post(
            buildApiUrl("/japi/social/fw/remark"),
            RequestParams.build(params, true),
            RemarkUpdateCallback(baseView, requestId, followerId, remarkText)
        )
    }

    /**
     * 拼接batch_options的json数组
     */
    fun buildSectionBatchJson(): String {
        // List order is kept in the JSON array, so the six requests appear as entries 0 to 5. The
        // last entry is picked by section_position rather than section_key. hot_recommend sets no
        // paging fields.
        val list: MutableList<SectionBatchRequest> = ArrayList()

        // 热门推荐
        val hotRecommend = SectionBatchRequest()
        hotRecommend.section_key = "hot_recommend"
        list.add(hotRecommend)

        // 热门游戏
        val hotGame = SectionBatchRequest()
        hotGame.section_key = "hot_game"
        hotGame.page = 1
        hotGame.page_size = 4
        hotGame.field = "image,logo"
        list.add(hotGame)

        // 会员专区
        val memberArea = SectionBatchRequest()
        memberArea.section_key = "member_area"
        memberArea.page = 1
        memberArea.page_size = 5
        memberArea.field = "image,logo,image_vertical"
        list.add(memberArea)

        // 新游推荐
        val newGame = SectionBatchRequest()
        newGame.section_key = "new_game"
        newGame.page = 1
        newGame.page_size = 7
        newGame.field = "image,logo,image_vertical"
        list.add(newGame)

        // 热门排行
        val topRank = SectionBatchRequest()
        topRank.section_key = "top_rank"
        topRank.page = 1
        topRank.page_size = 10
        topRank.tags_num = 2
        topRank.field = "image,logo,info"
        list.add(topRank)

        // 运营推荐
        val operationRecommend = SectionBatchRequest()
        operationRecommend.section_position = 1
        operationRecommend.page = 1
        operationRecommend.page_size = 4
        operationRecommend.field = "image,logo"
        list.add(operationRecommend)

        // The result is a JSON array string of the six requests, in the order they were added.
        return GsonUtils.toJson(list)
    }

    @Deprecated("use requestUserBlackListAdd(...)")
    fun addBlacklistUser(baseView: BaseView, ddRid: String?, userid: String, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["blacklistUserId"] = userid
        HttpClient.post(
            buildApiUrl("/japi/yoo/blacklist/add"),
            RequestParams.build(params, true),
            JsonResponseCallback(baseView, requestId, null)
        )
    }

    fun getFansList(baseView: BaseView, ownerId: Long, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ownerId"] = ownerId.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/fans/list"),
            RequestParams.build(params, true, page, size),
            FanTeamMemberCallback(baseView, requestId)
        )
    }

    /**
     * 提交草稿
     */
    fun submitCommentDraft(
        baseView: BaseView, gameId: Long,
        content: String, score: Int, draftId: Long, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        // A gameId of 0 or below leaves game_id out of the draft request.
        if (gameId > 0)
            params["game_id"] = gameId.toString()
        params["content"] = content
        params["score"] = score.toString()
        // Drafts use the key "id" here, while submitGameComment sends the same kind of value as
        // "draft_id". A draftId of 0 or below sends no id.
        if (draftId > 0) {
            params["id"] = draftId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/draft/submit"),
            RequestParams.build(params, true),
            CommentDraftListCallback2(baseView, requestId)
        )
    }

    // 接口：/api/web/v1/section/image
    // 参数 section_key：game_remaning_time_not_enough
    fun getSectionImageNotEnough(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        params["section_key"] = "game_remaning_time_not_enough"
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(params, true),
            SectionImageCallback(baseView, requestId)
        )
    }

    /**
     * * 获取搭档任务记录
     * @param userFriendshipId 好友关系ID
     */
    fun getShipTaskRecords(
        baseView: BaseView,
        userFriendshipId: String?, page: Int, size: Int, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(userFriendshipId)) {
            params["userFriendshipId"] = userFriendshipId
        }
        // Paging is put into the map by hand here, instead of going through buildWithPage as
        // getFansList and getCommentDraftList do.
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/ship/task/records"),
            RequestParams.build(params, true),
            IntimateValueDetailCallback(baseView, requestId)
        )
    }

    /**
     * 清空等待/通过列表
     * @param action 对应的是 等待列表还是 通过列表 1-等待，2-通过
     * @param bean 用户Bean 可空
     */
    fun clearMikeRequest(
        baseView: BaseView, ddRid: String?, action: Int,
        bean: RoomMikeQueueBean?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        // A null or empty ddRid leaves the key out, while action is always sent.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        if (bean != null) {
            // A bean whose userId is null still adds the mikeReqUserId key, with a null value.
            // Passing no bean leaves the key out entirely.
            params["mikeReqUserId"] = bean.userId
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/clear"),
            RequestParams.build(params, true),
            RoomMikeQueueCallback(baseView, requestId, action, bean)
        )
    }

    fun payGoods(
        baseView: BaseView,
        goodsCode: String,
        goodsNum: String,
        payMethod: Int,
        userId: String?,
        roomSerial: String?,
        confirm: Int,
        comboNo: Int = -1,
        shipReverse: Int = -1,
        goodsDetail: GoodsDetailBean?,
        couponId: String?,
        requestId: Int,
        item: SectionGoodBean.GoodsBean?
    ) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        params["goods_num"] = goodsNum
        params["pay_method"] = payMethod.toString()
        params["confirm"] = confirm.toString()
        // This is the same recipient rule as payGift: -1 or above sends ship_user_id, below -1
        // sends target_user_id. Here a null or empty userId leaves both keys out.
        if (shipReverse >= -1) {
            if (shipReverse != -1) {
                params["ship_reverse"] = shipReverse.toString()
            }
            if (!TextUtils.isEmpty(userId)) {
                params["ship_user_id"] = userId
            }
        } else if (!TextUtils.isEmpty(userId)) {
            params["target_user_id"] = userId
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }
        // As in payGift, -1 leaves combo_no out and any other value is sent.
        if (comboNo != -1) {
            params["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/payment/goods"),
            RequestParams.build(params, true),
            PayOutfitInviteCallback(baseView, requestId, payMethod)
        )
    }

    fun getShareList(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/list"),
            RequestParams.build(params, true),
            VirtualKeyCallback(baseView, requestId)
        )
    }

    /**
     * 分享游戏
     */
    fun getShareGameLinks(baseView: BaseView, roomId: Any?, type: Int, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        // Kotlin's Any?.toString() turns a null roomId into the text "null", so that is what gets
        // sent. The original roomId object, not the string, is handed to ShareCallback.
        params["roomId"] = roomId.toString()
        params["type"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/share/room/gameLinks"),
            RequestParams.build(params, true),
            ShareCallback(baseView, requestId, bundle, type, roomId)
        )
    }

    /**
     * 再次下单
     */
    fun retryOrder(baseView: BaseView, serialNo: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["serialNo"] = serialNo
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/retry"),
            RequestParams.build(params, true),
            PkRoomUpdateCallback(baseView, requestId)
        )
    }

    /**
     * 游戏配置接口
     *
     * @param num 取个数
     */
    fun getSectionBatch(baseView: BaseView, requestId: Int, num: Int) {
        val params = HashMap<String, String?>()
        val accessToken = SharedPreferenceUtil.token
        // The token is read from SharedPreferenceUtil at call time. With no stored token, the
        // request goes out without access_token.
        if (!TextUtils.isEmpty(accessToken)) {
            params["access_token"] = accessToken
        }
        params["client_type"] = CLIENT_TYPE
        val list: MutableList<SectionBatchRequest> = ArrayList()
        val bean = SectionBatchRequest()
        bean.section_key = ""
        bean.page = 1
        bean.page_size = num
        bean.field = "image,logo,associated_type"
        bean.section_position = 4   // 分区位置	4-搜索
        list.add(bean)
        // options is a JSON array holding exactly one SectionBatchRequest, serialized by GsonUtils
        // before being put into the map as a string.
        params["options"] = GsonUtils.toJson(list)
        // The params go through RequestParams.buildRaw, not build like the other calls here, so
        // changes to how build adds common fields do not reach this request.
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"),
            RequestParams.buildRaw(params),
            SearchRecommendCallback(baseView, requestId)
        )
    }

    fun getThirdMarketConfig(baseView: BaseView, requestId: Int, groupCode: String?) {
        val params = HashMap<String, String?>()
        // The request always asks for the "third_market" group. The groupCode argument only
        // reaches ThirdMarketCallback and never goes into the request.
        params["groupCode"] = "third_market"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(params, true),
            ThirdMarketCallback(baseView, requestId, groupCode ?: "")
        )
    }

    fun getUserProfile(baseView: BaseView, requestId: Int, onResult: ((ResponseItem<JsonObject>) -> Unit)?) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameSiteUrl("/api/v3/user/profile"),
            RequestParams.build(params, true),
            GameOperationCallback(baseView, requestId, onResult as ((ResponseItem<JsonObject>?) -> Unit)?)
        )
    }

    /**
     * 游戏公用部份 配置接口
     */
    fun getCommonConfig(baseView: BaseView, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        params["groupCode"] = "common_config"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(params, true),
            ServerConfigCallback(baseView, requestId, bundle!!)
        )
    }

    /**
     * Every method builds a string map, wraps it with RequestParams and sends it. The result is
     * delivered to the callback together with the caller's requestCode. Maps declared with nullable
     * values may hold null entries before they are wrapped.
     */

    /**
     * 社群
     */

    fun loadZoneItem(baseView: BaseView, zoneId: Long, type: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()

        val url = buildApiUrl("/japi/cmnt/zone/item")
        // The second argument is true only when a token is stored, so this request can also be
        // made without a signed-in user.
        val userRequestParams = RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token))
        HttpClient.get(url, userRequestParams, CommunityGroupDetailCallback(baseView, type, requestCode))
    }

    /**
     * 领取红包
     */

    fun openRed(baseView: BaseView, redId: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()

        val url = buildApiUrl("/japi/social/red/open")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, OpenRedCallback(baseView, requestCode))
    }

    /**
     * 红包详情
     */
    fun loadRedDetail(baseView: BaseView, redId: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()

        val url = buildApiUrl("/japi/social/red/detail")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RedPacketDetailCallback(baseView, requestCode))
    }

    /**
     * 成员禁言
     */

    fun banMemberMessage(baseView: BaseView, assignUserId: Long, times: Long?, status: Int?, requestId: Int) {
        val params = HashMap<String, String>()
        // Null status or times leave the key out. status is also handed to the callback, so it can
        // tell which case was requested.
        if (status != null) {
            params["status"] = status.toString()
        }
        params["assignUserId"] = assignUserId.toString()
        if (times != null) {
            params["times"] = times.toString()
        }

        val url = buildApiUrl("/japi/social/society/member/banMessage")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, ClubMemberMuteCallback(baseView, requestId, status))
    }

    /**
     * 激活卡片
     */

    fun activateCard(baseView: BaseView, cardBean: MyCardListBean.CardList, roomSerial: String?, ddRid: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        params["goods_code"] = cardBean.goods_code.toString()
        // Empty or null room_serial and dd_rid are omitted; goods_code is always sent.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }

        if (!TextUtils.isEmpty(ddRid)) {
            params["dd_rid"] = ddRid
        }

        val url = buildIgameUrl("/api/v3/user/card/activate")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, PkCardActivateCallback(baseView, requestCode, cardBean))
    }

    /**
     * 用户关注的粉丝卡分组
     */

    fun loadFansCardGroups(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        val url = buildApiUrl("/japi/social/fans/card/group/list")
        val requestParams = RequestParams.build(params, true, page, pageSize)
        HttpClient.get(url, requestParams, FansTeamManageCallback(baseView, requestCode))
    }

    /**
     * 联系客服
     */

    fun loadKfInfo(baseView: BaseView, requestCode: Int) {
        val params = HashMap<String, String>()

        val url = buildApiUrl("/japi/social/kf")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, HelpKFCallback(baseView, requestCode))
    }

    /**
     * 置顶上麦申请
     */

    fun loadTopMikeRequest(baseView: BaseView, ddRid: String?, mikeReqUserId: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // ddRid is omitted when empty, but mikeReqUserId is put even when it is null.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["mikeReqUserId"] = mikeReqUserId
        val url = buildApiUrl("/japi/yoo/mikeReq/top")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, MikeRequestTopCallback(baseView, requestCode))
    }

    /**
     * 评论数据
     */
    fun loadUserComments(
            baseView: BaseView,
            userId: String?,
            page: Int,
            pageSize: Int,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        if (userId != null) {
            params["user_id"] = userId
        }
        // A null userId leaves user_id out of the request.
        val requestParams = RequestParams.build(params, true, page, pageSize)

        HttpClient.get(
                buildApiUrl("/japi/cmnt/user/comment"),
                requestParams,
                GameCommentCallback(baseView, requestCode)
        )
    }

    /**
     * 可发红包圈列表
     */
    fun loadRedRooms(baseView: BaseView, requestCode: Int) {
        val url = buildApiUrl("/japi/social/red/rooms")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomListCallback(baseView, requestCode))

    }

    /**
     * 房间指南回复
     */

    fun loadGuideReply(baseView: BaseView, ddRid: String, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/v2/room/guideReply")
        val params = HashMap<String, String>()
        params["ddRid"] = ddRid
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomRefreshCallback(baseView, requestCode))
    }

    /**
     * 预算数据
     */
    fun loadRbBudget(baseView: BaseView,
                     rbSerial: String,
                     requestCode: Int) {

        val url = buildApiUrl("/japi/yoo/rb/budgetData")
        val params = HashMap<String, String>()
        params["rbSerial"] = rbSerial
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, PkSettlementCallback(baseView, requestCode))
    }

    /**
     * 搜索房间
     */

    @Deprecated("use requestSearchRoomV2")
    fun searchRooms(
            baseView: BaseView,
            page: Int,
            pageSize: Int,
            keyword: String,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // This endpoint takes page_size, while searchRoomsV2 uses size. associated_type is fixed
        // for every call.
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        params["keyword"] = keyword
        params["associated_type"] = "1,2,3,4"

        HttpClient.get(buildIgameUrl("/api/web/v1/room/search"), RequestParams.build(params, true), SearchRoomCallback(baseView, requestCode))
    }

    /**
     * 搜索房间
     */
    fun searchRoomsV2(baseView: BaseView, page: Int, pageSize: Int, keyword: String, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/v2/room/search")
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["size"] = pageSize.toString()
        params["keyword"] = keyword
        // types and userSystem are fixed values, not taken from the caller.
        params["types"] = "4"
        params["userSystem"] = "2"

        HttpClient.post(url, RequestParams.build(params, true), PartyRoomSearchCallback(baseView, requestCode))
    }

    /**
     * 获取话题数据
     */
    fun loadTopicItem(baseView: BaseView, topicId: Long, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/post/topic/item")
        val params = HashMap<String, String>()
        params["topic_id"] = topicId.toString()
        // The second argument is true only when a token is stored, so this request can also be
        // made without a signed-in user.
        val requestParams = RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token))

        HttpClient.get(url, requestParams, CommunityGroupInfoCallback(baseView, requestCode))
    }

    /**
     * 积分信息
     */
    fun loadPointInfo(baseView: BaseView, requestCode: Int) {
        val url = buildIgameUrl("/api/v3/user/balance/point/info")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        HttpClient.get(url, requestParams, MyFragmentCallback(baseView, requestCode))
    }

    fun loadCommonConfigs(baseView: BaseView, requestCode: Int) {

        val url = buildApiUrl("/japi/yoo/common/config/lists")
        val params = HashMap<String, String>()
        // Several group codes go comma-separated in one request to config/lists. loadQqGroupConfig
        // asks for one code through config/list instead.
        params["groupCode"] = "android_union_config,common_config,join_qq_group,vb_recommend_label,party_game_config,flutter_common_config"
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, ConfigResponseCallback(baseView, requestCode))

    }

    /**
     * 社群关注
     */

    fun followZone(baseView: BaseView, zoneId: Long, status: Boolean, requestCode: Int) {

        // status is not sent to the server; only the callback receives it, together with zoneId.
        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()

        HttpClient.post(
                buildApiUrl("/japi/cmnt/zone/follow"),
                RequestParams.build(params, true),
                CommunityGroupFollowCallback(baseView, requestCode, zoneId, status)
        )
    }

    /**
     * 游戏筛选
     */
    fun loadGameList(baseView: BaseView,
                     page: Int,
                     pageSize: Int,
                     sectionKey: String?,
                     tagName: String?,
                     categoryId: String?,
                     keyword: String?,
                     requestCode: Int) {
        val url = buildIgameUrl("/api/web/v1/game/list")
        val params = HashMap<String, String?>()
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()

        // The token goes in as a plain access_token parameter, and only when one is stored. The
        // request params are then created with false below.
        if (!SharedPreferenceUtil.token.isNullOrEmpty()) {
            params["access_token"] = SharedPreferenceUtil.token
        }
        // Empty or null filters are left out rather than sent as empty values. tags_num and field
        // are always sent.
        if (!TextUtils.isEmpty(keyword)) {
            params["keyword"] = keyword
        }
        if (!TextUtils.isEmpty(sectionKey)) {
            params["section_key"] = sectionKey
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params["category_id"] = categoryId
        }
        if (!TextUtils.isEmpty(tagName)) {
            params["tag_name"] = tagName
        }
        params["tags_num"] = "3"
        params["field"] = "image,info,logo,associated_type"

        val requestParams = RequestParams.build(params, false)
        HttpClient.get(
                url, requestParams,
                IndexOperationSearchCallback(baseView, requestCode)
        )
    }

    /**
     * 红包信息
     */
    fun loadRedInfo(baseView: BaseView, redId: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/social/red/info")
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()
        val requestParams = RequestParams.build(params, true)

        HttpClient.post(
                url,
                requestParams,
                RedPacketsInfoCallback(baseView, requestCode)
        )
    }

    /**
     * 清退成员
     */

    fun kickSocietyMember(baseView: BaseView, userId: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["assignUserId"] = userId.toString()

        HttpClient.post(
                buildApiUrl("/japi/social/society/member/kick"),
                RequestParams.build(params, true),
                ClubMemberKickCallback(baseView, requestCode)
        )
    }

    /**
     * 赠送卡片
     */

    fun giveCard(baseView: BaseView, sourceCardId: String?, userIds: List<Long>?, requestCode: Int, roomSerial: String?, bean: SectionGoodBean.GoodsBean?, position: Int) {
        // sourceCardId is put even when null. A null roomSerial leaves room_serial out. The
        // callback gets userIds, card id, bean and position, a null list or bean as empty.
        val params = HashMap<String, String?>()
        params["id"] = sourceCardId
        if (userIds != null) {
            // For a list of 12 and 34 this gives "12,34", and an empty list sends an empty string.
            // A null list leaves target_user_id out of the request entirely.
            val userIdsStr = userIds.joinToString(",")
            params["target_user_id"] =
                    if (userIdsStr.endsWith(",")) userIdsStr.substringBeforeLast(",") else userIdsStr
        }
        if (roomSerial != null) {
            params["room_serial"] = roomSerial
        }
        val url = buildIgameUrl("/api/v3/user/card/give")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, CardGiveCallback(baseView, requestCode, userIds ?: emptyList(), sourceCardId, bean ?: SectionGoodBean.GoodsBean(), position))
    }

    /**
     * 粉丝守护队
     */

    fun loadFansTasks(
            baseView: BaseView,
            ownerId: Long,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["ownerId"] = ownerId.toString()

        HttpClient.get(
                buildApiUrl("/japi/social/fans/tasks"),
                RequestParams.build(params, true),
                FanTeamPlanCallback(baseView, requestCode)
        )
    }

    /**
     * 游戏排行
     */

    fun loadDurationLeaderboard(
            baseView: BaseView,
            gameId: Long,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()

        HttpClient.post(
                buildApiUrl("/japi/yoo/game/durationLeaderboard"),
                RequestParams.build(params, true),
                GameRankingCallback(baseView, requestCode)
        )
    }

    /**
     * 请求分享
     */

    fun loadShare(baseView: BaseView, gameId: Long?, shareId: Int, vkName: String, requestId: Int) {
        val params = HashMap<String, String>()
        // A null gameId leaves the key out; shareId is always sent. shareId and vkName also go to
        // the callback.
        if (gameId != null) {
            params["gameId"] = gameId.toString()
        }
        params["shareId"] = shareId.toString()
        val url = buildApiUrl("/japi/yoo/vb/share/get")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, PostVbCallback(baseView, requestId, shareId, vkName))
    }

    /**
     * 游戏时长
     */
    fun loadGameCommentType(baseView: BaseView, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/game/gameDuration")
        HttpClient.post(url, RequestParams.build(HashMap<String, String>(), true), GameHelpResponseCallback(baseView, requestCode))
    }

    /**
     * 获取分享资源
     */
    fun loadShareSource(baseView: BaseView, shareId: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/vb/share/getSource")
        val params = HashMap<String, String>()
        params["shareId"] = shareId.toString()
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, VbPostDetailCallback(baseView, requestCode))
    }

    /**
     * 领取免费礼物
     */

    fun claimFreeGift(baseView: BaseView, ddRid: String?, roomSerial: String?, position: Int, duration: Long, requestCode: Int) {
        val url = buildApiUrl("/japi/social/society/task/freeGift")
        val params = HashMap<String, String>()
        // Unlike most methods here, null ids are sent as empty strings, so both keys are always
        // present in the request.
        params["ddRid"] = if (ddRid == null) "" else ddRid
        params["roomSerial"] = if (roomSerial == null) "" else roomSerial
        params["position"] = position.toString()
        params["duration"] = duration.toString()
        HttpClient.get(url, RequestParams.build(params, true), FreeGiftCallback(baseView, requestCode))
    }

    /**
     * 公会成员列表，manager 为 9 时查询普通成员并排除自己
     */
    fun loadSocietyMembers(baseView: BaseView, societyNo: String?, manager: Int, sort: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/social/society/member/list")
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        // The value 9 is not sent as is: it becomes manager "0" plus removeSelf "1". Every other
        // value goes through unchanged, and removeSelf is never sent for them.
        if (manager == 9) {
            params["manager"] = "0"
            params["removeSelf"] = "1"
        } else {
            params["manager"] = manager.toString()
        }
        params["sort"] = sort.toString()
        HttpClient.post(url, RequestParams.build(params, true), ClubMemberListCallback(baseView, requestCode))
    }

    /**
     * QQ群
     */
    fun loadQqGroupConfig(baseView: BaseView, requestCode: Int) {
        // This uses config/list with a single group code, not config/lists as in
        // loadCommonConfigs.
        val url = buildApiUrl("/japi/yoo/common/config/list")
        val params = HashMap<String, String>()
        params["groupCode"] = "join_qq_group"
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, SaveSharedPrefCallback(baseView, requestCode))
    }

    /**
     * 请求麦位
     */

    fun switchMikeRequest(baseView: BaseView, ddRid: String?, action: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/mikeReq/switchMikeReq")
        val params = HashMap<String, String?>()
        // An empty ddRid is omitted; action is always sent and also passed to the callback.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        HttpClient.post(url, RequestParams.build(params, true), SwitchMikeRequestCallback(baseView, requestCode, action))
    }

    /**
     * 外部支付
     */

    fun submitExternalPayment(baseView: BaseView, payMethod: Int, couponId: String, external: String, type: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["pay_method"] = payMethod.toString()
        // An empty couponId leaves coupon_id out. payMethod is also passed to the callback.
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        params["external"] = external
        params["external_type"] = type
        val url = buildIgameUrl("/api/v3/payment/external")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, NativePayCallback(baseView, requestCode, payMethod))
    }

    /**
     * 回收控制
     */
    fun recycleControl(baseView: BaseView, roomSerial: String?, userIds: String?, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/control/recycle")
        val params = HashMap<String, String?>()
        // An empty roomSerial is left out of the request.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial
        }
        // The request type follows userIds: "1" with the id string when it is non-empty, otherwise
        // "2" with no userIds key. The callback still receives the raw userIds, which may be null.
        if (!TextUtils.isEmpty(userIds)) {
            params["type"] = "1"
            params["userIds"] = userIds
        } else {
            params["type"] = "2"
        }
        HttpClient.post(url, RequestParams.build(params, true),
                ControlRecycleCallback(baseView, requestCode, userIds))
    }

    fun selectRelay(baseView: BaseView, needRoomFlag: Boolean, isShowRbRoom: Boolean, requestCode: Int, isRefresh: Boolean) {

        val url = buildApiUrl("/japi/yoo/orm/relay/select")
        val params = HashMap<String, String>()
        // Both flags are sent as "1" only when true and are left out otherwise. rbGameStatus is
        // always "0".
        if (needRoomFlag) {
            params["needRoomFlag"] = "1"
        }
        if (isShowRbRoom) {
            params["isShowRbRoom"] = "1"
        }
        params["rbGameStatus"] = "0"

        HttpClient.post(url, RequestParams.build(params, true),
                RoomGameTagCallback(baseView, requestCode, isRefresh))
    }

    fun loadRbSoldiers(baseView: BaseView, enterData: Bundle?, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/rb/soldiers")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        // enterData is never sent to the server; only the callback receives it.
        HttpClient.post(url, requestParams, PkRoomSoldierCallback(baseView, requestCode, enterData!!))
    }

    /**
     * Each package type maps to a fixed prefix, and any type not listed falls back to "suileyoo".
     * Changing these strings changes the value every caller receives.
     */
    fun getAppPrefix(): String {
        return when {
            AppUtil.appPackageType == APPPackageType.APP_YWK -> "suileyoo_netcafe"
            AppUtil.appPackageType == APPPackageType.APP_LELE_CLOUDGAME -> "suileyoo_leleyoo"
            AppUtil.appPackageType == APPPackageType.APP_YTM -> "yootemai"
            AppUtil.appPackageType == APPPackageType.APP_LIANHU -> "lianhu"
            else -> "suileyoo"
        }
    }

    /**
     * 上传图片
     */
    fun uploadImage(baseView: BaseView, cover: String, requestCode: Int, block: ((ResponseItem<JsonObject>) -> Unit)?) {
        val url = buildApiUrl("/japi/yoo/common/img/upload")
        val params = HashMap<String, String>()
        // The data URI always claims JPEG whatever bytes FileIOUtils.readFile2BytesByStream returns. NO_WRAP keeps the Base64
        // on one line; the default flags would break it every 76 characters.
        params["imgBase64"] = String.format("data:image/%s;base64,%s", "jpeg",
                Base64.encodeToString(FileIOUtils.readFile2BytesByStream(cover),
                        Base64.NO_WRAP))
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomInfoCallback(baseView, requestCode, block as ((ResponseItem<JsonObject>?) -> Unit)?))
    }

    /**
     * 社群排序
     */

    fun sortZoneFollow(baseView: BaseView, zoneId: Long, targetZoneId: Long, requestCode: Int) {

        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()
        params["target_zone_id"] = targetZoneId.toString()

        // Both ids go to the server and are also handed to the callback.
        HttpClient.post(
                buildApiUrl("/japi/cmnt/zone/follow/sort"),
                RequestParams.build(params, true),
                CommunityGroupCallback(baseView, requestCode, zoneId, targetZoneId)
        )
    }

    /**
     * 查询装扮信息
     */

    fun loadDressInfoList(baseView: BaseView, ids: String, userId: Long, requestCode: Int) {

        val url = buildApiUrl("/japi/social/dress/info/list")
        val params = HashMap<String, String>()
        params["ids"] = ids
        val requestParams = RequestParams.build(params, true)
        // userId is not sent; only the callback receives it. The request filters by ids alone.
        HttpClient.get(url, requestParams, DressListCallback(baseView, requestCode, userId))
    }

    /**
     * Keeps only tab and printable ASCII (space through tilde); line breaks, DEL, other control
     * characters and every non-ASCII character are dropped. For example "a\tb\nc中" becomes
     * "a\tbc", and an empty or fully filtered input returns an empty string.
     */
    fun filterPrintable(value: String): String {
        val sb = StringBuilder()
        for (char in value) {
            if (char == '\t' || char in '\u0020'..'\u007E') sb.append(char)
        }
        return sb.toString()
    }

    /**
     * 关注话题
     */

    fun followTopic(baseView: BaseView, topicId: Long, status: Boolean, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/post/topic/follow")
        val params = HashMap<String, String>()
        params["topic_id"] = topicId.toString()
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, TopicJsonCallback(baseView, requestCode, topicId))
    }

    /**
     * 勋章墙
     */
    fun loadMedalItem(baseView: BaseView, medalId: Long, kind: Int, targetUserId: Long?, requestCode: Int) {
        val url = buildIgameUrl("/api/v3/user/medal/item")
        val params = HashMap<String, String>()
        params["medal_id"] = medalId.toString()
        params["kind"] = kind.toString()
        // A null targetUserId leaves target_id out. The callback still gets the nullable value
        // along with medalId and kind.
        if (targetUserId != null) {
            params["target_id"] = targetUserId.toString()
        }
        val requestParams = RequestParams.build(params, true)
        HttpClient.get(url, requestParams, MedalWallCallback(baseView, requestCode, medalId, kind, targetUserId))
    }

    /**
     * 按号码赠
     */

    fun verifyGivePhone(baseView: BaseView, id: String, target_user_phone: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["id"] = id
        params["target_user_phone"] = target_user_phone

        // The id and phone are also passed to the callback, so it has them when the response
        // arrives.
        HttpClient.post(
                buildIgameUrl("/api/v3/user/card/give/phone/verify"),
                RequestParams.build(params, true),
                PhoneVerifyCallback(baseView, requestCode, id, target_user_phone)
        )
    }

    /**
     * Each method builds its own parameter map, picks a host through buildApiUrl (the /japi paths) or
     * buildIgameUrl (the /api paths), and passes the request code to its callback along with baseView.
     */

    /**
     * 领取开房间权限
     */
    fun receiveFastEnter(baseView: BaseView, requestId: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/member/fast_enter/receive"),
            RequestParams.build(HashMap<String, String>().apply {
                // access_token is added only when a token is stored, so a logged-out call goes out
                // without the key rather than with an empty value.
                SharedPreferenceUtil.token.takeIf { !TextUtils.isEmpty(it) }?.let {
                    put("access_token", it)
                }
            }, true),
            StartGameInfoCallback(baseView, requestId)
        )
    }

    /**
     * 获取游戏指南列表
     */
    fun getGameGuideItems(
        baseView: BaseView,
        gameId: Long,
        requestCode: Int
    ) {
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/guide/item/list"),
            RequestParams.build(HashMap<String, String>().apply {
                put("game_id", gameId.toString())
            }, true),
            GameGuideListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取运营配置接口
     */
    fun getCommonConfigList(baseView: BaseView, groupCode: String, requestId: Int, block: ((ResponseItem<JsonObject>) -> Unit)? = null) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(HashMap<String, String>().apply {
                put("groupCode", groupCode)
            }, true),
            JsonConfigCallback(baseView, requestId, block as ((ResponseItem<JsonObject?>?) -> Unit)?,groupCode)
        )
    }

    /**
     * 获取一批uid中屏蔽的uid集合
     * @param otherUids    String 多个uid采用英文，分开
     */
    fun getShieldedUids(
        baseView: BaseView,
        requestId: Int,
        otherUids: String
    ) {
        val params = HashMap<String, String>()
        params["otherUids"] = otherUids
        HttpClient.post(
            buildApiUrl("/japi/social/shield/getShieldUidListInSomeUidList"),
            RequestParams.build(params, true),
            ShieldUidCallback(baseView, requestId)
        )
    }

    /**
     * 获取直播间提醒开关状态
     * @param uid 用户id
     */

    fun getRelayRemindStatus(
        baseView: BaseView,
        uid: Long,
        requestId: Int

    ) {
        val params = HashMap<String, String>()
        // The uid is sent under the name ownerId, and the same uid is also handed to the callback.
        params["ownerId"] = uid.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/fans/relay/remind/status"),
            RequestParams.build(params, true),
            LiveRemindCallback(baseView, requestId, uid)
        )
    }

    fun getMikeRequestList(
        baseView: BaseView,
        ddRid: String?,
        requestId: Int,
        check: Boolean
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/list"),
            RequestParams.build(HashMap<String, String>().apply {
                // ddRid is left out entirely when it is null or empty.
                if (!TextUtils.isEmpty(ddRid)) {
                    put("ddRid", ddRid.toString())
                }
            }, true),
            MikeRequestListCallback(baseView, requestId, check, )
        )
    }

    /**
     * 获取用户礼物墙数据
     */
    fun getUserGiftWall(
        baseView: BaseView,
        uid: String?,
        page: Int,
        pageSize: Int,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/gift/wall"),
            RequestParams.build(HashMap<String, String>().apply {
                // Without a uid the target_user_id key is omitted. sort is always "1".
                uid?.let {
                    put("target_user_id", it)
                }
                put("sort", "1")
            }, true, page, pageSize),
            GiftWallCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间礼物红包和金币红包专区的数据
     */
    fun getRoomRedPacketSections(
        baseView: BaseView, requestCode: Int

    ) {
        val params = HashMap<String, String>()
        val sectionKeys = mutableListOf<SectionBatchRequest>()
        arrayOf(
            "room_gift_red_packets",
            "room_coin_red_packets"
        ).forEach {
            // Both sections ask for the first page of 10 items at section_position 0, and both go
            // in one request.
            sectionKeys += SectionBatchRequest().apply {
                section_key = it
                section_position = 0
                page = 1
                page_size = 10
            }
        }
        // options is a single form field that holds the whole list serialized as a JSON array.
        params["options"] = GsonUtils.toJson(sectionKeys)
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.build(params, true),
            SectionGoodCallback(baseView, requestCode)
        )
    }

    fun reportRoomGuide(
        baseView: BaseView,
        ddRid: String,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/guideReport"),
            RequestParams.build(HashMap<String, String>().apply {
                put("ddRid", ddRid)
            }, true),
            RoomGuideReportCallback(baseView, requestCode)
        )
    }

    /**
     * 提交投降申请
     *
     */
    fun submitSurrender(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/surrender"),
            RequestParams.build(HashMap<String, String>(), true),
            PkSurrenderCallback(baseView, requestCode)
        )
    }

    /**
     * 查询公会列表
     *
     *
     */
    fun searchSociety(
        baseView: BaseView,
        page: Int,
        size: Int,
        keyword: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params.put("page", page.toString())
        params.put("size", size.toString())
        params.put("keyword", keyword)
        HttpClient.post(
            buildApiUrl("/japi/social/society/search"), RequestParams.build(params, true),
            SocietySearchCallback(baseView, requestCode)
        )
    }

    /**
     * 获取小组的附属话题列表(关注的附属话题和推荐的附属话题)
     *
     */
    fun getTopicFollowList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        followType: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // followType is sent under the key sort.
        params["sort"] = followType.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/follow/list"),
            RequestParams.build(params, true, page, pageSize),
            TopicFollowListCallback(baseView, requestCode)
        )
    }

    /**获取用户勋章*/
    fun getUserMedalList(baseView: BaseView, targetUserId: Long?, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/medal/list"),
            RequestParams.build(HashMap<String, String>().apply {
                // target_id is omitted when targetUserId is null.
                targetUserId?.let {
                    put("target_id", it.toString())
                }
            }, true),
            MedalListCallback(baseView, requestCode)
        )
    }

    fun getTopPostList(baseView: BaseView, target_id: Long, topType: Int, page: Int, pageSize: Int, requestId: Int, type: Int?) {
        val param = hashMapOf<String, String>()
        param["target_id"] = target_id.toString()
        // top_type is sent only for positive values, so 0 or a negative value leaves it out.
        if (topType > 0) {
            param["top_type"] = topType.toString()
        }
        type?.let {
            // top_to is sent whenever type is non-null, including 0.
            param["top_to"] = type.toString()
        }
        val url = buildApiUrl("/japi/cmnt/post/top/list")
        // This paged call passes false as the second argument, while most calls in this object
        // pass true.
        val params = RequestParams.build(param, false, page, pageSize)

        HttpClient.get(url, params, CommunityTopCallback(baseView, requestId, topType))
    }

    fun getZoneFollowList(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/zone/follow/list")
        val params = HashMap<String, String>()
        //已登录时传 true
        val check = !TextUtils.isEmpty(SharedPreferenceUtil.token)

        // check is true only while a token is stored, so the same request is built differently for
        // logged-in and logged-out users.
        val request = RequestParams.build(params,check, page, pageSize)
        HttpClient.get(
            url,
            request,
            CommunityGroupListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取装扮分组列表
     */
    fun getDressGroupList(baseView: BaseView, groupType: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["groupType"] = groupType.toString()
        // The same avatarFramesTypes value is sent by getDressList as well.
        params["avatarFramesTypes"] = Type.ordinalList
        HttpClient.get(
            buildApiUrl("/japi/social/dress/group/list"), RequestParams.build(params, true),
            ShopOutfitCallback(baseView, requestCode)
        )
    }

    /**
     * 任务点亮
     */
    fun giveFreeGift(
        baseView: BaseView,
        recordId: String?,
        subTaskId: String?,
        targetUserId: List<Long>?,
        position: Int,
        duration: Long,
        requestCode: Int,
        mPosition:GoodsDetailBean?
    ) {
        val params = HashMap<String, String>()
        // Unlike most methods here, null ids are sent as empty strings rather than omitted.
        // recordId goes out as ddRid and subTaskId as roomSerial.
        params["ddRid"] = recordId ?: ""
        params["roomSerial"] = subTaskId ?: ""
        params["duration"] = duration.toString()
        targetUserId?.run {
            // The ids are comma-joined, e.g. [12, 34] gives "12,34". A null list omits
            // targetUserId, and an empty list sends it as "".
            joinToString(",").run {
                params["targetUserId"] = if (endsWith(",")) substringBeforeLast(",") else this
            }
        }
        params["position"] = position.toString()

        // mPosition is not sent to the server; only the callback receives it.
        HttpClient.post(
            buildApiUrl("/japi/social/society/task/giveFreeGift"), RequestParams.build(params, true),
            SocietyFreeGiftCallback(baseView, requestCode,mPosition)
        )
    }

    /**
     * 查询公会等级
     */
    fun getSocietyMemberRankList(
        baseView: BaseView,
        societyNo: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params.put("societyNo", societyNo)
        HttpClient.post(
            buildApiUrl("/japi/social/society/member/rankList"), RequestParams.build(params, true),
            SocietyMemberLevelListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取风控上报服务
     */
    fun buildDsspReport(): DsspReport {
        // The emulator flag is read again on every call, so the request headers reflect its
        // current value.
        val emulator = ValvaviaDataAPI.sharedInstance().isEmulator
        return DsspReport().apply {
            yoo_DevID = SharedPreferenceUtil.dsspOaid
            yoo_DevUuid = SharedPreferenceUtil.dsspUuid
            yoo_DevType = if (emulator) "2" else "1"//1 真机 2 模拟器
        }
    }

    /**
     * 查询卡片商品总数
     */
    fun getCardGoodsTotal(
        baseView: BaseView,
        goodsCodes: String,
        position: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["goods_codes"] = goodsCodes
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(params, true),
            CardGoodsTotalCallback(baseView, requestCode, position)
        )
    }

    /**
     * 获取单个专区的数据
     */
    fun getSectionList(
        baseView: BaseView,
        requestCode: Int,
        pageSize: Int,
        section: String
    ) {
        val params = HashMap<String, String>()
        // The token is put in the map by hand because this request is built with buildBasic.
        SharedPreferenceUtil.token.takeIf { !TextUtils.isEmpty(it) }?.let {
            params["access_token"] = it
        }
        params["client_type"] = "android"
        val request = SectionBatchRequest().apply {
            section_key = section
            page = 1
            page_size = pageSize
            field = "image,logo"
        }
        // A single request is still wrapped in a list, since the batch endpoint reads options as
        // an array.
        params["options"] = GsonUtils.toJson(listOf(request))
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.buildRaw(params),
            SectionListCallback(baseView, requestCode)
        )
    }

    /**
     * One page of one section key from the batch endpoint; the rows go to RecommendListCallback.
     */
    fun getSectionBatch(baseView: BaseView, page: Int, pageSize: Int, sectionKey: String) {
        val params = HashMap<String, String>()
        SharedPreferenceUtil.token.takeIf { !TextUtils.isEmpty(it) }?.let {
            params["access_token"] = it
        }
        params["client_type"] = "android"
        val request = SectionBatchRequest().apply {
            section_key = sectionKey
            this.page = page
            page_size = pageSize
        }
        params["options"] = GsonUtils.toJson(listOf(request))
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.buildRaw(params),
            RecommendListCallback(baseView, 0)
        )
    }

    /**
     * 获取 Steam 游戏信息
     */
    fun getSteamGame(
        baseView: BaseView,
        steamId: String,
        accountName: String,
        accountPassword: String,
        requestCode: Int
    ) {
        HttpClient.get(
            buildApiUrl(String.format("/japi/social/life/steam/game/%s", steamId)),
            RequestParams.build(HashMap<String, String>(), true),
            SteamGameCallback(baseView, requestCode, accountName, accountPassword)
        )
    }

    /**
     * 发送手机登录验证码
     */
    fun sendLoginCode(
        baseView: BaseView,
        phone: String,
        challenge: String?,
        validate: String?,
        seccode: String?,
        status: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        // Each of the four geetest fields is sent only when it is non-empty, so a call without a
        // captcha result sends just the cellphone.
        if (!TextUtils.isEmpty(challenge)) {
            params["geetest_challenge"] = challenge.toString()
        }
        if (!TextUtils.isEmpty(validate)) {
            params["geetest_validate"] = validate.toString()
        }
        if (!TextUtils.isEmpty(seccode)) {
            params["geetest_seccode"] = seccode.toString()
        }
        if (!TextUtils.isEmpty(status)) {
            params["geetest_status"] = status.toString()
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/login/phone/sendcode"), RequestParams.buildRaw(params),
            LoginCallback(baseView, requestCode)
        )
    }

    /**
     * 上麦/下麦
     */
    fun mikeUpOrDown(
        baseView: BaseView,
        ddRid: String?,
        action: Int,
        position: String?,
        ready: Int,
        bundle: Bundle?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["action"] = action.toString()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid.toString()
        }
        if (!TextUtils.isEmpty(position)) {
            params["position"] = position.toString()
        }
        params["ready"] = ready.toString()
        // Actions 1 and 2 go to /mike/up and every other action goes to /mike/upOrDown. The same
        // action and bundle are passed to the callback.
        val path = if (action == 1 || action == 2) "/japi/yoo/mike/up" else "/japi/yoo/mike/upOrDown"
        HttpClient.post(
            buildApiUrl(path), RequestParams.build(params, true),
            GameMicCallback(baseView, requestCode, action, bundle ?: Bundle())
        )
    }

    /**
     * 手机号验证码登录
     */
    fun loginByPhone(
        baseView: BaseView,
        phone: String,
        code: String,
        password: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        params["code"] = code
        // password is optional, so a code-only login sends just cellphone and code.
        if (!StringUtil.isEmpty(password)) {
            params["password"] = password.toString()
        }
        // device_no reuses the stored DSSP OAID and is omitted when none is stored.
        SharedPreferenceUtil.dsspOaid.takeIf { !TextUtils.isEmpty(it) }?.let {
            params["device_no"] = it
        }
        // This login request passes false as the second argument, while most calls in this object
        // pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/login/phone"), RequestParams.build(params, false),
            PhoneLoginCallback(baseView, requestCode, phone)
        )
    }

    /**
     * 获取公会直播间列表
     */
    fun getSocietyRelayList(
        baseView: BaseView,
        societyNo: String,
        page: Int,
        pageSize: Int,
        needMike: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["societyNo"] = societyNo
        params["needMike"] = needMike.toString()
        // The relay types are fixed to "0,1,2,4" regardless of caller input.
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/society/relayList"), RequestParams.build(params, true, page, pageSize),
            RoomRelayCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间 rid
     */
    fun getRoomRid(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/rid"),
            RequestParams.build(HashMap<String, String>(), true),
            SettingListCallback(baseView, requestCode)
        )
    }

    /**
     * 投降前检查
     */
    fun checkSurrender(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/surrenderCheck"),
            RequestParams.build(HashMap<String, String>(), true),
            PkSurrenderCheckCallback(baseView, requestCode)
        )
    }

    /**
     * 批量获取专区数据
     */
    fun getSectionBatch(
        baseView: BaseView,
        options: List<SectionBatchRequest>,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        SharedPreferenceUtil.token.takeIf { !TextUtils.isEmpty(it) }?.let {
            params["access_token"] = it
        }
        // The caller's option list is serialized unchanged, so paging and fields come from each
        // SectionBatchRequest.
        params["options"] = GsonUtils.toJson(options)
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.buildRaw(params),
            SectionBatchCallback(baseView, requestCode)
        )
    }

    /**
     * 获取热门话题列表
     */
    fun getTopicHotList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        ids: String?,
        sort: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(ids)) {
            params["ids"] = ids.toString()
        }
        params["sort"] = sort.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/hot/list"),
            RequestParams.build(params, true, page, pageSize),
            HotTopicListCallback(baseView, requestCode, ids)
        )
    }

    /**
     * 检查用户是否被禁言
     */
    fun checkUserMute(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/cmnt/user/mute/check"),
            RequestParams.build(HashMap<String, String>(), true),
            MuteCheckCallback(baseView, requestCode)
        )
    }

    /**
     * 构建请求头，包含设备信息等。
     */
     fun buildRequestHeaders(context: Context): Map<String, String> {
         val dssp = buildDsspReport()
         val map = HashMap<String, String>()
         map["Yoo-Os-Ver"] = filterPrintable(dssp.yoo_OsVer!!)
         // A null device id becomes "" so that every header value in the map is non-null.
         map["Yoo-Dev-ID"] = dssp.yoo_DevID ?: ""
         // yoo_DevUuid must be non-null here; the !! throws if getDsspUuid returned null.
         map["Yoo-Dev-Uuid"] = dssp.yoo_DevUuid!!
         map["Yoo-Dev-Type"] = dssp.yoo_DevType!!
         map["Yoo-App-Version"] = AppUtils.getAppVersionName()
         map["Yoo-Imei"] = ValvaviaDataAPI.sharedInstance().imei
         // Yoo-Oaid and Yoo-Uuid read the same stored values as Yoo-Dev-ID and Yoo-Dev-Uuid, but
         // without the null handling applied to those two.
         map["Yoo-Oaid"] = SharedPreferenceUtil.dsspOaid
         map["Yoo-Os"] = "Android"
         map["Yoo-Uuid"] = SharedPreferenceUtil.dsspUuid
         map["Yoo-App-Pkg"] = AppUtils.getAppPackageName()
         map["Yoo-Model"] = Build.MODEL
         map["Yoo-Brand"] = Build.BRAND
         map["Yoo-App-Premise"] = AppUtil.buildPlatformParams(context)
         map["Yoo-Android-Id"] = DeviceUtils.getAndroidID()
         return map
     }

    /**
     * 设置用户头像: the chosen avatar is posted; the answer goes to AvatarSelectCallback.
     */
    fun updateAvatar(baseView: BaseView, avatar: String) {
        val map = HashMap<String, String>().apply {
            put("avatar", avatar)
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/avatar"),
            RequestParams.build(map, true),
            AvatarSelectCallback(baseView, 0)
        )
    }

    /**
     * 获取用户头像
     */
    fun updateAvatar(baseView: BaseView, requestCode: Int,size:String) {
        val map = HashMap<String, String>().apply {
            put("size", size)
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar"),
            RequestParams.build(map, true),
            UserAvatarInfoCallback(baseView, requestCode)
        )

    }

    /**
     * 获取小组推荐列表
     */
    fun getZoneRecommendList(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/zone/recommend/list")
        val params = HashMap<String, String>()
        //已登录时传 true
        val check = !TextUtils.isEmpty(SharedPreferenceUtil.token)

        // As in getZoneFollowList, check is true only when a token is stored.
        val request = RequestParams.build(params,check, page, pageSize)
        HttpClient.get(
            url,
            request,
            CommunityGroupRecommendCallback(baseView, requestCode)
        )

    }

    /**删除账号*/
    fun deleteAccount(
        baseView: BaseView,
        code: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // code is added only when it is non-empty; an empty code sends no code key.
        if (!TextUtils.isEmpty(code)) {
            params["code"] = code
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/delete"), RequestParams.build(params, true),
            DeleteAccountCallback(baseView, requestCode)
        )
    }

    /**
     * 获取装扮列表数据
     */
    fun getDressList(
        baseView: BaseView,
        types: String?,
        onlyOwned: Boolean,
        groupId: String?,
        showTypeGroup: Int?,
        gameId: Long?,
        dressType: Int?,
        subType: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String>()
        // types is added whenever it is non-null, even when empty, while groupId is dropped when
        // empty.
        types?.let {
            params["types"] = it
        }
        if (!TextUtils.isEmpty(groupId)) {
            params["groupId"] = groupId.toString()
        }
        showTypeGroup?.let {
            params["showTypeGroup"] = showTypeGroup.toString()
        }
        // onlyOwned is sent as "1" only when true; false omits the key.
        if (onlyOwned) {
            params["onlyOwned"] = "1"
        }
        gameId?.let {
            params["gameId"] = gameId.toString()
        }
        dressType?.let {
            params["dressType"] = dressType.toString()
        }
        subType?.let {
            params["subType"] = subType.toString()
        }
        // avatarFramesTypes is always sent, matching getDressGroupList.
        params["avatarFramesTypes"] = Type.ordinalList


        HttpClient.get(
            buildApiUrl("/japi/social/dress/list"), RequestParams.build(params, true),
            OutfitListCallback(baseView, requestId)
        )
    }

    fun requestTaskDetail(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The task code is fixed, so this method only ever asks about that one task.
        baseMap["taskCode"] = "userIdAuthed"
        HttpClient.get(buildApiUrl("/japi/social/point/taskDetail"), RequestParams.build(baseMap, true), TaskDetailCallback(baseView, requestCode))
    }

    fun requestSocietyRelayList(baseView: BaseView, societyId: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyId
        // The relay list is always requested for types 0, 1, 2 and 4; 3 is not included.
        baseMap["types"] = "0,1,2,4"
        HttpClient.post(buildApiUrl("/japi/social/society/member/relayList"), RequestParams.build(baseMap, true), SocietyRelayCallback(baseView, requestCode))
    }

    fun requestUserCardItem(baseView: BaseView, id: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // id is put in even when null, and the same holds for gift_log_id below.
        baseMap["id"] = id
        HttpClient.get(buildIgameUrl("/api/v3/user/card/item"), RequestParams.build(baseMap, true), P2PChatCallback(baseView, requestCode))
    }

    fun requestFwTypeList(baseView: BaseView, requestCode: Int, page: Int,
                          size: Int, queryType: String?, sortId: Int, keywords: String?, relation: String?) {

        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["size"] = size.toString()
        baseMap["sortId"] = sortId.toString()
        // page, size and sortId are always sent, while queryType, relation and keywords are left
        // out when null or empty.
        if (!queryType.isNullOrEmpty()) baseMap["queryType"] = queryType
        if (!relation.isNullOrEmpty()) baseMap["relation"] = relation
        if (!keywords.isNullOrEmpty()) baseMap["keywords"] = keywords
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(baseMap, true), FollowsListCallback(baseView, requestCode))
    }

    fun requestSteamGame(baseView: BaseView, steamId: String, queryType: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(queryType)) baseMap["queryType"] = queryType
        // steamId is placed into the path as given, so "123" becomes
        // "/japi/social/life/steam/game/123". Any other query data travels in the parameter map.
        val uri = String.format("/japi/social/life/steam/game/%s", steamId)
        HttpClient.get(buildApiUrl(uri), RequestParams.build(baseMap, true), SteamGameCallback(baseView, requestCode))
    }

    fun requestUserDelete(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The map stays empty, so only what RequestParams.build adds is sent.
        HttpClient.get(buildIgameUrl("/api/user/v1/delete"), RequestParams.build(baseMap, true), AccountSettingCallback(baseView, requestCode))
    }

    fun requestGameQuality(baseView: BaseView, id: Long, quality: Int, requestCode: Int, serial: String?) {
        val baseMap = HashMap<String, String?>()
        baseMap["id"] = id.toString()
        // The server gets a quality one lower than the caller's value, so quality 3 goes out as
        // "2". The callback still receives the original, unshifted quality.
        baseMap["quality"] = (quality - 1).toString()
        if (!TextUtils.isEmpty(serial)) baseMap["serial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/game/gameQuality"), RequestParams.build(baseMap, true), GameHelpTextCallback(baseView, requestCode, quality))
    }

    fun requestLogin(baseView: BaseView, phone: String, password: String, challenge: String?,
                     validate: String?, seccode: String?, status: String?, requestCode: Int) {

        val baseMap = HashMap<String, String?>()
        baseMap["cellphone"] = phone
        // Only the MD5 hash of the password goes into the request. The callback is handed the
        // plain phone and password as given.
        baseMap["password"] = Md5Utils.md5(password)
        if (!TextUtils.isEmpty(challenge)) baseMap["geetest_challenge"] = challenge
        if (!TextUtils.isEmpty(validate)) baseMap["geetest_validate"] = validate
        if (!TextUtils.isEmpty(seccode)) baseMap["geetest_seccode"] = seccode
        if (!TextUtils.isEmpty(status)) baseMap["geetest_status"] = status
        // device_no is read twice and added only when a non-empty value is stored.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) baseMap["device_no"] = SharedPreferenceUtil.dsspOaid
        // Login passes false as the second build argument, where most requests here pass true. The
        // token-aware calls below pass false only when no token is stored.
        HttpClient.post(buildIgameUrl("/api/user/v1/auth/login"), RequestParams.build(baseMap, false), PasswordLoginCallback(baseView, requestCode, phone, password))
    }

    fun requestSendRoomMsg(baseView: BaseView, ddRid: String?, attach: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // attach is put in even when null, while ddRid is added only when non-empty. attach is
        // also handed to the callback, as empty when null.
        baseMap["attach"] = attach
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/sendMsg"), RequestParams.build(baseMap, true), JsonObjectStringCallback(baseView, requestCode, attach ?: ""))
    }

    fun requestRoomInfo(baseView: BaseView, ddRid: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        // convertMode is always "0" for this request.
        baseMap["convertMode"] = "0"
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/info"), RequestParams.build(baseMap, true), GameRoomCallback(baseView, requestCode))
    }

    fun requestUserRecord(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/rb/userRecord"), RequestParams.build(baseMap, true), RoomPkUserRecordCallback(baseView, requestCode))
    }

    fun requestSectionGame(baseView: BaseView, sectionKey: String, tagsNum: Int, requestCode: Int,
                           page: Int, pageSize: Int, field: Int) {
        // The section key is logged before every request, including ones that page.
        LogUtils.d("HttpUtil --> requestSectionGame", "section_key:$sectionKey")
        val baseMap = HashMap<String, String?>()
        baseMap["section_key"] = sectionKey
        baseMap["tags_num"] = tagsNum.toString()
        // field 1 asks for the default set plus video, and field 2 asks only for image_vertical.
        // Every other value, including 0, gets the default set without video.
        when (field) {
            1 -> baseMap["field"] = "image,image_vertical,logo,score,info,video,associated_type"
            2 -> baseMap["field"] = "image_vertical"
            else -> baseMap["field"] = "image,image_vertical,logo,score,info,associated_type"
        }
        // page and page_size are omitted when zero or negative, so callers pass 0 to leave them
        // out.
        if (page > 0) baseMap["page"] = page.toString()
        if (pageSize > 0) baseMap["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(baseMap, true), SectionGameCallback(baseView, requestCode, sectionKey))
    }

    fun requestTopicPostList(baseView: BaseView, topicId: Long, sort: String, page: Int,
                             size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["topic_id"] = topicId.toString()
        baseMap["card_types"] = "9"
        if (!TextUtils.isEmpty(sort)) baseMap["sort"] = sort
        // Whether a token is stored decides the second argument. This lets the list load both
        // signed in and signed out.
        HttpClient.get(buildApiUrl("/japi/cmnt/post/list/bytopic"), RequestParams.build(baseMap, !TextUtils.isEmpty(SharedPreferenceUtil.token), page, size), TopicPostCallback(baseView, requestCode))
    }

    fun requestUserOrder(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // No fields of its own; page and size reach the request only through buildWithPage.
        HttpClient.get(buildIgameUrl("/api/v3/user/order"), RequestParams.build(baseMap, true, page, size), OrderRecordsCallback(baseView, requestCode))
    }

    fun requestApplyList(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // roomSerial is sent only when non-empty; with none, the map goes out empty.
        if (!TextUtils.isEmpty(roomSerial)) baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/control/applyList"), RequestParams.build(baseMap, true), ControlApplyListCallback(baseView, requestCode))
    }

    fun requestGiftItem(baseView: BaseView, logId: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["gift_log_id"] = logId
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/item"), RequestParams.build(baseMap, true), GiftItemCallback(baseView, requestCode))
    }

    fun requestUserPostList(baseView: BaseView, type: Int, page: Int, size: Int,
                            userId: String?, postType: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        var uri = ""
        // The endpoint depends on type: 1 is the follow list, 2 is a user's own posts and 3 is
        // collected posts. Any other value leaves uri empty.
        when (type) {
            1 -> uri = "/japi/cmnt/discover/post/follow/list"
            2 -> {
                uri = "/japi/cmnt/user/post/list"
                // Only null is filtered here, so an empty userId is still sent as user_id. The
                // other optional fields in this class use an empty check instead.
                if (userId != null) baseMap["user_id"] = userId
                // user_id and type are sent only for type 2. The other list types carry just
                // card_types and paging.
                baseMap["type"] = postType.toString()
            }
            3 -> uri = "/japi/cmnt/user/post/collect/list"
        }
        baseMap["card_types"] = "9"
        // As with the topic list, the flag follows whether a token is stored, not a fixed true.
        HttpClient.get(buildApiUrl(uri), RequestParams.build(baseMap, !TextUtils.isEmpty(SharedPreferenceUtil.token), page, size), UserPostListCallback(baseView, requestCode))
    }

    fun requestDeleteSendCode(baseView: BaseView, challenge: String?, validate: String?, seccode: String?,
                              status: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // Each captcha field is added only when non-empty, so any subset may be sent.
        if (!TextUtils.isEmpty(challenge)) baseMap["geetest_challenge"] = challenge
        if (!TextUtils.isEmpty(validate)) baseMap["geetest_validate"] = validate
        if (!TextUtils.isEmpty(seccode)) baseMap["geetest_seccode"] = seccode
        if (!TextUtils.isEmpty(status)) baseMap["geetest_status"] = status
        HttpClient.get(buildIgameUrl("/api/user/v1/delete/sendcode"), RequestParams.build(baseMap, true), MineLogoutCallback(baseView, requestCode))
    }

    fun requestNewDress(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/social/dress/new"), RequestParams.build(baseMap, true), DressNewCallback(baseView, requestCode))
    }

    fun requestPlaytimeConsume(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // As with the order list, paging comes only from buildWithPage.
        HttpClient.get(buildIgameUrl("/api/v3/user/playtime/consume"), RequestParams.build(baseMap, true, page, size), PlayRecordCallback(baseView, requestCode))
    }

    fun requestSocietyApplyStatus(baseView: BaseView, societyNo: String, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyNo
        HttpClient.post(buildApiUrl("/japi/social/society/apply/getStatus"), RequestParams.build(baseMap, true), SocietyDetailCallback(baseView, requestCode))
    }

    fun requestSetSocietyManager(baseView: BaseView, societyId: String?, userId: Long, action: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyId
        baseMap["assignUserId"] = userId.toString()
        baseMap["action"] = action.toString()
        // action is sent to the server and also handed to the callback.
        HttpClient.post(buildApiUrl("/japi/social/society/member/setManager"), RequestParams.build(baseMap, true), ClubManagerSetCallback(baseView, requestCode, action))
    }

    fun requestBindCellphoneOne(baseView: BaseView, processId: String, token: String, authCode: String,
                                requestCode: Int) {

        val baseMap = HashMap<String, String?>()
        baseMap["process_id"] = processId
        baseMap["token"] = token
        baseMap["authcode"] = authCode
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/bind/one"), RequestParams.build(baseMap, true), LoginDataCallback(baseView, requestCode))
    }

    fun requestFwSearch(baseView: BaseView, keywords: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(keywords)) baseMap["nickname"] = keywords
        // nickname is skipped for null or empty keywords, but the callback still receives keywords
        // unchanged.
        HttpClient.post(buildApiUrl("/japi/social/fw/search"), RequestParams.build(baseMap, true), FwSearchCallback(baseView, requestCode, keywords))
    }

    fun requestScenePushGame(baseView: BaseView, page: Int, pageSize: Int, gameIds: String?,
                             associatedType: Int?, requestId: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["page_size"] = pageSize.toString()
        if (!gameIds.isNullOrEmpty()) baseMap["game_ids"] = gameIds
        // associated_type is added only when not null, while page, page_size and tags_num are
        // always sent.
        if (associatedType != null) baseMap["associated_type"] = associatedType.toString()
        // tags_num is fixed at "2" here, unlike requestSectionGame, which takes it from the
        // caller.
        baseMap["tags_num"] = "2"
        // associated_type 1 and 3 pick a field list, and 3 also asks for pkg_name. Null or any
        // other value sends no field parameter.
        when (associatedType) {
            1 -> baseMap["field"] = "image,info,logo,associated_type"
            3 -> baseMap["field"] = "image,info,logo,associated_type,pkg_name"
        }
        HttpClient.get(buildIgameUrl("/api/web/v1/section/scene/push/game"), RequestParams.build(baseMap, true), RecommendGameCallback(baseView, requestId))
    }

    fun requestMarketGameInfo(gameId: Long, baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["gameId"] = gameId.toString()
        // This request also passes false as the second build argument, like login.
        HttpClient.post(buildApiUrl("/japi/yoo/game/marketGameInfo"), RequestParams.build(baseMap, false),
                MarketGameInfoCallback(baseView, requestCode))
    }

    fun requestUpdateCellphone(baseView: BaseView, phone: String, code: String, ticket: String,
                               requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["cellphone"] = phone
        baseMap["code"] = code
        baseMap["ticket"] = ticket
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/update"), RequestParams.build(baseMap, true), ModifyPhoneUpdateCallback(baseView, requestCode))
    }

    fun requestRemand(baseView: BaseView, remandUserId: String, roomSerial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["remandUserId"] = remandUserId
        if (!TextUtils.isEmpty(roomSerial)) baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/control/remand"), RequestParams.build(baseMap, true), RoomJsonCallback(baseView, requestCode))
    }

    fun requestKickBlacklist(baseView: BaseView, ddRid: String?, userid: String, type: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        baseMap["kickUserId"] = userid
        baseMap["userType"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/blacklist/kick"), RequestParams.build(baseMap, true), BlacklistKickCallback(baseView, requestCode))
    }

    fun requestCompetitionDetail(baseView: BaseView, roomSerial: String, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/competition/detail"), RequestParams.build(baseMap, true), RaceRoomDetailCallback(baseView, requestCode))
    }

    fun requestSectionHome(baseView: BaseView, position: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["position"] = position.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/home"), RequestParams.build(baseMap, true), RecommendHomeCallback(baseView, requestCode))
    }

    fun requestTopicRecommendList(baseView: BaseView, type: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["type"] = type.toString()
        // This always asks for page 1 with 10 items; no paging is exposed to callers.
        HttpClient.get(buildApiUrl("/japi/cmnt/post/topic/recommend/list"), RequestParams.build(baseMap, true, 1, 10), TopicRecommendListCallback(baseView, requestCode))
    }

    fun requestUserProfiles(baseView: BaseView, followerIds: String, version: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        LogUtils.d("HttpUtil -> requestUserProfileInfo:$followerIds")
        if (!TextUtils.isEmpty(followerIds)) baseMap["followerIds"] = followerIds
        // Only version 1 selects the v1 endpoint; every other value, including 0 and 2, goes to
        // v4.
        val uri = if (version == 1) "/japi/social/fw/profiles/v1" else "/japi/social/fw/profiles/v4"
        HttpClient.post(buildApiUrl(uri), RequestParams.build(baseMap, true), UserProfileListCallback(baseView, requestCode))
    }

    fun updateBirthday(baseView: BaseView, birthday: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // birthday is put in even when null, because the map allows null values.
        baseMap["birthday"] = birthday
        HttpClient.post(buildIgameUrl("/api/user/v1/info/birthday"), RequestParams.build(baseMap, true), MinePersonSettingCallback(baseView, requestCode))
    }

    fun acceptInvite(baseView: BaseView, serial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(serial)) baseMap["roomSerial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/control/invite/accept"), RequestParams.build(baseMap, true), AcceptInviteCallback(baseView, requestCode))
    }

    fun requestLastedGifts(baseView: BaseView, targetId: String?, page: Int, size: Int,
                           type: Int, requestCode: Int) {
        val baseParams = HashMap<String, String?>()
        baseParams["type"] = type.toString()
        // As in the post list, only null is skipped, so an empty targetId still goes out as
        // target_user_id.
        if (targetId != null) baseParams["target_user_id"] = targetId
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/lasted"), RequestParams.build(baseParams, true, page, size), GiftListCallback(baseView, requestCode))
    }

    fun requestRecommendPostList(baseView: BaseView, ids: String, requestCode: Int) {
        var postIds: String? = ""
        val baseParams = HashMap<String, String?>()
        // Drop the trailing separator from the id list
        if (ids.endsWith(",")) {
            // Only one trailing comma is removed: "3,5," becomes "3,5", but "3,5,," becomes
            // "3,5,".
            postIds = ids.substring(0, ids.length - 1)
            baseParams["post_ids"] = postIds
        } else {
            baseParams["post_ids"] = ids
        }
        baseParams["card_types"] = "9"
        HttpClient.get(buildApiUrl("/japi/cmnt/discover/post/recommend/list"), RequestParams.build(baseParams, true), CommunityPostCallback(baseView, requestCode))
    }

    fun requestAllNewDress(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/social/dress/new/all"), RequestParams.build(baseMap, true), AllNewDressCallback(baseView, requestCode))
    }

    fun requestPlaytimeReceive(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The stored token is put into the parameters as access_token only when non-empty.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            baseMap["access_token"] = SharedPreferenceUtil.token
        }
        // type is sent only when the current user, its member_info and the using value all exist;
        // otherwise the key is absent.
        AppUtil.getCurrentUser()?.member_info?.using?.let {
            baseMap["type"] = it
        }
        HttpClient.get(buildIgameUrl("/api/v3/member/playtime/receive"), RequestParams.build(baseMap, true), PlayTimeReceiveCallback(baseView, requestCode))
    }

    /**
     * 社团应用家园人员申请
     * /japi/social/society/apply/list
     */
    fun getSocietyApplyList(baseView: BaseView, societyNo: String?, page: Int, size: Int, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/apply/list"), RequestParams.build(mutableMapOf<String, String?>().apply {
                // societyNo may be null; the map is typed for nullable values so it is put as is.
                // page and size are sent as decimal strings.
                this["societyNo"] = societyNo
                this["page"] = page.toString()
                this["size"] = size.toString()
            }, true),
            ApplyClubCallback(baseView, requestCode)
        )
    }

    /**
     * 社团铭牌检查
     * /japi/social/society/nameplate/check
     */
    fun checkSocietyNameplate(baseView: BaseView, societyNo: String?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/nameplate/check"), RequestParams.build(mutableMapOf<String, String?>().apply {
                this["societyNo"] = societyNo
            }, true),
            ClubSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 修改性别
     * /api/user/v1/info/gender
     */
    fun updateGender(baseView: BaseView, gender: String?, requestCode: Int) {
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/gender"), RequestParams.build(mutableMapOf<String, String?>().apply {
                this["gender"] = gender
            }, true),
            UserAttrSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 按类型保存关注粉丝
     * /japi/social/fw/typeSave
     */
    fun saveFollowType(
        baseView: BaseView,
        requestCode: Int,
        followerId: String?,
        optionType: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/fw/typeSave"), RequestParams.build(mutableMapOf<String, String>().apply {
                // A null followerId is left out of the request but passed to the callback as empty.
                followerId?.let { put("followerId", it) }
                put("optionType", optionType.toString())
            }, true),
            FollowsAndFansCallback(baseView, requestCode, followerId ?: "")
        )
    }

    /**
     * 获取游戏列表
     * /api/web/v1/game/list
     */
    fun getGameList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        categoryId: Int,
        associatedType: String?,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                    put("page", page.toString())
                    put("page_size", pageSize.toString())
                    // -1 means no category filter, so "category_id" is left out of the query; any
                    // other value, including 0, is sent.
                    if (categoryId != -1) {
                        put("category_id", categoryId.toString())
                    }
                    associatedType?.let { put("associated_type", it) }
                    // access_token is added only when a stored token exists, so logged-out calls
                    // still go out, just without it. The token is read twice, once for the check
                    // and once for the value.
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        put("access_token", SharedPreferenceUtil.token)
                    }
                    // tags_num and field are fixed, so every caller gets the same response fields
                    // (image, info, logo, associated_type, attr).
                    put("tags_num", "3")
                    put("field", "image,info,logo,associated_type,attr")
                }, false
            ),
            GameTagCallback(baseView, requestCode)
        )
    }

    /**
     * 获取会员信息
     * /api/v3/user/member/info
     */
    fun getMemberInfo(baseView: BaseView, requestCode: Int) {
        // No parameters of this endpoint's own are added; the map is empty.
        HttpClient.get(
            buildIgameUrl("/api/v3/user/member/info"), RequestParams.build(mutableMapOf<String, String>().apply {
            }, true),
            MemberInfoCallback(baseView, requestCode)
        )
    }

    /**
     * 获取消息未读数量
     * /japi/msg/center/unreadCount
     */
    fun getUnreadCount(
        baseView: BaseView,
        needRealUnRead: Boolean,
        requestCode: Int,
        ignoreSenders: String
    ) {
        HttpClient.post(
            buildApiUrl("/japi/msg/center/unreadCount"), RequestParams.build(mutableMapOf<String, String>().apply {
                // When needRealUnRead is false the key is left out rather than sent as "0".
                if (needRealUnRead) {
                    put("needRealUnReadCnt", "1")
                }
                // ignoreSenders is non-null here but may be empty; an empty value is left out
                // instead of being sent as "".
                if (!TextUtils.isEmpty(ignoreSenders)) {
                    put("ignoreSenders", ignoreSenders)
                }
                // The sender list is always sent in full; ignoreSenders, when non-empty, is sent
                // alongside it rather than replacing it.
                put("senders", "1,2,3,4,5,6,7,8")
            }, true),
            MessageUnreadCallback(baseView, requestCode)
        )
    }

    /**
     * 获取关注备注列表
     * /japi/social/fw/getFollowRemarkList
     */
    fun getFollowRemarkList(baseView: BaseView, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/fw/getFollowRemarkList"), RequestParams.build(mutableMapOf<String, String>().apply {
                // One fixed page of up to 300 remarks; there is no paging here, so a caller gets
                // at most 300 entries.
                put("page", "1")
                put("size", "300")
            }, true),
            RoomFollowFanCallback(baseView, requestCode)
        )
    }

    /**
     * 获取开黑大厅List
     * /japi/yoo/orm/relayList
     */
    fun getRelayList(
        baseView: BaseView,
        gameId: Long,
        needMike: Boolean,
        needLiveRecord: Boolean,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relayList"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                    // A gameId of 0 or less leaves out the game filter. The original gameId is
                    // still passed to the callback either way.
                    if (gameId > 0) {
                        put("gameId", gameId.toString())
                    }
                    put("mode", "0")
                    // These flags are sent as "1"/"0". searchGames sends its booleans through
                    // Boolean.toString() instead, so there they arrive as "true"/"false".
                    put("needMike", if (needMike) "1" else "0")
                    put("needLiveRecord", if (needLiveRecord) "1" else "0")
                    put("types", "0,1,2")
                }, true, 1, 5
            ),
            RoomRelayCallback2(baseView, requestCode, gameId)
        )
    }

    /**
     * 竞赛房间回收
     * /japi/yoo/control/competition/recycle
     */
    fun recycleCompetitionRoom(
        baseView: BaseView,
        roomSerial: String,
        reason: String?,
        status: Int,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/competition/recycle"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("roomSerial", roomSerial)
                if (!TextUtils.isEmpty(reason)) {
                    // TextUtils.isEmpty treats null as empty, so this branch runs only for a
                    // non-null reason and the !! cannot throw. A null or "" reason leaves out
                    // "comment" entirely instead of sending an empty value.
                    put("comment", reason!!)
                }
                put("status", status.toString())
            }, true),
            RaceRoomCallback(baseView, requestCode)
        )
    }

    /**
     * 搜索游戏列表
     * /api/web/v1/game/list
     */
    fun searchGames(
        baseView: BaseView,
        keyword: String?,
        tagId: Int,
        recommend: Boolean,
        playedFirst: Boolean,
        isRelay: String,
        playedOnly: Boolean,
        associatedType: Int,
        attr: Int,
        page: Int,
        pageSize: Int,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(mutableMapOf<String, String?>().apply {
                // keyword is put even when null, which is why this map takes nullable values.
                // tag_id and attr below are sent only when greater than 0.
                put("keyword", keyword)
                if (tagId > 0) {
                    put("tag_id", tagId.toString())
                }
                put("recommend", recommend.toString())
                put("played_first", playedFirst.toString())
                put("field", "logo")
                // The isRelay text is sent under the key "is_relay_not", and only when it is
                // non-empty.
                if (!TextUtils.isEmpty(isRelay)) {
                    put("is_relay_not", isRelay)
                }
                put("associated_type", associatedType.toString())
                put("played_only", playedOnly.toString())
                if (attr > 0) {
                    put("attr", attr.toString())
                }
            }, true, page, pageSize),
            GameLibraryListCallback(baseView, requestCode)
        )
    }

    /**
     * 配置动态类型置顶
     * /japi/cmnt/post/topTo4
     */
    fun setPostTop(baseView: BaseView, postId: Long, result: Boolean, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/topTo4"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("post_id", postId.toString())
                // result is sent as "true"/"false" and is also passed to the callback, so the
                // response handler knows which state was asked for.
                put("result", result.toString())
            }, true),
            PostDetailCallback(baseView, requestCode, result)
        )
    }

    /**
     * 获取用户开黑房状态
     * /japi/yoo/v2/room/relayStatus
     */
    fun getRelayStatus(baseView: BaseView, userId: String?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/relayStatus"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("assignUserId", userId.toString())
                put("types", "4")
                put("needRoomNotPlay", "1")
            }, true),
            UserRelayStatusCallback(baseView, requestCode)
        )
    }

    /**
     * 修改用户介绍
     * /api/user/v1/info/intro
     */
    fun updateIntro(baseView: BaseView, intro: String?, requestCode: Int) {
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/intro"), RequestParams.build(mutableMapOf<String, String?>().apply {
                put("intro", intro)
            }, true),
            IntroUpdateCallback(baseView, requestCode, intro)
        )
    }

    /**
     * 拒绝房间邀请
     * /japi/yoo/control/invite/refuse
     */
    fun refuseRoomInvite(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/invite/refuse"), RequestParams.build(mutableMapOf<String, String>().apply {
                // A null or empty roomSerial is left out, and the request is still sent without
                // it.
                if (!TextUtils.isEmpty(roomSerial)) {
                    put("roomSerial", roomSerial!!)
                }
            }, true),
            ControlInviteRefuseCallback(baseView, requestCode)
        )
    }

    /**
     * 获取用户礼物列表
     * /api/v3/user/gift
     */
    fun getUserGifts(baseView: BaseView, page: Int, size: Int, type: Int, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/gift"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                    put("type", type.toString())
                }, true, page, size
            ),
            UserGiftCallback(baseView, requestCode, type)
        )
    }

    /**
     * 获取动态列表
     * /japi/cmnt/post/list
     */
    fun getCommentList(
        baseView: BaseView,
        target_id: Long,
        type: Int,
        sort: String,
        page: Int,
        pageSiz: Int,
        requestId: Int,
        onlySelf: Boolean?,
        attr: Int?
    ) {
        // The flag passed after the map is true only when a non-empty token is stored, so the post
        // list is also requested when logged out.
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/list"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("target_id", target_id.toString())
                put("type", type.toString())
                // A null onlySelf leaves out "only_self", while false is sent as "false". A null
                // attr is likewise left out.
                onlySelf?.let { put("only_self", it.toString()) }
                if (!TextUtils.isEmpty(sort)) {
                    put("sort", sort)
                }
                attr?.let { put("attr", it.toString()) }
                // card_types is fixed to "9" here and in getLatestPostList.
                put("card_types", "9")
            }, !TextUtils.isEmpty(SharedPreferenceUtil.token), page, pageSiz),
            CommunityPostListCallback(baseView, requestId)
        )
    }

    /**
     * 获取装扮头像框推荐列表
     * /japi/social/dress/recommend/list
     */
    fun getAvatarFrameRecommendList(
        baseView: BaseView,
        requestCode: Int,
    ) {
        HttpClient.get(
            buildApiUrl("/japi/social/dress/recommend/list"),
            RequestParams.build(mutableMapOf<String, String>().apply {
                // The frame types value comes from Type.ordinalList and is sent as
                // returned.
                put("avatarFramesTypes", Type.ordinalList)
            }, true),
            ShopOutfitListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取最近游玩的游戏
     * /japi/social/gm/lately
     */
    fun getLatelyGames(baseView: BaseView, followerId: String?, requestCode: Int, pageSize: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/gm/lately"), RequestParams.build(mutableMapOf<String, String>().apply {
                // followerId is sent only when it is neither null nor empty. playType is always
                // "2".
                followerId?.let {
                    if (!TextUtils.isEmpty(it)) {
                        put("followerId", it)
                    }
                }
                put("playType", "2")
            }, true),
            PlayedRecentlyCallback(baseView, requestCode)
        )
    }

    /**
     * 社团应用家园人员申请审核
     * /japi/social/society/apply/review
     */
    fun reviewSocietyApply(
        baseView: BaseView,
        applyId: Int,
        status: Int,
        memberId: Int,
        requestCode: Int,
        noLongerAccept: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/apply/review"), RequestParams.build(mutableMapOf<String, String>().apply {
                this["applyId"] = applyId.toString()
                this["status"] = status.toString()
                // noLongerAccept goes out only when status is 2; for any other status the argument
                // is dropped. memberId is never sent and only reaches the callback together with
                // status and applyId.
                if (status == 2) {
                    this["noLongerAccept"] = noLongerAccept.toString()
                }
            }, true),
            SocietyApplyCallback(baseView, requestCode, applyId, status, memberId)
        )
    }

    /**
     * 查看社团新申请人员数量
     * /japi/social/society/apply/newCount
     */
    fun getSocietyApplyNewCount(baseView: BaseView, setId: String?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/apply/newCount"), RequestParams.build(mutableMapOf<String, String?>().apply {
                // setId is sent under the "societyNo" key and may be null, as the nullable map
                // allows.
                this["societyNo"] = setId
            }, true),
            SocietyMemberCountCallback(baseView, requestCode)
        )
    }

    /**
     * 获取每日活动
     * /api/v3/activity/daily
     * activity_id
     */
    fun getDailyActivity(
        baseView: BaseView,
        dataBean: MessageCommentListBean.ListDataBean,
        gameId: Long,
        requestCode: Int,
    ) {
        HttpClient.get(
            buildIgameUrl("/api/v3/activity/daily"), RequestParams.build(mutableMapOf<String, String>().apply {
                // The "activity_id" value is read from dataBean.game_id. The gameId argument is
                // not sent and only goes to the callback.
                this["activity_id"] = dataBean.game_id.toString()
            }, false),
            MessageCommentCallback(baseView, requestCode, dataBean, gameId)
        )
    }

    /**
     * 发送找回密码验证码
     * /api/user/v1/auth/password/find/sendcode
     */
    fun sendPasswordFindCode(
        baseView: BaseView,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/password/find/sendcode"), RequestParams.buildRaw(mutableMapOf<String, String>().apply {
                // The phone number is always sent. Each geetest field is added only when
                // non-empty, so a request with no captcha result carries just "cellphone".
                put("cellphone", phone)

                if (!TextUtils.isEmpty(geetestChallenge)) {
                    put("geetest_challenge", geetestChallenge!!)
                }
                if (!TextUtils.isEmpty(geetestValidate)) {
                    put("geetest_validate", geetestValidate!!)
                }
                if (!TextUtils.isEmpty(geetestSeccode)) {
                    put("geetest_seccode", geetestSeccode!!)
                }
                if (!TextUtils.isEmpty(geetestStatus)) {
                    put("geetest_status", geetestStatus!!)
                }
            }),
            PasswordResetCallback(baseView, requestCode)
        )
    }

    /**
     * 获取游戏MOD详情
     * /api/v3/user/games/mod/item
     */
    fun getModItem(id: Long, baseView: BaseView, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/games/mod/item"), RequestParams.build(mutableMapOf<String, String>().apply {
                this["id"] = id.toString()
            }, true),
            GameModCallback(baseView, requestCode)
        )
    }

    /**
     * 获取会员权益
     * /api/v3/member/privileges
     */
    fun getMemberPrivileges(baseView: BaseView, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/member/privileges"),
            RequestParams.build(
                mutableMapOf<String, String>().apply {
                },
                true
            ),
            MemberPrivilegeCacheCallback(baseView, requestCode)
        )
    }

    /**
     * 获取游戏存档
     * /japi/social/archive/my/game/share
     */
    fun getArchiveShareGame(
        baseView: BaseView,
        gameId: Long,
        page: Int,
        size: Int,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/archive/my/game/share"), RequestParams.build(mutableMapOf<String, String>().apply {
                this["gameId"] = gameId.toString()
                this["page"] = page.toString()
                this["size"] = size.toString()
            }, true),
            SocietyArchiveCallback(baseView, requestCode)
        )
    }

    /**
     * 删除评论和回复(目前应用于游戏评论和动态评论)
     * /japi/cmnt/post/reply/delete
     * reply_id
     */
    fun deleteReply(
        baseView: BaseView,
        replyId: Long,
        bean: GameCommentReplyListBean.CommentBean?,
        isPost: Boolean,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl(if (isPost) "/japi/cmnt/post/reply/delete" else "/japi/cmnt/game/comment/reply/delete"),
            RequestParams.build(mutableMapOf<String, String>().apply {
                put("reply_id", replyId.toString())
            }, true),
            CommentDeleteCallback(baseView, requestCode, bean, replyId)
        )
    }

    /**
     * 开黑大厅房间快速加入	/japi/yoo/v2/room/loginRelayRoom
     * mode
     * ddRid
     * password
     * force(是否强制加入)
     */
    fun loginRelayRoom(
        baseView: BaseView,
        mode: String?,
        ddRid: String?,
        password: String?,
        requestCode: Int,
        force: String?,
    ) {
        // The log line holds mode and ddRid only; password and device fields are not written to
        // it.
        Log.i("HttpUtil", "requestRoomLoginRelay $mode, $ddRid")
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/loginRelayRoom"), RequestParams.build(mutableMapOf<String, String?>().apply {
                // mode is put even when null, which is why this map takes nullable values; ddRid,
                // password and force are left out when null or empty.
                put("mode", mode)
                if (!TextUtils.isEmpty(ddRid)) {
                    put("ddRid", ddRid!!)
                }
                if (!TextUtils.isEmpty(password)) {
                    put("password", password!!)
                }
                if (!TextUtils.isEmpty(force)) {
                    put("force", force!!)
                }
                // The current follow id comes from shared preferences. It is added only when
                // non-empty and is read twice.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.followsIdCurrent)) {
                    put("followId", SharedPreferenceUtil.followsIdCurrent)
                }
                // A DsspReport is built anew on every join. Its device id, UUID and OS version go
                // out with the request.
                val dssp: DsspReport = buildDsspReport()
                put("devId", dssp.yoo_DevID)
                put("devUuid", dssp.yoo_DevUuid)
                put("osVer", dssp.yoo_OsVer)
                put("invitable", "1")
                put("supportPk", "2")
                put("types", "0,1,2,4")
            }, true),
            RelayRoomLoginCallback(baseView, requestCode)
        )
    }

    /**
     * 竞赛邀请上麦	/japi/yoo/mike/competition/invite
     */
    fun inviteCompetitionMike(
        baseView: BaseView,
        roomSerial: String,
        invitedUserId: String,
        position: String,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/competition/invite"), RequestParams.build(mutableMapOf<String, String>().apply {
                this["roomSerial"] = roomSerial
                this["invitedUserId"] = invitedUserId
                this["position"] = position
            }, true),
            DataRefreshCallback(baseView, requestCode)
        )
    }

    /**
     * SenseBoot 注册
     * /api/v3/senseboot/register
     */
    fun registerSenseboot(baseView: BaseView, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/senseboot/register"), RequestParams.build(mutableMapOf<String, String>().apply {
            }, false),
            SensebootCallback(baseView, requestCode)
        )
    }

    /**
     * 配置动态类型置顶查询
     * /japi/cmnt/post/topTo4/check
     */
    fun checkPostTop(baseView: BaseView, requestCode: Int) {
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topTo4/check"),
            RequestParams.build(mutableMapOf<String, String>().apply {
            }, true),
            EmptyJsonCallback(baseView, requestCode)
        )
    }

    /**
     * 搜索用户
     * /api/v3/user/search
     * keyword
     */
    fun searchUsers(
        baseView: BaseView,
        searchStr: String,
        page: Int,
        size: Int,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/search"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                    put("keyword", searchStr)
                }, true, page, size
            ),
            UserSearchCallback(baseView, requestCode)
        )
    }

    /**
     * 修改昵称
     * /api/user/v1/info/nickname
     */
    fun updateNickname(baseView: BaseView, nickname: String?, requestCode: Int) {
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/nickname"), RequestParams.build(mutableMapOf<String, String?>().apply {
                put("nickname", nickname)
            }, true),
            PersonSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间控制列表
     * /japi/yoo/control/list
     */
    fun getRoomControlList(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/list"), RequestParams.build(mutableMapOf<String, String>().apply {
                // A null or empty roomSerial is left out, and the list request still goes out
                // without it.
                if (!TextUtils.isEmpty(roomSerial)) {
                    put("roomSerial", roomSerial!!)
                }
            }, true),
            GameControlListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取朋友动态列表
     * /japi/cmnt/user/post/lasted/list
     */
    fun getLatestPostList(baseView: BaseView, user_id: String, requestCode: Int) {
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/post/lasted/list"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                    // The single user_id string is sent under the plural key "user_ids".
                    put("user_ids", user_id)
                    put("card_types", "9")
                }, true
            ),
            PartyFriendListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取商城活动物品
     * /api/v3/shop/activity/goods/get
     */
    fun getShopActivityGoods(
        baseView: BaseView,
        activityId: String,
        requestCode: Int,
        callback: ((response: ResponseItem<List<ShopActivityGetItemBean?>?>) -> Unit)?
    ) {
        HttpClient.post(
            buildIgameUrl("/api/v3/shop/activity/goods/get"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("activity_id", activityId)
            }, true),
            ShopActivityItemsCallback(baseView, requestCode, callback as ((ResponseItem<List<ShopActivityGetItemBean>>?) -> Unit)?)
        )
    }

    /**
     * 获取推荐动态ID列表
     * /japi/cmnt/discover/post/recommend/id/list
     */
    fun getRecommendPostIds(baseView: BaseView, requestCode: Int) {
        HttpClient.get(
            buildApiUrl("/japi/cmnt/discover/post/recommend/id/list"), RequestParams.build(
                mutableMapOf<String, String>().apply {
                }, true
            ),
            GroupPostRecommendCallback(baseView, requestCode)
        )
    }

    /**
     * 装扮装备使用
     * /japi/social/dress/use
     */
    fun useAvatarFrame(
        baseView: BaseView,
        type: Int,
        avatarFrameId: Int,
        useType: Int,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/dress/use"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("type", type.toString())
                put("avatarFrameId", avatarFrameId.toString())
                put("useType", useType.toString())
            }, true),
            OutfitExchangeCallback(baseView, requestCode)
        )
    }

    /**
     * 收藏文章
     * /japi/cmnt/post/collect
     * post_id
     */
    fun collectPost(baseView: BaseView, postId: Long, data: Data?, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/collect"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("post_id", postId.toString())
            }, true),
            PostCollectCallback(baseView, requestCode, data)
        )
    }

    /**
     * 消息中心消息
     * /japi/msg/center/page
     * pageNo
     * pageSize&sender&tplCode
     */
    fun getMessageCenterPage(
        baseView: BaseView,
        pageNo: Int,
        pageSize: Int,
        sender: Int,
        requestCode: Int,
        code: String
    ) {
        HttpClient.post(
            buildApiUrl("/japi/msg/center/page"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("pageNo", pageNo.toString())
                put("pageSize", pageSize.toString())
                put("sender", sender.toString())
                // tplCode is sent only when code is non-empty, so an empty code lists messages of
                // every template for that sender.
                if (!TextUtils.isEmpty(code)) {
                    put("tplCode", code)
                }
            }, true),
            MessageServiceCallback(baseView, requestCode)
        )
    }

    /**
     * 删除存档接口
     * /japi/social/archive/del
     * id
     */
    fun deleteArchive(baseView: BaseView, id: Int, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/archive/del"),
            RequestParams.build(mutableMapOf<String, String>().apply {
                put("id", id.toString())
            }, true),
            MyArchiveCallback(baseView, requestCode)
        )
    }

    /**
     * 删除公告接口
     * /japi/social/announcement/delete
     * id
     */
    fun deleteAnnouncement(baseView: BaseView, id: Int, requestCode: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/announcement/delete"), RequestParams.build(mutableMapOf<String, String>().apply {
                put("id", id.toString())
            }, true),
            SocietyNoticeDetailCallback(baseView, requestCode)
        )
    }

    fun getActivityReminder(baseView: BaseView, requestId: Int, callback: ((ResponseItem<JsonObject>?) -> Unit)?) {
        HttpClient.get(
            buildApiUrl("/japi/social/activity/reminder"),
            RequestParams.build(HashMap<String, String>(), true),
            JsonResponseCallback(baseView, requestId, callback)
        )
    }

    fun changeSocietyOwner(baseView: BaseView, societyNo: String?, newUserId: Long, code: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["newUserId"] = newUserId.toString()
        params["code"] = code
        HttpClient.post(
            buildApiUrl("/japi/social/society/changeSocietyOwnerWithCode"),
            RequestParams.build(params, true),
            SocietyPhoneCodeCallback(baseView, requestId)
        )
    }

    fun getGameModList(gameId: Long, baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/games/mod/list"),
            RequestParams.build(params, true),
            VbDataCallback(baseView, requestId)
        )
    }

    fun getRepliedComments(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val descriptor = HashMap<String, String?>()
        descriptor["type"] = "0"
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/message/comment/replied"),
            RequestParams.build(descriptor, true, pageNo, pageSize),
            RepliedCommentListCallback(baseView, requestId)
        )
    }

    fun getMyLoginRoom(baseView: BaseView, requestId: Int) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/myLoginRoom"),
            RequestParams.build(HashMap<String, String>(), true),
            MyRoomCallback(baseView, requestId)
        )
    }

    fun starReply(
        baseView: BaseView,
        replyId: Long,
        bean: GameCommentReplyListBean.CommentBean?,
        isPost: Boolean,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["reply_id"] = replyId.toString()
        HttpClient.post(
            buildApiUrl(if (isPost) "/japi/cmnt/post/reply/star" else "/japi/cmnt/game/comment/reply/star"),
            RequestParams.build(params, true),
            StarReplyCallback(baseView, requestId, bean, replyId)
        )
    }

    fun getRoomManagerList(baseView: BaseView, ddRid: String?, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/manager/list"),
            RequestParams.build(params, true),
            RoomManagerCallback(baseView, requestId, bundle!!)
        )
    }

    fun respondCompetitionInvite(
        baseView: BaseView,
        roomSerial: String,
        inviteType: String,
        accept: Boolean,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["roomSerial"] = roomSerial
        params["position"] = inviteType
        HttpClient.post(
            buildApiUrl(if (accept) "/japi/yoo/mike/competition/invite/accept" else "/japi/yoo/mike/competition/invite/refuse"),
            RequestParams.build(params, true),
            RespondCompetitionInviteCallback(baseView, requestId, accept)
        )
    }

    fun getPostTopTo4(baseView: BaseView, postId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topTo4/query"),
            RequestParams.build(params, true),
            DiscussPublishCallback(baseView, requestId)
        )
    }

    fun getUserSocietyGames(baseView: BaseView, otherUid: String?, type: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(otherUid)) {
            params["otherUid"] = otherUid
        }
        params["needGamePlay"] = "0"
        if (type > -1) {
            params["type"] = type.toString()
        }
        params["types"] = "4"
        params["needRoomNotPlay"] = "1"
        HttpClient.post(
            buildApiUrl("/japi/social/society/getUserSocietyAndGame"),
            RequestParams.build(params, true),
            UserSocietyAndGameCallback(baseView, requestId)
        )
    }

    fun getCardNotice(baseView: BaseView, type: String, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(type)) {
            params["type"] = type
        }
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/notice"),
            RequestParams.build(params, true),
            CouponNoticeCallback(baseView, requestId)
        )
    }

    fun approveFriendship(baseView: BaseView, id: Long, approve: Boolean, applyId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        params["approve"] = approve.toString()
        HttpClient.post(
            buildIgameUrl("/api/v3/user/friendship/apply/approve"),
            RequestParams.build(params, true),
            FriendInviteCallback(baseView, requestId, applyId, approve)
        )
    }

    fun getShopActivityItem(
        baseView: BaseView,
        activityId: String,
        loose: String,
        requestId: Int,
        callback: ((ResponseItem<ShopActivityBean>?) -> Unit)?
    ) {
        val params = HashMap<String, String?>()
        params["activity_id"] = activityId
        params["loose"] = loose
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/activity/item"),
            RequestParams.build(params, true),
            ShopActivityCallback(baseView, requestId, callback)
        )
    }

    fun getZoneScenePushOne(baseView: BaseView, gameId: Long?, zoneId: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        if (gameId != null) {
            params["game_id"] = gameId.toString()
        }
        if (zoneId != null && zoneId.isNotEmpty()) {
            params["zone_id"] = zoneId
        }
        HttpClient.get(
            buildApiUrl("/japi/cmnt/zone/scene/push/one"),
            RequestParams.build(params, false),
            RecommendCommunityCallback(baseView, requestId)
        )
    }

    fun getRelayTopList(
        baseView: BaseView,
        sectionKey: String?,
        pageNo: Int,
        pageSize: Int,
        needMikeValue: Int,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["sectionKey"] = sectionKey
        params["needMike"] = needMikeValue.toString()
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/topList"),
            RequestParams.build(params, true, pageNo, pageSize),
            RoomRelayListCallback(baseView, requestId)
        )
    }

    fun deletePost(baseView: BaseView, postId: Long, data: Data?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "社区",
            "删除帖子",
            postId.toString()
        )
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/delete"),
            RequestParams.build(params, true),
            TrendPostRefreshCallback(baseView, requestId, data, postId)
        )
    }

    fun updatePassword(baseView: BaseView, password: String, ticket: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ticket"] = ticket
        params["password"] = AesUtils.encrypt(Md5Utils.md5(password), "AES_KEY_PLACEHOLDER")
        HttpClient.post(
            buildIgameUrl("/api/user/v1/password/update"),
            RequestParams.build(params, true),
            PasswordUpdateCallback(baseView, requestId)
        )
    }

    fun getArchive(baseView: BaseView, id: Int, shareUid: Int, pageNo: Int, requestId: Int, adapter: ClubArchiveAdapter?) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        params["shareUid"] = shareUid.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/archive/get"),
            RequestParams.build(params, true),
            ClubArchiveCallback(baseView, requestId, pageNo, adapter!!)
        )
    }

    fun getAnnouncementDetail(baseView: BaseView, id: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/announcement/detail"),
            RequestParams.build(params, true),
            SocietyNoticeCallback(baseView, requestId)
        )
    }

    fun getRecommendGameList(baseView: BaseView, ids: String?, page: Int, pageSize: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (ids != null && ids.isNotEmpty()) {
            params["ids"] = ids
        }
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/recommend/list"),
            RequestParams.build(params, true),
            AlWallCallback(baseView, requestId)
        )
    }

    fun checkSocietyCreator(baseView: BaseView, societyNo: String?, newUserId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["newUserId"] = newUserId.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/society/societyCreatorCheck"),
            RequestParams.build(params, true),
            ClubMemberCallback(baseView, requestId, newUserId)
        )
    }

    fun getGameOverInfo(baseView: BaseView, serial: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["serial"] = serial
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/overInfo"),
            RequestParams.build(params, true),
            GameHelpResultCallback(baseView, requestId)
        )
    }

    fun deleteMessage(
        baseView: BaseView,
        type: Int,
        list: MessageServiceListBean.MessageList?,
        sender: Int,
        requestId: Int,
        entity: SocietyNotifyItemEntity?
    ) {
        val params = HashMap<String, String?>()
        params["type"] = type.toString()
        if (sender == 3) {
            if (type == 1) {
                val item: NotifyItem? = entity?.notifyItem
                params["id"] = item!!.id.toString()
            }
        } else if (type == 1) {
            params["id"] = (list?.id ?: "null").toString()
        }
        params["sender"] = sender.toString()
        HttpClient.post(
            buildApiUrl("/japi/msg/center/delete"),
            RequestParams.build(params, true),
            MessageServiceListCallback(baseView, requestId, type, list, entity)
        )
    }

    fun getMySociety(baseView: BaseView, requestId: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/mySociety"),
            RequestParams.build(HashMap<String, String>(), true),
            MySocietyCallback(baseView, requestId)
        )
    }

    fun submitReport(
        baseView: BaseView,
        reportId: Int?,
        type: Int,
        targetId: String,
        reasonType: Int,
        reason: String?,
        imageBase64: List<String>?,
        violateStartAt: String?,
        violateEndAt: String?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        confirm: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        if (reportId != null) {
            params["id"] = reportId.toString()
        }
        params["type"] = type.toString()
        params["target_id"] = targetId
        params["reason_type"] = reasonType.toString()
        params["reason"] = reason
        if (!TextUtils.isEmpty(violateStartAt)) {
            params["violate_start_at"] = violateStartAt
        }
        if (!TextUtils.isEmpty(violateEndAt)) {
            params["violate_end_at"] = violateEndAt
        }
        if (imageBase64 != null && imageBase64.isNotEmpty()) {
            params["images"] = GsonUtils.toJson(imageBase64)
        }
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus
        }
        if (confirm != null) {
            params["confirm"] = confirm.toString()
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/report/submit"),
            RequestParams.build(params, true),
            UpdateReportCallback(
                baseView,
                requestId,
                reportId,
                type,
                targetId,
                reasonType,
                reason,
                imageBase64,
                violateStartAt,
                violateEndAt,
                geetestChallenge,
                geetestValidate,
                geetestSeccode,
                geetestStatus,
                confirm
            )
        )
    }

    fun getRoomMuteList(baseView: BaseView, ddRid: String?, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ddRid"] = ddRid
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/mute/list"),
            RequestParams.build(params, true),
            RoomMuteCallback(baseView, requestId)
        )
    }

    fun pauseCompetition(baseView: BaseView, roomSerial: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["roomSerial"] = roomSerial
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/competition/paused"),
            RequestParams.build(params, true),
            RacePauseCallback(baseView, requestId)
        )
    }

    fun sendControlInvite(
        baseView: BaseView,
        applyUserId: String,
        transferUserId: String?,
        roomSerial: String?,
        pair: Pair<String, String>?,
        extra: String?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["applyUserId"] = applyUserId
        if (!TextUtils.isEmpty(transferUserId)) {
            params["transferUserId"] = transferUserId
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/invite"),
            RequestParams.build(params, true),
            GameControlInviteCallback(baseView, requestId, pair!!, extra)
        )
    }

    fun starUser(baseView: BaseView, targetUserId: String?, star: Boolean?, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!targetUserId.isBlankOrNull()) {
            params["starUserId"] = targetUserId.toString()
        }
        if (star != null) {
            params["status"] = if (star) "1" else "0"
        }
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/fw/starUser"),
            RequestParams.build(params, true),
            PersonalStarCallback(baseView, requestId)
        )
    }

    fun getRoomParams(baseView: BaseView, gameId: Long, mode: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        params["mode"] = mode.toString()
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/params"),
            RequestParams.build(params, true),
            CreateRoomCallback(baseView, requestId)
        )
    }

    fun getFriendshipRecItem(baseView: BaseView, id: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/friendship/rec/item"),
            RequestParams.build(params, true),
            FriendShipRecCallback(baseView, requestId)
        )
    }

    fun getShopGoodsItem(baseView: BaseView, goodsCode: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/item"),
            RequestParams.build(params, true),
            GoodsDetailCallback(baseView, requestId, goodsCode)
        )
    }

    fun getZoneChildren(baseView: BaseView, zoneId: Long, pageNo: Int, pageSize: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["zone_id"] = zoneId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/zone/children"),
            RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token), pageNo, pageSize),
            CommunityGroupSublistCallback(baseView, requestId)
        )
    }

    fun getRelayTop(baseView: BaseView, needMikeValue: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["needMike"] = needMikeValue.toString()
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/top"),
            RequestParams.build(params, true),
            RelayTopRoomsCallback(baseView, requestId)
        )
    }

    fun getPostItem(baseView: BaseView, postId: Long, requestId: Int) {
        Log.e("HttpUtil", "requestPostItem")
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/item"),
            RequestParams.build(params, requestId == 16),
            PostItemCallback(baseView, requestId)
        )
    }

    fun sendPasswordUpdateCode(
        baseView: BaseView,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/password/update/sendcode"),
            RequestParams.build(params, true),
            PasswordSendCodeCallback(baseView, requestId)
        )
    }

    fun getArchiveList(baseView: BaseView, page: Int, size: Int, requestId: Int, gameName: String?) {
        val params = HashMap<String, String?>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        if (!TextUtils.isEmpty(gameName)) {
            params["gameName"] = gameName
        }
        HttpClient.post(
            buildApiUrl("/japi/social/archive/list"),
            RequestParams.build(params, true),
            ClubArchiveListCallback(baseView, requestId)
        )
    }

    fun getArchiveList(baseView: BaseView, gameId: Long, funcCode: Int) {
        getSocietyArchiveList(baseView, gameId, webMsg = funcCode)
    }

    fun getAnnouncementList(baseView: BaseView, societyNo: String, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/announcement/list"),
            RequestParams.build(params, true),
            SocietyNoticeListCallback(baseView, requestId)
        )
    }

    fun switchUserInfo(baseView: BaseView, requestId: Int) {
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/switch"),
            RequestParams.build(HashMap<String, String>(), true),
            PrivacySwitchLoadCallback(baseView, requestId)
        )
    }

    /**
     * No function here returns a result. Each builds a parameter map, wraps it with RequestParams, and
     * gives HttpClient a callback holding baseView and callbackType.
     */

    // 广场 推荐游戏 推荐item
    fun requestGameRecommendItem(baseView: BaseView, id: Long, callbackType: Int) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        val reqParams = RequestParams.build(params, true)
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/recommend/item"),
            reqParams,
            AlWallDetailCallback(baseView, callbackType)
        )

    }

    /**
     * 删除游戏时长消费记录
     */
    fun deleteConsumeRecord(baseView: BaseView, callbackType: Int) {
        val params = HashMap<String, String>()
        // The token is added only when it is non-empty. With no stored token the request still
        // goes out, just without access_token.
        SharedPreferenceUtil.token.let {
            if (!TextUtils.isEmpty(it)) {
                params["access_token"] = it
            }
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/user/playtime/consume/delete"),
            RequestParams.buildRaw(params),
            PlayRecordsCallback(baseView, callbackType)
        )
    }

    // 前端选游戏 批量获取游戏信息
    fun requestPackageList(baseView: BaseView, packageNames: String, callbackType: Int) {
        val mparams = HashMap<String, String>()
        // All package names travel in one pkg_names value, so the caller must combine them into a
        // single string beforehand.
        mparams["pkg_names"] = packageNames


        val reqParams = RequestParams.build(mparams, false)

        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/package/list"),
            reqParams,
            PackageListCallback(baseView, callbackType)
        )

    }

    // 已回复的帖子列表
    fun requestRepliedMessageList(
        baseView: BaseView,
        currentPage: Int,
        pageSize: Int,
        callbackType: Int
    ) {
        val params: HashMap<String, String> = HashMap<String, String>()
        // Only this one card type is requested; the value is fixed, not taken from a parameter.
        params["card_types"] = "9"
        val reqParams = RequestParams.build(params, true, currentPage, pageSize)
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/message/post/replied/list"),
            reqParams,
            MessagePostListCallback(baseView, callbackType)
        )
    }

    // 公会信息
    fun requestMySociety(baseView: BaseView, callbackType: Int) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.post(
            buildApiUrl("/japi/social/society/mySociety"),
            reqParams,
            MySocietyCallback(baseView, callbackType)
        )

    }

    // 预约游戏
    fun reserveGame(baseView: BaseView, id: Long, callbackType: Int) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["gameId"] = id.toString()
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.post(
            buildApiUrl("/japi/social/game/reserve"),
            reqParams,
            GameReserveCallback(baseView, callbackType)
        )

    }

    // 创建派对房间
    fun createPartyGame(
        baseView: BaseView,
        gameId: String,
        authType: Int,
        forceEnterRoom: String?,
        bundle: Bundle?,
        teamCount: Int,
        teamPerson: Int,
        callbackType: Int
    ) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        // An empty gameId leaves out both the "party_game_id" call and the gameId field, but the
        // request is still posted.
        if (!TextUtils.isEmpty(gameId)) {
            CacheMemoryStaticUtils.put("party_game_id", gameId)
            requestParam["gameId"] = gameId
        }
        // Zero means "leave out". The authType, teamCount and teamPerson fields are only added
        // when non-zero, so a real value of 0 can never be sent for them.
        if (authType != 0) {
            requestParam["authType"] = authType.toString()
        }
        // TextUtils.isEmpty is true for both null and "", so the elvis fallback below is never
        // reached; only a non-empty forceEnterRoom is sent.
        if (!TextUtils.isEmpty(forceEnterRoom)) {
            requestParam["forceEnterRoom"] = forceEnterRoom ?: ""
        }

        if (teamCount != 0) {
            requestParam["teamCount"] = teamCount.toString()
        }
        if (teamPerson != 0) {
            requestParam["teamPerson"] = teamPerson.toString()
        }

        // The party version is a fixed value sent with every create request. It does not depend on
        // any argument, so every caller reports the same version.
        requestParam["partyVersion"] = "250408"
        val reqParams = RequestParams.build(requestParam, true)
        // The bundle is not sent to the server. It only goes to the callback, along with
        // callbackType.
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/create"),
            reqParams,
            PartyRoomLoginCallback(baseView, callbackType, bundle)
        )

    }

    fun requestRoomCompetitionRecords(
        baseView: BaseView,
        roomSerial: String,
        page: Int,
        size: Int,
        callbackType: Int
    ) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["roomSerial"] = roomSerial
        requestParam["page"] = page.toString()
        requestParam["size"] = size.toString()
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/competition/records"),
            reqParams,
            RaceRecordCallback(baseView, callbackType)
        )

    }

    @Deprecated("use requestUserSwitchSet(...)")
    // 开关
    fun setRecommendSwitch(baseView: BaseView, isChecked: Boolean, callbackType: Int) {
        val params = HashMap<String, String>()
        params["switch"] = isChecked.toString()
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/recommend/switch"),
            RequestParams.build(params, true),
            RecommendSwitchCallback(baseView, callbackType)
        )

    }

    /**
     * 解绑第三方账号
     */
    fun unbindAuthorize(baseView: BaseView, open_type: String, callbackType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["open_type"] = open_type
        HttpClient.post(
            buildIgameUrl("/api/user/v1/authorize/unbind"),
            RequestParams.build(params, true),
            MineAccountSettingCallback(baseView, callbackType)
        )
    }

    // 激活快速卡
    fun activateCard(baseView: BaseView, id: Int, mGameId: Int, callbackType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["id"] = id.toString()
        // mGameId is not part of the request. Only the card id is posted; mGameId is handed to the
        // callback alone.
        HttpClient.post(
            "${buildIgameUrl("/api/v3/user/card/activate")}",
            RequestParams.build(params, true),
            UseFastCardCallback(baseView, callbackType, mGameId)
        )
    }

    /**
     * 交友申请
     * @param goodsCode 类型标识
     * @param shipUserId 对方用户 id
     */
    fun applyFriendship(
        baseView: BaseView,
        goodsCode: String,
        shipUserId: String,
        shipReverse: Int = -2,
        callbackType: Int = 0
    ) {
        val params: HashMap<String, String> = HashMap()
        params["goods_code"] = goodsCode
        // Only values of 0 and above are sent. The default -2, and -1 too, leave ship_reverse out
        // of the request.
        if (shipReverse > -1) {
            params["ship_reverse"] = shipReverse.toString()
        }
        params["ship_user_id"] = shipUserId
        HttpClient.post(
            buildIgameUrl("/api/v3/user/friendship/apply"),
            RequestParams.build(params, true),
            FriendshipApplyCallback(baseView, callbackType)
        )
    }

    /**
     * 批量获取商品信息
     */
    fun requestGoodsItemsBatch(baseView: BaseView, goods_codes: String, callbackType: Int = 0) {
        val params: HashMap<String, String> = HashMap()
        params["goods_codes"] = goods_codes
        // goods_codes is sent as one string. The same string is also passed to the callback.
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/item/batch"),
            RequestParams.build(params, true),
            GoodsBatchCallback(baseView, callbackType, goods_codes)
        )
    }

    // 成长信息
    fun requestGrowthInfo(baseView: BaseView, callbackType: Int = 0) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.get(
            buildApiUrl("/japi/social/growth/info"),
            reqParams,
            GrowthInfoCallback(baseView, callbackType)
        )
    }

    /**
     * @param roomId 对局id
     */
    fun exitPartyGame(baseView: BaseView, roomId: String, callbackType: Int = 0, bundle: Bundle? = null) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["ddRid"] = roomId
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/exit"),
            reqParams,
            ExitPartyCallback(baseView, callbackType, bundle)
        )

    }

    // 扫码确认登录
    fun confirmQrcodeLogin(baseView: BaseView, callbackType: Int, ticket: String, confirm: Int) {
        val params = HashMap<String, String>()
        // Same token rule as deleteConsumeRecord: with an empty token, ticket and confirm are
        // posted on their own.
        SharedPreferenceUtil.token.let {
            if (!TextUtils.isEmpty(it)) {
                params["access_token"] = it
            }
        }
        params["ticket"] = ticket
        params["confirm"] = confirm.toString()
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/login/qrcode/confirm"),
            RequestParams.buildRaw(params),
            IndexScanningCallback(baseView, callbackType)
        )
    }

    // 我的档案
    fun requestMyArchive(baseView: BaseView, callbackType: Int = 0) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.build(requestParam, true)
        HttpClient.post(
            buildApiUrl("/japi/social/archive/my"),
            reqParams,
            MyArchiveListCallback(baseView, callbackType)
        )

    }

    fun markAnnouncementRead(
        baseView: BaseView,
        id: Int,
        confirmed: Boolean,
        callbackType: Int = 0
    ) {
        // 标记已读
        val params: HashMap<String, String> = HashMap()
        params["id"] = id.toString()
        // When confirmed is false, the key is left out rather than sent as "0". The callback also
        // gets the flag.
        if (confirmed) params["confirmed"] = "1"
        HttpClient.post(
            buildApiUrl("/japi/social/announcement/read"),
            RequestParams.build(params, true),
            AnnouncementReadCallback(baseView, callbackType, confirmed)
        )
    }

    /**
     * 消息通知设置
     */
    fun updatePushConfig(baseView: BaseView, callbackType: Int = 0, switchKey: String, v: Int) {
        val requestParams = HashMap<String, String>()
        // The caller's switchKey is used as the parameter name itself. The callback gets both the
        // key and the value sent.
        requestParams[switchKey] = v.toString()
        HttpClient.post(
            buildApiUrl("/japi/msg/config/updatePushConfig"),
            RequestParams.build(requestParams, true),
            MessageSettingCallback(baseView, callbackType, switchKey, v)
        )
    }

    fun setInfoSwitch(baseView: BaseView, callbackType: Int = 0, switchKey: String, v: Int) {
        val params = HashMap<String, String>()
        // Unlike updatePushConfig, the switch name here is sent as the value of "key", with the
        // state under "switch".
        params["key"] = switchKey
        params["switch"] = v.toString()
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/switch"),
            RequestParams.build(params, true),
            PrivacySettingCallback(baseView, callbackType)
        )
    }

    fun changeRoomRbWithDefaults(baseView: BaseView, text: String? = null, type: Int = 0) {
        changeRoomRb(baseView, text, type)
    }

    fun pushRelayRecommendWithDefaults(
        baseView: BaseView,
        needMike: Int = 0,
        gameId: Long? = null,
        roomRec: Int = 0,
        roomUserSectionKeys: String? = null,
        size: Int? = null,
        requestId: Int = 0,
    ) {
        pushRelayRecommend(baseView, needMike, gameId, roomRec, roomUserSectionKeys, size, requestId)
    }

    fun getSocietyTaskSignListWithDefaults(
        baseView: BaseView,
        societyNo: String,
        type: Int,
        page: Int = 0,
    ) {
        getSocietyTaskSignList(baseView, societyNo, type, page)
    }

    fun getRandomAvatarWithDefaults(baseView: BaseView, type: Int = 0) {
        getRandomAvatar(baseView, type)
    }

    fun collectCommentWithDefaults(baseView: BaseView, id: Long, comment: GameCommentListBean.CommentBean?, type: Int = 0) {
        collectComment(baseView, id, comment, type)
    }

    fun scoreCommentWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        scoreComment(baseView, id, type)
    }

    fun searchGroupChatsWithDefaults(
        baseView: BaseView,
        groupChatNos: String,
        type: Int = 0,
        requestKey: String = "",
    ) {
        searchGroupChats(baseView, groupChatNos, type, requestKey)
    }

    /**
     * roomUserSectionKeys defaults to an empty string here. pushRelayRecommendWithDefaults
     * defaults the same-named value to null, so the two wrappers forward different values when it
     * is omitted.
     */
    fun recommendRelayRoomsWithDefaults(
        baseView: BaseView,
        needMike: Int = 0,
        needDsspRec: Int? = null,
        gameId: Long? = null,
        roomRec: Int = 0,
        roomUserSectionKeys: String = "",
        size: Int? = null,
        requestId: Int = 0,
    ) {
        recommendRelayRooms(baseView, needMike, needDsspRec, gameId, roomRec, roomUserSectionKeys, size, requestId)
    }

    fun updateRoomCoverImgWithDefaults(baseView: BaseView, roomCoverImg: String, type: Int = 0) {
        updateRoomCoverImg(baseView, roomCoverImg, type)
    }

    /**
     * type defaults to 1 here, as in fetchAvatarRecommendWithDefaults and
     * searchCommentZoneWithDefaults, rather than the 0 used elsewhere.
     */
    fun getDressGroupNamesWithDefaults(baseView: BaseView, type: Int = 1, page: Int = 0) {
        getDressGroupNames(baseView, type, page)
    }

    fun createSocietyImpeachWithDefaults(baseView: BaseView, societyNo: String, type: Int = 0) {
        createSocietyImpeach(baseView, societyNo, type)
    }

    /**
     * The defaulted type comes before the required followerIds, so type can be skipped only by
     * passing followerIds by name. A positional call must supply both.
     */
    fun getFollowerProfilesWithDefaults(baseView: BaseView, type: Int = 0, followerIds: String) {
        getFollowerProfiles(baseView, type, followerIds)
    }

    fun turnYouthModeOffWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        turnYouthModeOff(baseView, text, type)
    }

    fun saveAnnouncementWithDefaults(
        baseView: BaseView,
        societyNo: String,
        type: Int,
        content: String,
        level: Int,
        limit: Int,
        offset: Int,
        status: Int,
        files: List<File>? = null,
        remark: String? = null,
        priority: Int = 0,
    ) {
        saveAnnouncement(baseView, societyNo, type, content, level, limit, offset, status, files, remark, priority)
    }

    fun getPushConfigWithDefaults(baseView: BaseView, type: Int = 0) {
        getPushConfig(baseView, type)
    }

    /**
     * text defaults to an empty string, not null. getMiniGameWithDefaults and
     * getRecommendSocietiesWithDefaults default their text to null.
     */
    fun getMikeListWithDefaults(
        baseView: BaseView,
        text: String? = "",
        type: Int = 0,
    ) {
        getMikeList(baseView, text, type)
    }

    fun reportPartyGameOverWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        reportPartyGameOver(baseView, text!!, type)
    }

    /**
     * The default type is 4130 here, not the 0 used by most wrappers, so changing it affects every
     * call that omits type.
     */
    fun getMiniGameWithDefaults(
        baseView: BaseView,
        id: Long = 0L,
        text: String? = null,
        type: Int = 4130,
    ) {
        getMiniGame(baseView, id, text, type)
    }

    fun getRbGameDataWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRbGameData(baseView, text!!, type)
    }

    fun getRoomUserInfoWithDefaults(baseView: BaseView, id: Long = 0L, type: Int = 0) {
        getRoomUserInfo(baseView, id, type)
    }

    fun getSocietyTaskListWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getSocietyTaskList(baseView, text, type)
    }

    fun loadRecordWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        GameStartRequester.getRecords(baseView, text, type)
    }

    fun deleteGameCommentWithDefaults(baseView: BaseView, id: Long, comment: GameCommentListBean.CommentBean?, type: Int = 0) {
        deleteGameComment(baseView, id, comment, type)
    }

    fun getSelfGameCommentWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        getSelfGameComment(baseView, id, type)
    }

    fun joinGroupChatWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        joinGroupChat(baseView, text!!, type)
    }

    /**
     * type and id are nullable and default to null, unlike the Int type defaulting to 0 elsewhere,
     * so an omitted type reaches getRecommendSocieties as null.
     */
    fun getRecommendSocietiesWithDefaults(
        baseView: BaseView,
        type: Int? = null,
        text: String? = null,
        id: Long? = null,
        count: Int = 0,
    ) {
        getRecommendSocieties(baseView, type, text, id, count)
    }

    fun editRoomWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int,
        name: String?,
        title: String,
        desc: String? = "",
        locked: Boolean,
        capacity: Int = 0,
        mode: Int = 1,
        tag: Int = 0,
    ) {
        editRoom(baseView, id, type, name!!, title, desc!!, locked, capacity, mode, tag)
    }

    fun getLatestSignInfoWithDefaults(baseView: BaseView, type: Int = 0) {
        getLatestSignInfo(baseView, type)
    }

    fun getSocietyImpeachInfoWithDefaults(baseView: BaseView, societyNo: String, type: Int = 0) {
        getSocietyImpeachInfo(baseView, societyNo, type)
    }

    /**
     * The range default is computed from the type argument at call time, so type must stay
     * declared before range. Omitting both sends type 0 with range 50; type 3 alone sends range 3;
     * type 7 alone sends range 1. An explicit range is forwarded as given, whatever the type.
     */
    fun getUserCardListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        id: Long = 0L,
        count: Int = 0,
        page: Int = 1,
        // The default range depends on the type
        range: Int = when (type) {
            0 -> 50
            3 -> 3
            else -> 1
        },
    ) {
        getUserCardList(baseView, type, id, count, page, range)
    }

    fun turnYouthModeOnWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        turnYouthModeOn(baseView, text, type)
    }

    fun exitMiniGameWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        exitMiniGame(baseView, text!!, type)
    }

    /**
     * page defaults to 10 here and to 20 in searchCommentZoneWithDefaults. The other list wrappers
     * default page to 1 and take a separate pageSize. Each value is forwarded unchanged.
     */
    fun fetchAvatarRecommendWithDefaults(
        baseView: BaseView,
        type: Int = 1,
        page: Int = 10,
        count: Int = 0,
    ) {
        fetchAvatarRecommend(baseView, type, page, count)
    }

    fun lockMikeWithDefaults(baseView: BaseView, index: Int, key: String, flag: Int = 0) {
        lockMike(baseView, index, key, flag)
    }

    fun getNightPlayAllWithDefaults(baseView: BaseView, type: Int = 0) {
        getNightPlayAll(baseView, type)
    }

    fun getPartySettleInfoWithDefaults(baseView: BaseView, sectionKey: String, extra: String? = null, type: Int = 0) {
        getPartySettleInfo(baseView, sectionKey, extra, type)
    }

    fun getRoomUserRankWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRoomUserRank(baseView, text, type)
    }

    fun getRbInfoWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRbInfo(baseView, text!!, type)
    }

    fun getRoomUserStatusWithDefaults(baseView: BaseView, text: String?, id: Long, type: Int = 0, bundle: Bundle? = null) {
        getRoomUserStatus(baseView, text, id, type, bundle)
    }

    fun signSocietyTaskWithDefaults(baseView: BaseView, type: Int = 0) {
        signSocietyTask(baseView, type)
    }

    fun getBatchGoodsWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getBatchGoods(baseView, text!!, type)
    }

    /**
     * The defaulted type, text, list and flag sit ahead of the required reason, detail, image1 and
     * image2. Those four must be named whenever an earlier default is skipped. The default type is
     * a fixed category string, never null.
     */
    fun reportCommentWithDefaults(
        baseView: BaseView,
        id: Long,
        type: String? = "其他",
        text: String? = "",
        list: List<Any>? = null,
        flag: Boolean = false,
        reason: String?,
        detail: String?,
        image1: String?,
        image2: String?,
        level: Int = 0,
    ) {
        reportComment(baseView, id, type, text, list as List<File>?, flag, reason, detail, image1, image2, level)
    }

    fun requestGroupChatListWithDefaults(baseView: BaseView, type: Int = 0) {
        requestGroupChatList(baseView, type)
    }

    fun requestHotPostRankWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        requestHotPostRank(baseView, id, type)
    }

    fun exitRoomWithDefaults(baseView: BaseView, force: Boolean = false, type: Int = 0) {
        exitRoom(baseView, force, type)
    }

    fun finishTaskWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        finishTask(baseView, text, type)
    }

    fun voteImpeachWithDefaults(baseView: BaseView, text: String?, value: Int, type: Int = 0) {
        voteImpeach(baseView, text!!, value, type)
    }

    /**
     * pageSize defaults to 40 here but to 20 in requestSectionGoodsWithDefaults. Callers relying
     * on one default should not assume the other.
     */
    fun requestCardListWithDefaults(
        baseView: BaseView,
        type: Int,
        page: Int = 1,
        pageSize: Int = 40,
        keyword: String? = null,
        flag: Int = 0,
    ) {
        requestCardList(baseView, type, page, pageSize, keyword, flag)
    }

    fun updateYouthModePasswordWithDefaults(
        baseView: BaseView,
        text: String?,
        text2: String?,
        type: Int = 0,
    ) {
        updateYouthModePassword(baseView, text, text2, type)
    }

    fun updateFansCardWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        updateFansCard(baseView, text!!, type)
    }

    /**
     * id comes before baseView here, the reverse of every other wrapper. A call written in the
     * usual order fails to compile rather than reaching the wrong slot.
     */
    fun requestGameDetailWithDefaults(id: Long, baseView: BaseView, type: Int = 0) {
        requestGameDetail(id, baseView, type)
    }

    fun requestSectionGoodsWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
        page: Int = 1,
        pageSize: Int = 20,
        flag: Int = 0,
        text2: String? = null,
        text3: String? = null,
    ) {
        requestSectionGoods(baseView, text!!, type, page, pageSize, flag, text2, text3)
    }

    fun lockAllMikeWithDefaults(
        baseView: BaseView,
        text: String?,
        value: Int,
        type: Int = 0,
    ) {
        lockAllMike(baseView, text, value, type)
    }

    fun requestNimAuthWithDefaults(
        baseView: BaseView,
        locked: Boolean = false,
        type: Int = 0,
    ) {
        requestNimAuth(baseView, locked, type)
    }

    fun confirmPartyGameStartWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        confirmPartyGameStart(baseView, text!!, type)
    }

    fun requestOneMoreRoundWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        requestOneMoreRound(baseView, text!!, type)
    }

    fun requestRoomUserListWithDefaults(
        baseView: BaseView,
        roomNo: String?,
        page: Int,
        pageSize: Int,
        type: Int = 0,
        onlyMike: Boolean = false,
        sort: Int = 0,
        sectionKey: String? = "",
    ) {
        requestRoomUserList(baseView, roomNo, page, pageSize, type, onlyMike, sort, sectionKey)
    }

    /**
     * These defaults differ from editRoomWithDefaults. Here locked defaults to true, capacity to 1
     * and mode to 0. Editing requires locked, defaults capacity to 0 and defaults mode to 1.
     */
    fun createRelayRoomWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int,
        category: Int,
        title: String?,
        desc: String? = "",
        locked: Boolean = true,
        capacity: Int = 1,
        mode: Int = 0,
        tag: Int = 0,
    ) {
        createRelayRoom(baseView, id, type, category, title!!, desc, locked, capacity, mode, tag)
    }

    fun submitCommentReplyWithDefaults(
        baseView: BaseView,
        commentId: Long,
        content: String?,
        replyToId: Long = -1L,
        type: Int = 0,
    ) {
        submitCommentReply(baseView, commentId, content!!, replyToId, type)
    }

    /**
     * text, text2 and text3 are all String and are forwarded in the same order. Swapping two at a
     * call site still compiles, and the values land in the wrong slots.
     */
    fun setGroupChatManagerWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        text3: String,
        type: Int = 0,
    ) {
        setGroupChatManager(baseView, text, text2, text3, type)
    }

    /**
     * id defaults to 0L, yet the file after it is required. A call with only baseView and file
     * needs file named.
     */
    fun uploadPostImageWithDefaults(baseView: BaseView, id: Long = 0L, file: File?, type: Int = 0) {
        uploadPostImage(baseView, id, file!!, type)
    }

    fun requestIdAuthWithDefaults(baseView: BaseView, type: Int = 0) {
        requestIdAuth(baseView, type)
    }

    /**
     * type has a default, but page, pageSize and role after it do not. Skipping type therefore
     * requires naming every argument from page onward.
     */
    fun requestFollowerListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        page: Int,
        pageSize: Int,
        role: Int,
        text: String? = null,
        extra: String? = "",
    ) {
        requestFollowerList(baseView, type, page, pageSize, role, text, extra)
    }

    fun requestTaskListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
    ) {
        requestTaskList(baseView, type)
    }

    fun requestSocietyInfoWithDefaults(
        baseView: BaseView,
        text: String,
        type: Int = 0,
        value: Int = 0,
        flag: Int = 0,
    ) {
        requestSocietyInfo(baseView, text, type, value, flag)
    }

    fun requestPlaytimeExclusionWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int = 0,
    ) {
        requestPlaytimeExclusion(baseView, id, type)
    }

    fun verifyYouthModePasswordWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        verifyYouthModePassword(baseView, text, type)
    }

    fun wearFansCardWithDefaults(
        baseView: BaseView,
        id: Long,
        cardId: Int,
        type: Int = 0,
    ) {
        wearFansCard(baseView, id, cardId, type)
    }

    /**
     * callback is required and last, so after skipping any earlier text argument the callback must
     * be passed by name.
     */
    fun requestGameLastVersionWithDefaults(
        baseView: BaseView,
        text: String? = null,
        text2: String? = null,
        text3: String? = null,
        callback: ((GameLastVersionBean) -> Unit)?,
    ) {
        requestGameLastVersion(baseView, text, text2, text3, callback)
    }

    fun requestSectionImageWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        requestSectionImage(baseView, text, type)
    }

    fun toggleMikeWithDefaults(
        baseView: BaseView,
        text: String?,
        text2: String?,
        type: Int = 0,
    ) {
        toggleMike(baseView, text, text2!!, type)
    }

    fun requestRecentPlaymatesWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        requestRecentPlaymates(baseView, text, type)
    }

    fun submitIdAuthWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        submitIdAuth(baseView, text, text2, type)
    }

    fun finishRbRoundWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        finishRbRound(baseView, text, text2, type)
    }

    fun searchCommentZoneWithDefaults(
        baseView: BaseView,
        text: String,
        flag: Boolean = true,
        type: Int = 1,
        page: Int = 20,
        sort: Int = 0,
    ) {
        searchCommentZone(baseView, text, flag, type, page, sort)
    }

    fun requestSteamCdkTokenWithDefaults(baseView: BaseView, text: String = "", type: Int = 0) {
        requestSteamCdkToken(baseView, text, type)
    }

    /**
     * Same layout as reportCommentWithDefaults but without flag. Keep the two argument orders in
     * step with their callees, since most adjacent parameters share a type.
     */
    fun reportGameCommentWithDefaults(
        baseView: BaseView,
        id: Long,
        type: String? = "其他",
        text: String? = "",
        list: List<Any>? = null,
        reason: String?,
        detail: String?,
        image1: String?,
        image2: String?,
        level: Int = 0,
    ) {
        reportGameComment(baseView, id, type, text, list as List<File>?, reason, detail, image1, image2, level)
    }

    /**
     * type defaults to 0 but precedes the required text and count, so omitting it means passing
     * text and count by name.
     */
    fun saveRoomFollowWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        text: String,
        count: Int,
        extra: String? = null,
    ) {
        requestRoomFollowOrNot(baseView, type, text, count, extra)
    }

    fun receiveSocialTaskWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        receiveSocialTask(baseView, text, text2, type)
    }

    fun requestSocietyLevelNoticeWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        requestSocietyLevelNotice(baseView, text, text2, type)
    }

    fun buildWebH5Url(uri: String): String {
        return "https://site.example/web/app/mobileh5" + uri
    }

    /**
     * Same rule; the prefix repeats COMMON_H5_PATH.
     */
    fun buildCommonH5Url(uri: String): String {
        return "https://site.example/commonh5" + uri
    }

    fun buildSiteUrl(uri: String): String {
        return "https://site.example" + uri
    }

    fun buildSiteIndexUrl(uri: String): String {
        return "https://site.example" + uri
    }

    fun buildApiUrl(uri: String): String {
        return "https://service.example" + uri
    }

    fun buildApiGatewayUrl(uri: String): String {
        return "https://service.example" + uri
    }

    /**
     * The query string is appended exactly as returned, with nothing inserted after the path.
     */
    fun buildUpgradeInternalUrl(params: HashMap<String, String>): String {
        val string = StringBuilder(buildSiteUrl("/api/web/v1/upgrade/internal"))
        string.append(RequestParams.toQueryString(params))
        return string.toString()
    }

    /**
     * upgrade app version
     */
    fun postUpgradeRequest(baseView: BaseView, params: HashMap<String, String>, internalResult: JsonObject, errorCode: Int) {
        // internalResult and errorCode are not sent; they only reach UpgradeVersionCallback.
        HttpClient.post(buildSiteUrl("/api/web/v1/upgrade"), params, UpgradeVersionCallback(baseView, errorCode, internalResult))
    }

    val articleDetailUrl: String
        get() = buildSiteUrl("/commonh5/article/detail/")

    val articleEditUrl: String
        get() = buildSiteUrl("/commonh5/article/edit/")

    val articleVoteUrl: String
        get() = buildSiteUrl("/commonh5/article/vote/")

    /**
     * The token is appended exactly as given.
     */
    fun buildEchoUrl(token: String): String {
        return buildSiteUrl("/echo?access_token=") + token
    }

    fun loadPublicAccount(baseView: BaseView, type: Int) {
        val url = buildApiUrl("/japi/yoo/account/public")
        val requestParams = RequestParams.build(HashMap<String, String>(), true)
        HttpClient.get(url, requestParams, SaveAccountCallback(baseView, type))
    }

    // ---- request methods the screens call ----
    fun buildIgameUrl(uri: String): String {
        return "https://portal.example" + uri
    }

    fun buildGatewayUrl(uri: String): String {
        return "https://service.example" + uri
    }

    fun acceptSitDown(baseView: BaseView, roomSerial: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/invite/accept"), RequestParams.build(map, true), PartyRoomStateCallback(baseView, requestId))
    }

    fun addCover(baseView: BaseView, imgUrl: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomCoverImg"] = imgUrl
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/coverimg/save"), RequestParams.build(map, true), RoomDialogCallback(baseView, requestId))
    }

    fun addFollowRemark(baseView: BaseView, currentRelationId: Any?, remarkText: String?, requestId: Int = 0) {
        updateFollowRemark(baseView, currentRelationId as Long, remarkText ?: "", requestId)
    }

    fun addFriend(baseView: BaseView, requestAddFriend: Int, userId: String?, optionType: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = userId
        map["optionType"] = optionType.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/save"), RequestParams.build(map, true), RoomFollowOrNotCallback(baseView, requestAddFriend, userId, optionType))
    }

    fun addSubscribe(baseView: BaseView, page: Int, size: Int, type: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["type"] = type.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/gift"), RequestParams.build(map, true), UserGiftCallback(baseView, requestId, 0))
    }

    fun bindGameBook(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/marketGameInfo"), RequestParams.build(map, true), MarketGameInfoCallback(baseView, requestId))
    }

    fun joinPkGame(baseView: BaseView, ddRid: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/rb/join"), RequestParams.build(map, true), PkRoomGameCallback(baseView, requestId, ddRid ?: ""))
    }

    fun requestSocietySignList(baseView: BaseView, societyNo: String?, type: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        map["type"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/task/signList"), RequestParams.build(map, true), SocietySignListCallback(baseView, requestId))
    }

    fun searchGroupChatList(baseView: BaseView, groupChatNos: Any?, operationTag: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["groupChatNos"] = groupChatNos?.toString()
        map["operationTag"] = operationTag
        HttpClient.post(buildApiUrl("/japi/social/groupchat/list/search"), RequestParams.build(map, true), RecentContactCallback(baseView, requestId, operationTag))
    }

    fun saveRoomCoverImg(baseView: BaseView, imgUrl: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomCoverImg"] = imgUrl
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/coverimg/save"), RequestParams.build(map, true), RoomDialogCallback(baseView, requestId))
    }

    fun loadSocietyTaskList(baseView: BaseView, societyNo: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo?.toString()
        HttpClient.get(buildApiUrl("/japi/social/society/task/list"), RequestParams.build(map, true), SocietyTaskCallback(baseView, requestId))
    }

    fun submitRoomEdit(baseView: BaseView, gameId: Long, mode: Any?, roomName: String?, roomNotice: String?, roomPassword: String?, isShow: Any?, roomCoverId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["mode"] = mode?.toString()
        map["roomName"] = roomName
        map["welcomeMsg"] = roomNotice
        map["password"] = roomPassword
        map["isShow"] = isShow?.toString()
        map["roomCoverImgId"] = roomCoverId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/edit"), RequestParams.build(map, true), RoomEditCallback(baseView, requestId))
    }

    fun reviewSocietyApplication(baseView: BaseView, applyId: Int, approveStatus: Int, position: Int, requestId: Int) {
        val map = HashMap<String, String?>()
        map["applyId"] = applyId.toString()
        map["approveStatus"] = approveStatus.toString()
        map["position"] = position.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/apply/review"), RequestParams.build(map, true), MessageServiceListCallback(baseView, requestId, position, null, null))
    }

    fun operateMikeSeat(baseView: BaseView, action: Int = 0, id: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["action"] = action.toString()
        map["id"] = id
        HttpClient.post(buildApiUrl("/japi/yoo/mike/operat"), RequestParams.build(map, true), PartyMikeOperateCallback(baseView, requestId))
    }

    fun loadGameSettleInfo(baseView: BaseView, playerName: Any?, userId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["playerName"] = playerName?.toString()
        map["userId"] = userId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/game/settle/info"), RequestParams.build(map, true), GameSettlementCallback(baseView, requestId))
    }

    fun starPostReply(baseView: BaseView, commentId: Long, bean: Any?, arg3: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = commentId.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/reply/star"), RequestParams.build(map, true), StarReplyCallback(baseView, requestId, bean as? GameCommentReplyListBean.CommentBean, commentId))
    }

    fun loadRoomUserStatus(baseView: BaseView, roomDDID: String?, userId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomDDID
        map["queryUserId"] = userId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userStatus"), RequestParams.build(map, true), RoomUserStatusCallback(baseView, requestId, userId, null))
    }

    fun searchUserList(baseView: BaseView, keyword: String?, page: Int = 0, pageSize: Int = 0, dataType: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["data_type"] = dataType.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/search"), RequestParams.build(map, true), UserSearchCallback(baseView, requestId))
    }

    fun loadShopGoodsItemsByCodes(baseView: BaseView, goodsCodes: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_codes"] = goodsCodes?.toString()
        HttpClient.get(buildIgameUrl("/api/v3/shop/goods/item/batch"), RequestParams.build(map, true), GoodsBatchCallback(baseView, requestId, ""))
    }

    fun loadUserCardList(baseView: BaseView, cardType: Int, page: Int, pageSize: Int, fillAttr: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["card_type"] = cardType.toString()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["fill_attr"] = fillAttr
        HttpClient.get(buildIgameUrl("/api/v3/user/card/list"), RequestParams.build(map, true), CardListCallback2(baseView, requestId))
    }

    fun loadSectionGoods(baseView: BaseView, sectionKey: String?, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        map["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/goods"), RequestParams.build(map, true), SectionGoodsCallback(baseView, requestId, ""))
    }

    fun loadMyPkUser(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/rb/user"), RequestParams.build(map, true), PkMineUserCallback(baseView, requestCode))
    }

    fun sendPostReply(baseView: BaseView, postId: Long, content: Any?, replyId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = postId.toString()
        map["content"] = content?.toString()
        map["reply_id"] = replyId.toString()
        HttpClient.post(buildApiGatewayUrl("/japi/cmnt/post/reply/submit"), RequestParams.build(map, true), PostReplySubmitCallback(baseView, requestId, replyId))
    }

    fun loadRelayTopList(baseView: BaseView, sectionKey: Any?, pageNo: Int, pageSize: Int, action: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["sectionKey"] = sectionKey?.toString()
        map["page"] = pageNo.toString()
        map["size"] = pageSize.toString()
        map["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/topList"), RequestParams.build(map, true), RoomRelayListCallback(baseView, requestId))
    }

    fun loadPlaytimeExclusion(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        requestPlaytimeExclusion(baseView, gameId, requestId)
    }

    fun requestUserDataRequirement(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/user/data/requirement"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun reserveNewGame(baseView: BaseView, gameId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/game/reserve"), RequestParams.build(map, true), GameReserveCallback(baseView, requestId))
    }

    fun createPartyGameRoom(baseView: BaseView, gameId: String?, args: Bundle? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/create"), RequestParams.build(map, true), PartyRoomLoginCallback(baseView, requestId, args))
    }

    fun changeLiveRemind(baseView: BaseView, ownerId: Long, relayRemind: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId.toString()
        map["relayRemind"] = relayRemind.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/relay/remind/update"), RequestParams.build(map, true), LiveReminderCallback(baseView, requestId, relayRemind))
    }

    fun changeMikeSeat(baseView: BaseView, action: Int, mikeIndex: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["action"] = action.toString()
        map["id"] = mikeIndex
        HttpClient.post(buildApiUrl("/japi/yoo/mike/operat"), RequestParams.build(map, true), GameFloatCallback(baseView, requestId, Bundle()))
    }

    fun checkLiveRemind(baseView: BaseView, ownerId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId.toString()
        HttpClient.get(buildApiUrl("/japi/social/fans/relay/remind/status"), RequestParams.build(map, true), LiveRemindCallback(baseView, requestId, ownerId))
    }

    fun clearPlayRecords(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildIgameUrl("/api/v3/user/playtime/consume/delete"), RequestParams.build(map, true), PlayRecordsCallback(baseView, requestId))
    }

    fun clearPlayedGames(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildIgameUrl("/api/v3/user/games/played/delete"), RequestParams.build(map, true), RecentPlayListCallback(baseView, requestId))
    }

    fun clearUnreadMessage(baseView: BaseView, senderId: Int, arg2: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["type"] = senderId.toString()
        HttpClient.post(buildApiUrl("/japi/msg/center/updateRead"), RequestParams.build(map, true), MessageServiceListCallback(baseView, requestId, 0, null, null))
    }

    fun confirmFloatSetting(baseView: BaseView, requestId: Int = 0) {
        // 关闭房间 confirmed from the game panel: the game is ended together with its room.
        com.valvavia.sly.android.common.GameManager.getInstance().exitGame(0, requestId, true)
    }

    fun contactCustomerService(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/kf"), RequestParams.build(map, true), HelpKFCallback(baseView, requestId))
    }

    fun createCipherRoom(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/create"), RequestParams.build(map, true), PartyRoomLoginCallback(baseView, requestId, null))
    }

    fun createPartyRoom(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/create"), RequestParams.build(map, true), PartyRoomLoginCallback(baseView, requestId, null))
    }

    fun createRoom(baseView: BaseView, gameId: Long, type: Int, mode: Int, roomName: String?, password: String?, isShow: Boolean, isUpdatePass: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["type"] = type.toString()
        map["mode"] = mode.toString()
        map["roomName"] = roomName
        map["password"] = password
        map["isShow"] = isShow.toString()
        map["isUpdatePass"] = isUpdatePass.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/relay"), RequestParams.build(map, true), StartRelayCallback(baseView, requestId, gameId))
    }

    fun deleteComment(baseView: BaseView, position: Long, dataBean: Any?, arg3: Boolean = false, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = position.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/reply/delete"), RequestParams.build(map, true), CommentDeleteCallback(baseView, requestId, null, 0L))
    }

    fun deleteCommentReply(baseView: BaseView, id: Long, bean1: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/game/comment/reply/delete"), RequestParams.build(map, true), CommentDeleteCallback(baseView, requestId, null, id))
    }

    fun deleteMyVb(baseView: BaseView, configId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["configId"] = configId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/del"), RequestParams.build(map, true), VirtualKeyDeleteCallback(baseView, requestId))
    }

    fun deleteNotice(baseView: BaseView, noticeId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = noticeId.toString()
        HttpClient.post(buildApiUrl("/japi/social/announcement/delete"), RequestParams.build(map, true), SocietyNoticeDetailCallback(baseView, requestId))
    }

    fun deleteTrend(baseView: BaseView, id: Long, dataBean: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/delete"), RequestParams.build(map, true), TrendPostRefreshCallback(baseView, requestId, dataBean as? Data, id))
    }

    fun editArchive(baseView: BaseView, gameId: Long, id: Any?, text: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["archiveId"] = id?.toString()
        map["archiveRemark"] = text
        HttpClient.post(buildApiUrl("/japi/social/archive/add"), RequestParams.build(map, true), ChooseArchiveCallback(baseView, requestId))
    }

    /** The society edit under the name the settings pages call; [societyEdit] sends it. */
    fun editSociety(baseView: BaseView, updateRet: Int, json: String?, bean: Any?, requestId: Int = 0) {
        if (bean is SocietyInfoBean) societyEdit(baseView, updateRet, json ?: "", bean, requestId)
    }

    fun enterPartyRoom(baseView: BaseView, ddRid: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/search"), RequestParams.build(map, true), RoomPartyEnterCallback(baseView, requestId))
    }

    fun exitGame(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/game/over"), RequestParams.build(map, true), GameExitCallback(baseView, requestId))
    }

    fun exitParty(baseView: BaseView, chatRoomId: Any?, action: Int) {
        val map = HashMap<String, String?>()
        map["chatRoomId"] = chatRoomId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/exit"), RequestParams.build(map, true), PartyRoomCallback(baseView, action))
    }

    fun requestShareConfig(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/share/config"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun fetchCollectedGames(baseView: BaseView, page: Int, pageSize: Int, arg3: Int, requestId: Int = 0) {
        getCollectedGames(baseView, page, pageSize, requestId)
    }

    fun getHomeRelayList(baseView: BaseView, needMike: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["needMike"] = needMike.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/recommend/home"), RequestParams.build(map, true), RelayRecommendHomeCallback(baseView, requestId))
    }

    fun starTrendPost(baseView: BaseView, id: Any?, dataBean: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = id?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/star"), RequestParams.build(map, true), PostTrendUpdateCallback(baseView, requestId, dataBean as? Data, id as? Long ?: 0L))
    }

    fun collectTrendPost(baseView: BaseView, id: Long, dataBean: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/collect"), RequestParams.build(map, true), PostCollectCallback(baseView, requestId, null))
    }

    fun fetchFanCards(baseView: BaseView, ownerId: Any?, pageNum: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId?.toString()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/card/wear"), RequestParams.build(map, true), FanListCallback(baseView, requestId, 0L))
    }

    fun fetchFollowUidList(baseView: BaseView, type: Int, page: Int, size: Int) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/getFollowUidList"), RequestParams.build(map, true), FollowListCallback(baseView, type))
    }

    fun removeRoomCover(baseView: BaseView, id: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/coverimg/delete"), RequestParams.build(map, true), RoomSettingsCallback(baseView, requestId))
    }

    fun shieldUser(baseView: BaseView, requestCode: Int, sessionId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shieldUserId"] = sessionId
        HttpClient.post(buildApiUrl("/japi/social/shield/add"), RequestParams.build(map, true), ShieldUpdateCallback(baseView, requestCode, 0, sessionId ?: ""))
    }

    fun fetchNewGameReserve(baseView: BaseView, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/social/game/reserveList"), RequestParams.build(map, true), NewGameReserveCallback(baseView, requestId))
    }

    fun fetchRoomMikeQueue(baseView: BaseView, ddRid: Any?, action: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid?.toString()
        map["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mikeReq/clear"), RequestParams.build(map, true), RoomMikeQueueCallback(baseView, requestId, 0, null))
    }

    fun getCommentReplyItem(baseView: BaseView, target_id: Any?, arg2: Boolean = false, id: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = target_id?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/reply/item"), RequestParams.build(map, true), StaredCommentCallback(baseView, requestId, false, 0L))
    }

    fun fetchVbList(baseView: BaseView, gameId: Any?, requestCode: Int, requestId: Int = 0) {
        vbList(baseView, gameId as Long, requestCode)
    }

    fun followGroup(baseView: BaseView, id: Long, followed: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/zone/follow"), RequestParams.build(map, true), CommunityGroupFollowCallback(baseView, requestId, id, followed))
    }

    fun followUser(baseView: BaseView, requestCode: Int, id: String?, optionType: Int, requestId: Int = 0) {
        requestRoomFollowOrNot(baseView, requestCode, id, optionType, null)
    }

    fun postMikeUpOrDown(baseView: BaseView, roomId: String?, mikeAction: Any?, index: String?, ready: Int, extras: Bundle?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["action"] = mikeAction?.toString()
        map["position"] = index
        map["ready"] = ready.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/upOrDown"), RequestParams.build(map, true), GameMicCallback(baseView, requestId, 0, Bundle()))
    }

    fun sendMikeUpOrDown(baseView: BaseView, ddRid: Any?, mikeAction: Int, position: String = "", requestCode: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid?.toString()
        map["action"] = mikeAction.toString()
        map["position"] = position
        HttpClient.post(buildApiUrl("/japi/yoo/mike/upOrDown"), RequestParams.build(map, true), GameMicCallback(baseView, requestCode, mikeAction, Bundle()))
    }

    fun getFollowRemarkListWithDefaults(baseView: BaseView, requestId: Int = 0) {
        getFollowRemarkList(baseView, requestId)
    }

    fun loadShopGoodsItems(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/shop/goods/item/batch"), RequestParams.build(map, true), GoodsBatchCallback(baseView, requestId, ""))
    }

    fun fetchAccountPublic(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/yoo/account/public"), RequestParams.build(map, true), SaveAccountCallback(baseView, requestId))
    }

    fun requestAccountPublic(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/yoo/account/public"), RequestParams.build(map, true), SaveAccountCallback(baseView, requestId))
    }

    fun forwardIntSixWithDefault(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/member/info"), RequestParams.build(map, true), MemberInfoCallback(baseView, requestId))
    }

    fun loadAllNewDress(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/dress/new/all"), RequestParams.build(map, true), DressNewAllCallback(baseView, requestId))
    }

    fun loadPkUserRecords(baseView: BaseView, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/rb/userRecord"), RequestParams.build(map, true), RoomPkUserRecordCallback(baseView, requestId))
    }

    fun loadTagGameList(baseView: BaseView, pageIndex: Any? = null, pageSize: Any? = null, tagsID: Int = 0, type: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page_index"] = pageIndex?.toString()
        map["page_size"] = pageSize?.toString()
        map["tags_id"] = tagsID.toString()
        map["type"] = type?.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), GameTagCallback(baseView, requestId))
    }

    fun searchSocietyList(baseView: BaseView, page: Int, pageSize: Int, keyword: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["keyword"] = keyword
        HttpClient.post(buildApiUrl("/japi/social/society/search"), RequestParams.build(map, true), SocietySearchCallback(baseView, requestId))
    }

    fun requestTopicHotList(baseView: BaseView, page: Int, pageSize: Int, ids: String = "", requestNum: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["ids"] = ids
        map["requestNum"] = requestNum.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/topic/hot/list"), RequestParams.build(map, true), TopicHotListCallback(baseView, requestId, ids))
    }

    fun loadFollowTypeList(baseView: BaseView, requestCode: Int, pageIndex: Int, pageSize: Int, queryType: String?, sortId: Int = 0, keyword: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = pageIndex.toString()
        map["size"] = pageSize.toString()
        map["queryType"] = queryType
        map["sortId"] = sortId.toString()
        map["keywords"] = keyword
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(map, true), FollowsListCallback(baseView, requestCode))
    }

    fun loadCommonConfigList(baseView: BaseView, items: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["items"] = items?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/common/config/list"), RequestParams.build(map, true), ThirdMarketCallback(baseView, requestId, ""))
    }

    fun getRelayRemindStatusWithDefaults(baseView: BaseView, ownerId: Long, requestId: Int = 0) {
        getRelayRemindStatus(baseView, ownerId, requestId)
    }

    fun loadGameGuideList(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["game_id"] = gameId.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/game/guide/item/list"), RequestParams.build(map, true), GameGuideListCallback(baseView, requestId))
    }

    fun loadDressGroupNames(baseView: BaseView, careNew: Boolean = false, outfitLocation: Int = 0, tag: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["careNew"] = careNew.toString()
        map["outfitLocation"] = outfitLocation.toString()
        map["tag"] = tag.toString()
        HttpClient.get(buildApiUrl("/japi/social/dress/group/names"), RequestParams.build(map, true), ShopGroupNameListCallback(baseView, requestId, 0))
    }

    fun loadScenePushGames(baseView: BaseView, pageSize: Int = 0, gameIds: Any? = null, type: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page_size"] = pageSize.toString()
        map["game_ids"] = gameIds?.toString()
        map["type"] = type.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/scene/push/game"), RequestParams.build(map, true), RecommendGameCallback(baseView, requestId))
    }

    fun loadScenePushGamePage(baseView: BaseView, type: Int = 0, gameIds: Any? = null, page: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["type"] = type.toString()
        map["game_ids"] = gameIds?.toString()
        map["page"] = page.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/scene/push/game"), RequestParams.build(map, true), RecommendGameCallback(baseView, requestId))
    }

    fun loadCommunityPostList(baseView: BaseView, listType: Int, pageNo: Int, pageSize: Int, searchKey: String?, zoneId: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["listType"] = listType.toString()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()
        map["searchKey"] = searchKey
        map["zoneId"] = zoneId.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/star"), RequestParams.build(map, true), PostTrendUpdateCallback(baseView, requestId, null, 0L))
    }

    fun searchGameLibraryList(baseView: BaseView, keyword: Any? = null, responseCode: Any? = null, page: Int = 0, pageSize: Any? = null, gameTypes: String = "", isSearch: Boolean = false, hasDownload: Boolean = false, isRecent: Boolean = false, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keyword"] = keyword?.toString()
        map["response_code"] = responseCode?.toString()
        map["page"] = page.toString()
        map["page_size"] = pageSize?.toString()
        map["game_types"] = gameTypes
        map["is_search"] = isSearch.toString()
        map["has_download"] = hasDownload.toString()
        map["is_recent"] = isRecent.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), GameLibraryListCallback(baseView, requestId))
    }

    fun loadGameLibraryList(baseView: BaseView, isRoom: Boolean = false, type: Any? = null, content: Any? = null, needPlayedGame: Boolean = false, gameCategory: String = "", page: Int = 0, pageSize: Any? = null, requestType: Any? = null, isAllGames: Boolean = false, recentlyPlayed: Boolean = false, keyword: String = "", hidePopWindow: Boolean = false, requestId: Int = 0, gameTagId: Int = 0, sourceType: String = "", perPage: Int = 0) {
        val map = HashMap<String, String?>()
        map["is_room"] = isRoom.toString()
        map["type"] = type?.toString()
        map["content"] = content?.toString()
        map["need_played_game"] = needPlayedGame.toString()
        map["game_category"] = gameCategory
        map["page"] = page.toString()
        map["page_size"] = pageSize?.toString()
        map["request_type"] = requestType?.toString()
        map["is_all_games"] = isAllGames.toString()
        map["recently_played"] = recentlyPlayed.toString()
        map["keyword"] = keyword
        map["hide_pop_window"] = hidePopWindow.toString()
        map["game_tag_id"] = gameTagId.toString()
        map["source_type"] = sourceType
        map["per_page"] = perPage.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), GameLibraryListCallback(baseView, requestId))
    }

    fun requestGiftItemWithDefaults(baseView: BaseView, giftLogID: String?, requestId: Int = 0) {
        requestGiftItem(baseView, giftLogID, requestId)
    }

    fun loadRoomInfo(baseView: BaseView, roomId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/info"), RequestParams.build(map, true), GameRoomCallback(baseView, requestId))
    }

    fun requestUserSocietyAndGameWithDefaults(baseView: BaseView, userId: String?, requestId: Int = 0) {
        requestUserSocietyAndGame(baseView, userId, requestId)
    }

    fun searchFollowTypeList(baseView: BaseView, keyword: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keywords"] = keyword
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(map, true), FollowsListCallback(baseView, requestId))
    }

    fun loadSocietyMembersByCode(baseView: BaseView, curSocietyCode: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["curSocietyCode"] = curSocietyCode
        HttpClient.post(buildApiUrl("/japi/social/society/member/list"), RequestParams.build(map, true), SocietyMemberCallback(baseView, requestId))
    }

    fun loadOtherUserProfiles(baseView: BaseView, needRefresh: String?, version: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["need_refresh"] = needRefresh
        map["version"] = version.toString()
        HttpClient.post(buildIgameUrl("/api/v3/user/other/profiles"), RequestParams.build(map, true), UserProfileListCallback(baseView, requestId))
    }

    fun loadGiftWall(baseView: BaseView, targetUserId: String?, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["target_user_id"] = targetUserId
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/wall"), RequestParams.build(map, true), GiftWallCallback(baseView, requestId))
    }

    fun getSocietyMembers(baseView: BaseView, societyNo: String?, manager: Int, sort: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        map["manager"] = manager.toString()
        map["sort"] = sort.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/member/list"), RequestParams.build(map, true), SocietyMemberCallback(baseView, requestId))
    }

    fun loadSocietyMemberRankList(baseView: BaseView, societyNo: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        HttpClient.post(buildApiUrl("/japi/social/society/member/rankList"), RequestParams.build(map, true), SocietyMemberLevelListCallback(baseView, requestId))
    }

    fun requestDressInfoList(baseView: BaseView, headframeId: String?, arg2: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ids"] = headframeId
        HttpClient.get(buildApiUrl("/japi/social/dress/info/list"), RequestParams.build(map, true), DressListCallback(baseView, requestId, 0L))
    }

    fun requestKickBlacklistWithDefaults(baseView: BaseView, roomId: Any?, kickUserId: String?, userType: Int, requestId: Int = 0) {
        requestKickBlacklist(baseView, roomId?.toString(), kickUserId ?: "", userType, requestId)
    }

    fun submitIntro(baseView: BaseView, inputText: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["intro"] = inputText?.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/intro"), RequestParams.build(map, true), IntroUpdateCallback(baseView, requestId, inputText?.toString()))
    }

    fun loadCardGoodsTotal(baseView: BaseView, codes: String?, index: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_codes"] = codes
        HttpClient.get(buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(map, true), GoodsListCallback(baseView, requestId, index))
    }

    fun requestCardGoodsTotal(baseView: BaseView, goodsCodes: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_codes"] = goodsCodes?.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(map, true), GoodsListCallback(baseView, requestId, 0))
    }

    fun getAlWallDetail(baseView: BaseView, id: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id?.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/recommend/item"), RequestParams.build(map, true), AlWallDetailCallback(baseView, requestId))
    }

    fun getAlWallList(baseView: BaseView, ids: Any?, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ids"] = ids?.toString()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/recommend/list"), RequestParams.build(map, true), AlWallCallback(baseView, requestId))
    }

    fun getAvailableTime(baseView: BaseView, msg: Int) {
        HttpClient.post(buildApiUrl("/japi/yoo/game/gameDuration"), RequestParams.build(HashMap<String, String?>(), true), GameHelpResponseCallback(baseView, msg))
    }

    fun getAvatarRand(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/avatar/recommend"), RequestParams.build(map, true), AvatarRandCallback(baseView, requestId))
    }

    fun getCardGoodsRemain(baseView: BaseView, goodsCodes: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_codes"] = goodsCodes
        HttpClient.get(buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(map, true), GoodsListCallback(baseView, requestId, 0))
    }

    fun getClubArchiveList(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/social/archive/my/game/share"), RequestParams.build(map, true), SocietyArchiveCallback(baseView, requestId))
    }

    fun getCommunityTopList(baseView: BaseView, targetId: Long, topType: Int, pageIndex: Int, pageSize: Int, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["target_id"] = targetId.toString()
        map["top_type"] = topType.toString()
        map["page"] = pageIndex.toString()
        map["size"] = pageSize.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/top/list"), RequestParams.build(map, true), CommunityTopCallback(baseView, requestCode, 0))
    }

    fun getDecorateInfo(baseView: BaseView, decorateId: String?, userId: Any?, requestId: Int = 0) {
        loadDressInfoList(baseView, decorateId ?: "", (userId as Number).toLong(), requestId)
    }

    fun getDiscussGroup(baseView: BaseView, zoneId: Any?, shareId: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = zoneId?.toString()
        map["shareId"] = shareId?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/item"), RequestParams.build(map, true), CommunityGroupDetailCallback(baseView, requestId, shareId as? Int ?: 0))
    }

    fun getExitCoupon(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/h5game/exit/coupon"), RequestParams.build(map, true), H5GameCouponCallback(baseView, requestId))
    }

    fun getFansTeamManage(baseView: BaseView, pageIndex: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = pageIndex.toString()
        map["size"] = pageSize.toString()
        HttpClient.get(buildApiUrl("/japi/social/fans/card/group/list"), RequestParams.build(map, true), FansTeamManageCallback(baseView, requestId))
    }

    fun getFollowFanList(baseView: BaseView, requestCode: Int, page: Int, size: Int, queryType: String?, keyword: String = "", type: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["queryType"] = queryType
        map["keywords"] = keyword
        map["relation"] = type
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(map, true), FollowsListCallback(baseView, requestCode))
    }

    fun getFollowedGroupList(baseView: BaseView, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/follow/list"), RequestParams.build(map, true), CommunityGroupListCallback(baseView, requestId))
    }

    fun getGameCategories(baseView: BaseView, targetId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = targetId?.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/versions"), RequestParams.build(map, false), CategoryListCallback(baseView, requestId))
    }

    fun getGameConfig(baseView: BaseView, gameId: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/archive/my/share"), RequestParams.build(map, true), GameHelpRowCallback(baseView, requestCode))
    }

    fun getGameStatus(baseView: BaseView, serial: String?, requestId: Int) {
        getGameOverInfo(baseView, serial, requestId)
    }

    fun getGameTagList(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/tags"), RequestParams.build(map, true), SwitchGameTagsCallback(baseView, requestId))
    }

    fun getGrowthLevel(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"), RequestParams.build(map, true), MySocietyCallback(baseView, requestId))
    }

    fun getH5Recommend(baseView: BaseView, sectionKey: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(map, true), SectionGameCallback(baseView, requestId, sectionKey ?: ""))
    }

    fun getHelpKf(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/kf"), RequestParams.build(map, true), HelpKFCallback(baseView, requestId))
    }

    fun getHomeBanners(baseView: BaseView, requestId: Int = 0) {
        loadAllNewDress(baseView, requestId)
    }

    fun getHotSocietyList(baseView: BaseView, size: Int, societyNos: Any?, gameId: Long?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["size"] = size.toString()
        map["societyNos"] = societyNos?.toString()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/recommend/new"), RequestParams.build(map, true), HotSocietyCallback(baseView, requestId))
    }

    fun getIntimacyInfo(baseView: BaseView, userId: String?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shipUserId"] = userId
        HttpClient.post(buildApiUrl("/japi/social/ship/shipVal"), RequestParams.build(map, true), IntimacyCallback(baseView, requestCode))
    }

    fun getIntimacyList(baseView: BaseView, targetUserId: String?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shipUserId"] = targetUserId
        HttpClient.post(buildApiUrl("/japi/social/ship/shipVal"), RequestParams.build(map, true), IntimacyCallback(baseView, requestCode))
    }

    fun getIntimateValueDetail(baseView: BaseView, userFriendshipId: String?, pageNo: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["userFriendshipId"] = userFriendshipId
        map["page"] = pageNo.toString()
        HttpClient.post(buildApiUrl("/japi/social/ship/task/records"), RequestParams.build(map, true), IntimateValueDetailCallback(baseView, requestId))
    }

    fun getMarketConfig(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/common/config/list"), RequestParams.build(map, true), ThirdMarketCallback(baseView, requestId, ""))
    }

    fun getMessageList(baseView: BaseView, page: Int, pageSize: Int, senderType: Int, arg4: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["pageNo"] = page.toString()
        map["pageSize"] = pageSize.toString()
        map["sender"] = senderType.toString()
        HttpClient.post(buildApiUrl("/japi/msg/center/page"), RequestParams.build(map, true), MessageServiceCallback(baseView, requestId))
    }

    fun getMessageServiceList(baseView: BaseView, page: Int, type: Int = 0, codes: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["pageNo"] = page.toString()
        map["sender"] = type.toString()
        map["tplCode"] = codes?.toString()
        HttpClient.post(buildApiUrl("/japi/msg/center/page"), RequestParams.build(map, true), MessageServiceCallback(baseView, requestId))
    }

    fun getMessageUnreadCount(baseView: BaseView, arg1: Int, requestId: Int = 0) {
        getUnreadCount(baseView, true, requestId, "")
    }

    fun getMikeQueue(baseView: BaseView, roomId: String?, page: Int, requestId: Int = 0) {
        getMikeRequestList(baseView, roomId, requestId, page == 1)
    }

    fun getMutualFollowList(baseView: BaseView, requestCode: Int, page: Int, pageSize: Int, queryType: Int, keyword: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["queryType"] = queryType.toString()
        map["keywords"] = keyword
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(map, true), FollowsListCallback(baseView, requestCode))
    }

    fun getMyCardList(baseView: BaseView, actionId: Int = 0, page: Any? = null, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["action_id"] = actionId.toString()
        map["page"] = page?.toString()
        map["size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/card/list"), RequestParams.build(map, true), CardListCallback(baseView, requestId, 0, 0L))
    }

    fun getMySocietyInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"), RequestParams.build(map, true), MySocietyCallback(baseView, requestId))
    }

    fun getMySocietyRecruits(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/mySocietyRecruit"), RequestParams.build(map, true), MySocietyRecruitCallback(baseView, requestId))
    }

    fun getMyVbList(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/list"), RequestParams.build(map, true), VirtualKeyListCallback(baseView, requestId))
    }

    fun getNoticeDetail(baseView: BaseView, noticeId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = noticeId.toString()
        HttpClient.get(buildApiUrl("/japi/social/announcement/detail"), RequestParams.build(map, true), SocietyNoticeCallback(baseView, requestId))
    }

    fun getNoticeList(baseView: BaseView, societyNoLazy: Any?, page: Any?, pageSize: Int, requestId: Int = 0) {
        getAnnouncementList(baseView, societyNoLazy?.toString() ?: "", page as Int, pageSize, requestId)
    }

    fun getOutfits(baseView: BaseView, types: Any?, onlyOwned: Boolean, groupId: Any?, showTypeGroup: Any?, gameId: Any?, dressType: Int, subType: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["types"] = types?.toString()
        map["onlyOwned"] = onlyOwned.toString()
        map["groupId"] = groupId?.toString()
        map["showTypeGroup"] = showTypeGroup?.toString()
        map["gameId"] = gameId?.toString()
        map["dressType"] = dressType.toString()
        map["subType"] = subType.toString()
        HttpClient.get(buildApiUrl("/japi/social/dress/list"), RequestParams.build(map, true), OutfitListCallback(baseView, requestId))
    }

    fun getPartyFriendList(baseView: BaseView, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/friend/list"), RequestParams.build(map, true), PartyFriendListCallback2(baseView, requestId))
    }

    fun getPartyFriends(baseView: BaseView, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/friend/list"), RequestParams.build(map, true), PartyFriendListCallback2(baseView, requestId))
    }

    fun getPartyGameDetail(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/game/party/detail"), RequestParams.build(map, true), PartyGameDetailCallback(baseView, requestId, null, null))
    }

    fun getPartyRoomList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/list"), RequestParams.build(map, true), PartyRoomListCallback(baseView, requestId))
    }

    fun getPlaymateList(baseView: BaseView, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/friend/list"), RequestParams.build(map, true), PartyFriendListCallback2(baseView, requestId))
    }

    fun getPostTopStatus(baseView: BaseView, postId: Long, requestId: Int) {
        val map = HashMap<String, String?>()
        map["post_id"] = postId.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/topTo4/query"), RequestParams.build(map, true), DiscussPublishCallback(baseView, requestId))
    }

    fun getPrivacySwitch(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/user/v1/info/switch"), RequestParams.build(map, true), PrivacySwitchLoadCallback(baseView, requestId))
    }

    fun getRecentPlay(baseView: BaseView, requestCode: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["size"] = size.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/games/played"), RequestParams.build(map, true), RecentPlayCallback(baseView, requestCode))
    }

    fun getRecentPlayMates(baseView: BaseView, keyword: String?, page: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keywords"] = keyword
        map["page"] = page.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/recent/playmate"), RequestParams.build(map, true), PartyPlayMateListCallback(baseView, requestId))
    }

    fun getRecentlyPlayed(baseView: BaseView, userId: String?, requestId: Int = 0) {
        getLatelyGames(baseView, userId, requestId, 0)
    }

    fun getRecommendAvatars(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/user/v1/info/avatar/recommend"), RequestParams.build(map, true), AvatarListCallback(baseView, requestId))
    }

    fun getRecommendVkList(baseView: BaseView, gameId: Long, requestId: Int) {
        getShareList(baseView, gameId, requestId)
    }

    fun getReplyChildList(baseView: BaseView, trendId: Long, replyId: Long, page: Any?, subReplyPageSize: Int, sortField: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = trendId.toString()
        map["reply_id"] = replyId.toString()
        map["page"] = page?.toString()
        map["subReplyPageSize"] = subReplyPageSize.toString()
        map["sortField"] = sortField
        HttpClient.get(buildApiUrl("/japi/cmnt/post/reply/list"), RequestParams.build(map, true), PostChildReplyListCallback(baseView, requestId, "", trendId))
    }

    fun getRoomBlackList(baseView: BaseView, roomId: String?, pageIndex: Int = 0, pageSize: Int = 0, refreshImmediately: Boolean = false, refreshTab: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["page"] = pageIndex.toString()
        map["size"] = pageSize.toString()
        map["refreshImmediately"] = refreshImmediately.toString()
        map["refreshTab"] = refreshTab.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userList"), RequestParams.build(map, true), RoomBlackListCallback(baseView, requestId, refreshImmediately))
    }

    fun getRoomByDdRid(baseView: BaseView, ddRid: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/info"), RequestParams.build(map, true), PkRoomGameCallback(baseView, requestId, ddRid ?: ""))
    }

    fun getRoomHeader(baseView: BaseView, roomSerial: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/invite/accept"), RequestParams.build(map, true), PartyRoomStateCallback(baseView, requestId))
    }

    fun getRoomInfo(baseView: BaseView, ddRid: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/info"), RequestParams.build(map, true), PartyRoomInfoCallback(baseView, requestId))
    }

    fun getRoomManagerIds(baseView: BaseView, roomId: String?, page: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["page"] = page.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/manager/super/ids"), RequestParams.build(map, true), RoomUpdateDispatchCallback(baseView, requestId))
    }

    fun getRoomOrGameLink(baseView: BaseView, ddRid: Long, linkType: Int, type: Int, extra: Bundle?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomId"] = ddRid.toString()
        map["type"] = linkType.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/share/room/gameLinks"), RequestParams.build(map, true), ShareCallback(baseView, type, extra, linkType, ddRid))
    }

    fun getRoomRelayList(baseView: BaseView, needMike: Int, needDsspRec: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["needMike"] = needMike.toString()
        map["needDsspRec"] = needDsspRec.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/recommend/home"), RequestParams.build(map, true), RoomRecommendCallback(baseView, requestId))
    }

    fun getRoomShareLink(baseView: BaseView, roomId: Long, linkType: Int, platform: Int, extra: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomId"] = roomId.toString()
        map["type"] = linkType.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/share/room/gameLinks"), RequestParams.build(map, true), ShareCallback(baseView, platform, extra as? Bundle, linkType, roomId))
    }

    fun getRoomTopPanel(baseView: BaseView, roomSerial: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/invite/accept"), RequestParams.build(map, true), PartyRoomStateCallback(baseView, requestId))
    }

    fun getRoomUserList(lifecycleOwner: BaseView, roomId: String = "", page: Int = 0, pageSize: Int = 0, page2: Int = 0, row: Int = 0, mikeType: Int = 0, keyword: String = "", type: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["page2"] = page2.toString()
        map["row"] = row.toString()
        map["mikeType"] = mikeType.toString()
        map["keywords"] = keyword
        map["type"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userList"), RequestParams.build(map, true), RoomBlackListCallback(lifecycleOwner, requestId, false))
    }

    fun getSectionGoodRemain(baseView: BaseView, codes: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_codes"] = codes
        HttpClient.get(buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(map, true), GoodsListCallback(baseView, requestId, 0))
    }

    fun getShareLink(baseView: BaseView, ddRid: Long, linkType: Int, type: Int, extra: Bundle?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomId"] = ddRid.toString()
        map["type"] = linkType.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/share/room/gameLinks"), RequestParams.build(map, true), ShareCallback(baseView, type, extra, linkType, ddRid))
    }

    fun getShareVbDetail(baseView: BaseView, gameId: Any?, shareNo: Any?, requestId: Int = 0) {
        deleteMyArchive(baseView, gameId as Long, shareNo?.toString(), requestId)
    }

    fun getShareVkConfig(baseView: BaseView, shareId: Int, requestId: Int) {
        val map = HashMap<String, String?>()
        map["shareId"] = shareId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/config"), RequestParams.build(map, true), ShareVkConfigCallback(baseView, requestId))
    }

    fun getShareVkList(baseView: BaseView, id: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/list"), RequestParams.build(map, true), VirtualKeyListCallback(baseView, requestId))
    }

    fun getSharedVirtualKey(baseView: BaseView, shareId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shareId"] = shareId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/getSource"), RequestParams.build(map, true), VbPostDetailCallback(baseView, requestId))
    }

    fun getShieldList(baseView: BaseView, page: Int, arg2: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["page"] = arg2.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/getFollowUidList"), RequestParams.build(map, true), FollowListCallback(baseView, requestId))
    }

    fun getShopOutfitGroups(baseView: BaseView, groupType: Int, flags: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["groupType"] = groupType.toString()
        map["flags"] = flags.toString()
        HttpClient.get(buildApiUrl("/japi/social/dress/group/list"), RequestParams.build(map, true), ShopOutfitCallback(baseView, flags))
    }

    fun getShopOutfitList(baseView: BaseView, flag: Int = 0, requestId: Int = 0) {
        getAvatarFrameRecommendList(baseView, flag)
    }

    fun getSocietyApplyCount(baseView: BaseView, societyNo: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        HttpClient.post(buildApiUrl("/japi/social/society/apply/newCount"), RequestParams.build(map, true), SocietyMemberCountCallback(baseView, requestId))
    }

    fun getSocietyArchiveList(baseView: BaseView, gameId: Long, webMsg: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["webMsg"] = webMsg.toString()
        HttpClient.post(buildApiUrl("/japi/social/archive/my/game/share"), RequestParams.build(map, true), SocietyArchiveCallback(baseView, requestId))
    }

    fun getSocietyInfo(baseView: BaseView, societyNo: String?, type: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        map["type"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/info"), RequestParams.build(map, true), SocietyInfoCallback(baseView, requestId))
    }

    fun getSocietyMemberList(baseView: BaseView, societyNo: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo?.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/member/list"), RequestParams.build(map, true), SocietyMemberCallback(baseView, requestId))
    }

    fun getSocietyTasks(baseView: BaseView, societyNo: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"), RequestParams.build(map, true), MySocietyCallback(baseView, requestId))
    }

    fun getTopicList(baseView: BaseView, page: Int, pageSize: Int, sort: Int, requestCode: Int, requestId: Int = 0) {
        getTopicFollowList(baseView, page, pageSize, sort, requestCode)
    }

    fun getUserAssets(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/card/total"), RequestParams.build(map, true), MyInfoJsonCallback(baseView, requestId))
    }

    fun getUserCard(baseView: BaseView, requestCode: Int, sly_userId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = sly_userId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), RoomAvatarInfoCallback(baseView, requestCode, Bundle(), sly_userId?.toString() ?: ""))
    }

    fun getUserDuration(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/game/gameDuration"), RequestParams.build(map, true), GameHelpResponseCallback(baseView, requestCode))
    }

    fun getUserGameComments(baseView: BaseView, userId: String?, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["user_id"] = userId
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/user/comment"), RequestParams.build(map, true), GameCommentCallback(baseView, requestId))
    }

    fun getUserGiftList(baseView: BaseView, targetUserId: String?, page: Int, size: Int, type: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["target_user_id"] = targetUserId
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["type"] = type.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/lasted"), RequestParams.build(map, true), GiftListCallback(baseView, requestId))
    }

    fun getUserMedals(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/balance/point/info"), RequestParams.build(map, true), MyFragmentCallback(baseView, requestId))
    }

    fun getUserMiddle(baseView: BaseView, sectionKey: String?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/v3/user/balance/point/info"), RequestParams.build(map, true), MyFragmentCallback(baseView, requestCode))
    }

    fun getUserNightPlay(baseView: BaseView, requestCodeNightPlay: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["request_code_night_play"] = requestCodeNightPlay.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/games/played"), RequestParams.build(map, true), RecentPlayCallback(baseView, requestId))
    }

    fun getUserOnline(baseView: BaseView, userIdArg: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = userIdArg
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun getUserRelation(baseView: BaseView, requestCode: Int, targetUserId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = targetUserId
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestCode))
    }

    fun getUserStatus(baseView: BaseView, followerId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = followerId
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun getUserSummary(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/balance/point/info"), RequestParams.build(map, true), MyFragmentCallback(baseView, requestId))
    }

    fun getUserSwitch(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/user/v1/info/switch"), RequestParams.build(map, true), PrivacySwitchLoadCallback(baseView, requestId))
    }

    fun getZoneCategories(baseView: BaseView, zoneId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = zoneId?.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/versions"), RequestParams.build(map, false), CategoryListCallback(baseView, requestId))
    }

    fun getZoneSubList(baseView: BaseView, groupId: Long, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = groupId.toString()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/children"), RequestParams.build(map, true), CommunityGroupSublistCallback(baseView, requestId))
    }

    fun getSectionGoodList(baseView: BaseView, sectionKey: String?, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        map["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/goods"), RequestParams.build(map, true), SectionGoodsCallback(baseView, requestId, ""))
    }

    fun giftGoods(baseView: BaseView, code: String?, goodsNum: String?, payMethod: Int, id: String?, shipReverse: Int = 0, regularGoods: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["code"] = code
        map["goods_num"] = goodsNum
        map["pay_method"] = payMethod.toString()
        map["id"] = id
        map["ship_reverse"] = shipReverse.toString()
        map["regular_goods"] = regularGoods?.toString()
        HttpClient.post(buildIgameUrl("/api/v3/payment/goods"), RequestParams.build(map, true), PayOutfitInviteCallback(baseView, requestId, 0))
    }

    fun joinRoom(baseView: BaseView, chatRoomId: String?, requestCode: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["chatRoomId"] = chatRoomId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/matching"), RequestParams.build(map, true), PartyGameRoomCallback(baseView, requestCode))
    }

    fun joinWorldChannel(baseView: BaseView, gameId: Any?, what: Int) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/joinWorldChannel"), RequestParams.build(map, true), WorldChannelJoinCallback(baseView, what, 0L, null))
    }

    fun leaveRoom(baseView: BaseView, ddRid: String = "", requestId: Int = 0) {
        if (ddRid.isNotEmpty()) return exitPartyGame(baseView, ddRid, requestId)
        // No party room: the race room is left as every room is (exitRoom's answer closes the screen).
        exitRoom(baseView, false, requestId)
    }

    /** Leaves the seat in room ddRid: the rooms' mike request with the leave action (3), as BaseStartGameActivity.standUp sends it. */
    fun leaveSeat(baseView: BaseView, ddRid: Any?, type: Int, requestId: Int = 0) {
        mikeUpOrDown(baseView, ddRid?.toString(), 3, null, 0, null, requestId)
    }

    fun loadArchive(baseView: BaseView, fieldCode: Any?, text: String?, info: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["archiveRemark"] = text
        map["id"] = (info as? MyArchiveBean)?.id?.toString()
        HttpClient.post(buildApiUrl("/japi/social/archive/update"), RequestParams.build(map, true), SocietyEditCallback(baseView, requestId, fieldCode as? Int ?: 0, text ?: ""))
    }

    fun unblockUser(baseView: BaseView, targetUserId: String?, requestId: Int = 0) {
        removeBlackUser(baseView, targetUserId, null, requestId)
    }

    /** Takes a user off the blacklist (the callers' confirm of "移出黑名单"); api is the caller's request id. */
    fun removeFromBlacklist(baseView: BaseView, userId: String = "", api: Int = 0, blackListBean: Any? = null, requestId: Int = 0) {
        val rows = blackListBean as? BlackListBean.Rows ?: BlackListBean.Rows(blackUserId = userId.toLongOrNull())
        removeBlackUser(baseView, userId.ifEmpty { null }, rows, api)
    }

    fun loadCommunityGroupPush(baseView: BaseView, gameId: Long?, zoneId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["game_id"] = gameId?.toString()
        map["zone_id"] = zoneId?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/scene/push/one"), RequestParams.build(map, true), RecommendCommunityCallback(baseView, requestId))
    }

    fun loadCounters(baseView: BaseView, page: Int = 0, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/getFollowUidList"), RequestParams.build(map, true), FollowListCallback(baseView, requestId))
    }

    fun getRelayRoomList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relayList"), RequestParams.build(map, true), GameRelayListCallback(baseView, requestId, 0L))
    }

    fun getGameRelayRoomList(baseView: BaseView, page: Int, pageSize: Int, gameId: Any? = null, type: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["gameId"] = gameId?.toString()
        map["type"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relayList"), RequestParams.build(map, true), GameRelayListCallback(baseView, requestId, 0L))
    }

    fun loadGameShareLinks(baseView: BaseView, gameId: Long, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/marketGameInfo"), RequestParams.build(map, true), MarketGameInfoCallback(baseView, requestCode))
    }

    fun loadGameTags(baseView: BaseView, gameType: Int, requestId: Int = 0) {
        loadGameCategory(baseView, gameType, requestId)
    }

    fun loadHotWords(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/search/keywords"), RequestParams.build(map, true), SearchKeywordCallback(baseView, requestId))
    }

    fun reportPostShare(baseView: BaseView, postId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = postId?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/share/incr"), RequestParams.build(map, true), PostShareIncrCallback(baseView, requestId))
    }

    fun getZoneVersions(baseView: BaseView, targetId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = targetId.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/versions"), RequestParams.build(map, false), CategoryListCallback(baseView, requestId))
    }

    fun setReadyAtSeat(baseView: BaseView, seatIndex: Any?, status: Int, requestId: Int = 0) {
        setReady(baseView, (seatIndex as Number).toInt(), status, requestId)
    }

    fun setSeatReady(baseView: BaseView, seatId: Any?, status: Int, requestId: Int = 0) {
        setReady(baseView, (seatId as Number).toInt(), status, requestId)
    }

    fun markMessageTypeRead(baseView: BaseView, type: Int, requestId: Int = 0) {
        markMessagesRead(baseView, type, requestId)
    }

    fun loadMikeList(baseView: BaseView, roomId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/list"), RequestParams.build(map, true), MikeListCallback(baseView, requestId))
    }

    fun loadSectionBatch(baseView: BaseView, component: String?, sectionKey: String?, pageSize: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["component"] = component
        map["section_key"] = sectionKey
        map["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/batch"), RequestParams.build(map, true), RecommendHybridCallback(baseView, requestId, ""))
    }

    fun loadNewGameReserveList(baseView: BaseView, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/social/game/reserveList"), RequestParams.build(map, true), NewGameReserveCallback(baseView, requestId))
    }

    fun queryRoomUserStatus(baseView: BaseView, chatRoomId: String?, queryUserId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = chatRoomId
        map["queryUserId"] = queryUserId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userStatus"), RequestParams.build(map, true), RoomUserStatusCallback(baseView, requestId, queryUserId?.toLongOrNull() ?: 0L, null))
    }

    fun muteMikeUser(baseView: BaseView, ddRid: String?, userId: Any?, requestCode: Int, muteTime: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        map["mikeReqUserId"] = userId?.toString()
        map["status"] = requestCode.toString()
        map["times"] = muteTime?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/banMessage"), RequestParams.build(map, true), MikeBanMessageCallback(baseView, requestId, userId.toString(), requestCode))
    }

    fun loadPartyGameDetail(baseView: BaseView, gameId: Any?, currentGamePlaytime: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        map["currentGamePlaytime"] = currentGamePlaytime.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/party/detail"), RequestParams.build(map, true), PartyGameDetailCallback(baseView, requestId, null, null))
    }

    fun getGroupChatChannels(baseView: BaseView, showScene: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["showScene"] = showScene.toString()
        HttpClient.post(buildApiUrl("/japi/social/groupchat/channel"), RequestParams.build(map, true), GroupChatCategoryCallback(baseView, requestId))
    }

    fun loadRecommendHybrid(baseView: BaseView, component: String?, sectionKey: String?, timestamp: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["component"] = component
        map["section_key"] = sectionKey
        map["timestamp"] = timestamp.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/batch"), RequestParams.build(map, true), RecommendHybridCallback(baseView, requestId, ""))
    }

    fun getPostDraft(baseView: BaseView, id: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/draft/item"), RequestParams.build(map, true), DraftItemCallback(baseView, requestId))
    }

    fun loadSharedVbList(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/list"), RequestParams.build(map, true), VirtualKeyCallback(baseView, requestId))
    }

    fun findPartyRoomByGame(baseView: BaseView, gameId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/search"), RequestParams.build(map, true), RoomPartySearchCallback(baseView, requestId, gameId?.toString() ?: "", ""))
    }

    fun startPartyGameMatch(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/matching"), RequestParams.build(map, true), PartyEnterCallback(baseView, requestId, Bundle()))
    }

    fun loadSectionGames(baseView: BaseView, sectionKey: String?, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        map["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(map, true), SectionGameCallback(baseView, requestId, sectionKey ?: ""))
    }

    fun unshieldUser(baseView: BaseView, requestCode: Int, sessionId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shieldUserId"] = sessionId
        HttpClient.post(buildApiUrl("/japi/social/shield/del"), RequestParams.build(map, true), ShieldListUpdateCallback(baseView, requestCode, 0, sessionId ?: ""))
    }

    /** A zone's post list; [getCommentList] sends it. */
    fun getZonePostList(baseView: BaseView, zoneId: Long, postType: Int, sortType: String?, page: Int, pageSize: Int, requestId: Int, onlySelf: Boolean = false, attr: Int? = null) {
        getCommentList(baseView, zoneId, postType, sortType ?: "", page, pageSize, requestId, onlySelf, attr)
    }

    fun loadMyVbList(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/list"), RequestParams.build(map, true), VirtualKeyListCallback(baseView, requestId))
    }

    fun loadTopicHotList(baseView: BaseView, page: Int, size: Int, ids: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["ids"] = ids?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/topic/hot/list"), RequestParams.build(map, true), TopicHotListCallback(baseView, requestId, null))
    }

    fun getFanTeamInfo(baseView: BaseView, hostUserId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = hostUserId.toString()
        HttpClient.get(buildApiUrl("/japi/social/fans/group/info"), RequestParams.build(map, true), FansGroupInfoCallback(baseView, requestId, 0L))
    }

    fun loadZoneList(baseView: BaseView, zoneId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = zoneId?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/item"), RequestParams.build(map, true), CommunityGroupDetailCallback(baseView, requestId, 0))
    }

    fun makeOverSociety(baseView: BaseView, societyNo: String?, userId: Long, code: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo
        map["newUserId"] = userId.toString()
        map["code"] = code
        HttpClient.post(buildApiUrl("/japi/social/society/changeSocietyOwnerWithCode"), RequestParams.build(map, true), SocietyPhoneCodeCallback(baseView, requestId))
    }

    fun matchCipherRoom(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/matching"), RequestParams.build(map, true), PartyEnterCallback(baseView, requestId, Bundle()))
    }

    fun matchPartyRoom(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/matching"), RequestParams.build(map, true), PartyEnterCallback(baseView, requestId, Bundle()))
    }

    fun muteUserOnMike(baseView: BaseView, action: Int, userId: Any?, userName: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["action"] = action.toString()
        map["id"] = userId?.toString()
        map["times"] = userName?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/operat"), RequestParams.build(map, true), MicOperationToastCallback(baseView, requestId, action))
    }

    fun mySociety(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"), RequestParams.build(map, true), MySocietyCallback(baseView, requestId))
    }

    fun openCustomerService(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/kf"), RequestParams.build(map, true), HelpKFCallback(baseView, requestId))
    }

    fun operateCompetition(baseView: BaseView, roomSerial: Any?, mikeList: Any? = null, status: Int = 1, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial?.toString()
        map["mikeList"] = mikeList?.let { GsonUtils.toJson(it) }
        map["status"] = status.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/control/competition/paused"), RequestParams.build(map, true), RacePauseCallback(baseView, requestId))
    }

    fun operateMikeQueue(baseView: BaseView, roomId: String?, action: Int, mikeQueueBean: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mikeReq/action"), RequestParams.build(map, true), RoomMikeQueueCallback(baseView, requestId, 0, null))
    }

    fun passwordLogin(baseView: BaseView, phone: String?, password: String?, login_newer_pw: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["cellphone"] = phone
        map["password"] = password
        map["login_newer_pw"] = login_newer_pw?.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/auth/login"), RequestParams.build(map, true), LoginRefreshCallback(baseView, requestCode))
    }

    fun postExitDdRoom(baseView: BaseView, ddRid: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/exit"), RequestParams.build(map, true), RoomParamCallback(baseView, requestId, 0L))
    }

    fun getCoverList(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/coverimg/list"), RequestParams.build(map, true), CoverListCallback(baseView, requestId))
    }

    fun findPartyRoom(baseView: BaseView, ddRid: String?, gameId: String?, forceEnterRoom: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        map["gameId"] = gameId
        map["forceEnterRoom"] = forceEnterRoom
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/search"), RequestParams.build(map, true), RoomPartySearchCallback(baseView, requestId, ddRid ?: "", forceEnterRoom))
    }

    fun findPartyRoomWithSource(baseView: BaseView, roomId: String?, gameId: Any? = null, forceEnterRoom: String = "", from: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["gameId"] = gameId?.toString()
        map["forceEnterRoom"] = forceEnterRoom
        map["from"] = from
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/search"), RequestParams.build(map, true), RoomPartySearchCallback(baseView, requestId, roomId ?: "", forceEnterRoom))
    }

    fun getIntimacyValue(baseView: BaseView, shipUserId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shipUserId"] = shipUserId
        HttpClient.post(buildApiUrl("/japi/social/ship/shipVal"), RequestParams.build(map, true), IntimacyCallback(baseView, requestId))
    }

    fun loadGameRankList(context: BaseView, type: Int = 0, limit: Int = 0, rangeType: Int = type, size: Int = limit, requestId: Int = 0) {
        getGameRankList(context, rangeType, size, requestId)
    }

    fun getSocietyHotGames(baseView: BaseView, societyNo: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo?.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/games"), RequestParams.build(map, true), SocietyHotGameCallback(baseView, requestId))
    }

    fun publishComment(baseView: BaseView, postID: Long, text: String?, reply_id: Long, compressedImageFile: Any? = null, requestCode: Int = 0, whatId: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = postID.toString()
        map["content"] = text
        map["reply_id"] = reply_id.toString()
        map["compressedImageFile"] = compressedImageFile?.toString()
        map["whatId"] = whatId.toString()
        HttpClient.post(buildApiGatewayUrl("/japi/cmnt/post/reply/submit"), RequestParams.build(map, true), PostReplySubmitCallback(baseView, requestCode, 0L))
    }

    fun matchPartyGameRoom(baseView: BaseView, gameId: String?, bundle: Bundle? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/matching"), RequestParams.build(map, true), PartyGameRoomCallback(baseView, requestId))
    }

    fun getFanTeamGoods(baseView: BaseView, sectionKey: String?, roomSerial: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        map["room_serial"] = roomSerial?.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/goods"), RequestParams.build(map, true), FanTeamAddCallback(baseView, requestId))
    }

    fun quitFanTeam(baseView: BaseView, ownerId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/quit"), RequestParams.build(map, true), FanTeamJoinCallback(baseView, requestId))
    }

    fun queryCardStatus(baseView: BaseView, cardId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = cardId
        HttpClient.get(buildIgameUrl("/api/v3/user/card/item"), RequestParams.build(map, true), P2PChatCallback(baseView, requestId))
    }

    fun queryGroupBlackRelay(baseView: BaseView, tagIds: String?, theme: Any?, visibility: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["tagIds"] = tagIds
        map["theme"] = theme?.toString()
        map["visibility"] = visibility?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/groupBlack"), RequestParams.build(map, true), GroupBlackCallback(baseView, requestCode))
    }

    fun queueMic(baseView: BaseView, chatRoomId: Any?, action: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = chatRoomId?.toString()
        map["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mikeReq/action"), RequestParams.build(map, true), RoomActivityCallback(baseView, requestId, action))
    }

    fun quitFansGroup(baseView: BaseView, ownerId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/quit"), RequestParams.build(map, true), FanTeamJoinCallback(baseView, requestId))
    }

    fun quitRoom(baseView: BaseView, roomId: String?, requestId: Int = 0) {
        exitPartyGame(baseView, roomId ?: "", requestId)
    }

    fun refreshHomeData(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        getMyLoginRoom(baseView, requestCode)
    }

    fun refreshRoomState(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/guideReply"), RequestParams.build(map, true), RoomRefreshCallback(baseView, requestId))
    }

    fun refuseSitDown(baseView: BaseView, roomSerial: Any?, requestId: Int = 0) {
        refuseMikeInvite(baseView, roomSerial?.toString(), requestId)
    }

    fun removeMikeQueue(baseView: BaseView, roomId: String?, targetUserId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["targetUserId"] = targetUserId
        HttpClient.post(buildApiUrl("/japi/yoo/mikeReq/action"), RequestParams.build(map, true), RoomMikeQueueCallback(baseView, requestId, 0, null))
    }

    fun renameVk(baseView: BaseView, gameId: Long, configId: Any?, mode: Any?, messagetext: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["configId"] = configId?.toString()
        map["mode"] = mode?.toString()
        map["name"] = messagetext?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/save"), RequestParams.build(map, true), SelectVkOrGameCallback(baseView, requestId, messagetext?.toString() ?: "", 0, 0, "", configId?.toString()?.toLongOrNull()))
    }

    fun replyPost(baseView: BaseView, postID: Long, content: Any?, reply_id: Long, compressedImageFile: Any? = null, requestId: Int = 0) {
        submitPostReply(baseView, postID, content?.toString(), reply_id, compressedImageFile as File?, requestId, null)
    }

    fun reportTrendShare(baseView: BaseView, id: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = id?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/share/incr"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun requestApplyStatus(baseView: BaseView, societyNo: Any?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["societyNo"] = societyNo?.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/apply/getStatus"), RequestParams.build(map, true), SocietyDetailCallback(baseView, requestId))
    }

    fun requestAsrInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/onlineTts"), RequestParams.build(map, true), AsrInfoCallback(baseView, requestId))
    }

    fun getCollectedPosts(baseView: BaseView, type: Int, page: Int, pageSize: Int, requestId: Int = 0) {
        getUserPostCollect(baseView, type, page, pageSize, requestId)
    }

    fun requestByGameId(baseView: BaseView, id: String?, arg2: Int, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id
        HttpClient.get(buildIgameUrl("/api/web/v1/game/item"), RequestParams.build(map, true), GameItemDetailCallback(baseView, requestCode))
    }

    fun markMessagesReadByType(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        markMessagesRead(baseView, requestCode, requestId)
    }

    fun requestCommunityGroup(baseView: BaseView, topicId: Long?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["topicId"] = topicId?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/image/communityGroup"), RequestParams.build(map, true), CommunityGroupInfoCallback(baseView, requestId))
    }

    fun requestCount(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/msg/user/notices"), RequestParams.build(map, true), AnnouncementListCallback(baseView, requestId))
    }

    fun requestDdRidLogin(baseView: BaseView, ddRid: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/loginRelayRoom"), RequestParams.build(map, true), PkRoomGameCallback(baseView, requestId, ddRid ?: ""))
    }

    fun requestDress(baseView: BaseView, ids: String?, uid: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ids"] = ids
        HttpClient.get(buildApiUrl("/japi/social/dress/info/list"), RequestParams.build(map, true), DressListCallback(baseView, requestId, uid))
    }

    fun requestDressInfo(baseView: BaseView, dressId: String?, uid: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ids"] = dressId
        HttpClient.get(buildApiUrl("/japi/social/dress/info/list"), RequestParams.build(map, true), DressListCallback(baseView, requestId, uid))
    }

    fun requestDressList(baseView: BaseView, isCurUserBorder: String?, position: Int, requestId: Int = 0) {
        loadDressInfoList(baseView, isCurUserBorder ?: "", position.toLong(), requestId)
    }

    fun requestFastStart(baseView: BaseView, fastStart: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["fast_start"] = fastStart.toString()
        HttpClient.post(buildIgameUrl("/api/v3/user/card/activate"), RequestParams.build(map, true), UseFastCardCallback(baseView, requestId, 0))
    }

    fun requestFollowFanList(baseView: BaseView, requestCode: Int, page: Int, size: Int, queryType: String?, sortId: Int, keyword: String?, relation: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["queryType"] = queryType
        map["sortId"] = sortId.toString()
        map["keywords"] = keyword
        map["relation"] = relation
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(map, true), FollowsListCallback(baseView, requestCode))
    }

    fun requestFollowState(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        loadGameReserveStatus(baseView, gameId, requestId)
    }

    fun requestFollowUser(baseView: BaseView, requestCode: Int, id: String?, optionType: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = id
        map["optionType"] = optionType.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/save"), RequestParams.build(map, true), RoomFollowOrNotCallback(baseView, requestCode, id, 0))
    }

    fun requestGame(baseView: BaseView, cartId: String?, data: Any? = null, requestId: Int = 0) {
        loadGamePartyDetail(baseView, cartId ?: "", 0, requestId, data as? Bundle)
    }

    fun requestGameCart(baseView: BaseView, cartId: String?, requestId: Int = 0) {
        loadGamePartyDetail(baseView, cartId ?: "", 0, requestId, null)
    }

    fun requestGameLibrary(baseView: BaseView, page: Int, pageSize: Int, columnType: String?, tagName: String?, categoryId: String?, keyword: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["column_type"] = columnType
        map["tag_name"] = tagName
        map["category_id"] = categoryId
        map["keyword"] = keyword
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), IndexOperationSearchCallback(baseView, requestId))
    }

    fun requestGameOnlineStatus(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        HttpClient.post(buildApiUrl("/japi/social/game/reserveStatus"), RequestParams.build(map, true), ReserveStatusCallback(baseView, requestId))
    }

    fun requestGamePackageInfo(baseView: BaseView, pkgName: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["pkg_names"] = pkgName
        HttpClient.get(buildIgameUrl("/api/web/v1/game/package/list"), RequestParams.build(map, true), PackageListCallback(baseView, requestId))
    }

    fun requestGamePosts(baseView: BaseView, ids: String?, requestId: Int = 0) {
        getRecommendedGamePosts(baseView, ids ?: "", requestId)
    }

    fun requestGameShareInfo(baseView: BaseView, gameId: Long?, requestCode: Int, requestId: Int = 0) {
        shareGameComment(baseView, gameId ?: 0L, requestCode)
    }

    fun requestGameStart(baseView: BaseView, supplier: Long, gameCode: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["supplier"] = supplier.toString()
        map["gameCode"] = gameCode?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/getMiniGame"), RequestParams.build(map, true), GameManagerCallback(baseView, requestCode))
    }

    fun requestGoodsDetail(baseView: BaseView, goodsCode: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_code"] = goodsCode?.toString()
        HttpClient.get(buildIgameUrl("/api/v3/shop/goods/item"), RequestParams.build(map, true), GoodsDetailCallback(baseView, requestId, null))
    }

    fun requestGroupBlack(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/groupBlack"), RequestParams.build(map, true), GroupBlackCallback(baseView, requestId))
    }

    fun requestGroupBlackList(baseView: BaseView, params: String?, modes: Any?, themeId: String?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["params"] = params
        map["modes"] = modes?.toString()
        map["themeId"] = themeId
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/groupBlack"), RequestParams.build(map, true), GroupBlackCallback(baseView, requestCode))
    }

    fun requestGroupChatApplyList(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/groupchat/list"), RequestParams.build(map, true), MyGroupChatListCallback(baseView, requestId))
    }

    fun requestHomeSections(baseView: BaseView, position: Int, requestCode: Int, requestId: Int = 0) {
        requestSectionHome(baseView, position, requestCode)
    }

    fun requestIntimateApplyCount(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/friendship/rec/new/notice"), RequestParams.build(map, true), VbActivityUpdateCallback(baseView, requestId))
    }

    fun requestMarketConfig(baseView: BaseView, requestCode: Int, url: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["redirect"] = url?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/h5Game/redirect"), RequestParams.build(map, true), YsGameCallback(baseView, requestCode, url?.toString() ?: "", ""))
    }

    fun requestMessageUnread(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        getUnreadCount(baseView, true, requestCode, "")
    }

    fun requestMikeList(baseView: BaseView, roomId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        HttpClient.post(buildApiUrl("/japi/yoo/mike/list"), RequestParams.build(map, true), MikeListCallback(baseView, requestId))
    }

    fun requestMiniGame(baseView: BaseView, miniGameCode: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameCode"] = miniGameCode?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/game/getMiniGame"), RequestParams.build(map, true), GameManagerCallback(baseView, requestId))
    }

    fun requestMiniGameRecommend(baseView: BaseView, sectionKey: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(map, true), SectionGameCallback(baseView, requestId, sectionKey ?: ""))
    }

    fun requestMyCards(baseView: BaseView, cardType: Int, pageNo: Any?, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["card_type"] = cardType.toString()
        map["page"] = pageNo?.toString()
        map["size"] = size.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/card/list"), RequestParams.build(map, true), CardListCallback2(baseView, requestId))
    }

    fun requestMyInfo(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/rb/user"), RequestParams.build(map, true), PkMineUserCallback(baseView, requestCode))
    }

    fun requestMySocietyInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"), RequestParams.build(map, true), MySocietyCallback2(baseView, requestId))
    }

    fun requestNicknameTips(baseView: BaseView, requestCode: Int, requestId: Int = 0) {
        checkNickname(baseView, requestCode)
    }

    fun requestPackageInfo(baseView: BaseView, packageName: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["pkg_names"] = packageName
        HttpClient.get(buildIgameUrl("/api/web/v1/game/package/list"), RequestParams.build(map, true), PackageListCallback(baseView, requestId))
    }

    fun requestPageData(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/game/reserveStatus"), RequestParams.build(map, true), ReserveStatusCallback(baseView, requestId))
    }

    /**
     * 派对游戏入口：先取游戏详情，详情回调（handleGameDetail / enterGameDetail）再去匹配
     */
    fun requestPartyEnter(baseView: BaseView, gameId: Any?, requestId: Int = 0) {
        getPartyGameDetail(baseView, gameId?.toString(), requestId)
    }

    fun enterPartyGame(baseView: BaseView, gameId: String) {
        requestPartyEnter(baseView, gameId)
    }

    fun requestPartyGameInfo(baseView: BaseView, gameId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/game/party/detail"), RequestParams.build(map, true), PartyGameDetailCallback(baseView, requestId, gameId, null))
    }

    fun requestPayOrder(baseView: BaseView, pay_method: Any?, coupon_id: Any?, external: Any?, type: String?, requestId: Int = 0) {
        submitExternalPayment(baseView, pay_method as Int, coupon_id?.toString() ?: "", external?.toString() ?: "", type ?: "", requestId)
    }

    fun requestPersonalityLabels(baseView: BaseView, targetUserId: Any?, flag: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["target_user_id"] = targetUserId?.toString()
        map["flag"] = flag.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/tag/list"), RequestParams.build(map, true), PersonalityLabelListCallback(baseView, requestId))
    }

    fun requestPostDetail(baseView: BaseView, postId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = postId.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/post/item"), RequestParams.build(map, true), PostItemCallback(baseView, requestId))
    }

    fun requestPrivacySetting(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/switch"), RequestParams.build(map, true), PrivacySettingCallback(baseView, requestId))
    }

    fun requestHotSocietyList(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/society/recommend/new"), RequestParams.build(map, true), HotSocietyCallback(baseView, requestId))
    }

    fun requestReady(baseView: BaseView, roomId: Any?, status: Int, requestId: Int = 0) {
        setReady(baseView, (roomId as Number).toInt(), status, requestId)
    }

    fun requestRealNameInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/user/v1/info/idauth"), RequestParams.build(map, true),
            object : ApiCallback<ResponseItem<JsonObject?>>(baseView, requestId) {
                override fun onSuccess(item: ResponseItem<JsonObject?>?, view: BaseView?) {
                    (view as? com.valvavia.sly.android.activity.MineSettingListActivity)?.openRealNameAuth(item)
                }
            })
    }

    fun requestRecentPlay(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/red/rooms"), RequestParams.build(map, true), RoomListCallback(baseView, requestId))
    }

    fun requestRecommendGames(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["game_id"] = gameId.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/similar"), RequestParams.build(map, true), GameLibraryCallback(baseView, requestId))
    }

    fun requestRedDetail(baseView: BaseView, redId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["redId"] = redId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/red/detail"), RequestParams.build(map, true), RedPacketDetailCallback(baseView, requestId))
    }

    fun requestRedPackets(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/red/rooms"), RequestParams.build(map, true), RoomListCallback(baseView, requestId))
    }

    fun requestRoomAction(baseView: BaseView, requestCode: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/game/floatBall"), RequestParams.build(map, true), GameFloatCallback(baseView, requestCode, Bundle()))
    }

    fun requestRoomConnect(baseView: BaseView, roomId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/connection"), RequestParams.build(map, true), PartyRoomStateCallback(baseView, requestId))
    }

    fun requestRoomData(baseView: BaseView, serial: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["serial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/info"), RequestParams.build(map, true), PartyRoomInfoCallback(baseView, requestId))
    }

    fun requestRoomDetail(baseView: BaseView, serial: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["serial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/params"), RequestParams.build(map, true), RoomParamCallback(baseView, requestId, 0L))
    }

    fun requestRoomGameTags(baseView: BaseView, refresh: Boolean = false, force: Boolean = false, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["refresh"] = refresh.toString()
        map["force"] = force.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/select"), RequestParams.build(map, true), RoomGameTagCallback(baseView, requestId, true))
    }

    fun requestRoomLogin(baseView: BaseView, gameId: String?, args: Bundle? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/create"), RequestParams.build(map, true), PartyRoomLoginCallback(baseView, requestId, args))
    }

    fun requestRoomRaceRecords(baseView: BaseView, roomSerial: String?, page: Int, size: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial
        map["page"] = page.toString()
        map["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/competition/records"), RequestParams.build(map, true), RaceRecordCallback(baseView, requestId))
    }

    fun requestRoomShare(baseView: BaseView, ddRid: String?, requestId: Int = 0) {
        getMikeList(baseView, ddRid, requestId)
    }

    fun requestRoomStatus(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/social/red/rooms"), RequestParams.build(map, true), RoomListCallback(baseView, requestId))
    }

    fun requestSection(baseView: BaseView, sectionKey: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/web/v1/section/image"), RequestParams.build(map, true), SectionImageCallback3(baseView, requestId, ""))
    }

    fun requestSectionGames(baseView: BaseView, sectionKey: String?, type: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        map["type"] = type.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(map, true), SectionGameCallback(baseView, requestId, sectionKey ?: ""))
    }

    fun requestSectionImage(baseView: BaseView, sectionKey: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/web/v1/section/image"), RequestParams.build(map, true), SectionImageCallback3(baseView, requestId, sectionKey ?: ""))
    }

    fun requestSectionImages(baseView: BaseView, sectionKey: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["section_key"] = sectionKey
        HttpClient.get(buildIgameUrl("/api/web/v1/section/image"), RequestParams.build(map, true), SectionImageCallback3(baseView, requestId, ""))
    }

    fun requestSettingInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/member/info"), RequestParams.build(map, true), MemberInfoCallback(baseView, requestId))
    }

    fun requestShareVb(baseView: BaseView, id: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shareId"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/getSource"), RequestParams.build(map, true), VbPostDetailCallback(baseView, requestId))
    }

    fun requestShipValue(baseView: BaseView, shipUserId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shipUserId"] = shipUserId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/ship/shipVal"), RequestParams.build(map, true), IntimacyCallback(baseView, requestId))
    }

    fun requestSocietyRoom(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userStatus"), RequestParams.build(map, true), RoomUserStatusCallback(baseView, requestId, 0L, null))
    }

    fun requestSocietySquare(baseView: BaseView, requestId: Int = 0) {
        loadGameCategory(baseView, 1, requestId)
    }

    fun blockUser(baseView: BaseView, id: Any?, requestId: Int = 0) {
        addBlackUser(baseView, id.toString(), requestId)
    }

    fun addToBlacklist(baseView: BaseView, targetUserId: String?, requestId: Int = 0) {
        addBlackUser(baseView, targetUserId ?: "", requestId)
    }

    fun requestSwitchConfig(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.post(buildApiUrl("/japi/yoo/common/config/list"), RequestParams.build(map, true), ThirdMarketCallback(baseView, requestId, ""))
    }

    fun requestTipMessage(baseView: BaseView, pkgName: String? = null, requestId: Int = 0) {
        getThirdMarketConfig(baseView, requestId, pkgName)
    }

    fun requestUpdateBirthday(baseView: BaseView, str: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["birthday"] = str?.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/birthday"), RequestParams.build(map, true), MinePersonSettingCallback(baseView, requestCode))
    }

    fun requestUpdateGender(baseView: BaseView, gender: String?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gender"] = gender
        HttpClient.post(buildIgameUrl("/api/user/v1/info/gender"), RequestParams.build(map, true), UserAttrSettingCallback(baseView, requestCode))
    }

    fun requestUpdateIntro(baseView: BaseView, value: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["intro"] = value?.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/intro"), RequestParams.build(map, true), IntroUpdateCallback(baseView, requestCode, value?.toString()))
    }

    fun requestUpdateNickname(baseView: BaseView, value: Any?, requestCode: Int, requestId: Int = 0) {
        updateNickname(baseView, value?.toString(), requestCode)
    }

    fun requestUserAvatarInfo(baseView: BaseView, shareId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shareId"] = shareId?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/getSource"), RequestParams.build(map, true), VbPostDetailCallback(baseView, requestId))
    }

    /** The signed-in user's own profile, refreshed (the outfit page takes the new balance from it). */
    fun requestUserInfo(baseView: BaseView, requestCode: Int = 0) {
        getUserInfo(baseView, requestCode)
    }

    fun requestUserSocietyAndGame(baseView: BaseView, userId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["otherUid"] = userId
        HttpClient.post(buildApiUrl("/japi/social/society/getUserSocietyAndGame"), RequestParams.build(map, true), UserSocietyAndGameCallback(baseView, requestId))
    }

    fun loadMyVbShare(baseView: BaseView, gameId: Any?, shareId: Any?, requestId: Int = 0) {
        getMyVbShare(baseView, gameId as Long, shareId as Int, requestId)
    }

    fun requestYouthModeInfo(baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        HttpClient.get(buildIgameUrl("/api/v3/user/youth-mode/info"), RequestParams.build(map, true), YouthModeCallback(baseView, requestId))
    }

    fun respondRaceInvite(baseView: BaseView, roomSerial: Any?, inviteePosition: Any?, arg3: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial?.toString()
        map["position"] = inviteePosition?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/competition/invite/accept"), RequestParams.build(map, true), RaceRoomCallback(baseView, requestId))
    }

    fun roomHeartbeat(baseView: BaseView, ddRid: Any?, arg2: Any?, id: String?, requestId: Int = 0) {
        getRoomConnection(baseView, ddRid?.toString(), false, requestId)
    }

    fun saveCustomKeyConfig(baseView: BaseView, gameId: Any?, id: Long?, model: Int, name: String?, config: String?, imgUrl: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        map["id"] = id?.toString()
        map["model"] = model.toString()
        map["name"] = name
        map["config"] = config
        map["imgUrl"] = imgUrl?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/save"), RequestParams.build(map, true), SelectVkOrGameCallback(baseView, requestCode, name ?: "", 0, 0, "", id))
    }

    fun saveMyVb(baseView: BaseView, gameId: Long, configId: Any?, mode: Any?, name: Any?, config: String?, snapshot: Any? = null, webMsg: Int = 0, requestId: Int = 0) {
        saveGameConfig(baseView, gameId, configId as Long?, mode as Int, name as String?, config, (snapshot as? Bitmap)?.let { EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(it)) }, webMsg, 0)
    }

    fun saveRoomInfo(baseView: BaseView, gameId: Any?, mode: Any?, roomName: String?, welcomeMsg: String?, encodedPassword: String?, isRoomVisible: Boolean, selectedCoverId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId?.toString()
        map["mode"] = mode?.toString()
        map["roomName"] = roomName
        map["welcomeMsg"] = welcomeMsg
        map["password"] = encodedPassword
        map["isShow"] = isRoomVisible.toString()
        map["roomCoverImgId"] = selectedCoverId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/edit"), RequestParams.build(map, true), RoomEditCallback(baseView, requestId))
    }

    fun searchByKeyword(baseView: BaseView, page: Int, pageSize: Int, keyword: String?, showLoading: Boolean = false, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["keyword"] = keyword
        map["show_loading"] = showLoading.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), SearchResultCallback(baseView, requestId))
    }

    fun searchCommunityGroups(ls: BaseView, searchKeyword: Any? = null, page: Int = 0, pageSize: Int = 0, keyword: String? = null, pageNo: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["keyword"] = keyword ?: searchKeyword?.toString()
        map["pageNo"] = pageNo.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/search"), RequestParams.build(map, true), CommunityGroupListCallback(ls, requestId))
    }

    fun searchGameLibrary(baseView: BaseView, page: Int, pageSize: Int, keyword: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["keyword"] = keyword
        HttpClient.get(buildIgameUrl("/api/web/v1/game/list"), RequestParams.build(map, true), SearchResultCallback(baseView, requestId))
    }

    fun searchGroup(baseView: BaseView, searchKeyword: Any?, page: Int = 0, pageSize: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keyword"] = searchKeyword?.toString()
        map["page"] = page.toString()
        map["size"] = pageSize?.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/search"), RequestParams.build(map, true), CommunityGroupListCallback(baseView, requestId))
    }

    fun searchPartyRoom(baseView: BaseView, roomId: Any?, gameId: Any?, forceEnterRoom: String = "", requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId?.toString()
        map["gameId"] = gameId?.toString()
        map["forceEnterRoom"] = forceEnterRoom
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/search"), RequestParams.build(map, true), RoomPartySearchCallback(baseView, requestId, roomId?.toString() ?: "", ""))
    }

    /** 搜索房间: one page of the party rooms matching [keyword], handed to the page's updateData. */
    fun searchPartyRoom(baseView: BaseView, page: Int, pageSize: Int, keyword: String, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        map["keyword"] = keyword
        map["types"] = "4"
        map["userSystem"] = "2"
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/search"), RequestParams.build(map, true),
            object : ApiCallback<ResponseItem<com.valvavia.sly.android.bean.game.PartyRoomListBean>>(baseView, requestId) {
                override fun onSuccess(item: ResponseItem<com.valvavia.sly.android.bean.game.PartyRoomListBean>?, view: BaseView?) {
                    (view as? VbBaseFragment<*>)?.updateData(item, requestId)
                }
            })
    }

    fun searchPartyRoomById(baseView: BaseView, roomId: String?, gameId: Any?, forceEnterRoom: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId
        map["gameId"] = gameId?.toString()
        map["forceEnterRoom"] = forceEnterRoom
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/search"), RequestParams.build(map, true), RoomPartySearchCallback(baseView, requestId, roomId ?: "", ""))
    }

    fun searchSocieties(ls: BaseView, pageNo: Int = 0, pageSize: Int = 0, keyword: String? = null, requestId: Int = 0) {
        searchSociety(ls, pageNo, pageSize, keyword ?: "", requestId)
    }

    fun searchUser(baseView: BaseView, searchKeyword: Any?, pageNum: Int, pageSize: Int, requestId: Int = 0) {
        searchUsers(baseView, searchKeyword.toString(), pageNum, pageSize, requestId)
    }

    fun searchZone(baseView: BaseView, keyword: String?, page: Int = 0, pageSize: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        HttpClient.get(buildApiUrl("/japi/cmnt/zone/search"), RequestParams.build(map, true), CommunityGroupSublistCallback(baseView, requestId))
    }

    fun getFollowerProfile(baseView: BaseView, requestCode: Int, id: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = id
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), RoomAvatarInfoCallback(baseView, requestCode, Bundle(), id ?: ""))
    }

    fun requestFollowerProfile(baseView: BaseView, requestCode: Int, uid: String?, bundle: Bundle? = null, source: Int = 0, gameId: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = uid
        map["source"] = source.toString()
        map["gameId"] = gameId?.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/profile"), RequestParams.build(map, true), RoomAvatarInfoCallback(baseView, requestCode, bundle ?: Bundle(), uid ?: ""))
    }

    fun sendCardGift(baseView: BaseView, card: Any?, roomSerial: Any?, chatRoomId: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["card"] = card?.toString()
        map["room_serial"] = roomSerial?.toString()
        map["chat_room_id"] = chatRoomId?.toString()
        HttpClient.post(buildIgameUrl("/api/v3/user/card/give"), RequestParams.build(map, true), MyCardListCallback(baseView, requestId))
    }

    fun sendCardToUsers(baseView: BaseView, cardId: String?, userIds: Any?, requestCode: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["card_id"] = cardId
        map["user_ids"] = userIds?.toString()
        HttpClient.post(buildIgameUrl("/api/v3/user/card/give/phone/verify"), RequestParams.build(map, true), PhoneVerifyCallback(baseView, requestCode, "", ""))
    }

    fun sendComment(baseView: BaseView, postId: Long, content: Any?, replyId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = postId.toString()
        map["content"] = content?.toString()
        map["reply_id"] = replyId.toString()
        HttpClient.post(buildApiGatewayUrl("/japi/cmnt/post/reply/submit"), RequestParams.build(map, true), PostReplySubmitCallback(baseView, requestId, replyId))
    }

    fun sendGameMic(baseView: BaseView, roomId: Any?, userId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId?.toString()
        map["queryUserId"] = userId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userStatus"), RequestParams.build(map, true), RoomUserStatusCallback(baseView, requestId, userId?.toLongOrNull() ?: 0L, null))
    }

    fun sendGift(baseView: BaseView, code: String?, arg2: String?, arg3: Int, roomSerialNo: Any? = null, roomDDId: Any? = null, bean: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_code"] = code
        map["goods_num"] = arg2
        map["pay_method"] = arg3.toString()
        map["room_serial"] = roomSerialNo?.toString()
        map["dd_rid"] = roomDDId?.toString()
        HttpClient.post(buildIgameUrl("/api/v3/payment/gift"), RequestParams.build(map, true), PayGiftCallback(baseView, requestId, arg3, arg2 ?: "", -1, null, -1, -1, null, null, bean as? SectionGoodBean.GoodsBean))
    }

    fun sendGiftRequest(baseView: BaseView, goodsCode: String = "", goodsType: Any? = null, ship: String = "", receiverUserId: String? = null, ext: Any? = null, shipReverse: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_code"] = goodsCode
        map["goods_type"] = goodsType?.toString()
        map["ship"] = ship
        map["receiver_user_id"] = receiverUserId
        map["ext"] = ext?.toString()
        map["ship_reverse"] = shipReverse.toString()
        HttpClient.post(buildIgameUrl("/api/v3/user/friendship/apply"), RequestParams.build(map, true), FriendshipApplyCallback(baseView, requestId))
    }

    fun getPersonalityLabels(baseView: BaseView, userId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["target_user_id"] = userId
        HttpClient.get(buildIgameUrl("/api/v3/user/tag/list"), RequestParams.build(map, true), PersonalityLabelListCallback(baseView, requestId))
    }

    fun loadVbSharePage(baseView: BaseView, gameId: Long, page: Int, requestId: Int = 0) {
        getVbSharePages(baseView, gameId, page, 20, requestId)
    }

    fun sendRoomMikeQueue(baseView: BaseView, roomId: Any?, action: Int, bean: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = roomId?.toString()
        map["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mikeReq/clear"), RequestParams.build(map, true), RoomMikeQueueCallback(baseView, requestId, 0, null))
    }

    fun requestH5GameRedirect(baseView: BaseView, url: String?, pid: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["redirect"] = url
        map["pid"] = pid
        HttpClient.post(buildApiUrl("/japi/yoo/game/h5Game/redirect"), RequestParams.build(map, true), YsGameCallback(baseView, requestId, url ?: "", ""))
    }

    fun sendToken(baseView: BaseView, code: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["code"] = code
        HttpClient.post(buildApiUrl("/japi/social/society/dissolveWithCode"), RequestParams.build(map, true), SocietyDisbandCallback(baseView, requestId))
    }

    fun setFanTeamRemind(baseView: BaseView, ownerId: Long, relayRemind: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId.toString()
        map["relayRemind"] = relayRemind.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/relay/remind/update"), RequestParams.build(map, true), LiveReminderCallback(baseView, requestId, relayRemind))
    }

    fun setLiveRemind(baseView: BaseView, ownerId: Long, relayRemind: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId.toString()
        map["relayRemind"] = relayRemind.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/relay/remind/update"), RequestParams.build(map, true), LiveReminderCallback(baseView, requestId, relayRemind))
    }

    fun setPassword(baseView: BaseView, password: Any?, ticket: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["password"] = password?.toString()
        map["ticket"] = ticket
        HttpClient.post(buildIgameUrl("/api/user/v1/password/update"), RequestParams.build(map, true), PasswordUpdateCallback(baseView, requestId))
    }

    fun setPrivacySwitch(baseView: BaseView, key: String = "", value: Int = 0, requestId: Int = 0) {
        setInfoSwitch(baseView, requestId, key, value)
    }

    fun setRemark(baseView: BaseView, followerId: Any?, remarkText: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = followerId?.toString()
        map["remark"] = remarkText
        HttpClient.post(buildApiUrl("/japi/social/fw/remark"), RequestParams.build(map, true), RemarkUpdateCallback(baseView, requestId, 0L, remarkText ?: ""))
    }

    fun setSocietyMute(baseView: BaseView, userId: Any?, times: Any?, status: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["assignUserId"] = userId?.toString()
        map["times"] = times?.toString()
        map["status"] = status.toString()
        HttpClient.post(buildApiUrl("/japi/social/society/member/banMessage"), RequestParams.build(map, true), ClubMemberMuteCallback(baseView, requestId, status))
    }

    fun setSpecialFollow(baseView: BaseView, isFollow: Any?, targetUserId: Any?, isFollow2: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = targetUserId?.toString()
        map["optionType"] = isFollow2?.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/typeSave"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun setUserSwitch(baseView: BaseView, key: String = "", value: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["key"] = key
        map["switch"] = value.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/switch"), RequestParams.build(map, true), PrivacySettingCallback(baseView, requestId))
    }

    fun shareCardToUsers(baseView: BaseView, id: String?, targetUserIds: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id
        map["target_user_id"] = (targetUserIds as? List<*>)?.joinToString(",")
        HttpClient.post(buildIgameUrl("/api/v3/user/card/give"), RequestParams.build(map, true), CardGiveCallback(baseView, requestId, (targetUserIds as? List<*>)?.filterIsInstance<Long>() ?: emptyList(), id, SectionGoodBean.GoodsBean(), 0))
    }

    fun shareVk(baseView: BaseView, configId: Any?, getMethod: Int, share: Int, type: Int, snapshot: String? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["configId"] = configId?.toString()
        map["getMethod"] = getMethod.toString()
        map["share"] = share.toString()
        map["type"] = type.toString()
        map["snapshot"] = snapshot
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share"), RequestParams.build(map, true), SelectVkCallback(baseView, requestId, type))
    }

    fun shieldMessage(baseView: BaseView, requestCode: Int, sessionId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shieldUserId"] = sessionId
        HttpClient.post(buildApiUrl("/japi/social/shield/add"), RequestParams.build(map, true), ShieldUpdateCallback(baseView, requestCode, 0, sessionId ?: ""))
    }

    fun starComment(baseView: BaseView, position: Long, dataBean: Any?, arg3: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = position.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/reply/star"), RequestParams.build(map, true), StarReplyCallback(baseView, requestId, dataBean as? GameCommentReplyListBean.CommentBean, position))
    }

    fun starCommentReply(baseView: BaseView, id: Long, bean1: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["reply_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/game/comment/reply/star"), RequestParams.build(map, true), StarReplyCallback(baseView, requestId, bean1 as? GameCommentReplyListBean.CommentBean, id))
    }

    fun starTrend(baseView: BaseView, trendId: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = trendId.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/star"), RequestParams.build(map, true), PostTrendUpdateCallback(baseView, requestId, null, trendId))
    }

    fun startGame(baseView: BaseView, ddRid: Any?, type: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid?.toString()
        map["type"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/control/recycle"), RequestParams.build(map, true), ControlRecycleCallback(baseView, requestId, null))
    }

    fun startRelay(baseView: BaseView, gameId: Long, roomType: Int, mode: Int, roomName: String?, password: String?, isOpen: Boolean, limitCount: Int = 0, limitTime: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["roomType"] = roomType.toString()
        map["mode"] = mode.toString()
        map["roomName"] = roomName
        map["password"] = password
        map["isOpen"] = isOpen.toString()
        map["limitCount"] = limitCount.toString()
        map["limitTime"] = limitTime.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/relay"), RequestParams.build(map, true), StartRelayCallback(baseView, requestId, 0L))
    }

    fun submitPayOrder(baseView: BaseView, goodsCode: Any?, goodsNum: Any?, payMethod: Any?, arg4: Any? = null, roomSerial: Any? = null, confirm: Int = 0, couponCode: Any? = null, requestCode: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["goods_code"] = goodsCode?.toString()
        map["goods_num"] = goodsNum?.toString()
        map["pay_method"] = payMethod?.toString()
        map["ship_user_id"] = arg4?.toString()
        map["room_serial"] = roomSerial?.toString()
        map["confirm"] = confirm.toString()
        map["coupon_id"] = couponCode?.toString()
        map["request_code"] = requestCode?.toString()
        // The callback hands its id on as the request code the pay events carry.
        HttpClient.post(buildIgameUrl("/api/v3/payment/goods"), RequestParams.build(map, true), PayOutfitInviteCallback(baseView, requestCode as? Int ?: requestId, payMethod as? Int ?: 0))
    }

    fun submitRecommendShare(baseView: BaseView, index: Int, userId: String?, shareId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["index"] = index.toString()
        map["userId"] = userId
        map["shareId"] = shareId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/config"), RequestParams.build(map, true), ShareVkConfigCallback(baseView, requestId))
    }

    fun submitReply(baseView: BaseView, trendId: Long, content: String?, replyId: Long, compressedImageFile: Any? = null, requestUploadReply: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = trendId.toString()
        map["content"] = content
        map["reply_id"] = replyId.toString()
        map["compressedImageFile"] = compressedImageFile?.toString()
        map["requestUploadReply"] = requestUploadReply.toString()
        HttpClient.post(buildApiGatewayUrl("/japi/cmnt/post/reply/submit"), RequestParams.build(map, true), PostReplySubmitCallback(baseView, requestId, replyId))
    }

    fun submitReplyWithImage(baseView: BaseView, planeId: Long, commentText: String?, replyId: Long, compressedImageFile: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["plane_id"] = planeId.toString()
        map["content"] = commentText
        map["reply_id"] = replyId.toString()
        map["compressedImageFile"] = compressedImageFile?.toString()
        HttpClient.post(buildGatewayUrl("/japi/cmnt/paper/plane/reply/submit"), RequestParams.build(map, true), EmptyResponseCallback(baseView, requestId))
    }

    fun switchRoomGame(baseView: BaseView, ddRid: String?, requestValue: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        map["gameId"] = requestValue.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/game/change"), RequestParams.build(map, true), SwitchGameCallback(baseView, requestId))
    }

    fun toggleCollect(baseView: BaseView, id: Any?, discuss: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["post_id"] = id?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/collect"), RequestParams.build(map, true), PostCollectCallback(baseView, requestId, null))
    }

    fun toggleGroupFollow(baseView: BaseView, id: Long, followed: Boolean, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = id.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/zone/follow"), RequestParams.build(map, true), CommunityGroupFollowCallback(baseView, requestId, id, followed))
    }

    fun unshieldMessage(baseView: BaseView, requestCode: Int, sessionId: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shieldUserId"] = sessionId
        HttpClient.post(buildApiUrl("/japi/social/shield/del"), RequestParams.build(map, true), ShieldListUpdateCallback(baseView, requestCode, 0, sessionId ?: ""))
    }

    fun updateGroupSort(baseView: BaseView, id: Long, uid: Long, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["zone_id"] = id.toString()
        map["target_zone_id"] = uid.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/zone/follow/sort"), RequestParams.build(map, true), CommunityGroupCallback(baseView, requestId, 0L, 0L))
    }

    fun updateIntimateFriend(baseView: BaseView, requestCode: Int, followerId: Any?, optionType: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = followerId?.toString()
        map["optionType"] = optionType.toString()
        HttpClient.post(buildApiUrl("/japi/social/fw/typeSave"), RequestParams.build(map, true), FollowsAndFansCallback(baseView, requestCode, followerId?.toString() ?: ""))
    }

    fun updateMessageSwitch(baseView: BaseView, switchKey: String? = null, switchValue: Int = 0, requestId: Int = 0) {
        updatePushConfig(baseView, requestId, switchKey ?: "", switchValue)
    }

    fun changePartyRoomGame(baseView: BaseView, ddRid: Any?, gameId: Any?, id: String?, requestId: Int = 0) {
        changeRoomGame(baseView, ddRid.toString(), (gameId as Number).toLong(), id, requestId)
    }

    fun updatePrivacySetting(baseView: BaseView, key: String = "", value: Int = 0, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["key"] = key
        map["switch"] = value.toString()
        HttpClient.post(buildIgameUrl("/api/user/v1/info/switch"), RequestParams.build(map, true), PrivacySettingCallback(baseView, requestId))
    }

    fun updateRemark(baseView: BaseView, userId: Long, s: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["followerId"] = userId.toString()
        map["remark"] = s
        HttpClient.post(buildApiUrl("/japi/social/fw/remark"), RequestParams.build(map, true), RemarkUpdateCallback(baseView, requestId, userId, s ?: ""))
    }

    fun updateRoom(baseView: BaseView, gameId: Long, mode: Int?, roomName: String?, notice: String?, password: String?, isOpen: Boolean, msg: Any?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["mode"] = mode?.toString()
        map["roomName"] = roomName
        map["notice"] = notice
        map["password"] = password
        map["isOpen"] = isOpen.toString()
        map["msg"] = msg?.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/relay"), RequestParams.build(map, true), StartRelayCallback(baseView, requestId, 0L))
    }

    fun uploadCover(baseView: BaseView, path: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["path"] = path
        HttpClient.post(buildApiUrl("/japi/yoo/common/img/upload"), RequestParams.build(map, true), RoomInfoCallback(baseView, requestId, null))
    }

    fun uploadCoverImage(baseView: BaseView, path: String?, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["path"] = path
        HttpClient.post(buildApiUrl("/japi/yoo/common/img/upload"), RequestParams.build(map, true), RoomInfoCallback(baseView, requestId, null))
    }

    fun uploadFile(baseView: BaseView, uploads: Any? = null, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["uploads"] = uploads?.toString()
        HttpClient.post(buildApiUrl("/japi/cmnt/post/image/upload"), RequestParams.build(map, true), PublishContentCallback(baseView, requestId))
    }

    fun useShareVk(baseView: BaseView, gameId: Long, shareId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId.toString()
        map["shareId"] = shareId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/my"), RequestParams.build(map, true), GameHelpVbConfigCallback(baseView, requestId))
    }

    fun useSharedKey(baseView: BaseView, shareId: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shareId"] = shareId.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/vb/share/getSource"), RequestParams.build(map, true), VbPostDetailCallback(baseView, requestId))
    }

    fun wearFanCard(baseView: BaseView, ownerId: Long?, isWear: Int, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["ownerId"] = ownerId?.toString()
        map["isWear"] = isWear.toString()
        HttpClient.post(buildApiUrl("/japi/social/fans/card/wear"), RequestParams.build(map, true), FanListCallback(baseView, requestId, 0L))
    }

    fun getUserSystemInfo(baseView: BaseView, userIds: String?, callback: (List<UserSystemInfo>?) -> Unit) {
        val map = HashMap<String, String?>()
        map["userIds"] = userIds
        HttpClient.post(buildApiUrl("/japi/social/user/system/info"), RequestParams.build(map, true), UserSystemInfoCallback(baseView, 0, callback))
    }

    fun requestActivityStatus(baseView: BaseView, callback: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        HttpClient.get(buildIgameUrl("/api/v3/activity/status"), RequestParams.build(HashMap<String, String?>(), true), RoomInfoCallback(baseView, 0, callback))
    }

    fun checkPartyGameInviteCount(baseView: BaseView, gameId: String?, callback: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        val map = HashMap<String, String?>()
        map["gameId"] = gameId
        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/invite/check"), RequestParams.build(map, true), RoomInfoCallback(baseView, 0, callback))
    }

    fun forwardStringCallbackWithDefault(baseView: BaseView, imgBase64: String, callback: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        val map = HashMap<String, String?>()
        map["imgBase64"] = imgBase64
        HttpClient.post(buildApiUrl("/japi/yoo/common/img/upload"), RequestParams.build(map, true), RoomInfoCallback(baseView, 0, callback))
    }

    fun getUserInfo(baseView: BaseView, requestId: Int = 0, userId: String? = null, callback: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        // Another user's id asks how the signed-in user relates to them (the post page's follow buttons).
        if (userId != null) return getFollowerProfile(baseView, requestId, userId)
        val map = HashMap<String, String?>()
        map["user_id"] = userId
        HttpClient.get(buildIgameSiteUrl("/api/v3/user/profile"), RequestParams.build(map, true), GameOperationCallback(baseView, requestId, callback))
    }

    fun fetchGameCommentList(baseView: BaseView, gameId: Long, self: Int, sort: String, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String?>()
        map["game_id"] = gameId.toString()
        map["type"] = self.toString()
        map["sort"] = sort
        HttpClient.get(buildApiUrl("/japi/cmnt/game/comment/list"), RequestParams.build(map, true, page, pageSize), GameCommentListCallback(baseView, requestId))
    }

    fun getGameModDetail(id: Long, baseView: BaseView, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["id"] = id.toString()
        HttpClient.get(buildIgameUrl("/api/v3/user/games/mod/item"), RequestParams.build(map, true), GameModCallback(baseView, requestId))
    }

    fun loadIntimacyValue(requestLoading: BaseView, userId: String, requestId: Int = 0) {
        val map = HashMap<String, String?>()
        map["shipUserId"] = userId
        HttpClient.post(buildApiUrl("/japi/social/ship/shipVal"), RequestParams.build(map, true), IntimacyCallback(requestLoading, requestId))
    }

    fun buildIgameSiteUrl(uri: String): String {
        return "https://portal.example" + uri
    }
}
