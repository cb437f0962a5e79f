/*
 * Declares only the method signatures. An implementing class supplies the storage for the five
 * fields, and each field has a getter and a setter of matching type.
 */
package com.calvotro.ibetter;

/**
 * Field accessors of the sync commit wrapper model, in Realm's realmGet$/realmSet$ form.
 */
public interface ModelFieldAccessor {
    String realmGet$commitId();

    long realmGet$createTime();

    String realmGet$jsonString();

    String realmGet$modelId();

    int realmGet$pushState();

    void realmSet$commitId(String commitId);

    void realmSet$createTime(long createTime);

    void realmSet$jsonString(String jsonString);

    void realmSet$modelId(String modelId);

    void realmSet$pushState(int pushState);
}
