/*
 * Describes the current analytics session and turns it into JSON with Gson. The device id is put
 * into UUID layout once, at construction. When a session is more than 15 minutes old,
 * updateSession replaces session_id and time. build refreshes duration from time before
 * serializing. build never calls updateSession, so callers must rotate the session themselves.
 */
package com.calvotro.clover_app.analytics

import android.content.Context
import com.calvotro.ibetter.AnalyticsConfig
import com.calvotro.clover_common.ViewHelper
import com.calvotro.ibetter.HexUtils
import com.calvotro.ibetter.IntentUtils
import com.calvotro.ibetter.getDeviceId
import com.google.gson.Gson
import java.math.BigInteger
import java.util.Locale

/**
 * context and configuration are plain constructor parameters, not properties, so Gson leaves them
 * out of the JSON.
 */
class CSAnalyticsSession(context: Context,
                         val app_target: String,
                         configuration: AnalyticsConfig,){
    val app_id:String = "IBTR"
    val app_version:String = "8.1.0"
    var session_id = IntentUtils.randomUuid()
    var duration:Long = 0
    var time = System.currentTimeMillis() / 1000
    val lang:String = Locale.getDefault().toLanguageTag()

    val platform:String = "android"
    val device_uuid:String = run {
        var deviceUuid = getDeviceId(context)
        // Formats the device id as a UUID string; keeps the raw id if it is not hex
        try {
            val hexString = if (deviceUuid.length > 32) deviceUuid.substring(0, 31) else deviceUuid
            val bigInt = BigInteger(hexString.lowercase(Locale.getDefault()), 16)
            println("raw hex: ${bigInt.toString(10)}")

            val paddedBigInt = if (deviceUuid.length < 32) {
                HexUtils.pad(bigInt, deviceUuid.length)
            } else {
                bigInt
            }

            // Splits the number into 32, 16, 16, 16 and 48 bit fields from the top down; for
            // example "0123456789abcdef0123456789abcdef" becomes
            // "01234567-89ab-cdef-0123-456789abcdef".
            deviceUuid = "%08x-%04x-%04x-%04x-%012x".format(
                paddedBigInt.shiftRight(96).and(BigInteger.valueOf(0xFFFFFFFF)).toLong(),
                paddedBigInt.shiftRight(80).and(BigInteger.valueOf(0xFFFF)).toLong(),
                paddedBigInt.shiftRight(64).and(BigInteger.valueOf(0xFFFF)).toLong(),
                paddedBigInt.shiftRight(48).and(BigInteger.valueOf(0xFFFF)).toLong(),
                paddedBigInt.and(BigInteger.valueOf(0xFFFFFFFFFFFF)).toLong(), // Last 48 bits
            )

        } catch (e: Exception) {
        }
        deviceUuid
    }

    val app = AppInfo()
    val device = DeviceInfo().also {
        // Device values are read here but not stored in the info object
        Locale.getDefault().isO3Language
        ViewHelper.getDpi(context)
    }
    val timezone = TimezoneInfo()

    /**
     * Duration counts seconds since time, the session start; a zero or negative difference leaves
     * the previous value in place.
     */
    private fun refreshDuration(){
        val newDuration = System.currentTimeMillis() / 1000 - time
        if (newDuration > 0)
            duration = newDuration
    }

    fun build():String{
        refreshDuration()
        return Gson().toJson(this)
    }

   /**
    * Measured from session start, not from last activity: 901 seconds after time, the next call
    * gives a new id and restarts the clock.
    */
   fun updateSession(){
       if (System.currentTimeMillis() / 1000 - time > 15 * 60){
           session_id = IntentUtils.randomUuid()
           time = System.currentTimeMillis() / 1000
       }
   }


    class AppInfo(){
    }

    class DeviceInfo(){
    }

    class TimezoneInfo(){}
}
