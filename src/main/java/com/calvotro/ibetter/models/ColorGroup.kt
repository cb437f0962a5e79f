/*
 * Holds four Colors sets, one per finish or marking state, each read from the JSON key in its
 * annotation.
 */
package com.calvotro.ibetter.models

import com.google.gson.annotations.SerializedName

data class ColorGroup(
        @SerializedName("finish_all") val finishAll: Colors,
        @SerializedName("finish_none") val finishNone: Colors,
        @SerializedName("finish_part") val finishPart: Colors,
        @SerializedName("marked_none") val markedNone: Colors
)
