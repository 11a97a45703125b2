/*
 * Marker event with no fields, so only its class carries meaning.
 */
package com.zalratec.vmnovel.data.entity

class RankChangeEvent
