package com.zalratec.vmnovel.ui.activity.TiShen

import android.content.Context
import android.content.Intent

import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VideoBean
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_tishen_video.*

class VideoTiShenInfoAt : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.at_tishen_video
    }

    override fun initDatas() {
    }

    override fun getPageName(): String {
        return ""
    }

    override fun configViews() {
        btn_back.setOnClickListener(BackClickListener(this))

        initIntroduction()
    }

    // Requires currentVideo to have been set by start(); if it is null, the first !! throws.
    fun initIntroduction() {

        video_name_shenmeyisi.setText(currentVideo!!.video_name)
        video_year.setText("上映时间：" + currentVideo!!.video_year)
        video_director.setText("导演：" + currentVideo!!.director)
        video_starring.setText("主演：" + currentVideo!!.starring)
        video_brief.setText("简介：" + currentVideo!!.video_brief)
        ImgLoader.loadBookCover(mCoverIv, currentVideo!!.video_cover)
        mScoreTv.setText(currentVideo!!.score)

    }

    companion object {

        // Video shown by the next launched instance
        private var currentVideo: VideoBean? = null

        /**
         * Stores data in currentVideo before launching, because the new screen reads it from there
         * rather than from Intent extras. A later call replaces it for any instance shown
         * afterwards.
         */
        fun start(context: Context, data: VideoBean) {
            currentVideo = data
            val intent = Intent(context, VideoTiShenInfoAt::class.java)
            context.startActivity(intent)
        }
    }
}
