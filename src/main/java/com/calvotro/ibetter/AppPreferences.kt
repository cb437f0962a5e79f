package com.calvotro.ibetter

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager.getDefaultSharedPreferences

/**
 * Stores app preferences.
 */
object AppPreferences {
    @JvmField var initialized = false
    @JvmField var firstOpen = false
    @JvmField var flagC = false
    @JvmField var flagD = false
    @JvmField var flagE = false
    @JvmField var flagF = false
    @JvmField var flagG = false
    @JvmField var flagH = false
    @JvmField var flagI = false
    @JvmField var firstDayOfWeek = 0
    @JvmField var lastSyncTime = 0L
    @JvmField var lastCheckTime = 0L
    @JvmField var countM = 0
    @JvmField var threshold = 0
    @JvmField var calendarColor: String? = null

    @JvmField var flagP = false
    @JvmField var yearMonthCode = 0
    @JvmField var valueR = 0
    @JvmField var valueS = 0
    @JvmField var valueT = 0
    /** Icon theme: 0 plain, 1 night, other values badge the icons like night (DisplayHelper). */
    @JvmField var themeMode = 0
    /** Whether the last record saved was a check-off (set by DisplayHelper.saveRecordAsync). */
    @JvmField var recordFlag = false

    @JvmField var debugEnabled = false

    /**
     * Loads every preference on first use; later calls return the cached value without reading
     * storage.
     */
    @JvmStatic
    fun getFirstDayOfWeek(context: Context): Int {
        if (!initialized) {
            loadPreferences(context)
        }
        return firstDayOfWeek
    }

    /**
     * If the given week is reported.
     *
     * @param year The year part of the key.
     * @param context The context to read with.
     * @param week The week part of the key.
     * @return If the week is recorded as reported.
     */
    @JvmStatic
    fun isWeekReported(year: Int, context: Context, week: Int): Boolean {
        // Week and month keys share the "report_y_" prefix but use "_w_" versus "_m_", so they
        // never collide.
        val key = KeyFormatter.format(year, week, "report_y_", "_w_")
        val sp = context.applicationContext.getSharedPreferences("poiuytrefghjk", Context.MODE_PRIVATE)
        return sp.getBoolean(key, false)
    }

    @JvmStatic
    fun markWeekReported(year: Int, context: Context, week: Int) {
        val key = KeyFormatter.format(year, week, "report_y_", "_w_")
        // apply writes in the background, so a read right after sees the new value from memory.
        context.applicationContext.getSharedPreferences("poiuytrefghjk", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply()
    }

    /**
     * If the given month is reported.
     *
     * @param year The year part of the key.
     * @param context The context to read with.
     * @param month The month part of the key.
     * @return If the month is recorded as reported.
     */
    @JvmStatic
    fun isMonthReported(year: Int, context: Context, month: Int): Boolean {
        val key = KeyFormatter.format(year, month, "report_y_", "_m_")
        val sp = context.applicationContext.getSharedPreferences("poiuytrefghjk", Context.MODE_PRIVATE)
        return sp.getBoolean(key, false)
    }

    @JvmStatic
    fun markMonthReported(year: Int, context: Context, month: Int) {
        val key = KeyFormatter.format(year, month, "report_y_", "_m_")
        context.applicationContext.getSharedPreferences("poiuytrefghjk", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply()
    }

    /**
     * Splits [yearMonthCode] into its hundreds and its remainder.
     */
    @JvmStatic
    fun getYearMonth(activity: BaseActivity): Pair<Int, Int> {
        // With the default 1130 this returns (11, 30); the remainder is always 0 to 99 for
        // non-negative codes.
        if (!initialized) loadPreferences(activity)
        return Pair(yearMonthCode / 100, yearMonthCode % 100)
    }

    /**
     * Loads preferences from storage.
     */
    @JvmStatic
    fun loadPreferences(context: Context) {
        // Set before reading, so calls during loading do not reload.
        initialized = true
        firstOpen = getDefaultSharedPreferences(context)
            .getBoolean("PREFERENCE_FIRST_OPEN", true)
        // The decoded value is parsed but not kept.
        val storedFlag = getDefaultSharedPreferences(context)
            .getString("pppeefuunn", null)
        // A missing value skips the cipher setup entirely.
        storedFlag?.let {
            CipherHelper.init(context, "kap")
            java.lang.Boolean.parseBoolean(CipherHelper.Holder.instance.decode(it))
        }
        flagF = getDefaultSharedPreferences(context)
            .getBoolean("PREID~12dwwa", false)
        flagG = getDefaultSharedPreferences(context)
            .getBoolean("98nmvcx~678nmbmj", false)
        flagC = getDefaultSharedPreferences(context)
            .getBoolean("asfasfele", false)
        flagD = getDefaultSharedPreferences(context)
            .getBoolean("affgerwgrlwe", false)
        // Defaults to true, unlike the other flags, so a fresh install reports it as enabled.
        flagE = getDefaultSharedPreferences(context)
            .getBoolean("ag5jsegaase", true)
        // unused
        getDefaultSharedPreferences(context)
            .getInt("garwgetgvawupp", 0)
        firstDayOfWeek = getDefaultSharedPreferences(context)
            .getInt("af5egesw5gfdw", 1)
        lastSyncTime = getDefaultSharedPreferences(context)
            .getLong("aihfoqlut", 0)
        // unused
        getDefaultSharedPreferences(context)
            .getLong("hfhvh;iy65hv", 0)

        lastCheckTime = getDefaultSharedPreferences(context)
            .getLong("agrgawgwegab", 0)

        countM = getDefaultSharedPreferences(context)
            .getInt("mnjioheeiuwbacs", 0)
        // Defaults to 1000 when nothing is stored.
        threshold = getDefaultSharedPreferences(context)
            .getInt("feilhfao;whf;lw-", 1000)
        calendarColor = getDefaultSharedPreferences(context)
            .getString("jlk;sgjxnjcnio", "calendar_color_0")
        flagH = getDefaultSharedPreferences(context)
            .getBoolean("bcvbxcbvxbvf", false)
        flagI = getDefaultSharedPreferences(context)
            .getBoolean("hgfjnhcgvbfdd", false)
        flagP = getDefaultSharedPreferences(context)
            .getBoolean("opunmnxzcyiuo", true)
        yearMonthCode = getDefaultSharedPreferences(context)
            .getInt("m;yyvculzdl", 1130)
        valueR = getDefaultSharedPreferences(context)
            .getInt("gbcmjygdbnmjkx", 0)
        valueS = getDefaultSharedPreferences(context)
            .getInt("mnbvtyhbvcfghk", 0)
        valueT = getDefaultSharedPreferences(context)
            .getInt("ovbcnvqwvcxv", 0)
    }

    /**
     * Determines if the flag is enabled.
     * @param context The context to load preferences with.
     * @return If the flag is enabled.
     */
    @JvmStatic
    fun isFlagEnabled(context: Context): Boolean {
        if (!initialized) {
            loadPreferences(context)
        }
        return flagE
    }

    @JvmStatic
    fun isDebugEnabled(context: Context): Boolean {
        // Goes through the application context because the call needs an Application.
        return CloudSyncBase.hasLocalPurchase(context.applicationContext as Application)
    }

    @JvmStatic
    fun setFlagH(context: Context, enabled: Boolean) {
        // The cached field and storage are updated together, so a later load returns the same
        // value.
        flagH = enabled
        getDefaultSharedPreferences(context).edit().putBoolean("bcvbxcbvxbvf", enabled).apply()
    }

    @JvmStatic
    fun setRecordFlag(context: Context, recorded: Boolean) {
        recordFlag = recorded
        getDefaultSharedPreferences(context).edit().putBoolean("PREFERENCE_RECORD_FLAG", recorded).apply()
    }
}
