/*
 * Subclassing TypeToken keeps the nullable CSAdItemModel type available to Gson at runtime.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.google.gson.reflect.TypeToken

class AdItemTypeToken : TypeToken<CSAdItemModel?>() {
}
