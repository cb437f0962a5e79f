/*
 * Gson type token that keeps Map<String, String> available at runtime despite type erasure.
 */
package com.calvotro.clover_cloud.cloudpage

import com.google.gson.reflect.TypeToken

class SegueLocalPageTypeToken : TypeToken<Map<String, String>>()
