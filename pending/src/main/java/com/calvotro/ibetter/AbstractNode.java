/*
 * Base for Node types that hands null to the BaseCommand constructor and sets DEFAULT_VALUE to 0
 * in a static block.
 */
package com.calvotro.ibetter;

public abstract class AbstractNode extends BaseCommand implements Node {

    protected AbstractNode() {
        super(null);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

}
