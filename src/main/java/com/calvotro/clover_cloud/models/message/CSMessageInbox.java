/*
 * Wraps one CSInboxEntity in a small message object that can be read back or replaced through a
 * chaining setter.
 */
package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.CSInboxEntity;

public class CSMessageInbox {

    public CSMessageInbox(CSInboxEntity inboxEntity) {
        mInboxEntity = inboxEntity;
    }

    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    CSInboxEntity mInboxEntity;

    public CSInboxEntity getInboxEntity() {
        return mInboxEntity;
    }

    public CSMessageInbox setInboxEntity(CSInboxEntity inboxEntity) {
        mInboxEntity = inboxEntity;
        return this;
    }
}
