/*
 * Plays one history entry passed as JSON in the "entry" extra. initDatas parses and saves the
 * entry before configViews reads it, and the prepared listener records the duration that onPause
 * needs to store progress.
 */
package com.zalratec.vmnovel.ui.activity.BrowseHistory

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VideoBeanLish
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_vd_play.*

/**
 * The player: plays the entry's video and keeps the entry in the watch history, with the watched
 * share (percent) as pos once the screen is left.
 */
class VdPlayAt : BaseActivity() {
    private lateinit var entry: VideoBeanLish
    private var duration = 0

    object navigator {
        fun start(context: Context, entry: VideoBeanLish) {
            // The entry travels as Gson JSON and is read back in initDatas.
            context.startActivity(Intent(context, VdPlayAt::class.java).putExtra("entry", Gson().toJson(entry)))
        }
    }

    override fun getLayoutId() = R.layout.at_vd_play

    override fun getPageName() = "VdPlayAt"

    override fun initDatas() {
        entry = Gson().fromJson(intent.getStringExtra("entry"), VideoBeanLish::class.java)
        PrefsManager.saveHistoryVideo(entry)
    }

    override fun configViews() {
        btn_back.setOnClickListener(BackClickListener(this))
        video_title.text = entry.videoData?.video_name
        // Stays 0 until the video is prepared, so leaving earlier keeps the entry as first saved.
        video_view.setOnPreparedListener { duration = it.duration }
        video_view.setVideoURI(Uri.parse(entry.videoData?.video_url.orEmpty()))
        video_view.start()
    }

    override fun onPause() {
        super.onPause()
        if (duration > 0) {
            // Converts milliseconds to a percent with integer division: 30000 of 120000 ms gives
            // 25.
            entry.pos = video_view.currentPosition * 100 / duration
            PrefsManager.saveHistoryVideo(entry)
        }
    }
}
