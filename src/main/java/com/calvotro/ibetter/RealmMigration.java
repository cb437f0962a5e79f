/*
 * Upgrades a stored Realm database schema in place, one version step at a time. The old version j
 * is matched against 1, 2 and 3 in turn, and the first two blocks increment j when they finish, so
 * the blocks chain. A file at version 1 runs all three steps, one at version 2 runs the last two,
 * and one at version 3 only the last. Each step creates tables or adds columns through the dynamic
 * schema.
 */
package com.calvotro.ibetter;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public final class RealmMigration implements io.realm.RealmMigration {

    @Override
    public final void migrate(DynamicRealm realm, long j, long j2) {
        // Every new table's uniqueID field is created with this attribute, making it that table's
        // primary key.
        FieldAttribute ikVar = FieldAttribute.PRIMARY_KEY;
        RealmSchema schema = realm.getSchema();
        if (j == 1) {
            // Looked up before the new tables are created; it may be null if the table does not
            // exist, which is checked below.
            RealmObjectSchema scheduleTable = schema.get("RealmSchedule");
            RealmObjectSchema markTable = schema.create("RealmMark");
            markTable.addField("uniqueID", String.class, ikVar);
            markTable.addField("createAt", long.class);
            markTable.addField("timezone", int.class);
            markTable.addField("amount", int.class);
            markTable.addField("targetId", String.class);
            RealmObjectSchema targetTable = schema.create("RealmTarget");
            targetTable.addField("uniqueID", String.class, ikVar);
            targetTable.addField("createAt", long.class);
            targetTable.addField("timezone", int.class);
            targetTable.addField("year", int.class);
            targetTable.addField("month", int.class);
            targetTable.addField("day", int.class);
            targetTable.addField("moodType", int.class);
            targetTable.addField("moodWord", String.class);
            targetTable.addField("markRequired", int.class);
            targetTable.addField("markType", int.class);
            targetTable.addField("markUnit", double.class);
            targetTable.addField("markName", String.class);
            targetTable.addField("scheduleId", String.class);
            targetTable.addField("recordTime", long.class);
            // Links each target to a list of marks, so RealmMark must be created before this line.
            targetTable.addRealmListField("mRealmMarks", markTable);
            if (scheduleTable != null) {
                // Any exception from these four additions is caught and ignored, and migration
                // goes on; columns after the one that threw are not added.
                try {
                    scheduleTable.addField("markRequired", int.class);
                    scheduleTable.addField("markType", int.class);
                    scheduleTable.addField("markUnit", double.class);
                    scheduleTable.addField("markName", String.class);
                } catch (Exception unused) {
                }
            }
            // Bumping j lets the version 2 block run next in the same call.
            j++;
        }
        if (j == 2) {
            RealmObjectSchema prizeTable = schema.create("RealmPrize");
            prizeTable.addField("uniqueID", String.class, ikVar);
            prizeTable.addField("trace", String.class);
            prizeTable.addField("name", String.class);
            prizeTable.addField("icon", String.class);
            prizeTable.addField("createAt", long.class);
            prizeTable.addField("timezoneOffset", int.class);
            prizeTable.addField("startYear", int.class);
            prizeTable.addField("startMonth", int.class);
            prizeTable.addField("startDay", int.class);
            prizeTable.addField("startSeconds", int.class);
            prizeTable.addField("endYear", int.class);
            prizeTable.addField("endMonth", int.class);
            prizeTable.addField("endDay", int.class);
            prizeTable.addField("endSeconds", int.class);
            prizeTable.addField("amount", int.class);
            prizeTable.addField("pattern", int.class);
            prizeTable.addField("patternValue", int.class);
            prizeTable.addField("repeatable", boolean.class);
            prizeTable.addField("enableEndDate", boolean.class);
            prizeTable.addField("achievementId", String.class);
            // A list of plain strings rather than linked objects.
            prizeTable.addRealmListField("schedules", String.class);
            // Looked up by name; if the table is absent, no prizeId column is added.
            RealmObjectSchema achievementTable = schema.get("RealmAchievement");
            if (achievementTable != null) {
                achievementTable.addField("prizeId", String.class);
            }
            j++;
        }
        // Last step: no increment follows, and each table is altered only when schema.get finds
        // it.
        if (j == 3) {
            RealmObjectSchema scheduleTable2 = schema.get("RealmSchedule");
            if (scheduleTable2 != null) {
                scheduleTable2.addField("allowRating", boolean.class);
            }
            RealmObjectSchema recordTable = schema.get("RealmRecord");
            if (recordTable != null) {
                recordTable.addField("rating", int.class);
            }
            RealmObjectSchema targetTable2 = schema.get("RealmTarget");
            if (targetTable2 != null) {
                targetTable2.addField("rating", int.class);
            }
        }
    }
}
