/*
 * Runnable that records one formatted log message in a persisted preference slot. run checks that
 * the persisted config is initialized, then settles once per owner whether this is the app's main
 * process and fills in a missing version. It then builds a prefixed entry and keeps it through a
 * count and value pair in SharedPreferences, so the slot holds one of all the entries logged.
 */
package com.calvotro.ibetter;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class DeferredLogTask implements Runnable {
    public DeferredLogTask(
            final AppLogger owner,
            final int priority,
            final String data,
            final Object a1,
            final Object a2,
            final Object a3
    ) {
        this.priority = priority;
        this.message = data;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
        this.owner = owner;
    }

    public final String message;
    public final Object arg2;
    public final int priority;
    public final Object arg3;
    public final AppLogger owner;
    public final Object arg1;

    @Override
    public final void run() {
        final PersistedConfig config = ((AppContext) this.owner.context).persistedConfig;
        AppContext.ensureInitialized(config);
        // Without an initialized config nothing is stored; the message goes to logcat at priority
        // 6, Log.ERROR, instead.
        if (!config.initialized) {
            Log.println(6, this.owner.getLogTag(), "Persisted config not initialized. Not logging error/warn");
            return;
        }
        // '\0' means the marker is not yet computed; once set, it is cached on the owner, so later
        // tasks for that owner skip this block.
        if (this.owner.processMarker == '\0') {
            final ProcessConfig processConfig = ((AppContext) this.owner.context).processConfig;
            // Rechecked inside the lock so that only one thread fills in isMainProcess, which
            // later checks then reuse.
            if (processConfig.isMainProcess == null) {
                synchronized (processConfig) {
                    if (processConfig.isMainProcess == null) {
                        final ApplicationInfo applicationInfo =
                                ((AppContext) processConfig.context).appContext.getApplicationInfo();
                        final String currentProcess = ProcessUtils.getProcessName();
                        // A null processName gives false; with no ApplicationInfo the field stays
                        // null and falls through to the default below.
                        if (applicationInfo != null) {
                            final String processName = applicationInfo.processName;
                            processConfig.isMainProcess =
                                    processName != null && processName.equals(currentProcess);
                        }
                        // A process that cannot be determined counts as the main one, so the
                        // marker becomes 'C'.
                        if (processConfig.isMainProcess == null) {
                            processConfig.isMainProcess = Boolean.TRUE;
                            processConfig.getLogger().warning.log("My process not in the list of running processes");
                        }
                    }
                }
            }
            if (processConfig.isMainProcess) {
                this.owner.processMarker = 'C';
            } else {
                this.owner.processMarker = 'c';
            }
        }
        if (this.owner.version < 0L) {
            this.owner.version = 118003L;
        }
        final char priorityCode = "".charAt(this.priority);
        final char processMarker = this.owner.processMarker;
        final long version = this.owner.version;
        final String formatted = AppLogger.format(true, this.message, this.arg1, this.arg2, this.arg3);
        // The layout is "2", the priority code, the process marker, the version, ":" and then the
        // message. With marker 'C' and version 118003, the part before the colon ends in
        // "C118003".
        String entry = StringConcat.appendAll(
                new StringBuilder("2").append(priorityCode).append(processMarker).append(version),
                ":", formatted);
        if (entry.length() > 1024) {
            entry = entry.substring(0, 1024);
        }
        final PersistedValue errorEntry = config.errorEntry;
        if (errorEntry != null) {
            final PersistedConfig entryConfig = errorEntry.config;
            entryConfig.verifyThread();
            if (errorEntry.config.getPreferences().getLong(errorEntry.initKey, 0L) == 0L) {
                errorEntry.init();
            }
            if (entry == null) {
                entry = "";
            }
            final SharedPreferences preferences = entryConfig.getPreferences();
            final String countKey = errorEntry.countKey;
            final long count = preferences.getLong(countKey, 0L);
            final String valueKey = errorEntry.valueKey;
            if (count <= 0L) {
                final SharedPreferences.Editor editor = entryConfig.getPreferences().edit();
                editor.putString(valueKey, entry);
                editor.putLong(countKey, 1L);
                editor.apply();
            } else {
                // Masking the sign bit keeps random within 0 to Long.MAX_VALUE, so the threshold
                // comparison below works.
                final long random = entryConfig.getUtils().getRandom().nextLong() & 0x7fffffffffffffffL;
                // Example: with 3 entries already counted, newCount is 4 and random must fall
                // below Long.MAX_VALUE / 4, about one chance in four.
                final long newCount = count + 1L;
                // Keeps each logged entry with equal probability (reservoir sampling).
                final boolean replace = random < Long.MAX_VALUE / newCount;
                final SharedPreferences.Editor editor = entryConfig.getPreferences().edit();
                if (replace) {
                    editor.putString(valueKey, entry);
                }
                // The count rises on every entry, whether replaced or not, so it counts all
                // entries seen.
                editor.putLong(countKey, newCount);
                editor.apply();
            }
        }
    }
}
