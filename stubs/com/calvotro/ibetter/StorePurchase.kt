// Stands in for Play Billing's Purchase (the library is not served by any registry): the
// purchase's JSON as the Play Store reports it.
package com.calvotro.ibetter

import org.json.JSONObject

class StorePurchase(json: String) {
    @JvmField val parsedJson = JSONObject(json)
}
