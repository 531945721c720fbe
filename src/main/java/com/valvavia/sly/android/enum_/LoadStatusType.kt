/*
 * Download and install states, each with an integer code and a button label. The codes skip 6 and
 * 7, and DOWNLOADING has an empty label.
 */
package com.valvavia.sly.android.enum_

enum class LoadStatusType(var type:Int,var text:String) {
    INIT(-1,"下载"),
    DOWNLOAD_FAIL(0,"重新下载"),
    DOWNLOAD_COMPLETE(1,"安装"),
    STOPPING(2,"继续"),
    WAITING(3,"等待中"),
    DOWNLOADING(4,""),
    PROCESS(5,"准备中"),
    UPDATE(8,"更新"),
    INSTALLED(9,"开始玩");
}
