/*
 * Value object pairing a library name with a version string. It compares equal to any
 * AbstractLibraryVersion whose getLibraryName and getVersion match, so other implementations with
 * the same values are equal to it.
 */
package com.calvotro.ibetter;

public final class LibraryVersion extends AbstractLibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version throws a NullPointerException with the message "Null version".
        // libraryName is stored without a check.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof AbstractLibraryVersion) {
            AbstractLibraryVersion that = (AbstractLibraryVersion) other;
            return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int libraryHash = this.libraryName.hashCode();
        // Combines the hashes as ((nameHash ^ 1000003) * 1000003) ^ versionHash. Equal name and
        // version always give equal hashes, which keeps it consistent with equals.
        return this.version.hashCode() ^ (libraryHash ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringHelper.appendAndBuild(sb, this.version, "}");
    }
}
