/*
 * Gson type token that captures Map<String, *>? for generic deserialization.
 */
package com.calvotro.ibetter

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, *>?>() {

}
