/*
 * Shows the stored viewing history as a one-column list and lets the user select entries to
 * remove. configViews wires the buttons and calls initView, which reloads mData from PrefsManager
 * and attaches a new adapter, while updateView only rebinds the rows already shown. Edit mode and
 * the selection live in isEditStatus and selectDeleteMap, which HistoryViewHolder reads when
 * binding and changes on row clicks. Deleting removes each selected entry through PrefsManager,
 * empties the selection and calls initView again.
 */
package com.zalratec.vmnovel.ui.activity.BrowseHistory

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VideoBeanLish
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_browse_history.*
import java.util.HashMap

class BrowseHistoryAt : BaseActivity() {
    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false).init()
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BrowseHistoryAt::class.java)
            // Android needs the new-task flag when the context passed in is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
      /**
       * Toggled by btn_open_finish, which then reloads the list through initView.
       */
      var isGuoLv: Boolean = false
     /**
      * While true, rows show a select icon and a row click toggles its selection instead of
      * opening the player.
      */
     var isEditStatus: Boolean = false
     var mData: Array<VideoBeanLish>?=null
     /**
      * Keyed by video_id followed directly by album, so id "12" with album "3" gives the key
      * "123"; selecting the same entry twice overwrites one slot.
      */
     var selectDeleteMap: HashMap<String, VideoBeanLish> = HashMap<String, VideoBeanLish>()

    override fun getLayoutId(): Int = if(FunUtils.getAppID() == "jinglingbfq") R.layout.at_browse_history_jingling else R.layout.at_browse_history

    override fun initDatas() {
    }

    override fun configViews() {
        btn_back.setOnClickListener { finish() }
        btn_open_finish.setOnClickListener {
            isGuoLv = !isGuoLv
            initView()
        }
        btn_edit.setOnClickListener {
            // Switching edit mode off does not clear selectDeleteMap, so earlier picks still show
            // when it is switched on again.
            isEditStatus = !isEditStatus
            if (isEditStatus) {
                btn_edit.text = "取消"
            } else {
                btn_edit.text = "编辑"
            }
            updateView()
        }
        // Only adds entries, so a second press changes nothing; entries are added whether or not
        // edit mode is on.
        btn_select_all.setOnClickListener {
            mData?.let {
                for (video in it) {
                    selectDeleteMap["${video.videoData!!.video_id}${video.album}"] = video
                }
            }
            updateView()
        }
        // Only entries whose key is in the selection are deleted; edit mode stays as it was
        // afterwards.
        btn_delete.setOnClickListener {
            mData?.let {
                for (video in it) {
                    if (selectDeleteMap.get("${video.videoData!!.video_id}${video.album}") != null) {
                        PrefsManager.deleteHistoryVideo(video)
                    }
                }
            }
            selectDeleteMap.clear()
            initView()
        }
        initView()
    }

    fun initView() {
        // Read again from storage on every call, so the list matches what PrefsManager holds after
        // a delete.
        mData = PrefsManager.daoxuVideoList(PrefsManager.getVideoList())
        val manager = GridLayoutManager(this, 1)
        mRecyclerView.layoutManager = manager
        bh_mRefresh.a { bh_mRefresh.q() }
        bh_mRefresh.a { }
        // An adapter is only attached when there is at least one entry.
        if (!mData.isNullOrEmpty()) {
            mRecyclerView.adapter = object : RecyclerView.Adapter<HistoryViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
                    return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.am_item_history, null))
                }
                // Reads mData on each call, so the count follows whatever initView last loaded.
                override fun getItemCount(): Int = mData!!.size
                override fun onBindViewHolder(holder: HistoryViewHolder, index: Int) {
                    holder.bindData(mData!!.get(index), index)
                }
            }
        }
    }

    fun updateView() {
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    inner class HistoryViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Called again whenever a recycled holder is reused, so the icon state is recomputed from
         * selectDeleteMap each time and the click listener is replaced to capture the current
         * entry.
         */
        fun bindData(data: VideoBeanLish, index: Int) {
            val selectButton: ImageView = rootView.findViewById<ImageView>(R.id.select_button)
            if (isEditStatus) {
                selectButton.visibility = View.VISIBLE
                if (selectDeleteMap["${data.videoData!!.video_id}${data.album}"] == null) {
                    selectButton.background = this@BrowseHistoryAt.resources.getDrawable(R.drawable.txt_unselect)
                } else {
                    selectButton.background = this@BrowseHistoryAt.resources.getDrawable(R.drawable.txt_select)
                }
            } else {
                selectButton.visibility = View.GONE
            }

            rootView.setOnClickListener {
                if (isEditStatus) {
                    // Changes the selection and this row's icon directly, without notifying the
                    // adapter.
                    if (selectDeleteMap["${data.videoData!!.video_id}${data.album}"] == null) {
                        selectDeleteMap["${data.videoData!!.video_id}${data.album}"] = data
                        selectButton.background = this@BrowseHistoryAt.resources.getDrawable(R.drawable.txt_select)
                    } else {
                        selectDeleteMap.remove("${data.videoData!!.video_id}${data.album}")
                        selectButton.background = this@BrowseHistoryAt.resources.getDrawable(R.drawable.txt_unselect)
                    }
                } else {
                    // Outside edit mode a click opens this entry in VdPlayAt.
                    VdPlayAt.navigator.start(this@BrowseHistoryAt, data)
                }
            }

            ImgLoader.loadImg(rootView.findViewById(R.id.video_cover), data.videoData!!.video_cover)
            rootView.findViewById<TextView>(R.id.video_name).text = data.videoData!!.video_name
            // pos is shown as a percentage, so a pos of 45 displays 45 followed by a percent sign
            // after the prefix.
            rootView.findViewById<TextView>(R.id.video_pos).text = "已观看" + data.pos + "%"

        }
    }

    override fun getPageName(): String = "BrowseHistoryAt"

}
