/*
 * Downloads, caches and applies per-game skin resources for party game screens. fetchResource,
 * bind and downloadResource all lead to loadConfig. loadConfig returns a PartyGameConfigBean from
 * the disk cache when it is new enough; otherwise Glide downloads the archive into a
 * GlideFileTarget while ProgressInterceptor reports progress. ConfigReadTask then unzips the
 * archive on ZipUtil and parses config.json, so one Consumer<Any> can receive ProgressBean, File,
 * PartyGameConfigBean or Exception values. Views are skinned by looking up a PartyGameConfigBean
 * field named after each view id's resource entry name; its string is a color or an image path
 * relative to the config's localDir.
 */
package com.valvavia.sly.android.controller

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.util.Consumer
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ProgressBean
import com.valvavia.sly.android.bean.game.PartyGameConfigBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.compress.zip.ZipUtil
import com.valvavia.sly.android.http.ProgressInterceptor
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.DownloadingDisplay
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import task.zip.ZipTask
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.JsonStringUtil.underscoreToCamel

object PartyGameResController {

    const val TAG = "PartyGameResController"

    /**
     * Most recent download target, replaced on every loadConfig call; refreshResource clears
     * whichever one it holds.
     */
    private var glideTarget: GlideFileTarget = GlideFileTarget()

    /**
     * View ids that receive an ImageView image; an id only has an effect when a
     * PartyGameConfigBean field carries its exact entry name.
     */
    private val imageIds: Set<Int> by lazy {
        setOf(
            R.id.ic_game_explanation,
            R.id.bg_room_party,
            R.id.bg_party_game_detail,

            R.id.bg_popup_room_party_action,
            R.id.bg_room_party_game_card,
            R.id.bg_room_party_role_status_ready,
            R.id.bg_room_party_role_status_playing,
            R.id.ic_card_selected,
            R.id.ic_popup_room_party_agree,
            R.id.ic_popup_room_party_exit,
            R.id.ic_popup_room_party_exit_ok,
            R.id.ic_popup_room_party_reject,
            R.id.ic_popup_room_party_search_cancel,
            R.id.ic_popup_room_party_search_close,
            R.id.ic_popup_room_party_search_head,
            R.id.ic_popup_room_party_search_ok,
            R.id.ic_popup_room_party_sitdown,
            R.id.ic_popup_room_party_standup,
            R.id.ic_popup_room_party_standup_ok,
            R.id.ic_room_party_game_count_down,
            R.id.ic_room_party_game_exit,
            R.id.ic_room_party_game_invite,
            R.id.ic_room_party_game_matching,
            R.id.ic_room_party_game_over,
            R.id.ic_room_party_game_prepare,
            R.id.ic_room_party_game_prepared,
            R.id.ic_room_party_game_create,
            R.id.ic_room_party_game_search,
            R.id.ic_room_party_game_sitdown,
            R.id.ic_room_party_game_sitdown_disable,
            R.id.ic_room_party_game_standup,
            R.id.ic_room_party_game_start,
            R.id.ic_popup_room_party_search_task,
            R.id.ic_popup_room_party_search_shop,
        )
    }

    /**
     * View ids whose TextView text color comes from a same-named color string in the config.
     */
    private val textIds: Set<Int> by lazy {
        setOf(
            R.id.bg_party_game_search_color,
            R.id.party_game_detail_name_color,
            R.id.party_game_detail_time_color,
            R.id.party_game_detail_play_count_color,
        )
    }

    /**
     * View ids whose background is filled with a config color.
     */
    private val bgColorIds: Set<Int> by lazy {
        setOf(
            R.id.bg_party_game_detail_color
        )
    }

    /**
     * View ids whose background is replaced with an image file; bg_party_game_search_color borrows
     * the image of ic_popup_room_party_search_input.
     */
    private val bgDrawableIds: Set<Int> by lazy {
        setOf(
            R.id.bg_popup_room_party_search,
            R.id.bg_party_game_search_color,
            R.id.ic_popup_room_party_search_input,
            R.id.bg_popup_room_party_action,
        )
    }

    /**
     * Reports results only through callback and never writes the disk cache or touches views.
     */
    fun fetchResource(partyGameDetail: PartyGameDetailBean?, callback: Consumer<Any>? = null) {
        if (partyGameDetail == null || partyGameDetail.resourceUrl == null) {
            return
        }
        val resourceUrl = partyGameDetail.resourceUrl!!
        val gameId = partyGameDetail.gameId?.toString()
        // The version drops every dot before parsing, so "1.2.3" becomes 123; a missing or
        // unparsable version becomes 0.
        loadConfig(resourceUrl, gameId, partyGameDetail.resourceVersion?.replace(".", "")?.toIntOrNull() ?: 0, callback = callback)
    }

    /**
     * 加载config
     * @param url 必须在服务器上的url地址
     */
    fun loadConfig(url: String, gameId: String? = null, version: Int? = null, host: Context = Utils.getApp(), callback: Consumer<Any>? = null) {
        // Configs are cached under getCacheKey(gameId); a null gameId still yields the key
        // "game_res_null".
        val initialConfig = CacheDiskUtils.getInstance().getSerializable(getCacheKey(gameId)) as? PartyGameConfigBean
        Log.i(TAG, "parse url=$url,   $initialConfig")
        // With no version given the bound is -1, so any cached config wins and no download starts.
        if (initialConfig != null && initialConfig.version >= (version ?: -1)) {
            callback?.accept(initialConfig)
            return
        }

        val httpUrl = url.toHttpUrlOrNull()
        // A progress listener is registered only for URLs that OkHttp can parse. It is removed in
        // onResourceReady and in onLoadFailed.
        httpUrl?.toString()?.let {
            ProgressInterceptor.register(it, ProgressCallback(callback))
        }
        // Each call gets its own target, so a download still running for an earlier call keeps
        // its own url, gameId, version and callback. glideTarget holds the most recent one.
        glideTarget = GlideFileTarget()
        glideTarget.url = url
        glideTarget.gameId = gameId
        glideTarget.version = version
        glideTarget.callback = callback
        (Glide.with(host)
            .download(url)
            .priority(Priority.IMMEDIATE)) // high speed to download
            .into(glideTarget)
    }

    /**
     * 读取文件中的config
     */
    fun readConfig(file: File?, url: String? = null, gameId: String? = null, version: Int? = null, callback: Consumer<Any>? = null) {
        // A null file ends the call without invoking callback.
        if (file == null) {
            return
        }
        val absolutePath = file.absolutePath
        Log.i(TAG, "readPartyGameConfig $absolutePath")
        // readConfig sets the source path and the callback on the task before posting it to
        // ZipUtil, which runs it.
        ConfigReadTask(file, gameId, absolutePath, url, version, callback).apply {
            from(absolutePath)
            toCallback(callback)
            ZipUtil.post(this)
        }
    }

    /**
     * Applies a cached config right away when it is new enough; otherwise it starts a download
     * whose results pass through onBindResult before reaching callback.
     */
    fun bind(container: View?, partyGameDetail: PartyGameDetailBean?, callback: Consumer<Any>? = null) {
        Log.i(TAG, "bind container = $container, partyGameDetail = $partyGameDetail")
        val gameId = partyGameDetail?.gameId?.toString()
        val initialConfig = CacheDiskUtils.getInstance().getSerializable(getCacheKey(gameId)) as? PartyGameConfigBean
        // Results pass through onBindResult, which hands configs to CacheDiskUtils.getInstance().G under the same key
        // that is read back above with w.
        val cb: Consumer<Any> = Consumer { onBindResult(getCacheKey(gameId), container, callback, it) }

        Log.i(TAG, "version ${initialConfig?.version} newVersion=${partyGameDetail?.resourceVersion}")
        // With no cached config the left side is -1, so any version of 0 or more, such as "1.0"
        // read as 10, falls through to downloading.
        if ((initialConfig?.version ?: -1) >= (partyGameDetail?.resourceVersion?.replace(".", "")?.toIntOrNull() ?: 0)) {
            // A config whose localDir is null is still applied; one whose localDir was deleted is
            // not applied here.
            if (initialConfig?.localDir == null || File(initialConfig.localDir).exists()) {
                container?.post { hideDownloadingView(container) }
                applyConfigToViews(container, gameId, initialConfig)
                callback?.accept(initialConfig)
                return
            }
        }
        Log.i(TAG, "download url=${partyGameDetail?.resourceUrl}")
        // Without a non-blank resourceUrl nothing is downloaded and callback is never called.
        if (!partyGameDetail?.resourceUrl.isBlankOrNull()) {
            downloadResource(container, gameId, partyGameDetail!!.resourceUrl!!, partyGameDetail.resourceVersion?.replace(".", "")?.toIntOrNull() ?: 0, cb)
        }
    }

    /**
     * 按资源名从配置中读取色值
     */
    fun getColor(ctx: Context?, @IdRes appResId: Int, partyGameConfig: PartyGameConfigBean?): Int? {
        // The config field must carry exactly the resource entry name, underscores included; a
        // missing field throws inside the try and yields null.
        if (partyGameConfig == null) {
            return null
        }
        val appResName = ctx?.resources?.getResourceEntryName(appResId)
        if (appResName == null) {
            return null
        }
        return try {
            val field = PartyGameConfigBean::class.java.getDeclaredField(appResName)
            field.isAccessible = true
            val colorResStr = field.get(partyGameConfig) as? String

            Log.i(TAG, "getColor colorResStr=$colorResStr")
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a malformed string
            // throws, is logged, and yields null.
            if (TextUtils.isEmpty(colorResStr)) null else Color.parseColor(colorResStr)
        } catch (t: Exception) {
            Log.e(TAG, "getColor", t)
            null
        }
    }

    /**
     * 应用背景图片
     */
    private fun applyBgDrawable(view: View, @IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        // Every id except bg_party_game_search_color looks up its own image.
        val imageFile = getImageFile(view.context, if (id == R.id.bg_party_game_search_color)
            R.id.ic_popup_room_party_search_input else id, partyGameConfig)
        if (imageFile != null) {
            // Nothing changes when no image file resolves.
            view.findViewById<View>(id)?.background = BitmapDrawable.createFromPath(imageFile.path)
        }
    }

    /**
     * A null color leaves the view's current background untouched.
     */
    private fun applyBgColor(view: View, @IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        val color = getColor(view.context, id, partyGameConfig)
        if (color != null) {
            view.findViewById<View?>(id)?.setBackgroundColor(color)
        }
    }

    private fun applyTextColor(view: View, @IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        val color = getColor(view.context, id, partyGameConfig)
        if (color != null) {
            view.findViewById<TextView?>(id)?.setTextColor(color)
        }
    }

    /**
     * 设置后台下载整好的回调
     */
    private fun onDownloadResult(view: View?, gameId: String?, cb: Consumer<Any>? = null, it: Any) {
        // Views are updated before cb runs, so in bind's path they show the new config before
        // onBindResult caches it.
        if (it is PartyGameConfigBean) {
            applyConfigToViews(view, gameId, it)
        }
        cb?.accept(it)
    }

    /**
     * With a null config every ImageView in imageIds has its image cleared, while text colors and
     * backgrounds stay as they were.
     */
    fun applyConfigToViews(view: View?, gameId: String?, partyGameConfig: PartyGameConfigBean?) {
        Log.i(TAG, "bind container = $view, gameId = $gameId, partyGameConfig = $partyGameConfig")
        if (view != null) {
            // Image files are resolved on the calling thread; only the ImageView updates are
            // posted.
            imageIds.forEach { id ->
                applyImage(view, id, partyGameConfig)
            }
            textIds.forEach {
                // These run through the view's message queue, so callers on worker threads, such
                // as ConfigReadTask's callback, can use this method.
                view.postApplyTextColor(it, partyGameConfig)
            }
            bgColorIds.forEach {
                view.postApplyBgColor(it, partyGameConfig)
            }
            bgDrawableIds.forEach {
                view.postApplyBgDrawable(it, partyGameConfig)
            }
        }
    }

    /**
     * 后台下载资源
     * @param container 容器view，如果为null则不下载
     */
    fun downloadResource(container: View?, gameId: String?, url: String, version: Int?, callback: Consumer<Any>? = null) {
        Log.i(TAG, "bind container = $container, gameId = $gameId, url = $url")
        // Without a container nothing is loaded and callback is never called.
        if (container == null) {
            return
        }
        // Each result first goes through onDownloadResult, which skins container with any config
        // before passing the value on.
        loadConfig(url, gameId, version, callback = Consumer {
            onDownloadResult(container, gameId, callback, it)
        })
    }

    /**
     * Unlike applyImage, this looks up a drawable resource's field through resolveImageFile's
     * camel-case name.
     */
    fun applyImageRes(iv: ImageView?, @DrawableRes appResId: Int, partyGameConfig: PartyGameConfigBean?) {
        if (iv == null) {
            return
        }
        val imageFile = resolveImageFile(iv.context, appResId, partyGameConfig)
        setImageFile(iv, imageFile)
    }

    fun applyImage(view: View?, @IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        if (view == null) {
            return
        }
        // The file is resolved even when the view has no such child; setImageFile then drops it.
        val iv: ImageView? = view.findViewById<ImageView?>(id)
        val imageFile = getImageFile(view.context, id, partyGameConfig)
        setImageFile(iv, imageFile)
    }

    fun setImageFile(iv: ImageView?, imageFile: File?) {
        if (iv == null) {
            return
        }
        // Posting keeps setImageURI on the thread that owns the view.
        iv.post {
            displayImageFile(iv, imageFile)
        }
    }

    private fun hideProgress(container: View?) {
        container?.findViewById<DownloadingDisplay?>(R.id.downloading_display)?.visibility = View.GONE
    }

    /**
     * In bind's path this is the only place a downloaded config reaches the disk cache.
     */
    private fun onBindResult(key: String, container: View?, cb: Consumer<Any>?, it: Any) {
        Log.i(TAG, "cb it=$it")
        // Config, progress and Exception results touch the views. File values are just
        // forwarded to cb.
        when (it) {
            is PartyGameConfigBean -> {
                // Stored under the same key that bind and loadConfig read, so the next bind with
                // the same or an older version can skip the download.
                CacheDiskUtils.getInstance().put(key, it)
                container?.post { hideProgress(container) }
            }
            is Exception -> {
                container?.post { hideProgress(container) }
            }
            is ProgressBean -> {
                Log.i(TAG, "progress $it")
                container?.post {
                    showProgress(container, it)
                }
            }
        }
        cb?.accept(it)
    }

    /**
     * Only called for ProgressBean values, so the cast holds.
     */
    private fun showProgress(container: View?, it: Any) {
        container?.findViewById<DownloadingDisplay?>(R.id.downloading_display)?.apply {
            visibility = View.VISIBLE
            setProgress(it as ProgressBean)
        }
    }

    /**
     * Same effect as hideProgress, exposed to callers.
     */
    fun hideDownloadingView(container: View?) {
        container?.findViewById<DownloadingDisplay?>(R.id.downloading_display)?.visibility = View.GONE
    }

    /**
     * For File results this passes the file to ZipUtil.cancel; every other result is ignored.
     */
    private fun extractArchive(it: Any) {
        if (it is File) {
            ZipUtil.cancel(it)
        }
    }

    private fun displayImageFile(iv: ImageView, imageFile: File?) {
        Log.i(TAG, "displayImage ${iv.resources.getResourceEntryName(iv.id)} <-> $imageFile.   ${imageFile?.exists()}")
        // A null file clears the ImageView.
        iv.setImageURI(if (imageFile != null) Uri.fromFile(imageFile) else null)
    }

    /**
     * 获取资源文件
     */
    fun resolveImageFile(ctx: Context, @DrawableRes appResId: Int, partyGameConfig: PartyGameConfigBean?): File? {
        if (partyGameConfig == null) {
            return null
        }
        val appResName = ctx.resources.getResourceEntryName(appResId)
        val appResNameCamel = appResName.underscoreToCamel()
        if (appResNameCamel == null) {
            return null
        }
        return try {
            val field = PartyGameConfigBean::class.java.getDeclaredField(appResNameCamel)
            field.isAccessible = true
            val imageRelativePath = field.get(partyGameConfig) as? String
            val imageFile = if (imageRelativePath == null) {
                null
            } else {
                // A path with a separator such as "img/bg.png" is searched for by base name "bg"
                // under localDir/img, so the file's real extension may differ.
                if (imageRelativePath.contains(File.separator)) {
                    findFileByName(File(partyGameConfig.localDir, imageRelativePath.substringBeforeLast(File.separator)).absolutePath,
                            imageRelativePath.substringAfterLast(File.separator).substringBeforeLast("."),
                            recursion = false,
                            withExtension = false
                    )
                } else {
                    File(partyGameConfig.localDir, imageRelativePath)
                }
            }

            Log.i(TAG, "getImageFile imageRelativePath=$imageRelativePath, appResFile=$imageFile")
            if (imageRelativePath == null) {
                Log.e(TAG, "getImageFile imageRelativePath null")
                return null
            }
            // A path without a separator is used as given, so it must name an existing regular
            // file in localDir.
            if (imageFile == null || imageFile.isDirectory) {
                Log.e(TAG, "getImageFile appResFile $imageFile")
                return null
            }
            if (imageFile.isFile) {
                return imageFile
            }
            return null
        } catch (t: Exception) {
            Log.e(TAG, "getImageFile", t)
            null
        }
    }

    /**
     * 获取资源文件
     */
    fun getImageFile(partyGameDetail: PartyGameDetailBean?, @IdRes appResId: Int): File? {
        return getGameImageFileById(partyGameDetail?.gameId?.toString(), appResId)
    }

    /**
     * Resolves against the cached config and the application context, so it works without any
     * view.
     */
    fun getGameImageFileById(gameId: String?, @IdRes appResId: Int): File? {
        val initialConfig = CacheDiskUtils.getInstance().getSerializable(getCacheKey(gameId)) as? PartyGameConfigBean
        return getImageFile(Utils.getApp(), appResId, initialConfig)
    }

    /**
     * 获取资源文件
     */
    fun getImageFile(ctx: Context, @IdRes appResId: Int, partyGameConfig: PartyGameConfigBean?): File? {
        // A null config, a missing field or a file that is absent or is a directory all give null.
        if (partyGameConfig == null) {
            return null
        }
        val appResName = ctx.resources.getResourceEntryName(appResId)
        if (appResName == null) {
            return null
        }
        return try {
            // Unlike resolveImageFile, the field name is the raw entry name, underscores included.
            val field = PartyGameConfigBean::class.java.getDeclaredField(appResName)
            field.isAccessible = true
            val imageRelativePath = field.get(partyGameConfig) as? String
            val imageFile = if (imageRelativePath == null) {
                null
            } else {
                // For "icons/ic_exit.webp", localDir/icons is listed and a file whose name without
                // extension is "ic_exit" is returned.
                if (imageRelativePath.contains(File.separator)) {
                    findFileByName(File(partyGameConfig.localDir, imageRelativePath.substringBeforeLast(File.separator)).absolutePath,
                            imageRelativePath.substringAfterLast(File.separator).substringBeforeLast("."),
                            recursion = false,
                            withExtension = false
                    )
                } else {
                    File(partyGameConfig.localDir, imageRelativePath)
                }
            }

            Log.i(TAG, "getImageFile2 appResName=$appResName, imageRelativePath=$imageRelativePath, appResFile=$imageFile")
            if (imageRelativePath == null) {
                Log.e(TAG, "getImageFile imageRelativePath null")
                return null
            }
            if (imageFile == null || imageFile.isDirectory) {
                Log.e(TAG, "getImageFile appResFile $imageFile")
                return null
            }
            if (imageFile.isFile) {
                return imageFile
            }
            return null
        } catch (t: Exception) {
            Log.e(TAG, "getImageFile", t)
            null
        }
    }


    /**
     * @param targetDir 文件所在目录
     * @param fileName 要查找的文件名
     * @param recursion 查找子文件
     * @param withExtension fileName 是否包含文件后缀名
     */
    fun findFileByName(targetDir: String?, fileName: String, recursion: Boolean = false, withExtension: Boolean = true): File? {
        // Returns the first match found while walking targetDir in listFiles order, so with
        // duplicate names the one returned depends on that order.
        if (targetDir == null) {
            return null
        }
        val parentFile = File(targetDir)
        Log.i(TAG, "findFileByName $parentFile")
        // A directory returns null when no child matches, including when listFiles returns null.
        if (parentFile.isDirectory) {
            parentFile.listFiles()?.forEach {
                val file = findFileByName(it.absolutePath, fileName, it.isDirectory && recursion, withExtension)
                if (file != null) {
                    return file
                }
            }
            return null
        }
        // With withExtension false, "bg.main.png" is compared as "bg.main", matching the
        // substringBeforeLast(".") form its callers pass.
        return if (TextUtils.equals(if (withExtension) parentFile.name else parentFile.nameWithoutExtension, fileName)) {
            parentFile
        } else {
            null
        }
    }

    /**
     * The same string serves as the disk-cache key and as the unzip argument in ConfigReadTask.
     */
    fun getCacheKey(gameId: String?): String {
        return "game_res_${gameId}"
    }

    fun getGameDrawable(gameId: String?, @IdRes appResId: Int): Drawable? {
        // Returns null when no file resolves, since createFromPath returns null for a null path.
        return BitmapDrawable.createFromPath(getGameImageFileById(gameId, appResId)?.path)
    }

    /**
     * A null url does nothing.
     */
    fun refreshResource(resourceUrl: String?) {
        if (resourceUrl == null) return
        // Clearing the most recent target drops its pending download before the new one starts.
        Glide.with(Utils.getApp()).clear(glideTarget)
        // With no gameId or version, any config already cached under "game_res_null" is returned
        // at once and ignored by extractArchive.
        loadConfig(resourceUrl, callback = Consumer {
            extractArchive(it)
        })
    }

    /**
     * Declared inside the object, these extensions can only be called where PartyGameResController
     * is in scope as a receiver.
     */
    fun View?.postApplyTextColor(@IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        if (this != null) {
            post { applyTextColor(this, id, partyGameConfig) }
        }
    }

    fun View?.postApplyBgColor(@IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        if (this != null) {
            post { applyBgColor(this, id, partyGameConfig) }
        }
    }

    fun View?.postApplyBgDrawable(@IdRes id: Int, partyGameConfig: PartyGameConfigBean?) {
        if (this != null) {
            post { applyBgDrawable(this, id, partyGameConfig) }
        }
    }

    /**
     * Carries one call's url, gameId, version and callback; loadConfig fills these before handing
     * the target to Glide.
     */
    private class GlideFileTarget : CustomTarget<File>() {
        var url: String? = null
        var gameId: String? = null
        var version: Int? = null
        var callback: Consumer<Any>? = null

        /**
         * callback gets the raw downloaded file first; the parsed config or its exception follows
         * later from ConfigReadTask on ZipUtil.
         */
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            callback?.accept(resource)
            readConfig(resource, url, gameId, version, callback)
            url?.let {
                ProgressInterceptor.unregister(it)
            }
        }

        /**
         * Shows a toast and passes a message-less Exception, which onBindResult uses to hide the
         * progress view.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            GameToast.showPlainToast("资源下载失败，请稍后重试")
            url?.let {
                ProgressInterceptor.unregister(it)
            }
            callback?.accept(Exception())
        }

        /**
         * Clearing a target stops its results without notifying callback.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Wraps each progress report in a ProgressBean for the same callback that later gets the file
     * and the config.
     */
    private class ProgressCallback(private val callback: Consumer<Any>?) : ProgressInterceptor.ProgressListener {
        override fun onProgress(progress: Float, bytes: Long, total: Long) {
            callback?.accept(ProgressBean(0, progress, bytes, total))
        }
    }

    /**
     * The callback parameter is not stored as a property, so the callback that run uses comes from
     * ZipTask and is the one readConfig set with toCallback.
     */
    private class ConfigReadTask(private val file: File, private val gameId: String?, private val localSourceDir: String, private val localUrl: String?, private val version: Int?, callback: Consumer<Any>?) : ZipTask() {
        override fun run() {
            try {
                // The archive is unzipped under getCacheKey(gameId) and config.json is searched
                // for at any depth. If none is found, building the reader throws; that is caught
                // and logged below, and passed to the callback.
                val configFile = findFileByName(ZipUtil.unzip(file, getCacheKey(gameId)), "config.json", recursion = true, withExtension = true)
                // configFile is the config.json that findFileByName finds first, in listing order.
                val config = InputStreamReader(configFile?.let {
                    FileInputStream(it)
                }, "UTF-8").use { reader ->
                    GsonUtils.fromJson<PartyGameConfigBean>(reader, PartyGameConfigBean::class.java)
                }
                // Fields the archive does not provide are filled here; localDir, the folder
                // holding config.json, is the base for every relative image path.
                config?.gameId = gameId
                config?.localSourceDir = localSourceDir
                config?.localDir = configFile?.parent
                config?.localUrl = localUrl
                // A missing version is stored as -1, so loadConfig's default bound of -1 still
                // accepts this config.
                config?.version = version ?: -1
                Log.i(TAG, "readPartyGameConfig ${config?.version}, localDir = ${config?.localDir}")
                // Success and failure both end in one call to callback, carrying either the config
                // or the exception.
                callback?.accept(config)
            } catch (t: Exception) {
                Log.e(TAG, "readPartyGameConfig", t)
                callback?.accept(t)
            } finally {
                // Clears the source and callback that readConfig set, whether parsing succeeded or
                // failed.
                from(null)
                toCallback(null)
            }
        }
    }
}
