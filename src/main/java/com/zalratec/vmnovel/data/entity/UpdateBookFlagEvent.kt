/*
 * Marker event that carries no fields; subscribers match on its class.
 */
package com.zalratec.vmnovel.data.entity

class UpdateBookFlagEvent
