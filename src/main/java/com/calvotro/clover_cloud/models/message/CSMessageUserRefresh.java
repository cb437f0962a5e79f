/*
 * Message object that carries an optional CSUserEntity; the field stays null unless the
 * one-argument constructor or the chaining setter fills it.
 */
package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

public class CSMessageUserRefresh {

    /**
     * Leaves mUserEntity null until setUserEntity is called.
     */
    public CSMessageUserRefresh() {
    }

    public CSMessageUserRefresh(CSUserEntity userEntity) {
        mUserEntity = userEntity;
    }

    CSUserEntity mUserEntity;

    public CSUserEntity getUserEntity() {
        return mUserEntity;
    }

    public CSMessageUserRefresh setUserEntity(CSUserEntity userEntity) {
        mUserEntity = userEntity;
        return this;
    }
}
