/*
 * Turns one JSON object into the view model class that matches its "style" string, then reads the
 * whole object through a private Gson bound to that class. The private Gson is built once per
 * serializer, with boolean and int adapters for both boxed and primitive types. Every branch uses
 * it, so those fields are read the same way in every model. A parse error inside a branch is
 * printed and gives null. Any other failure while reading, such as an element that is not an
 * object, also gives null rather than an exception.
 */
package com.calvotro.clover_app.models.presentaion

import com.calvotro.ibetter.BooleanTypeAdapter
import com.calvotro.ibetter.IntTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CSHybridSerializer : JsonDeserializer<CSAdBaseHybridModel> {
    /**
     * Built once in init and reused by every deserialize call. It registers no deserializer for
     * CSAdBaseHybridModel itself, so the fallback branch binds the base class by reflection
     * instead of calling back into this class.
     */
    private val innerGson: Gson

    init {
        val booleanAdapter = BooleanTypeAdapter()
        val intAdapter = IntTypeAdapter()
        // Each adapter is registered for both the boxed and the primitive class. A non-null Kotlin
        // Int or Boolean property becomes a JVM primitive, a nullable one becomes the boxed type,
        // and Gson looks up adapters by the exact class.
        innerGson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, booleanAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, intAdapter)
            .registerTypeAdapter(Int::class.javaPrimitiveType, intAdapter)
            .create()
    }

    /**
     * Returns the subclass chosen by the "style" key. It returns the base model when the style is
     * unknown or missing, and null when the element can't be read.
     */
    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CSAdBaseHybridModel? {
        return try {
            // A missing key gives null through the safe call and falls to the else branch. An
            // element that is not an object makes asJsonObject throw, and the outer catch turns
            // that into null.
            val styleName = jsonElement.asJsonObject["style"]?.asString
            // Matching is exact and case-sensitive, so "HStack" falls through to the base model.
            // For example, {"style":"hstack","spacing":8} selects the hstack branch. A new style
            // needs both a model class and a branch here.
            when (styleName) {
                CSHybridVStackView.STYLE_NAME -> {
                    try {
                        val jsonType = object : TypeToken<CSHybridVStackView>() {}.type
                        // Gson creates the object through the class's no-argument constructor, so
                        // keys missing from the JSON keep the Kotlin defaults. For example, align
                        // stays 0 when only spacing is given.
                        innerGson.fromJson<CSHybridVStackView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        // Returning null for only this object lets callers skip it, and
                        // CSHybridListSerializer then leaves the entry out of its list.
                        e.printStackTrace()
                        null
                    }
                }
                CSHybridHStackView.STYLE_NAME -> {
                    try {
                        val jsonType = object : TypeToken<CSHybridHStackView>() {}.type
                        innerGson.fromJson<CSHybridHStackView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                CSHybridSpacerView.STYLE_NAME -> {
                    try {
                        val jsonType = object : TypeToken<CSHybridSpacerView>() {}.type
                        innerGson.fromJson<CSHybridSpacerView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "background" -> {
                    // This key and the literal keys after it are written directly in this when
                    // rather than taken from a class constant, so renaming one of these styles
                    // means editing the string here.
                    try {
                        val jsonType = object : TypeToken<CSBackgroundHybridView>() {}.type
                        innerGson.fromJson<CSBackgroundHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "image" -> {
                    try {
                        val jsonType = object : TypeToken<CSImageHybridView>() {}.type
                        innerGson.fromJson<CSImageHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "video" -> {
                    try {
                        val jsonType = object : TypeToken<CSVideoPlayerHybridView>() {}.type
                        innerGson.fromJson<CSVideoPlayerHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "confirm" -> {
                    try {
                        val jsonType = object : TypeToken<CSConfirmButtonHybridView>() {}.type
                        innerGson.fromJson<CSConfirmButtonHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "title_subtitle_banner" -> {
                    try {
                        val jsonType = object : TypeToken<CSTitleSubTitleBannerHybridView>() {}.type
                        innerGson.fromJson<CSTitleSubTitleBannerHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "title_subtitle" -> {
                    try {
                        val jsonType = object : TypeToken<CSTitleSubTitleHybridView>() {}.type
                        innerGson.fromJson<CSTitleSubTitleHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "web" -> {
                    try {
                        val jsonType = object : TypeToken<CSWebHybridView>() {}.type
                        innerGson.fromJson<CSWebHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                CSHybridTextView.STYLE_NAME -> {
                    try {
                        val jsonType = object : TypeToken<CSHybridTextView>() {}.type
                        // The text branch matches CSHybridTextView.STYLE_NAME, which is "text",
                        // and keys missing from the JSON keep that class's font and color
                        // defaults.
                        innerGson.fromJson<CSHybridTextView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "close" -> {
                    try {
                        val jsonType = object : TypeToken<CSCloseHybridView>() {}.type
                        innerGson.fromJson<CSCloseHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                "container" -> {
                    try {
                        val jsonType = object : TypeToken<CSContainerHybridView>() {}.type
                        innerGson.fromJson<CSContainerHybridView>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                else -> {
                    try {
                        val jsonType = object : TypeToken<CSAdBaseHybridModel>() {}.type
                        // An unknown or absent style still yields a CSAdBaseHybridModel rather
                        // than null, so callers keep the element with only the base fields filled.
                        innerGson.fromJson<CSAdBaseHybridModel>(jsonElement, jsonType)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures outside the branch guards, such as asString on a "style" value that
            // is not a primitive, so such input returns null instead of throwing to Gson.
            null
        }
    }
}
