/*
 * Plain data holder for a sync reply. It carries a page of commits, paging counters, a last-commit
 * marker, restore flags and a success flag, plus two nested holders for server settings and
 * per-user flags. Every field starts at its Java default (null, 0 or false) until a setter fills
 * it. Most setters return this so they can be chained, but setServer and setU return void and end
 * a chain.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.List;

public class CSSyncResponseModel implements Serializable{
    private List<CSSyncCommitModel> commits;
    /**
     * Kept alongside last_synced with no link between them, so setting one never updates the
     * other.
     */
    private String lastSyncedString;
    private String last_commit_id;
    private long last_synced;
    /**
     * Nothing here checks next_page against total_pages or keeps either non-negative; both read 0
     * until set.
     */
    private int next_page;
    private boolean restore;
    private boolean restore_from_local;
    private CSServerEntity server;
    private boolean success;
    private int total_pages;

    /**
     * Per-user flags object; getU returns null until setU is called.
     */
    private CSUEntity u;

    /**
     * Server-side settings nested in the reply. setStatus returns void while setUpload_per_page
     * returns this, so only the latter can be chained.
     */
    public static class CSServerEntity {
        private int status;
        private int upload_per_page;

        public int getStatus() {
            return status;
        }

        public int getUpload_per_page() {
            return upload_per_page;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CSServerEntity setUpload_per_page(int upload_per_page) {
            this.upload_per_page = upload_per_page;
            return this;
        }
    }

    /**
     * Three independent per-user flags, each false by default. setHas_commits returns void, while
     * the other two setters return this for chaining.
     */
    public static class CSUEntity {
        private boolean has_commits;
        private boolean has_docs;
        private boolean has_raw_commits;

        public boolean isHas_commits() {
            return has_commits;
        }

        public boolean isHas_docs() {
            return has_docs;
        }

        public boolean isHas_raw_commits() {
            return has_raw_commits;
        }

        public void setHas_commits(boolean has_commits) {
            this.has_commits = has_commits;
        }

        public CSUEntity setHas_docs(boolean has_docs) {
            this.has_docs = has_docs;
            return this;
        }

        public CSUEntity setHas_raw_commits(boolean has_raw_commits) {
            this.has_raw_commits = has_raw_commits;
            return this;
        }
    }

    public List<CSSyncCommitModel> getCommits() {
        return commits;
    }

    public String getLastSyncedString() {
        return lastSyncedString;
    }

    public String getLast_commit_id() {
        return last_commit_id;
    }

    public long getLast_synced() {
        return last_synced;
    }

    public int getNext_page() {
        return next_page;
    }

    public CSServerEntity getServer() {
        return server;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public CSUEntity getU() {
        return u;
    }

    public boolean isRestore() {
        return restore;
    }

    public boolean isRestore_from_local() {
        return restore_from_local;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getCommits.
     */
    public CSSyncResponseModel setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
        return this;
    }

    public CSSyncResponseModel setLastSyncedString(String lastSyncedString) {
        this.lastSyncedString = lastSyncedString;
        return this;
    }

    public CSSyncResponseModel setLast_commit_id(String last_commit_id) {
        this.last_commit_id = last_commit_id;
        return this;
    }

    public CSSyncResponseModel setLast_synced(long last_synced) {
        this.last_synced = last_synced;
        return this;
    }

    public CSSyncResponseModel setNext_page(int next_page) {
        this.next_page = next_page;
        return this;
    }

    public CSSyncResponseModel setRestore(boolean restore) {
        this.restore = restore;
        return this;
    }

    public CSSyncResponseModel setRestore_from_local(boolean restore_from_local) {
        this.restore_from_local = restore_from_local;
        return this;
    }

    public void setServer(CSServerEntity server) {
        this.server = server;
    }

    public CSSyncResponseModel setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CSSyncResponseModel setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
        return this;
    }

    public void setU(CSUEntity u) {
        this.u = u;
    }
}
