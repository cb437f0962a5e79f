/*
 * Wraps one IntroModel in a message object; the constructor and chaining setter store the
 * reference as given, including null.
 */
package com.calvotro.clover_app.models;

public class MessageIntro {

    IntroModel mIntroModel;

    public MessageIntro(IntroModel mIntroModel) {
        this.mIntroModel = mIntroModel;
    }

    public IntroModel getIntroModel() {
        return mIntroModel;
    }

    public MessageIntro setIntroModel(IntroModel mIntroModel) {
        this.mIntroModel = mIntroModel;
        return this;
    }
}
