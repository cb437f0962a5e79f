/*
 * Pairs a source id with a string of request parameters; both setters return this for chaining.
 */
package com.calvotro.clover_cloud.models;

public class CSSignedModel {
    /**
     * Package-private, so classes in this package can bypass the accessors.
     */
    String src_id;
    String req_params;

    public String getReq_params() {
        return req_params;
    }

    public String getSrc_id() {
        return src_id;
    }

    public CSSignedModel setReq_params(String req_params) {
        this.req_params = req_params;
        return this;
    }

    public CSSignedModel setSrc_id(String src_id) {
        this.src_id = src_id;
        return this;
    }
}
