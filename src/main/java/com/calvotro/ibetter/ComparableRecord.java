/*
 * Declares a getter and setter pair for each stored field of a record, so code can read and write
 * records through this interface.
 */
package com.calvotro.ibetter;

/**
 * The field accessors that Realm's annotation processor generates for RealmRecord (its
 * RealmRecordRealmProxyInterface); the model implements them on its own fields.
 */
public interface ComparableRecord {
    /**
     * The date is held as separate year, month and day ints beside the createAt and recordTime
     * longs. The setters below mirror these getters one for one.
     */
    long realmGet$createAt();
    int realmGet$day();
    int realmGet$month();
    int realmGet$moodType();
    String realmGet$moodWord();
    int realmGet$rating();
    long realmGet$recordTime();
    String realmGet$scheduleId();
    int realmGet$timezone();
    boolean realmGet$unfinished();
    String realmGet$uniqueID();
    int realmGet$year();
    void realmSet$createAt(long createAt);
    void realmSet$day(int day);
    void realmSet$month(int month);
    void realmSet$moodType(int moodType);
    void realmSet$moodWord(String moodWord);
    void realmSet$rating(int rating);
    void realmSet$recordTime(long recordTime);
    void realmSet$scheduleId(String scheduleId);
    void realmSet$timezone(int timezone);
    void realmSet$unfinished(boolean unfinished);
    void realmSet$uniqueID(String uniqueID);
    void realmSet$year(int year);
}
