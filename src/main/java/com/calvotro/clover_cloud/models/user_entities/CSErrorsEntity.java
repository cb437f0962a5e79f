package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * One entry of an error response's "errors" list; no caller reads its fields.
 */
public class CSErrorsEntity implements Serializable {
}
