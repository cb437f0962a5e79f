/*
 * A java.util.function.Predicate for filtering CSSyncCommitModel items by their model id.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSyncCommitModel;

import java.util.function.Predicate;

/**
 * Matches the commits of one model.
 */
public final class ModelIdPredicate implements Predicate<CSSyncCommitModel> {
    public final String modelId;

    public ModelIdPredicate(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public boolean test(CSSyncCommitModel commit) {
        // A null modelId matches nothing. equals is called on modelId, so a commit whose id is
        // null gives false.
        return modelId != null && modelId.equals(commit.getModel_id());
    }
}
