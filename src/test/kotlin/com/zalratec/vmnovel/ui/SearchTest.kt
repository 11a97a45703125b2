/*
 * Drives the search screen against the stub server: the ranked hot list, suggestions while typing,
 * searches and their history tags, and opening with a word. It also covers blank input, empty
 * results, removing and clearing history, the close button, playing a result and the feed ad slot.
 * launch builds SearchAt7 and waits for the hot list. search types a word, taps the search button
 * and waits for the loading dialog to close. In results mode the adapter holds a single item of
 * view type 1, a LinearLayout with one row per video, which videoNames reads.
 */
package com.zalratec.vmnovel.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.TestServer
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.laidOut
import com.zalratec.vmnovel.ui.activity.BrowseHistory.VdPlayAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt7
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import kotlinx.android.synthetic.main.at_search7.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var at: SearchAt7

    @Before
    fun setUp() {
        TestServer.url
    }

    @After
    fun tearDown() {
        // Restores the global ad switch that feedSlotFollowsTheAdSwitches turns off, so other
        // tests see ads enabled.
        XsApp.adEnabled = true
    }

    private fun launch() {
        at = Robolectric.buildActivity(SearchAt7::class.java).setup().get()
        waitFor { at.mHotList.childCount > 0 }
    }

    /**
     * Results show as one item of type 1, while suggestions show one item each; that difference
     * tells the two modes apart.
     */
    private fun resultsShown() = at.searchResultAdp.itemCount == 1 && at.searchResultAdp.getItemViewType(0) == 1

    private fun search(word: String) {
        at.mSearchContentEt.setText(word)
        at.tv_cancelTv.performClick()
        // The dialog closing is taken as the results having arrived.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun videoNames() = (laidOut(at.mRstRv).getChildAt(0) as LinearLayout).let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.video_name).text.toString() }
    }

    private fun tags() = (0 until at.mTags.childCount).map { (at.mTags.getChildAt(it) as TextView).text.toString() }

    @Test
    fun hotListIsRanked() {
        launch()
        val list = laidOut(at.mHotList.getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.search_rv))
        // Ranks are shown as 1, 2 and 3 by position.
        assertEquals(listOf("1", "2", "3"), (0..2).map { list.getChildAt(it).findViewById<TextView>(R.id.video_rank).text.toString() })
        // Tapping a hot name must search it and put that name in the box.
        list.getChildAt(0).findViewById<View>(R.id.video_name).performClick()
        waitFor { resultsShown() }
        assertEquals("星际旅行", at.mSearchContentEt.text.toString())
    }

    @Test
    fun typingShowsSuggestionsAndTappingOneSearches() {
        launch()
        at.mSearchContentEt.setText("城市")
        // Typing alone, with no search action, must bring three suggestions.
        waitFor { at.searchResultAdp.itemCount == 3 }
        assertEquals(View.VISIBLE, at.mRstRv.visibility)
        // Tapping child 1, the second suggestion, searches it and gives a single video.
        laidOut(at.mRstRv).getChildAt(1).performClick()
        waitFor { resultsShown() }
        assertEquals(listOf("城市猎人"), videoNames())
    }

    @Test
    fun searchesShowVideosAndHistoryNewestFirst() {
        launch()
        search("星际")
        assertEquals(listOf("星际旅行", "星际旅行2"), videoNames())
        search("海")
        assertEquals(listOf("海上旅行", "山海情", "海底小分队", "城市与海"), videoNames())
        // Tags list the newest search first.
        assertEquals(listOf("海", "星际"), tags())
    }

    @Test
    fun searchingSendsNoSuggestionRequest() {
        launch()
        at.mSearchContentEt.setText("星际")
        waitFor { at.searchResultAdp.itemCount == 2 }
        // The observer starts only after the suggestions are in, and records the view types at
        // every change.
        val shownTypes = ArrayList<Int>()
        at.searchResultAdp.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { (0 until at.searchResultAdp.itemCount).forEach { shownTypes += at.searchResultAdp.getItemViewType(it) } }
        })
        // The editor search action must go straight to results, so only type 1 is ever recorded
        // and no new suggestion list is seen.
        at.mSearchContentEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { resultsShown() }
        assertEquals(listOf(1), shownTypes)
    }

    @Test
    fun launchWithAWordSearchesIt() {
        // launch queues an intent carrying the word. Building the screen from that intent must
        // search at once and show the word in the box.
        SearchAt7.launch(RuntimeEnvironment.getApplication(), "星际")
        at = Robolectric.buildActivity(SearchAt7::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitFor { resultsShown() }
        assertEquals("星际", at.mSearchContentEt.text.toString())
    }

    @Test
    fun blankInputIsRefused() {
        launch()
        at.mSearchContentEt.setText("  ")
        at.tv_cancelTv.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        // No dialog means no search was started, and history stays empty.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(PrefsManager.getSearchHistory().isEmpty())
    }

    @Test
    fun emptyResultShowsNoVideos() {
        launch()
        search("不存在的片名")
        // An empty result leaves no items at all, but the word still goes into history.
        assertEquals(0, at.searchResultAdp.itemCount)
        assertEquals(listOf("不存在的片名"), tags())
    }

    @Test
    fun historyTagsSearchAreRemovedAndCleared() {
        // Twelve words are stored, but only ten tags are shown.
        PrefsManager.setSearchHistory((1..11).map { "词$it" } + "星际")
        launch()
        assertEquals(10, at.mTags.childCount)
        // A long press removes that tag: 词1 goes, 词2 moves to the front, and storage drops from 12
        // words to 11.
        at.mTags.getChildAt(0).performLongClick()
        assertEquals("词2", tags()[0])
        assertEquals(11, PrefsManager.getSearchHistory().size)
        // The title icon clears all history and hides the history area.
        at.iv_search_item_title.performClick()
        assertEquals(View.GONE, at.history_layout.visibility)
        assertTrue(PrefsManager.getSearchHistory().isEmpty())
        PrefsManager.setSearchHistory(listOf("星际"))
        launch()
        // Tapping a tag searches its word.
        at.mTags.getChildAt(0).performClick()
        waitFor { resultsShown() }
    }

    @Test
    fun closeClearsTextThenClosesScreen() {
        launch()
        at.mSearchContentEt.setText("星际")
        // The first press clears the text and keeps the screen open; the second, with the box
        // already empty, finishes it.
        at.btn_close.performClick()
        assertEquals("", at.mSearchContentEt.text.toString())
        assertTrue(!at.isFinishing)
        at.btn_close.performClick()
        assertTrue(at.isFinishing)
    }

    @Test
    fun tappingAResultPlaysIt() {
        launch()
        search("山海")
        laidOut(at.mRstRv)
        (at.mRstRv.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        // The started intent must carry the entry under "entry" as text that includes the video's
        // name.
        val started = shadowOf(at).nextStartedActivity
        assertEquals(VdPlayAt::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("entry")!!.contains("山海情"))
    }

    private fun adsWith(merchant: String?) {
        val open = merchant != null
        // Built without setup, so the settings are written before onCreate reads them.
        at = Robolectric.buildActivity(SearchAt7::class.java).get()
        // Writes the same prefs file and sys_init key that PrefsManager reads, so these settings
        // replace the shipped ones. A null merchant is written as the string "null", which matches
        // no merchant, with open false.
        at.getSharedPreferences("prefs", 0).edit()
            .putString("sys_init", """{"cc":{"url_ldy":"x"},"ads":{"SEARCH_STREAM":{"open":$open,"merchant":"$merchant"}}}""").commit()
        launch()
    }

    @Test
    fun feedSlotFollowsTheAdSwitches() {
        // No merchant hides the slot, and GDT fills it with one view. JHCSJ shows a text view, and
        // with adEnabled off even an open GDT slot stays hidden.
        adsWith(null)
        assertEquals(View.GONE, at.layout_feed.visibility)
        adsWith("GDT")
        assertEquals(View.VISIBLE, at.layout_feed.visibility)
        assertEquals(1, at.layout_feed.childCount)
        adsWith("JHCSJ")
        assertEquals("广告", (at.layout_feed.getChildAt(0) as TextView).text.toString())
        XsApp.adEnabled = false
        adsWith("GDT")
        assertEquals(View.GONE, at.layout_feed.visibility)
    }
}
