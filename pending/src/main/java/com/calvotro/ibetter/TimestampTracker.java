/*
 * Tracks four things per filter id: an enabled bit, a visibility bit, the largest timestamp seen
 * and a list of batched timestamps. Both kinds of time are stored after integer division by 1000.
 * applyEvent merges one TrackerEvent into this state, reading the owner's config under key to
 * decide whether batched times are reset and deduplicated. The seven-argument constructor adopts
 * the given bit sets and timestamp map, and turns each single batched value into a one-element
 * list.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public final class TimestampTracker
{
  public final FilterRunner owner;
  public final String key;

  /**
   * True only for trackers built by the two-argument constructor; the state-adopting constructor
   * sets it to false.
   */
  public final boolean hasDefaults;

  public final BitSet enabledFlags;

  public final BitSet visibilityFlags;

  public final IndexedMap timestamps;

  public final IndexedMap batchedTimes;

  public TrackerConfig configRef;

  public TimestampTracker (FilterRunner owner, String key)
  {
    this.owner = owner;
    this.key = key;
    this.hasDefaults = true;
    this.enabledFlags = new BitSet();
    this.visibilityFlags = new BitSet();
    this.timestamps = new IndexedMap();
    this.batchedTimes = new IndexedMap();
  }

  public final void applyEvent (TrackerEvent event)
  {
    int id;
    // Event type 0 carries a PropertyFilter and any other type an EventFilter; either one supplies
    // the id that keys every structure below.
    switch (event.type)
    {
    case 0:
      id = ((PropertyFilter) event.filter).getId();
      break;
    default:
      id = ((EventFilter) event.filter).getId();
      break;
    }
    // A null visible or enabled value leaves that bit as it was.
    Boolean visible = event.visible;
    if (visible != null)
      visibilityFlags.set(id, visible.booleanValue());
    Boolean enabled = event.enabled;
    if (enabled != null)
      enabledFlags.set(id, enabled.booleanValue());
    if (event.timestamp != null)
    {
      // Keeps the maximum. With 4 stored, a timestamp of 5500 becomes 5 and replaces it, while
      // 4999 becomes 4 and does not.
      long timestamp = event.timestamp / 1000L;
      Long currentTimestamp = (Long)timestamps.get(id);
      if (currentTimestamp == null || timestamp > currentTimestamp)
        timestamps.put(id, timestamp);
    }
    if (event.batchTimestamp != null)
    {
      List times = (List)batchedTimes.get(id);
      if (times == null)
      {
        times = new ArrayList<Long>();
        batchedTimes.put(id, times);
      }
      boolean clearBatchedTimes = false;
      // Type 0 events clear the list first, so it ends up holding only that event's batched time.
      switch (event.type)
      {
      case 0:
        clearBatchedTimes = true;
        break;
      default:
        break;
      }
      if (clearBatchedTimes)
        times.clear();
      FlagCheck.ensureLoaded();
      ComponentBase owner = this.owner;
      ConfigStore scalars = ((AppContext) owner.component).config;
      // With DEDUPE_TIMESTAMPS on for this key, an event whose filter resetsTimes also clears the
      // list before adding.
      if (scalars.isEnabled(key, FeatureFlags.DEDUPE_TIMESTAMPS))
      {
        boolean cleared = false;
        switch (event.type)
        {
        case 0:
          cleared = false;
          break;
        default:
          cleared = ((EventFilter) event.filter).resetsTimes();
          break;
        }
        if (cleared)
          times.clear();
      }
      FlagCheck.ensureLoaded();
      scalars = ((AppContext) owner.component).config;
      if (scalars.isEnabled(key, FeatureFlags.DEDUPE_TIMESTAMPS))
      {
        // On the deduplicated path a time is added only if absent and the method returns here;
        // otherwise the append below allows duplicates.
        long timestamp = event.batchTimestamp / 1000L;
        if (!times.contains(timestamp))
          times.add(timestamp);
        return;
      }
      times.add(event.batchTimestamp.longValue() / 1000L);
    }
  }

  public TimestampTracker (FilterRunner owner, String key, TrackerConfig config, BitSet enabledFlags, BitSet visibilityFlags, IndexedMap timestamps, IndexedMap batchedTimes)
  {
    this.owner = owner;
    this.key = key;
    this.enabledFlags = enabledFlags;
    this.visibilityFlags = visibilityFlags;
    this.timestamps = timestamps;
    this.batchedTimes = new IndexedMap();
    Iterator keys = batchedTimes.keySet().iterator();
    while (true)
    {
      while (keys.hasNext())
      {
        // Each id's single Long becomes a one-element list, matching the list values that
        // applyEvent reads and appends to.
        int flagId = ((Integer)keys.next()).intValue();
        ArrayList<Long> times = new ArrayList<>();
        times.add((Long)batchedTimes.get(flagId));
        this.batchedTimes.put(flagId, times);
      }
      this.hasDefaults = false;
      this.configRef = config;
      break;
    }
  }

  public TimestampTracker ()
  {
    throw null;
  }
}
