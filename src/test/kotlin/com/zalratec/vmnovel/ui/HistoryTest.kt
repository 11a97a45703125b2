/*
 * Covers watch history end to end: the player saving how far a video got, and the history screen
 * listing entries newest first. It also covers edit mode with marking, select-all and delete,
 * replaying an entry, and the video intro screen. Entries are made either by playing through
 * VdPlayAt with a fake 100-second media or by writing them directly with
 * PrefsManager.saveHistoryVideo. open builds BrowseHistoryAt and lays out its list, so that row
 * and text can reach child views.
 */
package com.zalratec.vmnovel.ui

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VideoBean
import com.zalratec.vmnovel.data.entity.VideoBeanLish
import com.zalratec.vmnovel.laidOut
import com.zalratec.vmnovel.ui.activity.BrowseHistory.BrowseHistoryAt
import com.zalratec.vmnovel.ui.activity.BrowseHistory.VdPlayAt
import com.zalratec.vmnovel.ui.activity.TiShen.VideoTiShenInfoAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_browse_history.*
import kotlinx.android.synthetic.main.at_tishen_video.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * A bare activity used only as the context the start helpers launch from; the intents they
     * queue are read back through shadowOf.
     */
    private val app = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Every field is derived from the id, so expected text is predictable; for example id 5 gives
     * name 片5 and score 8.5.
     */
    private fun video(id: String) = VideoBean().apply {
        video_id = id
        video_name = "片$id"
        video_year = "2020"
        director = "导$id"
        starring = "演$id"
        video_brief = "简介$id"
        score = "8.$id"
        video_url = "http://127.0.0.1:1/play/$id.mp4"
    }

    // Plays the video through the player and leaves it at percent of a 100 s video.
    private fun play(id: String, percent: Int) {
        VdPlayAt.navigator.start(app, VideoBeanLish(video(id), "", 0))
        val player = Robolectric.buildActivity(VdPlayAt::class.java, shadowOf(app).nextStartedActivity).setup()
        val view = player.get().findViewById<android.widget.VideoView>(R.id.video_view)
        // Registers media info for the data source so the shadow player can prepare it: a duration
        // of 100000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v$id"), ShadowMediaPlayer.MediaInfo(100_000, 0))
        val media = MediaPlayer().apply { setDataSource("v$id"); prepare() }
        // Calls the video view's prepared listener by hand with that player, so the screen sees a
        // prepared 100-second video.
        shadowOf(view).onPreparedListener.onPrepared(media)
        // seekTo takes milliseconds, so 40 percent becomes 40000 ms of the 100000.
        view.seekTo(percent * 1000)
        // Callers read history right after this pause, so the position must be saved by the time
        // the activity has paused.
        player.pause()
    }

    /**
     * Saves entries 1 to count, each with pos 10, in order, so entry count is the newest.
     */
    private fun saved(count: Int) = (1..count).forEach { PrefsManager.saveHistoryVideo(VideoBeanLish(video("$it"), "", 10)) }

    /**
     * Lays the list out at once so its first rows exist as child views.
     */
    private fun open() = Robolectric.buildActivity(BrowseHistoryAt::class.java).setup().get().also { laidOut(it.mRecyclerView) }

    private fun BrowseHistoryAt.row(i: Int): View = mRecyclerView.getChildAt(i)

    private fun BrowseHistoryAt.text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()

    @Test
    fun playingRecordsTheShareWatched() {
        play("1", 40)
        val entry = PrefsManager.getVideoList().single()
        assertEquals("1", entry.videoData!!.video_id)
        // Forty seconds of a 100-second video is stored as pos 40.
        assertEquals(40, entry.pos)
    }

    @Test
    fun historyListsNewestFirst() {
        play("1", 40)
        // Played second, so this video is the newest and shows in row 0 with 75 percent.
        play("2", 75)
        val at = open()
        assertEquals(2, at.mRecyclerView.adapter!!.itemCount)
        assertEquals("片2", at.text(0, R.id.video_name))
        assertEquals("已观看75%", at.text(0, R.id.video_pos))
        assertEquals("已观看40%", at.text(1, R.id.video_pos))
    }

    @Test
    fun markedEntriesAreDeletedForGood() {
        saved(3)
        var at = open()
        at.btn_edit.performClick()
        // Edit mode changes the rows, so the list is laid out again before any row is touched.
        laidOut(at.mRecyclerView)
        assertEquals("取消", at.btn_edit.text.toString())
        val mark = at.row(0).findViewById<ImageView>(R.id.select_button)
        assertEquals(View.VISIBLE, mark.visibility)
        at.row(0).performClick()
        // A tap in edit mode must switch the row's mark to the selected drawable.
        assertEquals(R.drawable.txt_select, shadowOf(mark.background).createdFromResId)
        at.btn_delete.performClick()
        // Reopening the screen reads from storage. This shows the delete was saved, not only
        // hidden: 片3, the newest, was row 0, and only 片2 and 片1 remain.
        at = open()
        assertEquals(listOf("片2", "片1"), (0..1).map { at.text(it, R.id.video_name) })
    }

    @Test
    fun selectAllThenUnselectOneKeepsThatOne() {
        saved(3)
        val at = open()
        at.btn_edit.performClick()
        at.btn_select_all.performClick()
        laidOut(at.mRecyclerView)
        // After select-all, tapping row 1 unmarks entry 2 in newest-first order, so the delete
        // leaves only entry 2.
        at.row(1).performClick()
        at.btn_delete.performClick()
        assertEquals(listOf("2"), PrefsManager.getVideoList().map { it.videoData!!.video_id })
    }

    @Test
    fun deleteWithNothingMarkedKeepsAll() {
        saved(2)
        val at = open()
        at.btn_edit.performClick()
        // Delete with nothing marked must leave both entries stored.
        at.btn_delete.performClick()
        assertEquals(2, PrefsManager.getVideoList().size)
    }

    @Test
    fun emptyHistoryEditAndSelectAll() {
        val at = open()
        at.btn_edit.performClick()
        at.btn_select_all.performClick()
        // With no history the list has no adapter, and pressing edit and select-all must leave it
        // that way without failing.
        assertTrue(at.mRecyclerView.adapter == null)
    }

    @Test
    fun tappingAnEntryPlaysIt() {
        PrefsManager.saveHistoryVideo(VideoBeanLish(video("7"), "", 30))
        val at = open()
        at.row(0).performClick()
        // The player is built from the intent the tap queued. It must show the entry's title and
        // play the stored URL.
        val player = Robolectric.buildActivity(VdPlayAt::class.java, shadowOf(at).nextStartedActivity).setup().get()
        assertEquals("片7", player.findViewById<TextView>(R.id.video_title).text.toString())
        assertEquals("http://127.0.0.1:1/play/7.mp4", shadowOf(player.findViewById<android.widget.VideoView>(R.id.video_view)).videoURIString)
    }

    @Test
    fun introShowsTheVideo() {
        VideoTiShenInfoAt.start(app, video("5"))
        val at = Robolectric.buildActivity(VideoTiShenInfoAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("片5", at.video_name_shenmeyisi.text.toString())
        assertEquals("上映时间：2020", at.video_year.text.toString())
        assertEquals("导演：导5", at.video_director.text.toString())
        assertEquals("主演：演5", at.video_starring.text.toString())
        assertEquals("简介：简介5", at.video_brief.text.toString())
        assertEquals("8.5", at.mScoreTv.text.toString())
    }

    @Test
    fun introIsShownAgainAfterTheProcessWasKilled() {
        VideoTiShenInfoAt.start(app, video("6"))
        // Setting the static currentVideo to null, as a killed process would leave it, makes the
        // intent the only source of the video.
        VideoTiShenInfoAt::class.java.getDeclaredField("currentVideo").apply { isAccessible = true }.set(null, null)
        val at = Robolectric.buildActivity(VideoTiShenInfoAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("片6", at.video_name_shenmeyisi.text.toString())
    }
}
