/*
 * Empty class with no members or behavior of its own.
 */
package com.calvotro.ibetter

class Placeholder
