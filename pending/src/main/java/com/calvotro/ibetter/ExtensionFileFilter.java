/*
 * Adapts a FileNameMatcher to FilenameFilter, so a file is accepted on its name alone and the
 * directory argument is ignored.
 */
package com.calvotro.ibetter;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFileFilter implements FilenameFilter {
  public final FileNameMatcher extensionFilter;

  public ExtensionFileFilter(FileNameMatcher extensionFilter) {
    this.extensionFilter = extensionFilter;
  }

  @Override
  public final boolean accept(File dir, String name) {
    return extensionFilter.matches(name);
  }
}
