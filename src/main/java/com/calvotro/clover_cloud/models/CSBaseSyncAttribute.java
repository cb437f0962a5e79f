/*
 * Implementations define the type codes; none appear in this interface.
 */
package com.calvotro.clover_cloud.models;

/**
 * The attribute part of a sync commit: a model whose fixed type code tells the sync layer which
 * kind of record it carries.
 */
public interface CSBaseSyncAttribute {
    int getAttributeType();
}
