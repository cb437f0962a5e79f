/*
 * Realm list operator for a single element kind picked by the type code: 0 means float values and
 * any other code means ObjectId values. Each override switches on that code and forwards to the
 * matching OsList call. Values are converted from any Number to float on the way in and returned
 * as Float or ObjectId on the way out. checkValidValue accepts null or the right type and rejects
 * everything else.
 */
package com.calvotro.ibetter;

import io.realm.internal.OsList;

import java.util.Locale;

import org.bson.types.ObjectId;

public final class TypedRealmList extends ListOperator {

  public final int type;

  public TypedRealmList(io.realm.a realm, OsList osList, Class clazz, int type) {
    super(realm, osList, clazz);
    this.type = type;
  }

  @Override
  public final void appendValue(Object element) {
    switch (this.type) {
      case 0: {
        // Any Number is accepted and narrowed to float, so a Double such as 0.1, or a Long above
        // 2^24, may not be stored exactly.
        float value = ((Number) element).floatValue();
        ((OsList) this.osList).f(value);
        break;
      }
      default:
        ((OsList) osList).i((ObjectId) element);
    }
  }

  @Override
  public final void checkValidValue(Object value) {
    switch (this.type) {
      case 0:
        // null is accepted for either kind, and any Number subtype is accepted for kind 0.
        if (value == null || value instanceof Number) {
          return;
        }

        // For a String offered to a float list, the message reads: Unacceptable value type.
        // Acceptable: java.lang.Number, actual: java.lang.String .
        throw new IllegalArgumentException(String.format(Locale.ENGLISH,
            "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
            "java.lang.Number", value.getClass().getName()));
      default:
        if (value == null || value instanceof ObjectId) {
          break;
        }

        throw new IllegalArgumentException(String.format(Locale.ENGLISH,
            "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
            "org.bson.types.ObjectId", value.getClass().getName()));
    }
  }

  @Override
  public final Object get(int index) {
    switch (this.type) {
      case 0:
        // The stored element comes back cast to Float or to ObjectId, matching the list kind.
        return (Float) ((OsList) this.osList).r(index);
      default:
        return (ObjectId) ((OsList) this.osList).r(index);
    }
  }

  @Override
  public final void insertValue(int index, Object element) {
    switch (this.type) {
      case 0:
        // Uses the same float narrowing as appendValue, applied at the given index.
        float value = ((Number) element).floatValue();
        ((OsList) this.osList).x(index, value);
        break;
      default:
        ((OsList) this.osList).A(index, (ObjectId) element);
    }
  }

  @Override
  public final void setValue(int index, Object element) {
    switch (this.type) {
      case 0:
        // Replaces the element at index, with the same Number-to-float narrowing as the other
        // writes.
        float value = ((Number) element).floatValue();
        ((OsList) this.osList).N(index, value);
        break;
      default:
        ((OsList) this.osList).Q(index, (ObjectId) element);
    }
  }
}
