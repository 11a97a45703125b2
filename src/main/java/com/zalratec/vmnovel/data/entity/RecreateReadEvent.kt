/*
 * Stateless event class; receivers act on its type, not on any data.
 */
package com.zalratec.vmnovel.data.entity

class RecreateReadEvent
