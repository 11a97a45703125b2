/*
 * Every part is nullable. ads is keyed by string, and LdyClickListener opens cc's url_ldy when
 * tapped.
 */
package com.zalratec.vmnovel.data.entity

/**
 * The app's init settings: the landing link and, per ad position, whether it is open and whose ad it shows.
 */
class SysInitBean {
    var cc: Cc? = null
    var ads: Map<String, AdSetting>? = null

    class Cc(val url_ldy: String?)

    class AdSetting(val open: Boolean, val merchant: String?)
}
