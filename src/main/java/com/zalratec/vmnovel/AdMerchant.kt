/*
 * The ad merchants the app distinguishes, as three enum constants.
 */
package com.zalratec.vmnovel

enum class AdMerchant { CSJ, GDT, JHCSJ }
