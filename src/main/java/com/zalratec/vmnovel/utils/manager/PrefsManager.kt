/*
 * Stores settings, login state, device id, search history and watch history as JSON strings under
 * fixed keys in one private shared-preferences file. Every call reads and parses again, with no
 * caching. Each list is read, changed as a whole and written back under its key.
 */
package com.zalratec.vmnovel.utils.manager

import android.content.Context
import com.google.gson.Gson
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.DevInitBean
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.data.entity.VideoBeanLish
import java.util.UUID

/**
 * The app's stored state, as JSON in its shared preferences.
 */
object PrefsManager {
    private val gson = Gson()

    /**
     * Looked up from the application on each call, so the manager holds no Context of its own.
     */
    private fun prefs() = XsApp.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * A missing key gives null, and each getter below turns that null into its own default.
     */
    private fun <T> read(key: String, klass: Class<T>): T? = prefs().getString(key, null)?.let { gson.fromJson(it, klass) }

    /**
     * apply writes to disk asynchronously, but a read straight afterwards already sees the new
     * value in memory.
     */
    private fun write(key: String, value: Any) = prefs().edit().putString(key, gson.toJson(value)).apply()

    // Before any login: the logged-out state.
    fun getDevInitBean(): DevInitBean = read("dev_init", DevInitBean::class.java) ?: DevInitBean()

    fun setDevInitBean(bean: DevInitBean) = write("dev_init", bean)

    // This install's id, made once; the server keys a logged-out user's feedback by it.
    fun getDeviceId(): String = read("device_id", String::class.java) ?: UUID.randomUUID().toString().also { write("device_id", it) }

    // Nothing fetches the init settings: the shipped ones serve unless others are stored.
    fun getSysInitBean(): SysInitBean = read("sys_init", SysInitBean::class.java)
        ?: XsApp.getInstance().resources.openRawResource(R.raw.sys_init).reader().use { gson.fromJson(it, SysInitBean::class.java) }

    /**
     * Stored as a JSON array. When nothing is stored, the caller gets a new empty list it may
     * change.
     */
    fun getSearchHistory(): MutableList<String> = read("search_history", Array<String>::class.java)?.toMutableList() ?: ArrayList()

    fun setSearchHistory(list: List<String>) = write("search_history", list)

    // Newest first; a repeated word moves to the front.
    fun appendSearchHistory(word: String) = setSearchHistory(getSearchHistory().apply { remove(word); add(0, word) })

    // Oldest first.
    fun getVideoList(): List<VideoBeanLish> = read("video_history", Array<VideoBeanLish>::class.java)?.toList() ?: emptyList()

    /**
     * Turns the oldest-first stored list into a newest-first array; for example [A, B, C] becomes
     * [C, B, A].
     */
    fun daoxuVideoList(list: List<VideoBeanLish>): Array<VideoBeanLish> = list.reversed().toTypedArray()

    /**
     * Two entries match when their video ids and album values are equal. Two entries with no video
     * data both have null ids, so they match on album alone.
     */
    private fun same(a: VideoBeanLish, b: VideoBeanLish) = a.videoData?.video_id == b.videoData?.video_id && a.album == b.album

    /**
     * Removes every matching entry, not just one. When nothing matches, the unchanged list is
     * still written back.
     */
    fun deleteHistoryVideo(video: VideoBeanLish) = write("video_history", getVideoList().filterNot { same(it, video) })

    // Saves the entry as the newest, in place of an earlier one for the same video.
    fun saveHistoryVideo(video: VideoBeanLish) = write("video_history", getVideoList().filterNot { same(it, video) } + video)
}
