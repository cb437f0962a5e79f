package com.calvotro.clover_cloud.models.message;

/**
 * Event posted once the user is signed out and the stored user, token and pending commits are
 * cleared.
 */
public class CSMessageUserSignOut {
}
