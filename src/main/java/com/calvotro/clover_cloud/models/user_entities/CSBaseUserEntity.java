/*
 * Serializable base for user replies that holds a single alert entity, settable through a chaining
 * setter.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

public class CSBaseUserEntity implements Serializable{
    private CSAlertEntity alert;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public CSBaseUserEntity setAlert(CSAlertEntity alert) {
        this.alert = alert;
        return this;
    }
}
