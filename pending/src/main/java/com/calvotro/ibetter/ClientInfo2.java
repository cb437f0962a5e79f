/*
 * Immutable value holder pairing a fixed client type with an Android client info object, with
 * equals, hashCode and toString built from those two fields. equals compares through the
 * ClientInfo getters, so any ClientInfo that reports the same type and an equal info compares
 * equal.
 */
package com.calvotro.ibetter;

public final class ClientInfo2 extends ClientInfo {
    public final ClientInfo.ClientType clientType;
    public final AndroidClientInfo androidClientInfo;


    public ClientInfo2(AndroidClientInfo androidClientInfo) {
        // The type is always ANDROID_FIREBASE, so instances differ only in their info object.
        clientType = ClientInfo.ClientType.ANDROID_FIREBASE;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public ClientInfo.ClientType getClientType() {
        return clientType;
    }

    @Override
    public AndroidClientInfoBase getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(obj instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) obj;
            return (clientType == null ? that.getClientType() == null : clientType.equals(that.getClientType())) && (androidClientInfo == null ? that.getAndroidClientInfo() == null : androidClientInfo.equals(that.getAndroidClientInfo()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as ((1000003 ^ typeHash) * 1000003) ^ infoHash, with a null
        // field counting as 0.
        int h = 1000003;
        h ^= (clientType == null ? 0 : clientType.hashCode());
        h *= 1000003;
        h ^= (androidClientInfo == null ? 0 : androidClientInfo.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }
}
