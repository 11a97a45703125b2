package com.zalratec.vmnovel.data.entity

/**
 * Event class without properties, so its type is the whole message.
 */
class UpgradeFailEvent
