/*
 * Gson deserializer that turns a sync response JSON object into a CSSyncResponseModel. Top-level
 * fields are copied only when their keys exist, and each element of commits becomes a
 * CSSyncCommitModel. Each commit's data element is built by the CloudSyncBase passed to the
 * constructor, given the numeric model type, the model id and the Gson built here. That Gson
 * carries boolean adapters and SyncTypeAdapterFactory, so nested objects and data share the same
 * parsing rules.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CSSyncResponseDeserializer implements JsonDeserializer {
    public final CloudSyncBase dataParser;

    public CSSyncResponseDeserializer(CloudSyncBase parser) {
        dataParser = parser;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new Gson is built on each call and reused for every nested field in this response.
        GsonBuilder gsonBuilder=new GsonBuilder();
        // Gson looks up Boolean and primitive boolean as separate types, so the adapter is
        // registered for both.
        BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
        gsonBuilder.registerTypeAdapter(Boolean.class,booleanAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE,booleanAdapter);
        gsonBuilder.registerTypeAdapterFactory(new SyncTypeAdapterFactory());
        Gson gson=gsonBuilder.create();
        CSSyncResponseModel model = new CSSyncResponseModel();
        // The input must be a JSON object, or getAsJsonObject throws IllegalStateException; an
        // absent key leaves the model field as created.
        if (json.getAsJsonObject().get("u")!=null){
            CSSyncResponseModel.CSUEntity uEntity = gson.fromJson(json.getAsJsonObject().get("u"), CSSyncResponseModel.CSUEntity.class);
            model.setU(uEntity);
        }
        if (json.getAsJsonObject().get("server")!=null){
            CSSyncResponseModel.CSServerEntity serverEntity = gson.fromJson(json.getAsJsonObject().get("server"), CSSyncResponseModel.CSServerEntity.class);
            model.setServer(serverEntity);
        }
        if (json.getAsJsonObject().get("next_page")!=null){
            // An explicit JSON null page value is stored as 0, while a missing key leaves the
            // setter uncalled.
            if (json.getAsJsonObject().get("next_page").isJsonNull()){
                model.setNext_page(0);
            }else{
                Integer next_page = gson.fromJson(json.getAsJsonObject().get("next_page"), Integer.class);
                model.setNext_page(next_page);
            }
        }
        if (json.getAsJsonObject().get("total_pages")!=null){
            if (json.getAsJsonObject().get("total_pages").isJsonNull()){
                model.setTotal_pages(0);
            }else{
                Integer total_pages = gson.fromJson(json.getAsJsonObject().get("total_pages"), Integer.class);
                model.setTotal_pages(total_pages);
            }
        }
        // Skipped both when the key is missing and when it holds JSON null.
        if (!(json.getAsJsonObject().get("last_commit_id")==null) && !json.getAsJsonObject().get("last_commit_id").isJsonNull()) {
            model.setLast_commit_id(json.getAsJsonObject().get("last_commit_id").getAsString());
        }
        if (json.getAsJsonObject().get("last_synced")!=null && !json.getAsJsonObject().get("last_synced").isJsonNull()){
            // Stored twice: the long drops any fraction and the string keeps the exact decimal,
            // e.g. 12.5 gives 12 and "12.5".
            model.setLast_synced(json.getAsJsonObject().get("last_synced").getAsLong());
            model.setLastSyncedString(String.valueOf(json.getAsJsonObject().get("last_synced").getAsBigDecimal()));
        }
        // Unlike the paging fields, a present key here is read with getAsBoolean without a JSON
        // null check.
        if (json.getAsJsonObject().get("restore_from_local")!=null){
            model.setRestore_from_local(json.getAsJsonObject().get("restore_from_local").getAsBoolean());
        }
        if (json.getAsJsonObject().get("restore")!=null){
            model.setRestore(json.getAsJsonObject().get("restore").getAsBoolean());
        }
        ArrayList<CSSyncCommitModel> commits = new ArrayList<>();
        JsonArray commitsJson = null;
        // commits must be an array when present; without the key, setCommits is never called.
        if (json.getAsJsonObject().get("commits")!=null){
            commitsJson = json.getAsJsonObject().get("commits").getAsJsonArray();
        }
        if (commitsJson!=null) {
            for (JsonElement obj : commitsJson) {
                CSSyncCommitModel commitModel = new CSSyncCommitModel();
                JsonElement element = obj.getAsJsonObject().get("commit_id");
                if (element != null) {
                    commitModel.setCommit_id(obj.getAsJsonObject().get("commit_id").getAsString());
                }
                element = obj.getAsJsonObject().get("commit_type");
                if (element != null) {
                    commitModel.setCommit_type(obj.getAsJsonObject().get("commit_type").getAsString());
                }
                element = obj.getAsJsonObject().get("model_id");
                if (element != null) {
                    commitModel.setModel_id(obj.getAsJsonObject().get("model_id").getAsString());
                }
                element = obj.getAsJsonObject().get("parent_id");
                // parent_id alone also skips an explicit JSON null; the other commit fields are
                // read whenever their key exists.
                if (element != null && element != JsonNull.INSTANCE) {
                    commitModel.setParent_id(obj.getAsJsonObject().get("parent_id").getAsString());
                }
                element = obj.getAsJsonObject().get("schema_version");
                if (element != null) {
                    commitModel.setSchema_version(obj.getAsJsonObject().get("schema_version").getAsString());
                }
                element = obj.getAsJsonObject().get("committed_at");
                if (element != null) {
                    commitModel.setCommitted_at(obj.getAsJsonObject().get("committed_at").getAsLong());
                }
                // May be null when the commit has no data key, and is passed on as it is.
                JsonElement dataJson = obj.getAsJsonObject().get("data");
                // The type stays 0 when model_type is missing or not an integer string, e.g. "7"
                // gives 7 and "abc" gives 0.
                int type = 0;
                if (obj.getAsJsonObject().get("model_type")!=null){
                    commitModel.setModel_type(obj.getAsJsonObject().get("model_type").getAsString());
                    try {
                        type = Integer.valueOf(commitModel.getModel_type());
                    } catch (NumberFormatException e) {
                        type = 0;
                    }
                }
                String objId = commitModel.getModel_id();
                // Uses the model id read above, so it is null when the commit had no model_id key.
                commitModel.setData(dataParser.buildSyncData(dataJson,type,objId,gson));
                commits.add(commitModel);
            }
            // An empty commits array still sets an empty list.
            model.setCommits(commits);
        }
        return model;
    }
}
