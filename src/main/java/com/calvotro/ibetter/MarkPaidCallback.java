/*
 * Handles the result of a mark-paid request for one sku. A failure cancels the call and shows a
 * short network-error toast. A successful body clears the stored payment result both in memory and
 * in preferences. It then removes the sku's local purchase record, but only when the user is
 * signed in and the response carries receipts. Last, it saves the receipts to the cloud page
 * controller.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

public final class MarkPaidCallback implements ResponseCallback<CSMarkPaidEntity> {

    public final String sku;
    public final AlipayPayManager owner;

    public MarkPaidCallback(AlipayPayManager manager,
                     String s) {
        owner = manager;
        sku = s;
    }

    @Override
    public void onFailure(Call<CSMarkPaidEntity> call, Throwable t) {
        call.cancel();
        Context context = owner.context;
        Toast.makeText(context,
                context.getString(com.calvotro.clover_cloud.R.string.cs_pay_network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CSMarkPaidEntity> call,
                           Response<CSMarkPaidEntity> response) {
        CSMarkPaidEntity entity = response.body();
        // A null body, or a body whose success is false, is ignored and no message is shown.
        if (entity != null && entity.getSuccess()) {
            Context context = owner.context;
            PremiumCheck.aliResultInfo = null;
            PremiumCheck.getPrefs(context).edit()
                    .putString("CS_PREFERENCE_KEY_ALI_RESULT_INFO", null).apply();
            // The local record is kept unless all three conditions hold. commit writes the removal
            // synchronously on the calling thread.
            if (CloudSyncBase.isUserSignedIn(owner.context) &&
                    entity.getUnified_receipts_info() != null &&
                    entity.getUnified_receipts_info().size() > 0) {
                PaymentManager paymentManager = PaymentManager.Companion.getFactory().getInstance(owner.context);
                paymentManager.getApplication().getApplicationContext()
                        .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", 0).edit()
                        .remove(sku).commit();
            }

            entity.saveReceiptsToCloudPage(
                    CSCloudPageController.Companion.requireCloudpageController()
            );
        }
    }
}
