/*
 * Delivers a game-library reply to whichever game-picking or search screen made the request.
 * onSuccess gets the requesting view, and that view's type alone picks the handler method. Screens
 * that page their results also get page back, so they can match the reply to the page they asked
 * for.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ChooseGameActivity
import com.valvavia.sly.android.activity.ChoosePlatformGameActivity
import com.valvavia.sly.android.activity.GBMultiChooseGameAct
import com.valvavia.sly.android.activity.SwitchGameSearchActivity
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.dialog.InsertGameCardPopup
import com.valvavia.sly.android.dialog.StartRoomPopup
import com.valvavia.sly.android.fragment.SwitchGameTagFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import base.BaseView

/**
 * page is the request code and is handed back to paging views; StartRoomPopup,
 * SwitchGameTagFragment and SwitchGameSearchActivity never receive it.
 */
class GameLibraryListCallback(view: BaseView?, private val page: Int) : ApiCallback<ResponseItem<GameLibraryBean>>(view, page) {

    /**
     * The response item may be null and is passed on unchecked, so each handler has to cope with a
     * null item or null data. BaseSearchFragment is tested last, so a view that is also one of the
     * types listed above uses that earlier handler.
     */
    override fun onSuccess(responseItem: ResponseItem<GameLibraryBean>?, view: BaseView?) {
        // First matching type wins; unlisted views get nothing.
        when (view) {
            is ChooseGameActivity -> view.handleResponse(responseItem, page)
            is StartRoomPopup -> view.handleGameLibraryResponse(responseItem)
            is SwitchGameTagFragment -> view.showGameList(responseItem)
            is SwitchGameSearchActivity -> view.showSearchResult(responseItem)
            is ChoosePlatformGameActivity -> view.showGameList(responseItem, page)
            is InsertGameCardPopup -> view.handleGameData(responseItem, page)
            is GBMultiChooseGameAct -> view.handleSuccess(responseItem, page)
            is BaseSearchFragment<*> -> view.updateSearchData(responseItem, page)
        }
    }
}
