/*
 * Pairs an UpdateInfoModel with a success flag; the model constructor always sets success to true,
 * while the boolean constructor leaves the model null.
 */
package com.calvotro.clover_app.models;

public class CSMessageUpdateInfo {
	UpdateInfoModel mInfo;
	boolean mIsSuccess;

	public CSMessageUpdateInfo(boolean isSuccess) {
		mIsSuccess = isSuccess;
	}

	public CSMessageUpdateInfo(UpdateInfoModel info) {
		mIsSuccess = true;
		this.mInfo = info;
	}

	public UpdateInfoModel getInfo() {
		return mInfo;
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	public CSMessageUpdateInfo setInfo(UpdateInfoModel info) {
		mInfo = info;
		return this;
	}

	public CSMessageUpdateInfo setSuccess(boolean success) {
		mIsSuccess = success;
		return this;
	}
}
