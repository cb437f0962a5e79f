/*
 * Immutable Parcelable event record, filled by one of two constructors and written by
 * writeToParcel as a tagged layout. Each field gets a numeric id and, for fixed-size values, a
 * byte size, all inside one outer object header built with WeekCountUtils helpers. CREATOR is the
 * Parcelable.Creator the platform uses to rebuild instances, so its reading has to agree with the
 * ids written here.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ServiceEvent extends ParcelableBase {

  public static final Parcelable.Creator<ServiceEvent> CREATOR = new UploadRecordCreator();
  public final String appId;
  public final String name;
  public final String identifier;
  public final String timestamp;
  public final long startTime;
  public final long endTime;
  public final String location;
  public final boolean checked;
  public final boolean enabled;
  public final long sequenceNumber;
  public final String source;
  public final long duration;
  public final int eventCode;
  public final boolean active;
  public final boolean persisted;
  public final String adId;
  /**
   * Has three states: null leaves field 21 out of the parcel entirely, while false is written as 0
   * and true as 1.
   */
  public final Boolean adIdAck;
  public final long expiryTime;
  /**
   * When null, field 23 is not written; otherwise the list goes into its own nested header. The
   * constructors store the caller's list reference as given.
   */
  public final List<String> tags;
  /**
   * Always left null by the first constructor; only the second constructor takes a value for it.
   */
  public final String originId;
  public final String sessionId;
  public final String userId;
  public final String deviceId;
  public final boolean debug;
  public final long delay;
  public final int priority;
  public final String category;
  public final int status;
  public final long revision;
  public final String label;
  public final String extra;
  public final long offset;
  public final int mode;

  /**
   * Checking constructor: appId must pass ArgumentChecks.checkNotEmpty, an empty name becomes
   * null, and originId is set to null. sequenceNumber is the fourth argument here but the tenth in
   * the other constructor, so an argument list cannot be moved between the two calls unchanged.
   */
  public ServiceEvent(
      String appId,
      String name,
      String identifier,
      long sequenceNumber,
      String timestamp,
      long startTime,
      long endTime,
      String location,
      boolean checked,
      boolean enabled,
      String source,
      long duration,
      int eventCode,
      boolean active,
      boolean persisted,
      String adId,
      Boolean adIdAck,
      long expiryTime,
      List<String> tags,
      String sessionId,
      String userId,
      String deviceId,
      boolean debug,
      long delay,
      int priority,
      String category,
      int status,
      long revision,
      String label,
      String extra,
      long offset,
      int mode) {
    ArgumentChecks.checkNotEmpty(appId);
    this.appId = appId;
    // TextUtils.isEmpty is true for both null and "", so either one is stored as null; a name of "
    // " is kept as it is.
    this.name = TextUtils.isEmpty(name) ? null : name;
    this.identifier = identifier;
    this.sequenceNumber = sequenceNumber;
    this.timestamp = timestamp;
    this.startTime = startTime;
    this.endTime = endTime;
    this.location = location;
    this.checked = checked;
    this.enabled = enabled;
    this.source = source;
    this.duration = duration;
    this.eventCode = eventCode;
    this.active = active;
    this.persisted = persisted;
    this.adId = adId;
    this.adIdAck = adIdAck;
    this.expiryTime = expiryTime;
    this.tags = tags;
    this.originId = null;
    this.sessionId = sessionId;
    this.userId = userId;
    this.deviceId = deviceId;
    this.debug = debug;
    this.delay = delay;
    this.priority = priority;
    this.category = category;
    this.status = status;
    this.revision = revision;
    this.label = label;
    this.extra = extra;
    this.offset = offset;
    this.mode = mode;
  }

  /**
   * Stores every argument as given, with none of the checks or name handling of the first
   * constructor, and is the only constructor that sets originId.
   */
  public ServiceEvent(
      String appId,
      String name,
      String identifier,
      String timestamp,
      long startTime,
      long endTime,
      String location,
      boolean checked,
      boolean enabled,
      long sequenceNumber,
      String source,
      long duration,
      int eventCode,
      boolean active,
      boolean persisted,
      String adId,
      Boolean adIdAck,
      long expiryTime,
      ArrayList<String> tags,
      String originId,
      String sessionId,
      String userId,
      String deviceId,
      boolean debug,
      long delay,
      int priority,
      String category,
      int status,
      long revision,
      String label,
      String extra,
      long offset,
      int mode) {
    this.appId = appId;
    this.name = name;
    this.identifier = identifier;
    this.sequenceNumber = sequenceNumber;
    this.timestamp = timestamp;
    this.startTime = startTime;
    this.endTime = endTime;
    this.location = location;
    this.checked = checked;
    this.enabled = enabled;
    this.source = source;
    this.duration = duration;
    this.eventCode = eventCode;
    this.active = active;
    this.persisted = persisted;
    this.adId = adId;
    this.adIdAck = adIdAck;
    this.expiryTime = expiryTime;
    this.tags = tags;
    this.originId = originId;
    this.sessionId = sessionId;
    this.userId = userId;
    this.deviceId = deviceId;
    this.debug = debug;
    this.delay = delay;
    this.priority = priority;
    this.category = category;
    this.status = status;
    this.revision = revision;
    this.label = label;
    this.extra = extra;
    this.offset = offset;
    this.mode = mode;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The returned position is kept so that finishObjectHeader can close the outer header after
    // the last field.
    int headerStart = WeekCountUtils.beginObjectHeader(parcel, 20293);
    // Strings are written by id through writeString. Ids rise from 2 to 38 in write order, and 13,
    // 17, 20 and 33 are never written.
    WeekCountUtils.writeString(parcel, 2, this.appId);
    WeekCountUtils.writeString(parcel, 3, this.name);
    WeekCountUtils.writeString(parcel, 4, this.identifier);
    WeekCountUtils.writeString(parcel, 5, this.timestamp);
    // A fixed-size field writes a header with its id and byte size, 8 for a long and 4 for an int
    // or boolean, then the raw value. For example, startTime is id 6 with size 8, followed by
    // writeLong.
    WeekCountUtils.writeHeader(parcel, 6, 8);
    parcel.writeLong(this.startTime);
    WeekCountUtils.writeHeader(parcel, 7, 8);
    parcel.writeLong(this.endTime);
    WeekCountUtils.writeString(parcel, 8, this.location);
    WeekCountUtils.writeHeader(parcel, 9, 4);
    // Booleans are written as ints, so checked true becomes 1 and false becomes 0.
    parcel.writeInt(this.checked ? 1 : 0);
    WeekCountUtils.writeHeader(parcel, 10, 4);
    parcel.writeInt(this.enabled ? 1 : 0);
    WeekCountUtils.writeHeader(parcel, 11, 8);
    parcel.writeLong(this.sequenceNumber);
    WeekCountUtils.writeString(parcel, 12, this.source);
    WeekCountUtils.writeHeader(parcel, 14, 8);
    parcel.writeLong(this.duration);
    WeekCountUtils.writeHeader(parcel, 15, 4);
    parcel.writeInt(this.eventCode);
    WeekCountUtils.writeHeader(parcel, 16, 4);
    parcel.writeInt(this.active ? 1 : 0);
    WeekCountUtils.writeHeader(parcel, 18, 4);
    parcel.writeInt(this.persisted ? 1 : 0);
    WeekCountUtils.writeString(parcel, 19, this.adId);
    Boolean ackValue = this.adIdAck;
    // Leaving out the whole entry when the value is null keeps null distinct from false in the
    // parcel.
    if (ackValue != null) {
      WeekCountUtils.writeHeader(parcel, 21, 4);
      parcel.writeInt(ackValue ? 1 : 0);
    }

    WeekCountUtils.writeHeader(parcel, 22, 8);
    parcel.writeLong(this.expiryTime);
    List<String> tagList = this.tags;
    if (tagList != null) {
      // A nested header wraps the string list, so it goes out as one sized field with id 23, using
      // the same begin and finish pairing as the outer header.
      int tagsHeader = WeekCountUtils.beginObjectHeader(parcel, 23);
      parcel.writeStringList(tagList);
      WeekCountUtils.finishObjectHeader(parcel, tagsHeader);
    }

    WeekCountUtils.writeString(parcel, 24, this.originId);
    WeekCountUtils.writeString(parcel, 25, this.sessionId);
    WeekCountUtils.writeString(parcel, 26, this.userId);
    WeekCountUtils.writeString(parcel, 27, this.deviceId);
    WeekCountUtils.writeHeader(parcel, 28, 4);
    parcel.writeInt(this.debug ? 1 : 0);
    WeekCountUtils.writeHeader(parcel, 29, 8);
    parcel.writeLong(this.delay);
    WeekCountUtils.writeHeader(parcel, 30, 4);
    parcel.writeInt(this.priority);
    WeekCountUtils.writeString(parcel, 31, this.category);
    WeekCountUtils.writeHeader(parcel, 32, 4);
    parcel.writeInt(this.status);
    WeekCountUtils.writeHeader(parcel, 34, 8);
    parcel.writeLong(this.revision);
    WeekCountUtils.writeString(parcel, 35, this.label);
    WeekCountUtils.writeString(parcel, 36, this.extra);
    WeekCountUtils.writeHeader(parcel, 37, 8);
    parcel.writeLong(this.offset);
    WeekCountUtils.writeHeader(parcel, 38, 4);
    parcel.writeInt(this.mode);
    // Closes the outer header opened at the start; it must come after the last field so that every
    // field falls inside it.
    WeekCountUtils.finishObjectHeader(parcel, headerStart);
  }
}
