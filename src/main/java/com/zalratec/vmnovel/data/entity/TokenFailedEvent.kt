/*
 * Empty class with no state, so instances differ only by type.
 */
package com.zalratec.vmnovel.data.entity

class TokenFailedEvent
