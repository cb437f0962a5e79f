/*
 * Value type that wraps a non-null encoding name. Two instances are equal exactly when their names
 * are equal.
 */
package com.calvotro.ibetter;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        // Rejecting null here lets equals and hashCode use name without further checks.
        if (str == null) {
            throw new NullPointerException("name is null");
        }
        this.name = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Depends only on name, so it stays consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return DateFormatter.appendAndBuild(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
