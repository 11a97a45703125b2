/*
 * Returns the app cache's tmp folder, creating it if missing; needs XsApp created first.
 */
package com.lanlatra.basic.util

import com.zalratec.vmnovel.XsApp
import java.io.File

object FileUtils {
    fun getTmpDir(): File = File(XsApp.getInstance().cacheDir, "tmp").apply { mkdirs() }
}
