package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSignedModel;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

import java.util.Map;

/**
 * Alipay purchase endpoints. Both build their path from productId and send param as form fields,
 * with param3 as extra parameters.
 */
public interface AlipayPurchaseApi {
    /**
     * Reports a completed Alipay payment for productId and returns the mark-paid result.
     */
    @HttpEndpoint("/api/vendor/purchase/alipay/{productId}/success")
    @FormEncoded
    ApiCall<CSMarkPaidEntity> markPaidSuccess(@PathValue("productId") String productId, @FormFields Map<String, String> param, @ParamMap Map<String, String> param3);

    @FormEncoded
    @HttpEndpoint("/api/vendor/purchase/alipay/{productId}")
    ApiCall<CSSignedModel> createAlipayOrder(@PathValue("productId") String productId, @FormFields Map<String, String> param, @ParamMap Map<String, String> param3);
}
