/*
 * Builds a flag config once, when the class loads, and exposes one boolean flag through
 * isPruneEesEnabled; that flag defaults to false.
 */
package com.calvotro.ibetter;

import android.net.Uri;

public final class PruneEesFlags implements PruneEesConfig
{
  final public static ConfigFlag pruneEesFlag;

  static
  {
    Uri uri = FlagUris.contentUri("com.google.android.gms.measurement");
    FlagConfig flagConfig = new FlagConfig(uri, "", "", true, true);
    flagConfig.newLongFlag(0L, "measurement.id.prune_ees_config");
    pruneEesFlag = flagConfig.newBooleanFlag("measurement.fix_high_memory.prune_ees_config", false);
  }

  @Override
  final public boolean isPruneEesEnabled ()
  {
    // The cast unboxes the flag's Object value, so the flag must hold a Boolean.
    return (Boolean)pruneEesFlag.value();
  }
}
