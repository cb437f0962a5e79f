/*
 * Contract for anything that can hand back a Play services Status.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.api.Status;

public interface HasStatus {
   Status getStatus();
}
