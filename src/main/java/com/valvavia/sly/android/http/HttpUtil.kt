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

/**
 * Response callbacks that each deliver a parsed result to whichever view type issued the request;
 * a view type not listed in a callback gets nothing.
 */
object HttpUtil {
    class ConfigResponseCallback(baseView: BaseView?, requestCode: Int)
        : BaseResponseCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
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
                    SharedPreferenceUtil.setAndroidUnionConfig(configStr)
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
                    com.blankj.utilcode.util.i.f0("support_platform", commonConfig.get("support_platform")?.asString)
                    // The brand name is replaced only when the value is present; a missing key
                    // stores null.
                    com.blankj.utilcode.util.i.f0("bind_steam_protocol", commonConfig.get("bind_steam_protocol")?.asString?.let { AppUtil.replaceBrandName(it) })
                    com.blankj.utilcode.util.i.f0("number_assistant_protocol", commonConfig.get("number_assistant_protocol")?.asString?.let { AppUtil.replaceBrandName(it) })
                    com.blankj.utilcode.util.g.d0("room_manager_limit", commonConfig.get("room_manager_limit")?.run {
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
                    com.blankj.utilcode.util.g.d0("room_user_list_explanation", commonConfig.get("room_user_list_explanation")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.h_2.k().I("member_expire", commonConfig.get("member_expire")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.h_2.k().I("mini_game_real_name", commonConfig.get("mini_game_real_name")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.g.d0("game_start_guide_max_delay", commonConfig.get("game_start_guide_max_delay")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.g.d0("show_game_start_guide", commonConfig.get("show_game_start_guide")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("room_follow_guide_duration", commonConfig.get("room_follow_guide_duration")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("emoji_face_host", commonConfig.get("emoji_face_host")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    //云信的错误码 code 和 文案的映射表
                    com.blankj.utilcode.util.i.f0("nim_error_code_map", commonConfig.get("nim_error_code_map")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("room_gift_red_packets_image_url", commonConfig.get("room_gift_red_packets_image_url")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("room_gift_red_packets_index", commonConfig.get("room_gift_red_packets_index")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("pk_game_total_blood", commonConfig.get("pk_game_total_blood")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })
                    com.blankj.utilcode.util.i.f0("internet_number_url", commonConfig.get("internet_number_url")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.i.f0("upload_cover_max_num", commonConfig.get("upload_cover_max_num")?.run {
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
                        SharedPreferenceUtil.setSizeGroupChatMax(it)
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

                    com.blankj.utilcode.util.i.f0("SG_draw_guess_topic_id", commonConfig.get("SG_draw_guess_topic_id")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.i.f0("SG_group_party_world", commonConfig.get("SG_group_party_world")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                ""
                            }
                        } else ""
                    })

                    com.blankj.utilcode.util.i.f0("SG_member_privilege_friend_limit", commonConfig.get("SG_member_privilege_friend_limit")?.run {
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
                        com.blankj.utilcode.util.i.f0("real_name_reward_id", it)
                    }
                    // Here and in the next two keys, failure produces null, which is passed to the
                    // store directly rather than skipped.
                    com.blankj.utilcode.util.i.f0("mike_default_status", commonConfig.get("mike_default_status")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    })
                    com.blankj.utilcode.util.i.f0("mike_emojis_status", commonConfig.get("mike_emojis_status")?.run {
                        if (this.isJsonArray || this.isJsonPrimitive) {
                            try {
                                this.asString
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    })

                    com.blankj.utilcode.util.i.f0("lucky_bag_rule", commonConfig.get("lucky_bag_rule")?.run {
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
                    com.blankj.utilcode.util.i.f0("vb_recommend_label", it.getAsJsonObject("vb_recommend_label").toString())
                }
                if (it.has("party_game_config")) {
                    // The stored key carries a "key_" prefix that the response field does not
                    // have.
                    com.blankj.utilcode.util.i.f0("key_party_game_config", it.getAsJsonObject("party_game_config").toString())
                }
                if (it.has("flutter_common_config")) {
                    com.blankj.utilcode.util.i.f0("key_flutter_common_config", it.getAsJsonObject("flutter_common_config").toString())
                }
            }
        }
    }

    /**
     * `index` is used both as the request code and as the value handed back to the view.
     */
    class CommentDraftListCallback2(baseView: BaseView?, private val index: Int)
        : BaseResponseCallback<ResponseItem<CmntDraftListBean.DataBean>>(baseView, index) {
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
        : BaseResponseCallback<ResponseItem<CommunityGroup>>(baseView, position1) {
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
                baseView.openPublishDiscuss(item, position2)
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
                baseView.updateData(null, position)
            }
        }
    }

    class IntimateValueDetailCallback(baseView: BaseView?, private val index: Int)
        : BaseResponseCallback<ResponseItem<IntimateValueDetailBean>>(baseView, index) {
        override fun onSuccess(item: ResponseItem<IntimateValueDetailBean>?, baseView: BaseView?) {
            if (baseView is VbBaseFragment) {
                baseView.updateData(item, index)
            }
        }
    }

    /**
     * Each view type opens the returned bean through its own method.
     */
    class VbPostDetailCallback(baseView: BaseView?, index: Int) : BaseResponseCallback<ResponseItem<VbBean?>?>(baseView, index) {
        override fun onSuccess(item: ResponseItem<VbBean?>?, baseView: BaseView?) {
            if (baseView is PostDetailActivity) {
                baseView.launchVirtualKey(item)
            } else if (baseView is CommunityPostBase) {
                baseView.enterVbGame(item)
            } else if (baseView is SocietyPostBase) {
                baseView.openVbGame(item)
            } else if (baseView is PostDetailFragment) {
                baseView.saveVbToGame(item)
            } else if (baseView is BaseMessageAdapter) {
                // Views of any other type are ignored without a log entry.
                baseView.launchVbGame(item)
            }
        }
    }
}
