/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package com.calvotro.ibetter;

public interface MarkerInterface
{
}
