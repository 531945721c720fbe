/*
 * Serves items by id code from a local database first and fetches only the missing or stale ones
 * over the network, with subclasses supplying the database, the id extraction and the request
 * itself. requestDataByIdCodes splits the ids into fresh and stale ones. It parks the caller's
 * callback with a PendingRequest under a random key in mMultiCallbacks and calls sendRequest. The
 * reply must come back through updateDataAfterRequest with that same key, which merges fetched and
 * still-fresh local items and invokes the callback once. Exceptions thrown by the database write
 * and delete calls are caught and logged.
 */
package com.valvavia.splay.android.db

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.collection.LruCache
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.xutils.DbManager
import org.xutils.ex.DbException

abstract class AbstractDbHelper<T : StBaseAdapter.AdapterItem> : RequestLoadingCallback {

    companion object {
        /**
         * 本地最后更新时间戳，单位秒
         * 用来判断本地数据是否过期，超过此值需要重新请求，
         */
        const val localLastUpdateTimeKey = "localLastUpdateTime"
    }

    open val logTag = "AbstractDbHelper"
    open var debug = false
    open val dbName = "valvavia_sly.db"

    // requestKey -> (callback, pending request)
    val mMultiCallbacks by lazy { LruCache<String, Pair<(List<T>?) -> Unit, PendingRequest<T>>>(100) }

    abstract fun setDbManager(dbManager: DbManager?)

    @Throws(DbException::class)
    abstract fun getDbManager(): DbManager?

    abstract fun getIdCode(info: T?): String?

    open fun onBeforeSave(user: T?): T? = user

    open fun onLoaded(user: T?): T? = user

    open fun findByIdCode(idCode: String?): T? = null

    /**
     * Returning null, as this default does, makes every requested id count as missing, so all of
     * them go to sendRequest.
     */
    open fun findAllByIdCodes(idCodes: List<String>?): MutableList<T>? = null

    open fun deleteByIdCode(idCode: String?) {
    }

    /**
     * The callback stored under requestKey only runs if the response is later passed to
     * updateDataAfterRequest with the same key.
     */
    abstract fun sendRequest(idCodes: List<String>, requestKey: String, baseView: BaseView = this)

    open fun close() {
        try {
            setDbManager(null)
        } catch (ex: Exception) {
            Log.e(logTag, "close", ex)
        }
    }

    open fun saveOrUpdate(user: T?) {
        if (user == null) return
        try {
            getDbManager()?.saveOrUpdate(onBeforeSave(user))
        } catch (ex: Exception) {
            Log.e(logTag, "saveOrUpdate", ex)
        }
    }

    open fun saveOrUpdateAll(users: List<T>?) {
        if (users == null) return

        // The values returned by onBeforeSave are dropped here, so only changes made in place on
        // each item are saved, unlike saveOrUpdate, which saves the returned object.
        users.forEach { onBeforeSave(it) }
        try {
            getDbManager()?.saveOrUpdate(users)
        } catch (ex: Exception) {
            Log.e(logTag, "saveOrUpdate", ex)
        }
    }

    open fun delete(user: T?) {
        if (user == null) return
        try {
            getDbManager()?.delete(user as Any)
        } catch (ex: Exception) {
            Log.e(logTag, "delete", ex)
        }
    }

    open fun timeOut(
        lastUpdateTime: Long,
        timeOut: Long = SharedPreferenceUtil.getUserInfoTimeOut(),
        timeOutUnit: TimeUnit = TimeUnit.SECONDS
    ): Boolean {
        // lastUpdateTime is in seconds and is scaled to milliseconds: with a 60 s timeout and
        // lastUpdateTime 1000, the item is stale once the clock passes 1,060,000 ms.
        return System.currentTimeMillis() - lastUpdateTime * 1000 > timeOutUnit.toMillis(timeOut)
    }

    open fun requestDataByIdCodes(
        idCodes: List<String>?,
        force: Boolean = false,
        resultNeedOrder: Boolean = false,
        callback: (List<T>?) -> Unit
    ) {
        if (idCodes.isNullOrEmpty()) {
            callback.invoke(null)
            return
        }
        val localData: MutableList<T>? = findAllByIdCodes(idCodes)

        val exists: MutableMap<String?, T>? =
            localData?.associateBy { getIdCode(it) } as? MutableMap<String?, T>

        val needToRequest = idCodes.mapNotNull {
            val local = exists?.get(it)
            // An id is refetched when no local item exists, when the item is older than the
            // timeout, or when force is set; removing it from exists keeps the stale copy out of
            // the merged result.
            if (local == null || timeOut(local.localLastUpdateTime) || force) {
                exists?.remove(it)
                it
            } else {
                null
            }
        }.toMutableSet()
        if (debug) {
            Log.i(logTag, "requestDataByIdCodes needToRequest = ${needToRequest.size}")
        }
        if (needToRequest.isNullOrEmpty()) {
            // Nothing needs fetching, so the list is handed over as findAllByIdCodes loaded it.
            callback.invoke(localData)
        } else {
            val key = UUID.randomUUID().toString()
            // The LRU cache holds 100 entries; if more requests are pending, the least recently
            // used one is evicted, and its reply later finds no callback.
            mMultiCallbacks.put(key, callback to PendingRequest<T>().apply {
                this.idCodes = idCodes
                this.results = exists?.values?.toList()
                this.resultNeedOrder = resultNeedOrder
            })
            if (debug) {
                Log.i(logTag, "requestDataByIdCodes $key")
            }
            // With no fresh local item, the full original list goes out with duplicates included;
            // otherwise only the deduplicated ids in needToRequest are sent.
            if (exists.isNullOrEmpty()) {
                sendRequest(idCodes, key, this)
            } else {
                sendRequest(needToRequest.toList(), key, this)
            }
        }
    }

    /**
     * 网络数据加载完成
     * @param respItem 加载结果
     */
    open fun <P> updateDataAfterRequest(
        respItem: ResponseItem<P>?,
        requestKey: String = "",
        bundle: Bundle? = null
    ) {
        val data = respItem?.data
        // A payload that is not a List leaves dataL null, so only the cached items are returned.
        val dataL = data as? List<T>
        if (debug) {
            Log.i(logTag, "updateDataAfterRequest ${requestKey}}. ${dataL?.size}")
        }
        // Removing the entry means each key's callback runs at most once; an unknown key or the
        // default empty key does nothing.
        mMultiCallbacks.remove(requestKey)?.let {
            if (debug) {
                Log.i(logTag, "updateDataAfterRequest ${it.second}")
            }
            val result: MutableList<T> = mutableListOf()
            // Ordered mode walks the requested ids, prefers a fetched item over a cached one and
            // skips ids found in neither: ids a, b, c with c fetched and a cached yield [a, c].
            if (it.second.resultNeedOrder == true) {
                it.second.idCodes?.forEach { find ->
                    val find1: T? = dataL?.find {
                        TextUtils.equals(getIdCode(it), find)
                    }
                    val find2 = find1 ?: it.second.results?.find {
                        TextUtils.equals(getIdCode(it), find)
                    }
                    if (find2 != null) {
                        result.add(find2)
                    }
                }
            } else {
                // Unordered mode puts fetched items first, then the cached ones.
                dataL?.let {
                    result.addAll(it)
                }
                it.second.results?.let {
                    result.addAll(it)
                }
            }
            if (debug) {
                Log.i(logTag, "updateDataAfterRequest invoke ${result.size}")
            }
            it.first.invoke(result)
        }
    }

    /**
     * Carries what updateDataAfterRequest needs to rebuild the answer: the requested id order, the
     * fresh local items and the ordering flag.
     */
    class PendingRequest<P> {
        var idCodes: List<String>? = null
        var results: List<P>? = null
        var resultNeedOrder: Boolean? = null

        override fun toString(): String {
            return "${PendingRequest::class}[idCodesByOrder=${idCodes?.joinToString()}\nexists=${results?.size}\nresultNeedOrder=$resultNeedOrder]"
        }

    }
}
