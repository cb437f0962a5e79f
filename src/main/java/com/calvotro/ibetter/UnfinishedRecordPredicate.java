/*
 * Predicate that keeps RealmRecord entries whose isUnfinished returns true.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmRecord;

import java.util.function.Predicate;

public final class UnfinishedRecordPredicate implements Predicate<RealmRecord> {

    @Override
    public boolean test(RealmRecord record) {
        return record.isUnfinished();
    }
}
