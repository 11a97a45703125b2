/*
 * Click, text and network handlers for the feedback screens, each holding the activity it acts on.
 * The submit and tab handlers write into FeedbackAt and reach its views through Kotlin synthetic
 * properties. FeedbackCallback fills FeedbackHistoryAt's list when its page of feedback arrives.
 */
package com.zalratec.vmnovel.ui.activity.Feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.data.entity.userFeedBack
import com.zalratec.vmnovel.data.network.BaseObserver
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.dialog.LoadingDialog
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.at_feedback.*
import kotlinx.android.synthetic.main.at_feedback_history.mRecyclerView
import okhttp3.ResponseBody

// Selects category 1..5.
open class TabListener(private val at: FeedbackAt, private val type: Int) : View.OnClickListener {
    /**
     * Sets the category, then calls at.updateStatus. Each subclass below fixes one number, e.g.
     * FunctionTabListener gives 2.
     */
    override fun onClick(v: View?) {
        at.selectType = type
        at.updateStatus()
    }
}

class ContentTabListener(at: FeedbackAt) : TabListener(at, 1)

class FunctionTabListener(at: FeedbackAt) : TabListener(at, 2)

class PianyuanTabListener(at: FeedbackAt) : TabListener(at, 3)

class AccountTabListener(at: FeedbackAt) : TabListener(at, 4)

class CooperationTabListener(at: FeedbackAt) : TabListener(at, 5)

object HistoryClickListener : View.OnClickListener {
    override fun onClick(v: View) = FeedbackHistoryAt.start(v.context)
}

// Sends the selected category and the text; on success the text is cleared.
class SubmitListener(private val at: FeedbackAt) : View.OnClickListener {
    override fun onClick(v: View?) {
        val map = HashMap<String, String>()
        // ctg comes from the activity as a string, and msg is the field's text as typed,
        // whitespace included.
        map["ctg"] = at.ctg
        map["msg"] = at.mSearchContentEt.text.toString()
        // No loading dialog is passed, so a failure only shows BaseObserver's toast, and the text
        // is kept.
        BookApi.getInstanceStatic().FeedbackSubmit(FunUtils.retrofit_post_json(map)).subscribe(object : BaseObserver<ResponseBody>() {
            override fun onNext(body: ResponseBody) {
                ToastUtils.showToast("提交成功")
                at.mSearchContentEt.setText("")
            }
        })
    }
}

// 提交 is enabled only while the text is not blank.
class SearchTextWatcher(private val at: FeedbackAt) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Runs after every edit: "  " keeps the button disabled, and "a" enables it.
        at.btn_tijiao.isEnabled = !s.isNullOrBlank()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

class LdyClickListener(private val cc: SysInitBean) : View.OnClickListener {
    /**
     * Needs cc set on the bean. The link opens in whichever app handles ACTION_VIEW, and
     * startActivity throws ActivityNotFoundException if none does.
     */
    override fun onClick(v: View) = v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cc.cc!!.url_ldy)))
}

class HistoryBackListener(private val at: FeedbackHistoryAt) : View.OnClickListener {
    override fun onClick(v: View?) = at.finish()
}

/**
 * Overrides nothing, so it relies on LoadingDialog.Listener's defaults.
 */
class DialogCallback : LoadingDialog.Listener

class FeedbackCallback(private val context: Context, dialog: LoadingDialog, private val at: FeedbackHistoryAt) : BaseObserver<userFeedBack>(dialog) {
    /**
     * Each response replaces at.data and installs a fresh adapter. The adapter reads at.data live,
     * so its count is 0 when data is null and binding never reaches the !!.
     */
    override fun onNext(resp: userFeedBack) {
        at.data = resp.data
        at.mRecyclerView.layoutManager = LinearLayoutManager(context)
        at.mRecyclerView.adapter = object : RecyclerView.Adapter<FeedbackHistoryAt.FeedbackViewHolder>() {
            // FeedbackViewHolder is created through the activity instance, so each holder is tied
            // to at.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                at.FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_history, parent, false))

            override fun getItemCount() = at.data?.size ?: 0

            override fun onBindViewHolder(holder: FeedbackHistoryAt.FeedbackViewHolder, position: Int) = holder.bind(at.data!![position], position)
        }
    }
}
