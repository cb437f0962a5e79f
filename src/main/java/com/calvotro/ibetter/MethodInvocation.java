/*
 * Immutable record of a reflected method and its arguments, with a readable toString.
 */
package com.calvotro.ibetter;

import java.util.Collections;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MethodInvocation {

  public final Method method;

  public final List<?> arguments;

  public MethodInvocation(Method method, ArrayList<?> arguments) {
    this.method = method;
    // This is a read-only view of the caller's list, not a copy, so later changes to that
    // ArrayList still show through.
    this.arguments = Collections.unmodifiableList(arguments);
  }

  @Override
  public final String toString() {
    // Prints the declaring class, the method name and the list, for example
    // java.lang.String.valueOf() [42].
    return String.format("%s.%s() %s", this.method.getDeclaringClass().getName(),
        this.method.getName(), this.arguments);
  }
}
