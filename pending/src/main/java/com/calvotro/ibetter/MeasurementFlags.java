/*
 * Builds three flags under the measurement package's provider URI when the class loads. It keeps
 * only the referrer-campaign boolean, which defaults to false, and isEnabled reports that flag's
 * current value.
 */
package com.calvotro.ibetter;

import android.net.Uri;

public final class MeasurementFlags implements FlagSet {
  public static final FlagValue sdkCollectionFlag;

  static {
    Uri baseUri = ProviderUris.forPackage("com.google.android.gms.measurement");
    FlagConfig flagConfig = new FlagConfig(baseUri, "", "", true, true);
    flagConfig.newBooleanFlag("measurement.sdk.collection.enable_extend_user_property_size", true);
    sdkCollectionFlag = flagConfig.newBooleanFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
    flagConfig.newLongFlag(0L, "measurement.id.sdk.collection.last_deep_link_referrer2");
  }

  @Override
  public final boolean isEnabled() {
    // Unboxing assumes the flag never yields a null Boolean, since a null would throw a
    // NullPointerException here.
    Boolean enabled = (Boolean) sdkCollectionFlag.get();
    return enabled;
  }
}
