/*
 * Wraps one boolean flag that callers can read or change directly through the public field.
 */
package com.calvotro.ibetter.models.messages;

/**
 * 高级版本状态消息
 */
public class MessagePro {
    public boolean isPro;

    public MessagePro(boolean isPro) {
        this.isPro = isPro;
    }

    public boolean isPro() {
        return isPro;
    }

    /**
     * Returns the same instance, so calls can be chained after the flag changes.
     */
    public MessagePro setPro(boolean pro) {
        isPro = pro;
        return this;
    }
}
