/*
 * Wraps one HonoredModel in a message object; both the constructor and the chaining setter store
 * the given reference, including null.
 */
package com.calvotro.clover_app.models;

public class MessageHonored {

    HonoredModel mHonoredModel;

    public MessageHonored(HonoredModel mHonoredModel) {
        this.mHonoredModel = mHonoredModel;
    }

    public HonoredModel getHonoredModel() {
        return mHonoredModel;
    }

    public MessageHonored setHonoredModel(HonoredModel mHonoredModel) {
        this.mHonoredModel = mHonoredModel;
        return this;
    }
}
