/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.calvotro.ibetter

interface EmptyMarker
