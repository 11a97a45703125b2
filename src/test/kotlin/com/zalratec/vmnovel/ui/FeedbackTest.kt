/*
 * Drives the feedback screen against the stub server. It covers choosing a category, enabling
 * submit, sending text, the server's refusal message, the feedback history and the landing link.
 * Each test starts the server once and builds a fresh FeedbackAt. submit waits for the text box to
 * clear, which marks the post as finished. history builds the history screen, waits for its
 * adapter and lays the list out so its rows exist.
 */
package com.zalratec.vmnovel.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.TestServer
import com.zalratec.vmnovel.data.entity.userFeedBack
import com.zalratec.vmnovel.ui.activity.Feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.Feedback.FeedbackHistoryAt
import com.zalratec.vmnovel.laidOut
import com.zalratec.vmnovel.waitFor
import kotlinx.android.synthetic.main.at_feedback.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var at: FeedbackAt

    @Before
    fun setUp() {
        TestServer.url
        at = Robolectric.buildActivity(FeedbackAt::class.java).setup().get()
    }

    private fun submit(text: String) {
        at.mSearchContentEt.setText(text)
        at.btn_tijiao.performClick()
        // If the box is never cleared, waitFor fails after ten seconds, so a post that does not
        // finish fails here.
        waitFor { at.mSearchContentEt.text.isEmpty() }
    }

    private fun history(): RecyclerView {
        val history = Robolectric.buildActivity(FeedbackHistoryAt::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits for an adapter rather than for rows, because rows exist only after laidOut below.
        waitFor { list.adapter != null }
        return laidOut(list)
    }

    @Test
    fun categoryChoiceHighlightsOnlyThatButton() {
        // Choosing the second category stores its label in ctg and the number 2 in selectType.
        at.btn_gongneng.performClick()
        assertEquals("功能", at.ctg)
        assertEquals(2, at.selectType)
        // The chosen button's background must come from a different drawable than an unchosen
        // one's; the unchosen ones keep the grey drawable.
        val selected = shadowOf(at.btn_gongneng.background).createdFromResId
        assertNotSame(selected, shadowOf(at.btn_neirong.background).createdFromResId)
        assertEquals(R.drawable.buttonstyle_hui, shadowOf(at.btn_neirong.background).createdFromResId)
    }

    @Test
    fun submittedFeedbackIsListedNewestFirstWithoutReply() {
        // Sends two posts with different categories. The history must list the later one first,
        // with its category, its text, a non-empty time, and the reply area hidden.
        at.btn_gongneng.performClick()
        submit("播放卡顿")
        // The toast is read at once, because submit already waited for the post to finish.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        at.btn_zhanghao.performClick()
        submit("无法登录")
        val list = history()
        assertEquals(2, list.adapter!!.itemCount)
        // Child 0 exists only because laidOut gave the list room for its rows.
        val first = list.getChildAt(0)
        assertEquals("账号", first.findViewById<TextView>(R.id.btn_gongneng).text.toString())
        assertEquals("无法登录", first.findViewById<TextView>(R.id.text_desc).text.toString())
        assertFalse(first.findViewById<TextView>(R.id.text_time).text.isEmpty())
        assertEquals(View.GONE, first.findViewById<View>(R.id.layout_reply).visibility)
        assertEquals("播放卡顿", list.getChildAt(1).findViewById<TextView>(R.id.text_desc).text.toString())
    }

    @Test
    fun submitIsEnabledOnlyForNonBlankText() {
        // Submit starts disabled and follows the text: any non-blank text enables it, and spaces
        // alone disable it again.
        assertFalse(at.btn_tijiao.isEnabled)
        at.mSearchContentEt.setText("有问题")
        assertTrue(at.btn_tijiao.isEnabled)
        at.mSearchContentEt.setText("   ")
        assertFalse(at.btn_tijiao.isEnabled)
    }

    @Test
    fun refusedSubmitShowsTheServerMessage() {
        // performClick runs the click listener even while the button is disabled. The empty text
        // is therefore sent, and the toast awaited is the server's reply.
        at.btn_tijiao.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入反馈内容" }
    }

    @Test
    fun aReplyIsShownWhenPresent() {
        val history = Robolectric.buildActivity(FeedbackHistoryAt::class.java).setup().get()
        // Builds a holder straight from the history screen's inflater, so bind can be checked
        // without the server. In these calls the fourth argument to fb is the reply text.
        val holder = history.FeedbackViewHolder(history.layoutInflater.inflate(R.layout.item_feedback_history, null))
        holder.bind(userFeedBack.fb("内容", "片源缺失", 0, "已补充"), 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.layout_reply).visibility)
        assertEquals("已补充", holder.itemView.findViewById<TextView>(R.id.text_reply).text.toString())
        // Rebinding the same holder with a null reply must hide the reply area again, as a
        // recycled row would need.
        holder.bind(userFeedBack.fb("内容", "片源缺失", 0, null), 0)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.layout_reply).visibility)
    }

    @Test
    fun landingLinkOpensTheBrowser() {
        // Tapping the link text must start an ACTION_VIEW intent whose data is the landing URL.
        at.text_ldy.performClick()
        val intent = shadowOf(at).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vmnovel.example/ldy", intent.dataString)
    }
}
