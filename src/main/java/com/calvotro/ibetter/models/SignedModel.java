/*
 * Holds the req_params string; setReq_params returns this so calls can chain.
 */
package com.calvotro.ibetter.models;

public class SignedModel {

    String req_params;

    public SignedModel setReq_params(String req_params) {
        this.req_params = req_params;
        return this;
    }

    public String getReq_params() {
        return req_params;
    }
}
