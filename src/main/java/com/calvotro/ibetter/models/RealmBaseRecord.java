/*
 * Declares the contract for Realm-stored records tied to a schedule: readers for creation,
 * modification and record times, calendar day, mood, rating and state, plus setters for mood and
 * rating only. Extending Comparable lets collections of these records be sorted.
 */
package com.calvotro.ibetter.models;

import io.realm.RealmModel;

public interface RealmBaseRecord
  extends RealmModel, Comparable<RealmBaseRecord>
{
  public static final int STATE_DONE = 3;
  public static final int STATE_PROCESSING = 1;
  public static final int STATE_UNFINISHED = 2;
  
  public abstract long getCreateAt();
  
  public abstract int getDay();
  
  public abstract long getLastModify();
  
  public abstract int getMonth();
  
  public abstract int getMoodType();
  
  public abstract String getMoodWord();
  
  public abstract int getRating();
  
  public abstract long getRecordTime();
  
  public abstract String getScheduleId();
  
  public abstract int getState();
  
  public abstract String getUniqueID();
  
  public abstract int getYear();
  
  public abstract void setMoodType(int moodType);
  
  public abstract void setMoodWord(String moodWord);
  
  public abstract void setRating(int rating);
}
