/*
 * Returns only the entry's key and drops its count, so a ranked stream of entries becomes schedule
 * ids in the same order.
 */
package com.calvotro.ibetter;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps a (schedule id, record count) entry to its schedule id, for the ranking stream of
 * RealmSchedule.getTopSchedulesByMonth.
 */
public final class EntryKeyMapper implements Function<Map.Entry<String, Long>, String> {

    @Override
    public String apply(Map.Entry<String, Long> entry) {
        return entry.getKey();
    }
}
