package com.calvotro.clover_cloud.models;

/**
 * The relationship part of a sync commit: the ids that link a synced record to other records.
 */
public interface CSBaseSyncRelationship {
}
