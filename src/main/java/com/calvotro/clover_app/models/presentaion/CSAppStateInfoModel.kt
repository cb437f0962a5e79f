/*
 * Holds the user variant tags and locale language that describe app state; generateModel adds the
 * tags from its flags in a fixed order.
 */
package com.calvotro.clover_app.models.presentaion

import java.util.ArrayList
import java.util.Locale

/**
 * 应用当前状态参数
 */
data class CSAppStateInfoModel(
	var user_varient: List<String>, //user variants, such as pro or free
	var locale: String //user's locale language
) {
	companion object {
		const val USER_VARIANT_PRO = "pro"
		const val USER_VARIANT_FREE = "free"
		const val USER_VARIANT_DEBUG = "debug"
		const val USER_VARIANT_PRO_AD = "pro_ad"
		const val USER_VARIANT_ICITY = "icity"
		const val USER_VARIANT_LOCAL_PRO = "local_pro"

		fun generateModel(
			isIcity: Boolean,
			isPro: Boolean = false,
			isDebug: Boolean = false,
			locale: Locale,
			extraVariant: ArrayList<String>? = null
		): CSAppStateInfoModel {
			val user_variant = ArrayList<String>()
			if (isIcity) {
				user_variant.add(USER_VARIANT_ICITY)
			}
			if (isPro) {
				// Pro is reported as pro only together with icity. For example, isIcity false,
				// isPro true and isDebug true yield [local_pro, debug].
				if (isIcity) {
					user_variant.add(USER_VARIANT_PRO)
				} else {
					// 本地记录的pro
					user_variant.add(USER_VARIANT_LOCAL_PRO)
				}
			} else {
				user_variant.add(USER_VARIANT_FREE)
			}
			if (isDebug) {
				user_variant.add(USER_VARIANT_DEBUG)
			}
			extraVariant?.let {
				user_variant.addAll(it)
			}
			// Only the locale's language code is kept; the country is dropped.
			return CSAppStateInfoModel(user_variant, locale.language)
		}
	}
}
