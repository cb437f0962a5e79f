package com.calvotro.ibetter;

import java.util.ArrayList;

/**
 * Comparison Operations
 */
public final class ComparisonOperation extends JsOperation {

  @Override
  public final JsValue evaluate(String name, Environment2 environment,
      ArrayList arguments) {
    ArgumentChecker.checkArgumentCount(
        ArgumentChecker.toOperation(name).name(), 2, arguments);
    JsValue expr1 = (JsValue) arguments.get(0);
    JsValue value1 = environment.evaluator.resolve(environment,
        expr1);
    JsValue expr2 = (JsValue) arguments.get(1);
    JsValue value2 = environment.evaluator.resolve(environment,
        expr2);

    boolean result;
    switch (ArgumentChecker.toOperation(name)) {

      case EQUALS:
        result = looseEquals(value1, value2);
        break;

      case GREATER_THAN_EQUALS:
        result = lessThanOrEqual(value2, value1);
        break;

      case GREATER_THAN:
        result = lessThan(value2, value1);
        break;

      case IDENTITY_EQUALS:
        result = ArgumentChecker.strictEquals(value1, value2);
        break;

      case IDENTITY_NOT_EQUALS:
        result = !ArgumentChecker.strictEquals(value1, value2);
        break;

      case LESS_THAN_EQUALS:
        result = lessThanOrEqual(value1, value2);
        break;

      case LESS_THAN:
        result = lessThan(value1, value2);
        break;

      case NOT_EQUALS:
        result = !looseEquals(value1, value2);
        break;

      default:
        reportUnsupported(name);
        throw new NullPointerException();
    }

    return (result ?
        JsValue.TRUE : JsValue.FALSE);
  }


  /**
   * Implements loose equality, as it is e.g. used by the == operator
   *
   * @param x the left operand for the comparison
   * @param y the right operand for the comparison
   * @return a boolean indicating if the 2 operands are loosely equal or not
   */
  public static boolean looseEquals(JsValue x, JsValue y) {

    while (!x.getClass().equals(y.getClass())) {
      if ((x instanceof JsUndefined || x instanceof JsNull)
          && (y instanceof JsUndefined || y instanceof JsNull)) {
        return true;
      }
      if (x instanceof JsNumber && y instanceof JsString) {
        y = new JsNumber(y.toNumber());
        continue;
      }
      if (x instanceof JsString && y instanceof JsNumber) {
        x = new JsNumber(x.toNumber());
        continue;
      }
      if (x instanceof JsObject) {
        x = new JsNumber(x.toNumber());
        continue;
      }
      if (y instanceof JsObject) {
        y = new JsNumber(y.toNumber());
        continue;
      }
      if ((x instanceof JsString || x instanceof JsNumber) && y instanceof JsIdentifier) {
        y = new JsString(y.toStringValue());
        continue;
      }
      if (x instanceof JsIdentifier && (y instanceof JsString || y instanceof JsNumber)) {
        x = new JsString(x.toStringValue());
        continue;
      }
      return false;
    }

    // undefined == undefined or null == null
    if (x instanceof JsUndefined || x instanceof JsNull) {
      return true;
    }
    // NaN never equals anything, including itself
    if (x instanceof JsNumber) {
      return !Double.isNaN(x.toNumber()) && !Double.isNaN(y.toNumber())
          && x.toNumber().doubleValue() == y.toNumber().doubleValue();
    }

    if (x instanceof JsString) {
      return x.toStringValue().equals(y.toStringValue());
    }

    if (x instanceof JsObject) {
      return x.toBoolean().equals(y.toBoolean());
    }

    // catch-all for other types
    return x == y;
  }

  /**
   * Implements the less-than comparison
   *
   * @param x the left operand for the comparison
   * @param y the right operand for the comparison
   * @return a boolean indicating if x is less than y, or not
   */
  public static boolean lessThan(JsValue x, JsValue y) {

    if (x instanceof JsIdentifier) {
      x = new JsString(x.toStringValue());
    }
    if (y instanceof JsIdentifier) {
      y = new JsString(y.toStringValue());
    }

    if (x instanceof JsString && y instanceof JsString) {
      return (((JsString) x).value.compareTo(((JsString) y).value) < 0);
    }

    double nx = x.toNumber();
    double ny = y.toNumber();

    if (Double.isNaN(nx) || Double.isNaN(ny)) {
      return false;
    }

    // -0 and +0 are equal, so neither is less than the other
    if ((nx == 0 && ny == -0) || (nx == -0 && ny == 0)) {
      return false;
    }

    int result = Double.compare(nx, ny);

    return (result < 0);
  }


  /**
   * Implements the less-than-or-equal comparison
   *
   * @param x the left operand for the comparison
   * @param y the right operand for the comparison
   * @return a boolean indicating if x is less than or equal to y, or not
   */
  public static boolean lessThanOrEqual(JsValue x, JsValue y) {

    if (x instanceof JsIdentifier) {
      x = new JsString(x.toStringValue());
    }
    if (y instanceof JsIdentifier) {
      y = new JsString(y.toStringValue());
    }

    if ((x instanceof JsString && y instanceof JsString)
        || (!Double.isNaN(x.toNumber()) && !Double.isNaN(y.toNumber()))) {
      return !lessThan(y, x);
    }

    return false;
  }

}
