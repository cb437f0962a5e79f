/*
 * Describes one sync commit: model and commit types, schema version, model id, commit id, a commit
 * timestamp, a parent id and a data payload. Every field carries Gson's @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation reads and writes all eight. JSON keys follow the
 * underscore field names. Fields are protected so subclasses can reach them, and every setter
 * returns this for chaining.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CSSyncCommitModel implements Serializable {


    @Expose
    protected String model_type;
    @Expose
    protected String commit_type;
    @Expose
    protected String schema_version;
    @Expose
    protected String model_id;
    @Expose
    protected String commit_id;
    /**
     * A double, so fractional values are kept; zero when never set.
     */
    @Expose
    protected double committed_at;
    /**
     * Nested payload, serialized as its own object using CSSyncDataModel's short keys.
     */
    @Expose
    protected CSSyncDataModel data;
    /**
     * Null when never set; Gson omits null fields unless serializeNulls is enabled.
     */
    @Expose
    protected String parent_id;


    public String getCommit_id() {
        return commit_id;
    }

    public String getCommit_type() {
        return commit_type;
    }

    public double getCommitted_at() {
        return committed_at;
    }

    public CSSyncDataModel getData() {
        return data;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getSchema_version() {
        return schema_version;
    }

    public CSSyncCommitModel setCommit_id(String commit_id) {
        this.commit_id = commit_id;
        return this;
    }

    public CSSyncCommitModel setCommit_type(String commit_type) {
        this.commit_type = commit_type;
        return this;
    }

    public CSSyncCommitModel setCommitted_at(double committed_at) {
        this.committed_at = committed_at;
        return this;
    }

    public CSSyncCommitModel setData(CSSyncDataModel data) {
        this.data = data;
        return this;
    }

    public CSSyncCommitModel setModel_id(String model_id) {
        this.model_id = model_id;
        return this;
    }

    public CSSyncCommitModel setModel_type(String model_type) {
        this.model_type = model_type;
        return this;
    }

    public CSSyncCommitModel setParent_id(String parent_id) {
        this.parent_id = parent_id;
        return this;
    }

    public CSSyncCommitModel setSchema_version(String schema_version) {
        this.schema_version = schema_version;
        return this;
    }
}
