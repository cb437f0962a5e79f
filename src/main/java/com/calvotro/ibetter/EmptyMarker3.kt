/*
 * An interface with no members, so it can only serve as a type marker.
 */
package com.calvotro.ibetter

interface EmptyMarker3
