/*
 * Lazily builds one shared HealthyDatabase from the application context and hands it out through
 * obtainDb. Callers use obtainDb rather than building the database themselves.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Room

import com.galdarix.healthywater.app.HealthApplication

class HealthyRoomHelper {
    companion object {
        private var healthyDatabase: HealthyDatabase? = null
        private const val NAME_DATABASE = "database_healthy"

        fun obtainDb(): HealthyDatabase {
            if (healthyDatabase == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                synchronized(HealthyRoomHelper::class.java) {
                    if (healthyDatabase == null) {
                        healthyDatabase = Room.databaseBuilder(
                                HealthApplication.instance.applicationContext,
                                HealthyDatabase::class.java,//这里是数据库的Class
                                NAME_DATABASE//数据库保存的名字
                        ).build()
                    }
                }
            }
            return healthyDatabase ?: throw Throwable( "failure to initialize the HealthyDatabase ")
        }
    }
}
