/*
 * Declares the value type of a small script interpreter: conversions to boolean, number, primitive
 * and string, method calls and iteration, plus shared constants for literals and control signals.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract interface JsValue
{
  /**
   * Break, return and continue are each marked by a JsControlSignal instance created once here.
   */
  public static final JsControlSignal BREAK = new JsControlSignal("break");
  public static final JsString EMPTY_STRING = new JsString("");
  public static final JsObject FALSE = new JsObject(Boolean.valueOf(false));
  public static final JsControlSignal RETURN = new JsControlSignal("return");

  public static final JsNull NULL = new JsNull();
  public static final JsObject TRUE = new JsObject(Boolean.valueOf(true));
  public static final JsUndefined UNDEFINED = new JsUndefined();
  public static final JsControlSignal CONTINUE = new JsControlSignal("continue");

  public abstract JsValue callMethod(String methodName, Environment2 environment, ArrayList args);

  public abstract Boolean toBoolean();

  public abstract Double toNumber();

  public abstract JsValue toPrimitive();

  public abstract String toStringValue();

  public abstract Iterator<JsValue> iterator();
}
