/*
 * Abstract base that is a BaseCommand constructed with a null argument and also a CommandSource.
 */
package com.calvotro.ibetter;

public abstract class AbstractDelegate extends BaseCommand implements CommandSource {
   public static final int DEFAULT_FLAGS;

   protected AbstractDelegate() {
      super(null);
   }

   static {
      DEFAULT_FLAGS = 0;
   }
}
