/*
 * Gives out one shared BaseRepository, created on the first getInstance call under a lock on the
 * class object.
 */
package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

class BaseRepository : BaseModel() {

    companion object {
        private lateinit var instance: BaseRepository

        fun getInstance(): BaseRepository {
            if (!::instance.isInitialized) {
                synchronized(BaseRepository::class.java) {
                    // Checked again inside the lock so two racing callers never both create one.
                    if (!::instance.isInitialized) {
                        instance = BaseRepository()
                    }
                }
            }
            return instance
        }
    }

}
