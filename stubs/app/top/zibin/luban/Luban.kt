// Stand-in for the Luban image compression library (not served): compresses an image into the target
// folder with Android's Bitmap APIs, off the main thread; files under ignoreBy KB, and those the filter
// refuses, are kept as they are. The listener is called on the main thread.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

class Luban private constructor() {
    private var path: String? = null
    private var ignoreKb = 100
    private var targetDir: String? = null
    private var filter: (String?) -> Boolean = { true }
    private var listener: OnCompressListener? = null

    fun load(path: String?) = apply { this.path = path }

    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }

    fun setTargetDir(dir: String) = apply { targetDir = dir }

    fun filter(filter: (String?) -> Boolean) = apply { this.filter = filter }

    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    fun launch() {
        val main = Handler(Looper.getMainLooper())
        listener?.onStart()
        Thread {
            val result = runCatching { compress(File(path!!)) }
            main.post { result.fold({ listener?.onSuccess(it) }, { listener?.onError(it) }) }
        }.start()
    }

    private fun compress(source: File): File {
        if (!filter(source.path) || source.length() <= ignoreKb * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $source")
        // With no target folder, the output goes beside the source and the context is ignored;
        // Luban itself falls back to a cache folder of the context.
        val target = File(targetDir ?: source.parent, "${System.currentTimeMillis()}.jpg")
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return target
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban()
    }
}
