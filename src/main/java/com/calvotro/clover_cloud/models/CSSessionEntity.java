/*
 * Holds a session response: a session string, a domain string and a success flag, each with a
 * plain getter and setter and no validation.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CSSessionEntity implements Serializable {
    private String m_session;
    private String domain;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean success;

    public String getDomain() {
        return domain;
    }

    public String getM_session() {
        return m_session;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setM_session(String m_session) {
        this.m_session = m_session;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
