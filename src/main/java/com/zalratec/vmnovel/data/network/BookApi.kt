/*
 * Declares the endpoints for Retrofit. getInstanceStatic builds the service with an OkHttp
 * interceptor and MainThreadCallAdapterFactory, caches it, and rebuilds it only when the base URL
 * changes. Headers are read from PrefsManager on each request, so a login or logout takes effect
 * without a rebuild.
 */
package com.zalratec.vmnovel.data.network

import com.lanlatra.basic.bean.User
import com.lanlatra.basic.config.ServerUrls
import com.lanlatra.video.modules.user.bean.UpdateBean
import com.zalratec.vmnovel.data.entity.ArrayBaseBean
import com.zalratec.vmnovel.data.entity.DevInitBean
import com.zalratec.vmnovel.data.entity.NavVideoItemBean
import com.zalratec.vmnovel.data.entity.SearchHotResp
import com.zalratec.vmnovel.data.entity.SearchResultResp
import com.zalratec.vmnovel.data.entity.userFeedBack
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Executors

/**
 * The app's API. Calls run one at a time, in order, off the main thread and deliver on it; the logged-in token and
 * this install's device id travel with each call; a failed call carries the server's message.
 */
interface BookApi {
    @POST("user/login")
    fun UserLogin(@Body body: RequestBody): Observable<DevInitBean>

    @POST("user/register")
    fun UserRegister(@Body body: RequestBody): Observable<ResponseBody>

    @POST("user/logout")
    fun UserLogout(): Observable<ResponseBody>

    @POST("user/logoff")
    fun UserLogoff(): Observable<ResponseBody>

    /**
     * Gson parses the response into a new User, not the singleton; SettingPresenterImpl copies the
     * fields across.
     */
    @GET("user/info")
    fun UserInfo(@Query("id") id: String): Observable<User>

    @POST("user/update")
    fun UserUpdate(@Body body: RequestBody): Observable<UpdateBean>

    @GET("feedback")
    fun Feedback(@Query("page") page: Int): Observable<userFeedBack>

    @POST("feedback/submit")
    fun FeedbackSubmit(@Body body: RequestBody): Observable<ResponseBody>

    @POST("search/suggest")
    fun SearchSuggest(@Body body: RequestBody): Observable<ArrayBaseBean<NavVideoItemBean>>

    @POST("search/result")
    fun SearchResult(@Body body: RequestBody): Observable<SearchResultResp>

    @GET("search/hot")
    fun HotConf(): Observable<SearchHotResp>

    companion object {
        // The cached service and the base URL it was built for; both change only inside the
        // synchronized getInstanceStatic.
        private var api: BookApi? = null
        private var apiUrl: String? = null

        // Made anew when ServerUrls names another address.
        @Synchronized
        fun getInstanceStatic(): BookApi {
            // Normalised to exactly one trailing slash, as Retrofit requires, e.g. ".../api" and
            // ".../api//" both become ".../api/".
            val url = ServerUrls.getApiUrl().trimEnd('/') + "/"
            if (api == null || url != apiUrl) {
                // With no stored token, the token header is sent as an empty string.
                val client = OkHttpClient.Builder().addInterceptor { chain ->
                    val response = chain.proceed(chain.request().newBuilder()
                        .header("token", PrefsManager.getDevInitBean().token.orEmpty())
                        .header("device", PrefsManager.getDeviceId()).build())
                    // Any non-2xx status becomes an IOException. Its message is the body's JSON
                    // msg, or the HTTP reason phrase when msg is absent; BaseObserver then shows
                    // it.
                    if (!response.isSuccessful) {
                        throw IOException(JSONObject(response.body()!!.string()).optString("msg", response.message()))
                    }
                    response
                }.build()
                api = Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(MainThreadCallAdapterFactory)
                    .build().create(BookApi::class.java)
                apiUrl = url
            }
            return api!!
        }
    }

    private object MainThreadCallAdapterFactory : CallAdapter.Factory() {
        /**
         * A single thread serves every subscription, so a slow call delays all later ones.
         */
        private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(Executors.newSingleThreadExecutor()))

        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // rx returns null for return types it does not handle, so this factory declines them
            // too.
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> by adapter {
                /**
                 * Only adapt changes. The cast needs every endpoint to return Observable, and
                 * observeOn moves delivery to the main thread.
                 */
                override fun adapt(call: Call<Any>): Any = (adapter.adapt(call) as Observable<*>).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
