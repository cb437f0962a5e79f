/*
 * A singleton that caches CS_PREFERENCE values in @JvmField fields and keeps trigger counters.
 * load must run before the cached fields are read; until then they hold their defaults, and loaded
 * and initialized stay false. Trigger counts live in three places: a map in memory that resets
 * with the process, and two preference files that checkAccount bumps together.
 */
package com.calvotro.ibetter

import android.content.Context
import android.content.SharedPreferences
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.google.gson.Gson

/**
 * The app's stored settings (one preferences file, read once by load) and the counts of the
 * presentation triggers: per session in memory, since install and since the last update in
 * preferences.
 */
object AccountChecker {
    private const val PREFERENCE_NAME = "CS_PREFERENCE"
    private const val TRIGGER_HISTORY = "PREFERENCE_NAME_TRIGGER_HISTORY"
    private const val FROM_UPDATE_TRIGGER_HISTORY = "PREFERENCE_NAME_FROM_UPDATE_TRIGGER_HISTORY"

    @JvmField var initialized = false
    @JvmField var loaded = false
    @JvmField var checked = false
    @JvmField var lastPhoneInfoTime = 0L
    @JvmField var baseUrl: String? = null
    @JvmField var syncUrl: String? = null
    @JvmField var cloudPageUrl: String? = null
    @JvmField var backupUris: Set<String>? = null
    @JvmField var config: String? = null

    @JvmField val gson = Gson()
    @JvmField val presentationModels = HashMap<String, CSPresentationHistoryModel>()
    @JvmField val sessionTriggerCounts = HashMap<String, Int>()
    /** The session count of each trigger when a presentation on it was last shown. */
    @JvmField val sessionTriggerOffsets = HashMap<String, Int>()

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun load(context: Context) {
        val preferences = getPreferences(context)
        lastPhoneInfoTime = preferences.getLong("CS_PREFERENCE_KEY_LAST_POST_PHONE_INFO_TIME", 0L)
        syncUrl = preferences.getString("CPKCSU", null)
        baseUrl = preferences.getString("CS_PREFERENCE_KEY_BASE_URL", null)
        cloudPageUrl = preferences.getString("CS_PREFERENCE_KEY_CLOUD_PAGE_URL", null)
        // The returned set belongs to the preferences and must not be changed in place.
        backupUris = preferences.getStringSet("CS_PREFERENCE_KEY_BACKUP_URIS", null)
        config = preferences.getString("CS_PREFERENCE_KEY_CONFIG", null)
        checked = preferences.getBoolean("CS_PREFERENCE_KEY_CHECKED", false)
        loaded = true
        // initialized and loaded are set together at the end, so both mean the same thing here.
        initialized = true
    }

    @JvmStatic
    fun initialize(context: Context) = load(context)

    @JvmStatic
    fun init(context: Context) = load(context)

    /**
     * Counts one firing of the trigger: in this session, since install and since the update.
     */
    @JvmStatic
    fun checkAccount(context: Context, trigger: String) {
        // Session count: for example, a trigger seen twice in this process becomes 3. It resets
        // when the process dies.
        sessionTriggerCounts[trigger] = (sessionTriggerCounts[trigger] ?: 0) + 1
        for (name in arrayOf(TRIGGER_HISTORY, FROM_UPDATE_TRIGGER_HISTORY)) {
            val preferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
            // apply writes to disk asynchronously, but later reads in this process already see the
            // new value. Both files always rise together here.
            preferences.edit().putInt(trigger, preferences.getInt(trigger, 0) + 1).apply()
        }
    }

    @JvmStatic
    fun getTriggerTimes(context: Context, trigger: String): Int =
        context.applicationContext.getSharedPreferences(TRIGGER_HISTORY, Context.MODE_PRIVATE).getInt(trigger, 0)

    @JvmStatic
    fun getTriggerTimesFromUpdate(context: Context, trigger: String): Int =
        context.applicationContext.getSharedPreferences(FROM_UPDATE_TRIGGER_HISTORY, Context.MODE_PRIVATE).getInt(trigger, 0)

    /**
     * True only on the first call ever (the first launch); it is remembered at once.
     */
    @JvmStatic
    fun isFirstLaunch(context: Context): Boolean {
        val preferences = getPreferences(context)
        val first = preferences.getBoolean("CS_PREFERENCE_KEY_FIRST_LAUNCH", true)
        if (first) {
            // apply updates the in-memory preferences at once, so a second call in the same
            // process already returns false. Clearing the app's data brings back true.
            preferences.edit().putBoolean("CS_PREFERENCE_KEY_FIRST_LAUNCH", false).apply()
        }
        return first
    }

    /** Pro features: only with a purchase. */
    @JvmStatic
    fun hasAccess(context: Context): Boolean = ProUtils.isPro(context)

    /**
     * Same check as hasAccess; both only forward to ProUtils.isPro.
     */
    @JvmStatic
    fun isActive(context: Context): Boolean = ProUtils.isPro(context)
}
