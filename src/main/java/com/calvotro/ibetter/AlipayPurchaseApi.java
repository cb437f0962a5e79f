package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSignedModel;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Alipay purchase endpoints. Both build their path from productId and send param as form fields,
 * with param3 as extra headers.
 */
public interface AlipayPurchaseApi {
    /**
     * Reports a completed Alipay payment for productId and returns the mark-paid result.
     */
    @POST("/api/vendor/purchase/alipay/{productId}/success")
    @FormUrlEncoded
    Call<CSMarkPaidEntity> markPaidSuccess(@Path("productId") String productId, @FieldMap Map<String, String> param, @HeaderMap Map<String, String> param3);

    @FormUrlEncoded
    @POST("/api/vendor/purchase/alipay/{productId}")
    Call<CSSignedModel> createAlipayOrder(@Path("productId") String productId, @FieldMap Map<String, String> param, @HeaderMap Map<String, String> param3);
}
