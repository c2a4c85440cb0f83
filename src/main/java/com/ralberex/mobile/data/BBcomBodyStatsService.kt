/*
 * Bound service whose binder returns the service itself, so clients can call getDaoForClass to
 * build objects whose public constructor takes this service.
 */
package com.ralberex.mobile.data

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class BBcomBodyStatsService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        return ServiceBinder()
    }

    inner class ServiceBinder : Binder() {
        val service: BBcomBodyStatsService
            get() = this@BBcomBodyStatsService
    }

    /**
     * Builds the object by reflection; any failure, such as a missing matching constructor, is
     * printed and yields null.
     */
    fun <T> getDaoForClass(clientClass: Class<T>): T? {
        try {
            val constructor = clientClass.getConstructor(BBcomBodyStatsService::class.java)
            return constructor.newInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
