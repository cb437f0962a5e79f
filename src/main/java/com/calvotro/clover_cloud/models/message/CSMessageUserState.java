/*
 * Mutable result object for a user-state check. It holds a success flag, alert and failure texts,
 * an optional error entity, and two follow-up flags for log-out and the double-auth policy check.
 * The constructors preset the success flag or the failure text, and the chaining setters fill in
 * the rest.
 */
package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.CSErrorEntity;

public class CSMessageUserState {

    /**
     * All texts and the error entity are null and all flags are false, so a default instance reads
     * as not successful.
     */
    public CSMessageUserState() {

    }

    /**
     * Sets the failure text and marks the state as failed; mAlertText and mErrorEntity stay null.
     */
    public CSMessageUserState(String failedText) {
        mFailText = failedText;
        mIsSuccess = false;
    }

    /**
     * Sets only the success flag; both texts stay null, even when false is passed.
     */
    public CSMessageUserState(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    private String mAlertText;
    private String mFailText;
    private boolean mIsSuccess;
    private CSErrorEntity mErrorEntity;
    private boolean mNeedLogOut;
    private boolean mNeedCheckDoubleAuthPolicy;

    public String getAlertText() {
        return mAlertText;
    }

    public CSErrorEntity getErrorEntity() {
        return mErrorEntity;
    }

    public String getFailText() {
        return mFailText;
    }

    public boolean isNeedCheckDoubleAuthPolicy() {
        return mNeedCheckDoubleAuthPolicy;
    }

    public boolean isNeedLogOut() {
        return mNeedLogOut;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public CSMessageUserState setAlertText(String alertText) {
        mAlertText = alertText;
        return this;
    }

    public CSMessageUserState setErrorEntity(CSErrorEntity errorEntity) {
        mErrorEntity = errorEntity;
        return this;
    }

    public CSMessageUserState setFailText(String failText) {
        mFailText = failText;
        return this;
    }

    public CSMessageUserState setNeedCheckDoubleAuthPolicy(boolean needCheckDoubleAuthPolicy) {
        mNeedCheckDoubleAuthPolicy = needCheckDoubleAuthPolicy;
        return this;
    }

    public CSMessageUserState setNeedLogOut(boolean needLogOut) {
        mNeedLogOut = needLogOut;
        return this;
    }

    /**
     * Changes only the flag, so a failure text set earlier stays in place after setSuccess(true).
     */
    public CSMessageUserState setSuccess(boolean success) {
        mIsSuccess = success;
        return this;
    }
}
