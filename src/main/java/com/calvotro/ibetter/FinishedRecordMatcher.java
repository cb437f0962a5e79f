/*
 * Predicate that accepts a RealmRecord exactly when its isFinished returns true, for filtering
 * lists of records.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmRecord;

import java.util.function.Predicate;

public final class FinishedRecordMatcher implements Predicate<RealmRecord> {

  @Override
  public boolean test(RealmRecord it) {
    return it.isFinished();
  }
}
