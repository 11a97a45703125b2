/*
 * Empty event class that carries no data; its type alone is the signal.
 */
package com.zalratec.vmnovel.data.entity

class MustShowEvent
