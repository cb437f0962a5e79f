/*
 * Carries four nullable strings for an Alipay payment result and converts them to and from JSON
 * with Gson. Setters return the same instance so calls can be chained. toString writes the fields
 * out as a JSON object, and generateModelFromJson in the companion rebuilds an instance from such
 * text.
 */
package com.calvotro.clover_cloud.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class CSAlipaySuccessModel {
    private var bundleId: String? = null
    private var resultString: String? = null
    private var sku: String? = null
    private var outTradeNumber: String? = null
    /**
     * The no-arg constructor leaves every field null and gives Gson a plain way to create
     * instances while parsing.
     */
    constructor()
    constructor(sku: String?, bundleId: String?, resultString: String?, outTradeNumber: String?) {
        this.sku = sku
        this.bundleId = bundleId
        this.resultString = resultString
        this.outTradeNumber = outTradeNumber
    }

    fun getBundleId(): String? {
        return bundleId
    }

    fun getOutTradeNumber(): String? {
        return outTradeNumber
    }

    fun getResultString(): String? {
        return resultString
    }

    fun getSku(): String? {
        return sku
    }

    fun setBundleId(bundleId: String?): CSAlipaySuccessModel {
        this.bundleId = bundleId
        return this
    }

    fun setOutTradeNumber(outTradeNumber: String?): CSAlipaySuccessModel {
        this.outTradeNumber = outTradeNumber
        return this
    }

    fun setResultString(resultString: String?): CSAlipaySuccessModel {
        this.resultString = resultString
        return this
    }

    fun setSku(sku: String?): CSAlipaySuccessModel {
        this.sku = sku
        return this
    }

    override fun toString(): String {
        // Gson reads the private fields by reflection, so the JSON keys are bundleId,
        // resultString, sku and outTradeNumber. With default settings, null fields are left out.
        return Gson().toJson(this)
    }

    companion object {
        fun generateModelFromJson(jsonString: String): CSAlipaySuccessModel? {
            val gson = Gson()
            val listType = object : TypeToken<CSAlipaySuccessModel?>() {}.getType()
            try {
                return gson.fromJson<CSAlipaySuccessModel?>(jsonString, listType)
            } catch (jsonSyntaxException: JsonSyntaxException) {
                jsonSyntaxException.printStackTrace()
            }
            return null
        }
    }
}
