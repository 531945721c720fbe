/*
 * One lazily built X509 trust manager, taken from the platform default trust store, backs both
 * getX509TrustManager and every socket factory, so the two handed to a client agree.
 */
package com.valvavia.sly.android.http

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings for OkHttp clients built outside HttpClient: the system's trust store and host check.
 */
object SslConfig {

    private val trustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @JvmStatic
    fun getX509TrustManager(): X509TrustManager = trustManager

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        // Each call builds a new SSLContext; null key managers mean no client certificate is
        // offered.
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        return context.socketFactory
    }

    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
