package com.zalratec.vmnovel.data.entity

/**
 * A watch-history entry: the video, its album and the watched share in percent.
 */
class VideoBeanLish(var videoData: VideoBean?, var album: String?, var pos: Int = 0)
