/*
 * Declares, in one interface with no default methods, every action the game screen carries out for
 * CocosApiManager, so each implementer must define them all. No method returns a value. A result
 * meant for the game has to be sent back, for example inside a runnable given to runOnGLThread.
 */
package com.valvavia.cocos;

import com.valvavia.sly.android.bean.room.MikeListBean;
import com.valvavia.sly.android.bean.room.RoomLoginInfo;
import com.valvavia.sly.android.thirdgame.bean.ClickEventBean;
import com.valvavia.sly.android.thirdgame.bean.DrawSaveBean;
import com.valvavia.sly.android.thirdgame.bean.MallBuyBean;
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean;

/**
 * The game screen that CocosApiManager hands the bridge, chat-room and common actions of the
 * Cocos game to. runOnGLThread posts the answer back to the game's GL thread.
 */
public interface CocosGameCallback {
    /**
     * Takes work to run rather than a value, so code that answers the game builds its reply inside
     * the runnable.
     */
    void runOnGLThread(Runnable runnable);

    void fetchGameData(long gameId, int loc);

    void onShareAction(ShareActionBean shareActionBean);

    void requestShareLink();

    void sendMessage(String message);

    void goBack();

    void buyProps(MallBuyBean mallBuyBean);

    void reportClickEvent(ClickEventBean eventBean);

    void setLandscape(boolean isLandscape);

    void openP2PChat(long userId);

    void jumpToHomePage();

    void setKeyboardMode(int mode);

    void minimize();

    void saveDrawing(DrawSaveBean drawSaveBean);

    void openGameShop();

    void openGiftPopup();

    void asrOpen(boolean enabled);

    void logoutChatRoom();

    void sendLoginUserInfo();

    void dismissPopups();

    void openTopicGroup();

    void setMicState(int i);

    void switchPartyGame(String ddRid);

    void reportPicture(String path);

    void openArtGallery();

    void openWorldChannelChat();

    void onResourceLoaded();

    void onMikeListChanged(MikeListBean bean);

    void setRoomTime(String h1);

    void setVoiceState(int state);

    void refreshRoomUsers();

    void openRecharge(int type);

    void setOnlineAsrEnabled(boolean isStart);

    void openDrawSquare();

    void openRoomMenu();

    void loginChatRoom(RoomLoginInfo info);

    void showUserCard(long userId);
}
