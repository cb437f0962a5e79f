/*
 * Holds one popup model, which may be null and may be reassigned.
 */
package com.calvotro.clover_app.models

class MessagePopups(var honoredModel: PopupsModel?)
