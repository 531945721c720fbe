/*
 * Sends every API call through one Retrofit service, built on first use over an OkHttp client
 * whose interceptor passes each request URL through resolve, so a host override reaches every
 * call. Calls with a ResponseHandlerBase enqueue the handler itself as the Retrofit callback.
 * Calls with a Callback<T> wrap it in ItemCallback, which parses a ResponseItem<T> and sends any
 * envelope that is not a success to onFailure. Both kinds of callback run on the main thread.
 * hostOverride is read on each request, so a change applies to later calls.
 */
package base

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.ResponseItem
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.lang.reflect.ParameterizedType

/**
 * Sends every API request: post() as a form, get() as a query, and hands the answer to the
 * callback. The view of a ResponseHandlerBase hears start() as the request leaves.
 */
object HttpClient {

    /**
     * When set (e.g. "http://127.0.0.1:8080"), requests to the app's own hosts go to this server
     * instead, same path and query. Starts from the system property "app.host.override".
     */
    @JvmField
    var hostOverride: String? = System.getProperty("app.host.override")

    /**
     * Only an exact host match is redirected, which is why the api subdomain is listed on its own.
     */
    private val APP_HOSTS = setOf(
        "service.example",
        "site.example",
        "portal.example",
        "backend.example",
        "api.service.example"
    )

    /** The URL a request for [url] goes to: on the app's own hosts, the override server when one is set. */
    @JvmStatic
    fun resolve(url: HttpUrl): HttpUrl {
        // Copied to a local so the null check and the use see one value, even if another thread
        // changes the field in between.
        val override = hostOverride
        if (override.isNullOrEmpty() || url.host !in APP_HOSTS) return url
        val target = override.toHttpUrl()
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    @JvmStatic
    fun resolve(url: String): String = resolve(url.toHttpUrl()).toString()

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(resolve(request.url)).build())
            }
            .build()
    }

    private val service: Service by lazy {
        val mainHandler = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl("https://service.example/")
            .client(okHttpClient)
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(Service::class.java)
    }

    interface Service {
        @FormUrlEncoded
        @POST
        fun post(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>

        @GET
        fun get(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>
    }

    /**
     * A callback without a view: the data of a success envelope, or the failure (an ApiException
     * for a non-zero code).
     */
    interface Callback<T> {
        fun onSuccess(response: ResponseItem<T>?)

        /**
         * Gets an HttpException for a non-2xx status or a missing body, any parse error, an
         * ApiException for an envelope failure, or the network Throwable.
         */
        fun onFailure(e: Throwable?)
    }

    @JvmStatic
    fun post(url: String, params: Map<String, Any?>, callback: ResponseHandlerBase<*>) {
        // start() is sent before enqueue so the handler's end() always comes after it; with no
        // view, nothing is told.
        callback.baseView?.start(callback.requestCode)
        service.post(url, params).enqueue(callback)
    }

    @JvmStatic
    fun get(url: String, params: Map<String, Any?>, callback: ResponseHandlerBase<*>) {
        callback.baseView?.start(callback.requestCode)
        service.get(url, params).enqueue(callback)
    }

    @JvmStatic
    fun <T> post(url: String, params: Map<String, Any?>, callback: Callback<T>) {
        // With no view, no start or end is sent; the result goes only to the callback.
        service.post(url, params).enqueue(ItemCallback(callback))
    }

    @JvmStatic
    fun <T> get(url: String, params: Map<String, Any?>, callback: Callback<T>) {
        service.get(url, params).enqueue(ItemCallback(callback))
    }

    private class ItemCallback<T>(private val callback: Callback<T>) : retrofit2.Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val item: ResponseItem<T>
            try {
                // body.string() below reads the whole body and closes it, so it can be read only
                // once.
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw HttpException(response)
                }
                item = Gson().fromJson(body.string(), itemType())
            } catch (e: Exception) {
                callback.onFailure(e)
                return
            }
            // A well-formed envelope that reports failure becomes an ApiException carrying its
            // message, code and data.
            if (!item.isSuccess()) {
                callback.onFailure(ApiException(item.message, item.code, item.data))
                return
            }
            callback.onSuccess(item)
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * Searches the callback's class and then its superclasses for a directly declared
         * Callback<X>. An anonymous object : Callback<UserBean> gives ResponseItem<UserBean>,
         * which lets Gson build the data as that type.
         */
        private fun itemType(): java.lang.reflect.Type {
            var cls: Class<*>? = callback.javaClass
            while (cls != null) {
                for (type in cls.genericInterfaces) {
                    if (type is ParameterizedType && type.rawType == Callback::class.java) {
                        return TypeToken.getParameterized(ResponseItem::class.java, type.actualTypeArguments[0]).type
                    }
                }
                cls = cls.superclass
            }
            // With no parameterized Callback found, data is parsed as the raw ResponseItem
            // declares it.
            return ResponseItem::class.java
        }
    }
}
