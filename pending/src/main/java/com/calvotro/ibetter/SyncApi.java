package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import java.util.Map;

public interface SyncApi {
    /**
     * Form-encoded POST of user status; fields, headers and query are passed as whole maps.
     */
    @FormEndpoint("u/status.json")
    @FormEncoded
    @ApiRequest
    ApiCall<CSSyncResponseModel> fetchUserStatus(@FieldParams Map<String, String> fields, @HeaderParams Map<String, String> headers, @QueryParams Map<String, String> query);

    /**
     * Commits are sent as a request body instead of form fields.
     */
    @BodyEndpoint("commits.json")
    @ApiRequest
    ApiCall<CSSyncResponseModel> fetchCommits(@BodyParam RequestPayload body, @HeaderParams Map<String, String> headers, @QueryParams Map<String, String> query);
}
