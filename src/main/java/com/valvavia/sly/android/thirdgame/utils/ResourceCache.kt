package com.valvavia.sly.android.thirdgame.utils

import android.util.LruCache
import com.valvavia.sly.android.util.ResCacheManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.thirdgame.bean.ResConfigBean
import com.valvavia.sly.android.util.download.DownloadUtil
import download.DownloadListener
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

/**
 * @desc 统一资源缓存管理器类
 * 处理第三方游戏资源的下载、缓存和查找
 */
class ResourceCache {

    companion object {
        /** 平台目录名称常量 */
        const val PLATFORM_DIR = "android"

        /** 默认标识 */
        const val DEFAULT_FLAG = 0

        /** 版本号分隔符常量 */
        const val VERSION_DELIMITER = "_ver"

        /** 文件列表缓存 */
        @Volatile
        private var fileListCache: LruCache<String, List<File>> = LruCache(5)

        /** 配置信息缓存 */
        @Volatile
        private var configCache: LruCache<String, ResConfigBean> = LruCache(5)

        /**
         * 检查游戏资源是否需要更新，本地版本较旧时删除旧资源目录
         * @param uniqueKey 游戏唯一标识
         * @param version 目标版本号
         * @return 是否需要更新资源
         */
        fun needsUpdate(uniqueKey: String, version: String): Boolean {
            val currentVersion = ResCacheManager.instance.getCachedVersion(uniqueKey)
            if (currentVersion.isEmpty()) return true

            // Versions are compared number by number between the dots. For example, stored
            // "1.2.3" is older than target "1.3.0", so an update is needed. A target whose digits
            // (dots removed) are not a number returns false, while such a stored version returns
            // true.
            val targetVersionLong = version.replace(".", "").toLongOrNull() ?: return false
            return (currentVersion.replace(".", "").toLongOrNull() ?: return true).let {
                if (compareVersions(currentVersion, version) < 0) {
                    // The path passed here is the folder named by the stored version, e.g.
                    // "<key>_ver123".
                    FileUtils.delete(
                        DownloadUtil.getInstance().getFilesPath() + "/" + buildResourceKey(uniqueKey, currentVersion)
                    )
                    true
                } else {
                    false
                }
            }
        }

        private fun compareVersions(a: String, b: String): Int {
            val pa = a.split(".").map { it.toLongOrNull() ?: 0L }
            val pb = b.split(".").map { it.toLongOrNull() ?: 0L }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = pa.getOrElse(i) { 0L }.compareTo(pb.getOrElse(i) { 0L })
                if (c != 0) return c
            }
            return 0
        }

        /**
         * 下载游戏资源包
         * @param uniqueKey 游戏唯一标识
         * @param resourceVersion 资源版本号
         * @param url 下载地址
         * @param listener 下载监听器
         */
        fun downloadResource(
            uniqueKey: String,
            resourceVersion: String,
            url: String,
            listener: DownloadListener? = null
        ) {
            DownloadUtil.getInstance().downloadAndExtract(
                buildResourceKey(uniqueKey, resourceVersion),
                url,
                listener
            )
            // Drops the cached file list so the next lookup rescans the new folder. The config
            // cache is dropped too so the config is read again.
            fileListCache.remove(uniqueKey)
            configCache.remove(uniqueKey)
        }

        /**
         * 取消指定游戏的资源下载
         * @param uniqueKey 游戏唯一标识
         */
        fun removeDownload(uniqueKey: String?) {
            DownloadUtil.getInstance().cancel(uniqueKey)
        }

        /**
         * 取消所有资源下载
         */
        fun clearDownloads() {
            DownloadUtil.getInstance().cancelAll()
        }

        /**
         * 查找指定目录的资源文件
         * @param uniqueKey 游戏唯一标识
         * @param dirName 目标目录名
         * @return 找到的目录文件，未找到返回null
         */
        fun findResourceFile(uniqueKey: String, dirName: String): File? {
            val rootFiles = FileUtils.listFilesInDir(DownloadUtil.getInstance().getFilesPath())
            val matchedDirs = rootFiles.filter {
                it.isDirectory && matchesResourceDir(uniqueKey, it.name)
            }

            if (matchedDirs.isEmpty()) return null

            // find() matches anywhere in the name, so "xkey_ver1" also matches "key". The exact
            // prefix before "_ver" has to be checked again to pick the folder for this key.
            val targetDirectory = matchedDirs.firstOrNull {
                it.isDirectory && it.name.split(VERSION_DELIMITER).get(DEFAULT_FLAG) == uniqueKey
            } ?: return null

            // Searches the game folder recursively and returns the first directory named dirName,
            // or null.
            return FileUtils.listFilesInDirWithFilter(targetDirectory, { isDirectoryNamed(dirName, it) }, true)
                .firstOrNull()
        }

        /**
         * 检查目录是否匹配指定名称
         * @param dirName 目标目录名
         * @param file 要检查的文件
         * @return 是否匹配
         */
        private fun isDirectoryNamed(dirName: String, file: File): Boolean {
            return file.isDirectory && file.name == dirName
        }

        /**
         * 通过文件名查找文件
         * @param fileName 文件名
         * @param files 文件列表
         * @return 匹配的文件，未找到返回null
         */
        fun findFileByName(fileName: String, files: List<File>): File? {
            return files.find { FileUtils.getFileNameNoExtension(it) == fileName }
        }

        /**
         * 查找缓存中的文件
         */
        fun findCachedFile(uniqueKey: String, fileName: String): File? {
            val cachedFiles = fileListCache.get(uniqueKey)
            // An empty cached list is treated as a miss and the folder is scanned again.
            if (!cachedFiles.isNullOrEmpty()) {
                return findFileByName(fileName, cachedFiles)
            }

            val rootFiles = FileUtils.listFilesInDir(DownloadUtil.getInstance().getFilesPath())
            val matchedDirs = rootFiles.filter {
                it.isDirectory && matchesResourceDir(uniqueKey, it.name)
            }

            if (matchedDirs.isEmpty()) return null

            val targetDir = matchedDirs.firstOrNull {
                it.isDirectory && it.name.split(VERSION_DELIMITER).get(DEFAULT_FLAG) == uniqueKey
            } ?: return null

            val fileList = FileUtils.listFilesInDir(targetDir, true)
            // The full recursive listing is cached per key. The LruCache keeps at most 5 keys and
            // evicts the least recently used one.
            fileListCache.put(uniqueKey, fileList)

            return findFileByName(fileName, fileList)
        }

        /**
         * 递归查找指定文件
         * @param parentDir 目录路径
         * @param fileName 文件名
         * @return 找到的文件，未找到返回null
         */
        fun findFileRecursively(parentDir: String, fileName: String): File? {
            val directory = File(parentDir)
            if (!directory.exists() || !directory.isDirectory) return null
            // Walks top-down and returns the first match in walk order, which may be the directory
            // itself.
            return directory.walk().find { it.name == fileName }
        }

        /**
         * 查找资源根目录
         * @param uniqueKey 游戏唯一标识
         * @return 找到的资源根目录，未找到返回null
         */
        fun findResourceDir(uniqueKey: String): File? {
            val rootFiles = FileUtils.listFilesInDir(DownloadUtil.getInstance().getFilesPath())
            val matchedDirs = rootFiles.filter {
                it.isDirectory && matchesResourceDir(uniqueKey, it.name)
            }

            if (matchedDirs.isEmpty()) return null

            return matchedDirs.firstOrNull {
                it.isDirectory && it.name.split(VERSION_DELIMITER).get(DEFAULT_FLAG) == uniqueKey
            }
        }

        /**
         * 加载资源配置信息
         * @param uniqueKey 游戏唯一标识
         * @return 配置信息，未找到配置文件返回null
         */
        fun loadResConfig(uniqueKey: String): ResConfigBean? {
            return configCache.get(uniqueKey) ?: run {
                // Returns null without caching when no "config" file exists, so later calls look
                // again.
                val config = findCachedFile(uniqueKey, "config") ?: return null
                InputStreamReader(FileInputStream(config), "UTF-8").use { reader ->
                    GsonUtils.fromJson(
                        reader,
                        ResConfigBean::class.java
                    )
                }.also {
                    configCache.put(uniqueKey, it)
                }
            }
        }

        /**
         * 检查目录是否匹配资源目录规则
         * @param uniqueKey 游戏唯一标识
         * @param dirName 文件夹名
         * @return 是否匹配
         */
        fun matchesResourceDir(uniqueKey: String, dirName: String): Boolean {
            val pattern = Pattern.compile("$uniqueKey+_ver\\d+")
            return pattern.matcher(dirName).find()
        }

        /**
         * 构建资源标识键
         * @param uniqueKey 游戏唯一标识
         * @param resourceVersion 版本号
         * @return 格式化的资源标识键
         *
         */
        fun buildResourceKey(uniqueKey: String, resourceVersion: String): String {
            // For example, ("abc", "1.2.3") gives "abc_ver123".
            return "$uniqueKey$VERSION_DELIMITER${resourceVersion.replace(".", "")}"
        }
    }

}
