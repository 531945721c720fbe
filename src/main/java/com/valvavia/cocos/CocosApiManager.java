/*
 * Bridges a Cocos JavaScript game and the Android host in both directions through one shared
 * instance. The static load* methods take a JSON string with "name" and usually "para", map the
 * name to an action enum and forward it to the attached CocosGameCallback, returning "success" or
 * "failure" as a synchronous acknowledgement. The dispatch* methods go the other way: they wrap a
 * name and data as escaped JSON, post to the GL thread and call a PlatformToTS function, but only
 * while resources are loaded and the game is not suspended. attachGameCallback opens a session and
 * resetState closes it, and both rewrite the volatile flags that every path reads.
 */
package com.valvavia.cocos;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.valvavia.sly.android.bean.room.MikeListBean;
import com.valvavia.sly.android.bean.room.RoomLoginInfo;
import com.valvavia.sly.android.exception.ApiException;
import com.valvavia.sly.android.helper.HttpResponseHelper;
import com.valvavia.sly.android.http.ApiCallback;
import com.valvavia.sly.android.http.RequestController;
import com.valvavia.sly.android.http.ResponseItem;
import com.valvavia.sly.android.thirdgame.bean.BridgeAction;
import com.valvavia.sly.android.thirdgame.bean.ChatRoomAction;
import com.valvavia.sly.android.thirdgame.bean.ClickEventBean;
import com.valvavia.sly.android.thirdgame.bean.CommonAction;
import com.valvavia.sly.android.thirdgame.bean.DrawSaveBean;
import com.valvavia.sly.android.thirdgame.bean.MallBuyBean;
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean;
import com.valvavia.sly.android.util.AppUtil;
import com.valvavia.sly.android.util.GameToast;
import com.valvavia.sly.android.util.RequestLoadingCallback;
import com.valvavia.sly.android.util.RequestParams;

import base.BaseView;
import base.HttpClient;

import java.util.HashMap;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * JS交互管理类
 */
public class CocosApiManager implements RequestLoadingCallback {

    public static final String TAG = "CocosApiManager";

    // app包名
    public static final String PACKAGE_NAME = "com.valvavia.iyoucloud";

    // json数据字段
    public static final String KEY_NAME = "name";
    /**
     * Incoming arguments sit under this key; several handlers spell it as the literal "para"
     * rather than using the constant, so a rename has to touch both.
     */
    public static final String KEY_PARA = "para";

    // 返回给JS的结果
    public static final String SUCCESS = "success";
    /**
     * The load* entry points return SUCCESS once a recognised action was handled, even if its
     * handler skipped an empty para, and FAILURE when no callback is attached or the name matches
     * no action; loadApiDataInfo returns SUCCESS unconditionally.
     */
    public static final String FAILURE = "failure";

    // 消息名称
    public static final String MESSAGE = "message";
    public static final String CHANNEL_MESSAGE = "channelMessage";
    public static final String CUSTOM_MESSAGE = "customMessage";
    public static final String CHANNEL_CUSTOM_MESSAGE = "channelCustomMessage";

    // 2D游戏请求接口回调 - 游戏状态
    public volatile boolean resourcesComplete = false;
    /**
     * suspended is set by resetState and cleared by attachGameCallback; together with
     * resourcesComplete it gates every send to JS through isCallbackReady.
     */
    public volatile boolean suspended = false;

    /**
     * Cleared by both attachGameCallback and resetState; within this class it is only read and
     * written through its accessors.
     */
    public volatile boolean bridgeBlocked = false;

    /**
     * Starts true, becomes false on attachGameCallback, and takes resetState's argument on reset.
     */
    public volatile boolean defaultEnabled = true;

    // 2D游戏请求接口回调
    public volatile CocosGameCallback gameCallback;

    /**
     * The static entry points have no instance of their own and reach the shared flags and
     * callback through this accessor.
     */
    public static CocosApiManager shared() {
        return SharedInstanceHolder.getInstance();
    }

    /**
     * Private, so the holder's instance is the only one that can be created.
     */
    private CocosApiManager() {
    }

    /**
     * The four RequestLoadingCallback overrides delegate to the Kotlin interface's DefaultImpls,
     * so passing this manager to ApiCallback gives requests the interface's default loading
     * behaviour.
     */
    @Override
    public void start(int apiName) {
        RequestLoadingCallback.DefaultImpls.start(this, apiName);
    }

    @Override
    public void end(int apiName) {
        RequestLoadingCallback.DefaultImpls.end(this, apiName);
    }

    @Override
    public void error(Throwable e, int apiName) {
        RequestLoadingCallback.DefaultImpls.error(this, e, apiName);
    }

    @Override
    public boolean isLoadingEnable(int apiName) {
        return RequestLoadingCallback.DefaultImpls.isLoadingEnable(this, apiName);
    }

    public boolean isBridgeBlocked() {
        return bridgeBlocked;
    }

    public void setBridgeBlocked(boolean blocked) {
        bridgeBlocked = blocked;
    }

    public CocosGameCallback getGameCallback() {
        return gameCallback;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * JS调用APP，获取请求接口数据
     */
    public static String loadApiDataInfo(String str) {
        Log.e(TAG, "loadApiDataInfo param = " + str);
        // 处理数据
        JSONObject object = (JSONObject) JSON.parse(str);
        // 接口名称 url地址
        String name = object.getString(KEY_NAME);


        // 获取接口请求参数
        RequestController.Companion.preCheckRealName(name, () -> handleApiData(name, object));

        // This only acknowledges receipt; the API result reaches JS later through
        // dispatchApiCallback once preCheckRealName runs handleApiData.
        return SUCCESS;
    }

    /**
     * 给JS回调 请求接口数据
     *
     * @param name 接口名称
     * @param obj  接口结果
     */
    public final void dispatchApiCallback(String name, Object obj) {

        // With no callback attached there is no GL thread to post to, so the result is dropped
        // rather than queued.
        CocosGameCallback listener = getGameCallback();
        if (listener == null) {
            return;
        }

        String param = buildJsonPayload(name, obj);

        // The payload is built on the calling thread, but evaluation is posted through
        // runOnGLThread so the JS engine is called on its own thread.
        listener.runOnGLThread(() -> sendApiDataToJs(param));
    }

    /**
     * 给JS回调 请求接口数据
     */
    private void sendApiDataToJs(String param) {
        // Readiness is checked again when the posted task runs, because resetState may have run
        // between posting and execution; sends made before readiness are discarded, not retried.
        if (isCallbackReady()) {
            Log.e(TAG, "callBackApiData param = " + param);
            // param is spliced between single quotes, so it depends on buildJsonPayload having
            // escaped quotes and backslashes; otherwise a quote in the data would end the JS
            // string literal early.
            CocosJavascriptJavaBridge.evalString("window['PlatformToTS'].callBackApiData('" + param + "')");
        }
    }

    /**
     * 桥接交互 JS调用APP，获取交互数据
     */
    public static String loadBridgeAction(String str) {
        Log.e(TAG, "loadBridgeAction param = " + str);
        // Checked before parsing so that a session with no callback answers FAILURE without
        // touching the input.
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return FAILURE;
        }


        // The cast requires the input to be a JSON object at top level.
        JSONObject object = (JSONObject) JSON.parse(str);
        String name = object.getString(KEY_NAME);
        // 解析数据
        BridgeAction bridgeAction = BridgeAction.Companion.findByActionName(name);
        // Names that findByActionName cannot map return FAILURE, which lets JS tell an unknown
        // action from a handled one.
        if (bridgeAction == null) {
            return FAILURE;
        }
        // Each case calls exactly one listener method; actions with arguments read para either as
        // a nested object for single fields or as text decoded by Gson into a bean.
        switch (bridgeAction) {
            case OPEN_WORLD_CHANNEL:       // 打开世界频道
                listener.openWorldChannelChat();
                break;

            case BACK:                    // 返回
                listener.goBack();
                break;

            case SHARE_ACTION:            // 分享
                String shareParam = object.getString(KEY_PARA);
                // TextUtils.isEmpty covers both a missing and an empty para, and in either case
                // the share is skipped.
                if (!TextUtils.isEmpty(shareParam)) {
                    listener.onShareAction(GsonUtils.fromJson(shareParam, ShareActionBean.class));
                }
                break;

            case HANG_UP_GAME:           // 挂起游戏
                listener.minimize();
                break;

            case TOGGLE_ORIENTATION:     // 切换画面方向
                // para must be an object such as {"isLandscape":true}; a missing or empty object
                // leaves the orientation unchanged.
                JSONObject toggle = object.getJSONObject("para");
                if (toggle != null && !toggle.isEmpty()) {
                    listener.setLandscape(toggle.getBoolean("isLandscape"));
                }
                break;

            case TASK:                    // 任务
                listener.openTopicGroup();
                break;

            case MALL:                    // 商城
                listener.openGameShop();
                break;

            case INVITE:                  // 邀请
                listener.requestShareLink();
                break;

            case AUDIENCE:                // 围观列表
                listener.refreshRoomUsers();
                break;

            case GIFT:                    // 礼物
                listener.openGiftPopup();
                break;

            case AVATAR_CARD:             // 头像卡
                JSONObject para = object.getJSONObject("para");
                if (para != null && !para.isEmpty()) {
                    listener.showUserCard(para.getLong("userId"));
                }
                break;

            case MORE_DIALOG:             // 更多信息
                listener.openRoomMenu();
                break;

            case CHAT:                    // 聊天
                JSONObject chatParas = object.getJSONObject("para");
                if (chatParas != null && !chatParas.isEmpty()) {
                    listener.openP2PChat(chatParas.getLong("userId"));
                }
                break;

            case CLICK_EVENT:             // 打点
                // getString returns the para value as text, so a nested object arrives as JSON
                // that Gson can map onto ClickEventBean.
                String clickMsg = object.getString("para");
                if (!clickMsg.isEmpty()) {
                    listener.reportClickEvent(GsonUtils.fromJson(clickMsg, ClickEventBean.class));
                }
                break;

            case REPORT_DRAW:             // 上报画作
                String drawMsg = object.getString("para");
                if (!drawMsg.isEmpty()) {
                    // Unlike the neighbouring cases, the drawing payload is passed on as raw text
                    // without decoding.
                    listener.reportPicture(drawMsg);
                }
                break;

            case MAIL_BUY:                // 商城购买
                String mallBuyMsg = object.getString("para");
                if (!mallBuyMsg.isEmpty()) {
                    listener.buyProps(GsonUtils.fromJson(mallBuyMsg, MallBuyBean.class));
                }
                break;

            case SAVE_DRAW:               // 保存画作
                String saveDrawMsg = object.getString("para");
                if (!saveDrawMsg.isEmpty()) {
                    listener.saveDrawing(GsonUtils.fromJson(saveDrawMsg, DrawSaveBean.class));
                }
                break;

            case ART_GALLERY:             // 2D 游戏   我的画廊
                listener.openArtGallery();
                break;

            case DECORATION:              // 2D 游戏   我要装修
                listener.openDrawSquare();
                break;

            case PERSONAL_SHOW:           // 2D 游戏   个人主页
                listener.jumpToHomePage();
                break;

            case CLOSE_DIALOG:            // 关闭弹窗
                listener.dismissPopups();
                break;
        }
        // Reached for every recognised action, including cases that ignored an empty para.
        return SUCCESS;
    }

    /**
     * 给JS回调 桥接交互
     *
     * @param name 交互行为的名称
     * @param obj      JS所需要用到的数据
     */
    public void dispatchBridgeCallback(String name, Object obj) {
        // Same path as dispatchApiCallback, ending in callBackBridgeData instead of
        // callBackApiData.
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return;
        }

        String param = buildJsonPayload(name, obj);

        listener.runOnGLThread(() -> sendBridgeDataToJs(param));
    }

    /**
     * 给JS回调 桥接交互
     */
    private void sendBridgeDataToJs(String param) {
        if (isCallbackReady()) {
            Log.e(TAG, "callBackBridgeData param = " + param);
            CocosJavascriptJavaBridge.evalString("window['PlatformToTS'].callBackBridgeData('" + param + "')");
        }
    }

    /**
     * 设置game实例开放的功能
     *
     * @param listener  用于响应JS请求的实现类
     */
    public void attachGameCallback(CocosGameCallback listener) {
        // The flags are written before gameCallback, so a thread that reads the new callback from
        // the volatile field also sees the cleared flags; resourcesComplete is left as is, and
        // resetState is what sets it back to false.
        defaultEnabled = false;
        suspended = false;
        bridgeBlocked = false;
        gameCallback = listener;
    }

    /**
     * Nulling the callback and setting suspended makes later dispatches, already posted sends and
     * pending HTTP replies all stop at isCallbackReady; because resourcesComplete is cleared too,
     * the next session sends nothing until the game reports RES_COMPLETE.
     */
    public void resetState(boolean enableDefault) {
        defaultEnabled = enableDefault;
        suspended = true;
        bridgeBlocked = false;
        resourcesComplete = false;
        gameCallback = null;
    }

    /**
     * 聊天房 JS调用APP，获取聊天室数据处理
     */
    public static String loadChatRoomAction(String str) {
        Log.e(TAG, "loadChatRoomAction param = " + str);
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return FAILURE;
        }

        JSONObject object = (JSONObject) JSON.parse(str);
        String name = object.getString(KEY_NAME);
        // para is read once for all cases: login decodes it into RoomLoginInfo, while SEND_MESSAGE
        // passes the text unchanged.
        String params = object.getString(KEY_PARA);
        // 解析数据
        ChatRoomAction action = ChatRoomAction.Companion.findByActionName(name);
        if (action == null) {
            return FAILURE;
        }
        switch (action) {
            case LOGIN_CHAT_ROOM:    //登陆聊天室
                if (!TextUtils.isEmpty(params)) {
                    RoomLoginInfo info = GsonUtils.fromJson(params, RoomLoginInfo.class);
                    listener.loginChatRoom(info);
                }
                break;

            case LOGOUT_CHAT_ROOM:   // 登出聊天室
                listener.logoutChatRoom();
                break;

            case SEND_MESSAGE:       // 发送消息
                if (!TextUtils.isEmpty(params)) {
                    listener.sendMessage(params);
                }
                break;
        }
        return SUCCESS;
    }

    /**
     * 给JS回调 聊天室数据处理
     *
     * @param name   消息名称
     * @param data   数据
     */
    public void dispatchChatRoomCallback(String name, Object data) {
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return;
        }

        String param = buildJsonPayload(name, data);

        // Same path as the other dispatchers, ending in callBackChatRoomData.
        listener.runOnGLThread(() -> sendChatRoomDataToJs(param));
    }

    /**
     * 给JS回调 聊天室数据处理
     */
    private void sendChatRoomDataToJs(String param) {
        if (isCallbackReady()) {
            Log.e(TAG, "callBackChatRoomData param = " + param);
            CocosJavascriptJavaBridge.evalString("window['PlatformToTS'].callBackChatRoomData('" + param + "')");
        }
    }

    /**
     * 其他行为 JS调用APP，获取交互数据
     */
    public static String loadCommonAction(String str) {
        Log.e(TAG, "loadCommonAction param = " + str);
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return FAILURE;
        }


        JSONObject object = (JSONObject) JSON.parse(str);
        String name = object.getString(KEY_NAME);
        // 解析数据
        CommonAction action = CommonAction.Companion.findByActionName(name);
        if (action == null) {
            return FAILURE;
        }
        switch (action) {
            case RES_COMPLETE: // 资源加载完成
                // Setting this flag is what opens isCallbackReady, provided the session is not
                // suspended; until then every dispatch* call is discarded.
                shared().resourcesComplete = true;
                listener.onResourceLoaded();
                break;

            case MIC_STATE:    // 麦克风状态
                // getIntValue yields 0 when para is absent, so a missing state is passed as 0.
                listener.setMicState(object.getIntValue("para"));
                break;

            case VOICE_STATE:  // 语音状态
                listener.setVoiceState(object.getIntValue("para"));
                break;

            case COTY_TEXT:  // 复制文本
                String copyContent = object.getString("para");
                // Handled without the listener: the text is copied with an empty clip label and
                // the success toast is shown whatever the content was.
                AppUtil.instance.copyToClipboard(Utils.getApp(), copyContent, "");
                GameToast.INSTANCE.showSuccessToast("复制成功！");
                break;

            case RECHARGE:  // 充值
                listener.openRecharge(object.getIntValue("para"));
                break;

            case UPDATE_INPUT_MODE:  // 修改输入框模式
                listener.setKeyboardMode(object.getIntValue("para"));
                break;

            case UPDATE_MIKE_DATA:  // 更新麦位数据
                String para = object.getString("para");
                if (!TextUtils.isEmpty(para)) {
                    listener.onMikeListChanged(GsonUtils.fromJson(para, MikeListBean.class));
                }
                break;

            case ROOM_OPEN_TIME:  // 设置房间开放时间
                String roomOpenTme = object.getString("para");
                if (!TextUtils.isEmpty(roomOpenTme)) {
                    listener.setRoomTime(roomOpenTme);
                }
                break;

            case ASR_CONNECT:  // ASR 连接状态
                listener.setOnlineAsrEnabled(object.getBoolean("para"));
                break;

            case ASR_OPEN:  // ASR 开关
                listener.asrOpen(object.getBoolean("para"));
                break;

            case SWITCH_ROOM:
                JSONObject dingdongroom = object.getJSONObject("para");
                // para must be an object carrying a "ddRid" field, which is passed on as a string.
                if (!dingdongroom.isEmpty()) {
                    listener.switchPartyGame(dingdongroom.getString("ddRid"));
                }
                break;

            case LOGIN_USER_INFO:  // 刷新登录用户信息
                listener.sendLoginUserInfo();
                break;
        }
        return SUCCESS;
    }

    /**
     * 给JS回调 其他行为交互
     * @param name 交互行为的名称
     * @param obj      JS所需要用到的数据
     */
    public void dispatchCommonCallback(String name, Object obj) {
        CocosGameCallback listener = shared().getGameCallback();
        if (listener == null) {
            return;
        }

        String param = buildJsonPayload(name, obj);
        // Same path as the other dispatchers, ending in callBackCommonData.
        listener.runOnGLThread(() -> sendCommonDataToJs(param));
    }

    /**
     * 给JS回调 其他行为交互
     */
    private void sendCommonDataToJs(String param) {
        if (isCallbackReady()) {
            Log.e(TAG, "callBackCommonData param = " + param);
            CocosJavascriptJavaBridge.evalString("window['PlatformToTS'].callBackCommonData('" + param + "')");
        }
    }

    /**
     * 是否满足回调条件
     */
    public final boolean isCallbackReady() {
        // Example: just after attachGameCallback, suspended is false but resourcesComplete is
        // still false after a reset, so this returns false until RES_COMPLETE arrives.
        return resourcesComplete && !suspended;
    }

    /**
     * 构建通信数据 json.representation
     * @param name String
     * @param data Object
     * @return String
     */
    public final String buildJsonPayload(String name, Object data) {
        JSONObject object = new JSONObject();
        object.put(KEY_NAME, name);
        // The result has the form {"name":...,"data":...}. Backslashes are doubled before quotes
        // are escaped; in the other order the backslash added before each quote would be doubled
        // as well. Example: data "it's" gives it\'s, and an existing JSON escape such as \"
        // becomes \\\" so that JS reads it back as \" before parsing.
        object.put("data", data);

        /*
          * 转义反斜杠和单引号，使结果可以放进JS的单引号字符串中
        */
        return object.toJSONString().replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'");
    }

    /**
     * 获取 处理数据
     */
    public static Unit handleApiData(String api, JSONObject object) {
        // Returns null to satisfy the Kotlin lambda's Unit return type; the nested "para" object
        // may be null, and requestPartyApi accepts that.
        shared().requestPartyApi(api, object.getJSONObject("para"));
        return null;
    }

    public static class SharedInstanceHolder {
        /**
         * The JVM creates the instance when the holder class is first initialised, so construction
         * is lazy and happens once without locking.
         */
        public static final CocosApiManager INSTANCE = new CocosApiManager();

        public static CocosApiManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 请求对应接口
     */
    public final void requestPartyApi(String path, JSONObject object) {
        // 配置请求参数
        HashMap<String, String> map = new HashMap<>();

        // Put in before the para entries, so a "partyVersion" key sent by JS overwrites this
        // value.
        map.put("partyVersion", "250408");
        if (object != null && !object.keySet().isEmpty()) {
            // Each value is turned into a string, and null or empty values are dropped. Example:
            // {"roomId":12,"note":""} becomes {partyVersion, roomId="12"}.
            for (String key : object.keySet()) {
                String value = object.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }

        String url = buildApiUrl(path);

        // The manager is passed as the loading callback with apiName 0, which the overrides above
        // then receive.
        HttpClient.post(url, RequestParams.build(map, true), new ApiCallback<ResponseItem<Object>>(this, 0) {
            @Override
            public void onSuccess(ResponseItem<Object> response, BaseView requestController) {
                // Replies that arrive after resetState or before resources finish loading are
                // dropped.
                if (!checkCallbackReady(CocosApiManager.this)) {
                    return;
                }
                forwardApiCallback(CocosApiManager.this, path, response);
            }

            @Override
            public void onFailure(@Nullable Call<ResponseBody> call, @Nullable Throwable throwable) {
                if (!checkCallbackReady(CocosApiManager.this)) {
                    return;
                }
                // Only ApiException failures are forwarded to JS, with the exception itself as
                // data; other throwables end here with no callback to the game.
                if (throwable instanceof ApiException) {
                    forwardApiCallback(CocosApiManager.this, path, throwable);
                    int code = ((ApiException) throwable).getErrorCode();
                    // These three codes still reach JS but skip the shared "gameRoom" error
                    // handling.
                    if (code != 132182 && code != 132183 && code != 132184) {
                        HttpResponseHelper.Companion.handleError("gameRoom", throwable, null);
                    }
                }
            }
        });
    }

    /**
     * Static helpers that the anonymous ApiCallback uses to reach the enclosing manager
     * explicitly.
     */
    public static boolean checkCallbackReady(CocosApiManager manager) {
        return manager.isCallbackReady();
    }

    public static void forwardApiCallback(CocosApiManager manager, String name, Object result) {
        manager.dispatchApiCallback(name, result);
    }

    public final String buildApiUrl(String path) {
        // path is appended as given, so it should not start with a slash.
        return "https://api.service.example/" + path;
    }
    /**
     * 包名为 PACKAGE_NAME 时返回 1，否则返回 0
     */
    public static int getAppType() {
        // The comparison is against the running app's own package name.
        return AppUtils.getAppPackageName().equals(PACKAGE_NAME) ? 1 : 0;
    }
}
