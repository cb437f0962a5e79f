/*
 * A dependency node holding a resolved dimension whose axis follows the run's class: horizontal
 * for a HorizontalRun, vertical for any other run.
 */
package com.calvotro.ibetter;

/**
 * Represents a dependency to a {@link WidgetRun} when computing widget's dimension.
 */
public class DimensionDependency extends DependencyNode {
    public int multiplier;

    public DimensionDependency(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalRun) {
            type = Type.HORIZONTAL_DIMENSION;
        } else {
            type = Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int value) {
        // Resolution happens once; later calls are ignored, so the first value wins and dependents
        // are updated only once.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (Dependency node : dependencies) {
            node.update(node);
        }
    }
}
