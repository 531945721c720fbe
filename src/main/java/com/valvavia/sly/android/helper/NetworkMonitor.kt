/*
 * Forwards connectivity changes to a listener. register asks ConnectivityManager for callbacks on
 * internet-capable Wi-Fi or cellular networks. The one callback object reports each onAvailable as
 * true and each onLost as false. These reports arrive per network, so with two networks up, losing
 * one reports false while the other still works.
 */
package com.valvavia.sly.android.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkMonitor(var context: Context) {

    var listener: NetworkListener? = null

    /**
     * This is kept in a field so unregister passes the same object that register registered.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            listener?.onConnectionChanged(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            listener?.onConnectionChanged(false)
        }
    }

    fun register() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // When the connectivity service is unavailable, the null-safe cast makes registration
        // quietly do nothing.
        manager?.registerNetworkCallback(request, callback)
    }

    fun unregister() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Passing the identical callback instance lets the manager find and remove that
        // registration.
        manager?.unregisterNetworkCallback(callback)
    }
}
