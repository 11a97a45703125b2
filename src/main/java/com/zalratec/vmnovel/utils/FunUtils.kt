/*
 * Stateless helpers for requests, time formatting and ad slots. The ad helpers read PrefsManager's
 * init settings on every call, so a change to the stored settings applies on the next call.
 */
package com.zalratec.vmnovel.utils

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.gson.Gson
import com.zalratec.vmnovel.AdMerchant
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.manager.PrefsManager
import okhttp3.MediaType
import okhttp3.RequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FunUtils {
    /**
     * Serialises the map with Gson into a JSON object body sent as UTF-8 JSON; for example
     * mapOf("a" to "1") becomes {"a":"1"}.
     */
    fun retrofit_post_json(map: Map<String, String>): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(map))

    fun getAppID(): String = XsApp.getInstance().getString(R.string.app_id)

    // Seconds since the epoch, as local date and time.
    fun timeStampToString(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(time * 1000))

    /**
     * True only when the settings have an ads map, the map has an entry for pos, and that entry's
     * open is true. Any missing piece gives false.
     */
    fun AdsIsOpen(pos: String): Boolean = PrefsManager.getSysInitBean().ads?.get(pos)?.open == true

    /**
     * Compares the slot's merchant string exactly against the enum constant names. A missing slot,
     * a null merchant or a name with no matching constant gives null.
     */
    fun getCurAdMerchant(pos: String): AdMerchant? =
        AdMerchant.values().firstOrNull { it.name == PrefsManager.getSysInitBean().ads?.get(pos)?.merchant }

    /**
     * The listener is set before render, so any callback fired from rendering reaches it.
     */
    fun bindAdListener(ad: TTNativeExpressAd, listener: TTNativeExpressAd.ExpressAdInteractionListener) {
        ad.setExpressInteractionListener(listener)
        ad.render()
    }
}
