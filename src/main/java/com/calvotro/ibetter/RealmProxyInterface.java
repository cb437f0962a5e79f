/*
 * Declares a getter and a setter for each of the schedule model's 24 stored fields, getters first
 * and each half in alphabetical order, so code can reach the fields through these realmGet$ and
 * realmSet$ names.
 */
package com.calvotro.ibetter;

import io.realm.RealmList;

/**
 * The field accessors that Realm's annotation processor generates for RealmSchedule (its
 * RealmScheduleRealmProxyInterface); the model implements them on its own fields.
 */
public interface RealmProxyInterface {
    boolean realmGet$allowMood();
    boolean realmGet$allowRating();
    /**
     * createAt and startAt are longs; this interface fixes no unit for them.
     */
    long realmGet$createAt();
    int realmGet$day();
    boolean realmGet$disabled();
    double realmGet$displayIndex();
    int realmGet$goal();
    String realmGet$icon();
    String realmGet$markName();
    int realmGet$markRequired();
    int realmGet$markType();
    double realmGet$markUnit();
    int realmGet$month();
    String realmGet$name();
    int realmGet$patternType();
    int realmGet$patternValue();
    String realmGet$quote();
    boolean realmGet$reminderOn();
    /**
     * A raw RealmList, whose element type is not fixed here.
     */
    RealmList realmGet$reminders();
    boolean realmGet$repeatable();
    long realmGet$startAt();
    int realmGet$timezone();
    String realmGet$uniqueID();
    int realmGet$year();
    /**
     * Each setter matches a getter above in name and type.
     */
    void realmSet$allowMood(boolean allowMood);
    void realmSet$allowRating(boolean allowRating);
    void realmSet$createAt(long createAt);
    void realmSet$day(int day);
    void realmSet$disabled(boolean disabled);
    void realmSet$displayIndex(double displayIndex);
    void realmSet$goal(int goal);
    void realmSet$icon(String icon);
    void realmSet$markName(String markName);
    void realmSet$markRequired(int markRequired);
    void realmSet$markType(int markType);
    void realmSet$markUnit(double markUnit);
    void realmSet$month(int month);
    void realmSet$name(String name);
    void realmSet$patternType(int patternType);
    void realmSet$patternValue(int patternValue);
    void realmSet$quote(String quote);
    void realmSet$reminderOn(boolean reminderOn);
    /**
     * Takes a raw RealmList, matching its getter.
     */
    void realmSet$reminders(RealmList reminders);
    void realmSet$repeatable(boolean repeatable);
    void realmSet$startAt(long startAt);
    void realmSet$timezone(int timezone);
    void realmSet$uniqueID(String uniqueID);
    void realmSet$year(int year);
}
