/*
 * Value type with no fields, so every instance equals every other and shares one hash code; its
 * nested factory builds an Android Person with each attribute null or false.
 */
package com.calvotro.ibetter;

import android.app.Person;

import java.util.Objects;

public final class EmptyPerson {

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof EmptyPerson)) {
            return false;
        }
        EmptyPerson other = (EmptyPerson) obj;
        // Each clause compares constants, so once the type check passes the result is always true.
        return "null".equals("null") &&
                Objects.equals(Boolean.FALSE, Boolean.FALSE) &&
                Objects.equals(Boolean.FALSE, Boolean.FALSE);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(null, null, Boolean.FALSE, Boolean.FALSE);
    }

    public static final class EmptyPersonFactory {

        /**
         * The argument is not read; each call returns a new Person with no name, icon, URI or key.
         */
        public static Person create(EmptyPerson emptyPerson) {
            return new Person.Builder()
                    .setName(null)
                    .setIcon(null)
                    .setUri(null)
                    .setKey(null)
                    .setBot(false)
                    .setImportant(false)
                    .build();
        }
    }
}
