/*
 * Schema step that adds a TEXT payload_encoding column to the events table; existing rows get NULL
 * there.
 */
package com.calvotro.ibetter;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements Migrations.Migration {
   @Override
   public final void migrate(SQLiteDatabase database) {
      database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
   }
}
