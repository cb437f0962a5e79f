/*
 * Reads a JSON array of hybrid view models by passing each element to CSHybridSerializer through a
 * Gson built for each call. Elements that come back null, or that throw JsonSyntaxException, are
 * dropped. If the input is not an array, or any other exception escapes, the whole result is null.
 */
package com.calvotro.clover_app.models.presentaion

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CSHybridListSerializer : JsonDeserializer<List<CSAdBaseHybridModel>> {
    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<CSAdBaseHybridModel>? {
        val gson = GsonBuilder()
            .registerTypeAdapter(CSAdBaseHybridModel::class.java, CSHybridSerializer())
            .create()
        try {
            val adBaseHybridModels: MutableList<CSAdBaseHybridModel> = ArrayList()
            val jsonArray = jsonElement.asJsonArray
            for (element in jsonArray) {
                var videoPlayModel: CSAdBaseHybridModel? = null
                try {
                    val jsonType = object : TypeToken<CSAdBaseHybridModel>() {}.type
                    videoPlayModel = gson.fromJson<CSAdBaseHybridModel>(element, jsonType)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                // Example: for three elements where the second has malformed fields,
                // CSHybridSerializer returns null for that one, so the list holds two items in
                // their original order.
                videoPlayModel?.let { adBaseHybridModels.add(it) }
            }
            return adBaseHybridModels
        } catch (e: Exception) {
            return null
        }
    }
}
