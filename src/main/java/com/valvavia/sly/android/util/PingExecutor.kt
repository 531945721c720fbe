package com.valvavia.sly.android.util

import java.util.concurrent.Executors

/**
 * Pings a host with the system ping tool ([count] echo requests) and hands the average round
 * trip in ms to [callback]; -1 when the host gives no answer or ping cannot run.
 */
class PingExecutor(private val callback: (Double) -> Unit, private val count: Int) {

    /** Pings on the calling thread. */
    fun ping(host: String?, ipv6: Boolean) {
        callback(measure(host, ipv6))
    }

    /** Pings on a background thread. */
    fun start(host: String?, ipv6: Boolean) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { ping(host, ipv6) }
        executor.shutdown()
    }

    private fun measure(host: String?, ipv6: Boolean): Double {
        if (host.isNullOrEmpty()) return -1.0
        return try {
            val process = ProcessBuilder(if (ipv6) "ping6" else "ping", "-c", count.coerceAtLeast(1).toString(), "-W", "2", host)
                .redirectErrorStream(true)
                .start()
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor()
            val times = Regex("time=([0-9.]+)").findAll(output).mapNotNull { it.groupValues[1].toDoubleOrNull() }.toList()
            if (times.isEmpty()) -1.0 else times.average()
        } catch (e: Exception) {
            -1.0
        }
    }
}
