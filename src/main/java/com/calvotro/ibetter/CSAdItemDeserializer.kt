/*
 * Builds a CSAdItemModel from JSON using a private Gson with custom boolean and int adapters. It
 * then attaches the underscore-prefixed JSON fields as local variables: one map per condition when
 * the item has a condition list, otherwise one map on the model itself. deserialize returns null
 * on any exception instead of throwing.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CSAdItemDeserializer : JsonDeserializer<CSAdItemModel?> {
    companion object {
        @JvmStatic
        fun copyUnderscoreVariables(
            jsonObject: JsonObject,
            localVariables: LinkedHashMap<String, JsonElement>,
        ) {
            // Clearing first leaves the map with only this object's underscore keys, in the
            // object's own key order.
            localVariables.clear()

            val keys = jsonObject.keySet()
            val underscoreKeys =
                keys
                    .asSequence()
                    .filter { key -> key.startsWith("_") }
                    .toList()

            for (key in underscoreKeys) {
                val value = jsonObject.get(key)
                localVariables[key] = value
            }
        }
    }

    /**
     * Registering both the primitive and the boxed types makes Boolean and Int fields of either
     * form go through these adapters.
     */
    val gson: Gson = run {
        val booleanAdapter = BooleanTypeAdapter()
        val intAdapter = IntTypeAdapter()
        GsonBuilder()
            .registerTypeAdapter(
                Boolean::class.java,
                booleanAdapter,
            )
            .registerTypeAdapter(
                Boolean::class.javaObjectType,
                booleanAdapter,
            )
            .registerTypeAdapter(
                Int::class.java,
                intAdapter,
            )
            .registerTypeAdapter(
                Int::class.javaObjectType,
                intAdapter,
            )
            .create()
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): CSAdItemModel? =
        try {
            // A syntax error gives a null model, the remaining steps change nothing, and null is
            // returned.
            val model: CSAdItemModel? = try {
                val type = object : TypeToken<CSAdItemModel>() {}.type
                gson.fromJson<CSAdItemModel>(json, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }

            // asJsonObject throws for JSON that is not an object, and the outer catch turns that
            // into null.
            val jsonObject = json.asJsonObject

            val localVariables = LinkedHashMap<String, JsonElement>()

            val hasRawConditions =
                model?.raw_conditions != null
            var hasConditionList = hasRawConditions
            val rawConditionsArray: JsonArray =
                (when {
                    hasRawConditions -> {
                        jsonObject.get("raw_conditions").asJsonArray
                    }
                    // This branch is reached only without raw_conditions. The single condition
                    // becomes both the model's list and a one-element JSON array, so index pairing
                    // still holds.
                    model?.conditions != null -> {
                        // a single "conditions" object is treated as a one-element list
                        model.raw_conditions =
                            listOf(model.conditions!!)
                        hasConditionList = true
                        jsonObject.get("conditions").asJsonObject.let { JsonArray().apply { add(it) } }
                    }
                    else -> JsonArray()
                })

            // Each condition gets its own map, filled from its matching JSON object.
            if (hasConditionList) {
                model?.raw_conditions?.forEachIndexed { index, conditionsModel ->
                    val conditionVariables = LinkedHashMap<String, JsonElement>()
                    // Condition i reads from JSON element i. For example, model condition 2 takes
                    // its variables from rawConditionsArray[2], and a missing element throws,
                    // which leads to null.
                    copyUnderscoreVariables(
                        rawConditionsArray[index].asJsonObject,
                        conditionVariables,
                    )
                    conditionsModel.localVariables = conditionVariables
                }
            } else {
                // Without conditions, the item's top-level underscore fields become its local
                // variables.
                copyUnderscoreVariables(jsonObject, localVariables)
                model?.localVariables = localVariables
            }

            model
        } catch (e: Exception) {
            null
        }
}
