/*
 * Shows the user's earlier feedback entries, fetched from BookApi. configViews wires the back
 * button and calls loadFeedback. loadFeedback shows a LoadingDialog and hands the request result
 * to a FeedbackCallback built from this activity and that dialog. FeedbackViewHolder fills one row
 * from a userFeedBack.fb entry: its category, message, formatted time, a round avatar from the
 * stored device init bean, and a reply block.
 */
package com.zalratec.vmnovel.ui.activity.Feedback

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.userFeedBack
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.dialog.LoadingDialog
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_feedback_history.*

class FeedbackHistoryAt : BaseActivity() {
    companion object {
        fun start(mContext: Context) {
            val intent = Intent(mContext, FeedbackHistoryAt::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }
    // Nullable list of feedback entries; it starts null.
    var data: List<userFeedBack.fb>? = null
    override fun getPageName(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.at_feedback_history
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init()
    }
    override fun initDatas() {
    }
    override fun configViews() {
        btn_back.setOnClickListener(HistoryBackListener(this))
        loadFeedback()
     }
    fun loadFeedback(){
        // The dialog is attached to XsApp.curActivity rather than to this activity directly.
        val dialog: LoadingDialog = LoadingDialog(XsApp.curActivity, DialogCallback())
        dialog.show()
        // The request is subscribed with FeedbackCallback, which gets this activity twice along
        // with the dialog it must work with.
        BookApi.getInstanceStatic().Feedback(1).subscribe(
                FeedbackCallback(this, dialog, this)
        )
    }
    inner class FeedbackViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var curViewItem: View = v
        /**
         * Exposes curViewItem. Assigning it replaces the view that bind writes into.
         */
        var itemView: View
            get() = curViewItem
            set(itemView) {
                curViewItem = itemView
            }
        fun bind(data: userFeedBack.fb, i: Int) {
            val devInitBean = PrefsManager.getDevInitBean()
            curViewItem.findViewById<TextView>(com.anying.bofangqi.R.id.btn_gongneng).text = data.ctg
            curViewItem.findViewById<TextView>(R.id.text_desc).text = data.msg
            curViewItem.findViewById<TextView>(R.id.text_time).text = FunUtils.timeStampToString(data.create_time)
            // Loads the avatar only when cover has at least one character; the !! throws if cover
            // is null.
            if(devInitBean.cover!!.length>0)
                ImgLoader.loadCircleImg(curViewItem.findViewById<ImageView>(com.anying.bofangqi.R.id.rl_img), devInitBean.cover)
            MLog.e("data.reply!",data.reply)
            // A null or empty reply hides the block with GONE, so it takes no space. Both branches
            // set visibility, so a reused row never keeps the previous entry's reply state.
            if(data.reply!=null&&data.reply.length!=0){
                curViewItem.findViewById<LinearLayout>(R.id.layout_reply).visibility=View.VISIBLE
                curViewItem.findViewById<TextView>(R.id.text_reply).text = data.reply
            }
            else{
                curViewItem.findViewById<LinearLayout>(R.id.layout_reply).visibility=View.GONE
            }
        }
    }
}
