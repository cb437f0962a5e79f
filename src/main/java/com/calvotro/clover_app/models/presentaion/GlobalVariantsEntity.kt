/*
 * Wraps an optional list of user variant strings, which is null unless supplied.
 */
package com.calvotro.clover_app.models.presentaion

class GlobalVariantsEntity(var user_variant: List<String>? = null)
