package com.zalratec.vmnovel.ui.activity.TiShen

import android.content.Context
import android.content.Intent
import com.google.gson.Gson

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

    // Shows currentVideo as set by start(); after the process was killed it is read back from the
    // intent that start() filled.
    fun initIntroduction() {
        currentVideo = currentVideo ?: Gson().fromJson(intent.getStringExtra("video"), VideoBean::class.java)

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
         * Stores data in currentVideo before launching, because the new screen reads it from there;
         * the intent carries it too, for a screen recreated after the process was killed. A later
         * call replaces it for any instance shown afterwards.
         */
        fun start(context: Context, data: VideoBean) {
            currentVideo = data
            val intent = Intent(context, VideoTiShenInfoAt::class.java)
            intent.putExtra("video", Gson().toJson(data))
            context.startActivity(intent)
        }
    }
}
