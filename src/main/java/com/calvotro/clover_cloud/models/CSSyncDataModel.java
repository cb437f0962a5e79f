/*
 * Holds a commit payload under short JSON keys: t for the attribute type int, a for an attribute
 * object, id for the model id and r for a relationship object. @SerializedName maps each
 * m-prefixed field to its key, and @Expose keeps the field when Gson filters by that annotation.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CSSyncDataModel implements Serializable {
    /**
     * An int, so a missing t reads as zero after parsing.
     */
    @Expose
    @SerializedName("t")
    private int mAttributeType;
    /**
     * When parsing, Gson builds the declared type CSBaseSyncAttribute, not a subclass, unless a
     * custom adapter is registered.
     */
    @Expose
    @SerializedName("a")
    private CSBaseSyncAttribute mAttribute;
    @Expose
    @SerializedName("id")
    private String mModelId;
    @Expose
    @SerializedName("r")
    private CSBaseSyncRelationship mRelationship;

    public CSBaseSyncAttribute getAttribute() {
        return mAttribute;
    }

    public int getAttributeType() {
        return mAttributeType;
    }

    public String getModelId() {
        return mModelId;
    }

    public CSBaseSyncRelationship getRelationship() {
        return mRelationship;
    }

    public CSSyncDataModel setAttribute(CSBaseSyncAttribute attribute) {
        mAttribute = attribute;
        return this;
    }

    public CSSyncDataModel setAttributeType(int attributeType) {
        mAttributeType = attributeType;
        return this;
    }

    public CSSyncDataModel setModelId(String modelId) {
        mModelId = modelId;
        return this;
    }

    public CSSyncDataModel setRelationship(CSBaseSyncRelationship relationship) {
        mRelationship = relationship;
        return this;
    }
}
