/*
 * Holds the timestamp and version code shared by backup models; subclasses supply both through the
 * constructor, and each setter returns this so calls can be chained.
 */
package com.calvotro.clover_app.models;

public abstract class CSBaseBackUpModel {

	private long mTimeStamp;
	private int mVersionCode;

	public CSBaseBackUpModel(long timeStamp, int versionCode) {
		mTimeStamp = timeStamp;
		mVersionCode = versionCode;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public CSBaseBackUpModel setTimeStamp(long timeStamp) {
		mTimeStamp = timeStamp;
		return this;
	}

	public CSBaseBackUpModel setVersionCode(int versionCode) {
		mVersionCode = versionCode;
		return this;
	}
}
