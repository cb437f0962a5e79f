/*
 * Empty generic interface with a type parameter T and no members.
 */
package com.calvotro.ibetter

interface TypeMarker2<T>
