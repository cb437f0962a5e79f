/*
 * Pairs an access token with its secret as two non-null strings, compared by value.
 */
package com.calvotro.clover_cloud.models.user_entities

data class CSStorageAccessCredentials(
    val access_token: String,
    val access_secret: String
)
