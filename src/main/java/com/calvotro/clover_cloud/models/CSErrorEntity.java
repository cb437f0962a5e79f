/*
 * Holds an error payload in two parts: one alert object and a list of per-item error objects. Each
 * part has a plain getter and setter that stores and returns the reference as given, with no
 * checks.
 */
package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSErrorsEntity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class CSErrorEntity implements Serializable {

    private CSAlertEntity alert;
    /**
     * Null until setErrors is called; the getter hands back the stored list itself, so callers
     * share it.
     */
    private List<CSErrorsEntity> errors;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public List<CSErrorsEntity> getErrors() {
        return errors;
    }

    public void setAlert(CSAlertEntity alert) {
        this.alert = alert;
    }

    public void setErrors(List<CSErrorsEntity> errors) {
        this.errors = errors;
    }
}
