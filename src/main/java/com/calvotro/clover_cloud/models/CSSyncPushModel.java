/*
 * Holds a batch of sync commits with paging and sync metadata: last-sync marker, migration policy,
 * page number, finish flag, pagination id, page size and a unique flag. Every field is marked
 * @Expose, and every setter returns this for chaining.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class CSSyncPushModel implements Serializable {
    @Expose
    private List<CSSyncCommitModel> commits;

    @Expose
    private String last_synced;

    @Expose
    private String migration_policy;

    /**
     * Boxed, so it can be null when never set, unlike the primitive per_page.
     */
    @Expose
    private Integer page;
    @Expose
    private boolean pagination_finish;
    @Expose
    private String pagination_id;
    /**
     * A primitive, so it is zero when never set.
     */
    @Expose
    private int per_page;
    @Expose
    private boolean unique;


    public List<CSSyncCommitModel> getCommits() {
        return commits;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public String getMigration_policy() {
        return migration_policy;
    }

    /**
     * Unboxes page, so if page was never set this throws a NullPointerException.
     */
    public int getPage() {
        return page;
    }

    public String getPagination_id() {
        return pagination_id;
    }

    public int getPer_page() {
        return per_page;
    }

    public boolean isPagination_finish() {
        return pagination_finish;
    }

    public boolean isUnique() {
        return unique;
    }

    public CSSyncPushModel setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
        return this;
    }

    public CSSyncPushModel setLast_synced(String last_synced) {
        this.last_synced = last_synced;
        return this;
    }

    public CSSyncPushModel setMigration_policy(String migration_policy) {
        this.migration_policy = migration_policy;
        return this;
    }

    /**
     * Takes an Integer, so null can be stored here, and getPage will then throw on unboxing.
     */
    public CSSyncPushModel setPage(Integer page) {
        this.page = page;
        return this;
    }

    public CSSyncPushModel setPagination_finish(boolean pagination_finish) {
        this.pagination_finish = pagination_finish;
        return this;
    }

    public CSSyncPushModel setPagination_id(String pagination_id) {
        this.pagination_id = pagination_id;
        return this;
    }

    public CSSyncPushModel setPer_page(int per_page) {
        this.per_page = per_page;
        return this;
    }

    public CSSyncPushModel setUnique(boolean unique) {
        this.unique = unique;
        return this;
    }
}
