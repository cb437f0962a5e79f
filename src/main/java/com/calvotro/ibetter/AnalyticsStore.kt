/*
 * Buffers analytics events and sessions by key, persists them to two SharedPreferences files, and
 * hands batches to analyticsSessionManager to send. New entries go into eventCache and
 * sessionCache, and persistPendingToPrefs moves them into the preferences and into eventMap and
 * sessionMap. flushEvents loads saved entries on its first call, persists pending ones, then sends
 * at most 500 events. The success and retry callbacks delete local data and update retryCount. The
 * three lateinit fields must be set before flushEvents runs.
 */
package com.calvotro.ibetter

import android.app.Application
import com.calvotro.ibetter.ui.application.AppApplication

object AnalyticsStore {
     lateinit var context: AppApplication
     lateinit var analyticsSessionManager: ResultFiller
     lateinit var onDeleteLocalData: DeleteLocalDataCallback

     val eventCache=mutableMapOf<String,String>()
    val sessionCache=mutableMapOf<String,String>()
     val eventMap=LinkedHashMap<String, Any?>()
     val sessionMap=LinkedHashMap<String, Any?>()


    var initialized=false
    var retryCount=0

    fun getAppContext():Application{ return context }

    @Synchronized
   fun flushEvents(retrySession: Boolean)
    {
        // A retry flush is skipped once retryCount reaches 4, which takes four retry callbacks
        // with no success in between.
        if(retrySession&&retryCount>3){ return }
        if(!initialized) {
            initialized=true
            // The initialized flag lets this load run only once, so later flushes do not reread
            // the preferences.
            eventMap.putAll(getAppContext().applicationContext.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_EVENT", 0).all)
            sessionMap.putAll(getAppContext().applicationContext.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_SESSION", 0).all)
        }
        persistPendingToPrefs()
        // Send at most 500 events, and only the sessions belonging to the events sent
        var events=eventMap
        // LinkedHashMap keeps insertion order, so with 620 stored events the first 500 inserted
        // are sent and the other 120 wait for a later flush.
        if (eventMap.size>500) {
            events=LinkedHashMap()
            var count=0
            for(entry in eventMap){
                if(++count<=500){ events[entry.key]=entry.value }
            }
        }
        // A session is kept only when its key matches a sent event key. With 500 or fewer events,
        // every session is sent.
        val sessions=if (eventMap.size>500) {
            val filtered=LinkedHashMap<String, Any?>()
            for(entry in sessionMap){
                if(events.containsKey(entry.key)){ filtered[entry.key]=entry.value }
            }
            filtered
        }
        else sessionMap
        analyticsSessionManager.fillResults(events,sessions, SuccessCallback, RetryCallback)
    }
    private object SuccessCallback : Function2<List<String>, List<String>, Unit> {
        override operator fun invoke(eventIdList :List<String>, sessionIdList :List<String>) {
            onDeleteLocalData.invoke(eventIdList,sessionIdList)
            persistPendingToPrefs()
            retryCount=0
        }
    }
    private object RetryCallback : Function3<List<String>, List<String>, Boolean, Unit> {
        override operator fun invoke(eventIdList :List<String>, sessionIdList :List<String>, retrySession : Boolean) {
            persistPendingToPrefs()
            if(retrySession){ onDeleteLocalData.invoke(eventIdList,sessionIdList) }
            retryCount += 1
        }
    }


    fun persistPendingToPrefs(){

        if(!eventCache.isEmpty()){
            for(entry in eventCache){
                getAppContext().applicationContext.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_EVENT", 0).edit()
                    .putString(entry.key,entry.value).apply()
                eventMap[entry.key]=entry.value
            }
            eventCache.clear()
        }

        if(!sessionCache.isEmpty()){
            for(entry in sessionCache){
                getAppContext().applicationContext.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_SESSION", 0).edit()
                    .putString(entry.key,entry.value).apply()
                sessionMap[entry.key]=entry.value
            }
            sessionCache.clear()
        }
    }

}
