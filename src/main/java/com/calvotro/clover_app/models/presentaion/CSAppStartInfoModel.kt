/*
 * Counts app launches since install and since the last version upgrade, and stores them as JSON
 * under one preferences key. getAppStartInfoModel loads the saved model or creates one, then runs
 * onAppStart, which updates the counters and saves, so every call counts as one launch.
 */
package com.calvotro.clover_app.models.presentaion

import android.content.Context

import com.calvotro.ibetter.AccountChecker

import java.util.Objects

/**
 * 应用启动信息
 */
data class CSAppStartInfoModel(
	var lastVersionCode: Int = 0, // 上一次记录的
	var appUpdateLaunchTimes: Int = 0, // 应用升级后，启动多少次了
	var appInstallLaunchTimes: Int = 0, // 本次安装以来，启动几次了
	var appInstallTimeStamp: Long = System.currentTimeMillis(), // 本次应用安装首次启动的时间戳
	var appLastUpdateTimeStamp: Long = 0 // 应用上一次更新时间, 为0时候代表没有更新
) {

	companion object {
		private const val KEY = "key"

		fun getAppStartInfoModel(context: Context, currentVersionCode: Int): CSAppStartInfoModel {
			val preferences = AccountChecker.getPreferences(context)
			val modelString = preferences.getString(KEY, null)
			var model: CSAppStartInfoModel? = modelString?.let { AccountChecker.gson.fromJson(it, CSAppStartInfoModel::class.java) }
			if (model == null) {
				// Seeding with the current version keeps a fresh install from counting as an
				// upgrade: with version 5, the check 5 > 5 is false.
				model = CSAppStartInfoModel(lastVersionCode = currentVersionCode)
			}
			model.toString()
			model.onAppStart(context, currentVersionCode)
			return model
		}

		fun saveModel(context: Context, model: CSAppStartInfoModel) {
			Objects.toString(model)
			AccountChecker.getPreferences(context).edit().putString(KEY, AccountChecker.gson.toJson(model)).apply()
		}
	}


	/**
	 * 应用启动时被调用
	 */
	fun onAppStart(context: Context, currentVersionCode: Int) {
		if (currentVersionCode > lastVersionCode) {
			lastVersionCode = currentVersionCode
			appUpdateLaunchTimes = 0
			appLastUpdateTimeStamp = System.currentTimeMillis()
			context.applicationContext.getSharedPreferences("PREFERENCE_NAME_FROM_UPDATE_TRIGGER_HISTORY", Context.MODE_PRIVATE)
				.edit().clear().commit()
		}
		// Counting after the reset makes the first launch of a new version report
		// appUpdateLaunchTimes as 1.
		appInstallLaunchTimes++
		appUpdateLaunchTimes++
		saveModel(context, this)
	}

}
