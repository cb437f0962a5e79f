/*
 * Runs one payment for the given order string with the SDK's PayTask, then posts the result map to
 * the manager's handler as a Message with what set to 1.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class AlipayPayTask implements Runnable
{
  final public AlipayPayManager host;

  public final Activity activity;

  public final String orderInfo;

  public final String outTradeNo;

  public AlipayPayTask (AlipayPayManager host, Activity activity, String orderInfo, String outTradeNo)
  {
    this.host = host;
    this.activity = activity;
    this.orderInfo = orderInfo;
    this.outTradeNo = outTradeNo;
  }

  @Override
  final public void run ()
  {
    Activity activity = this.activity;
    try
    {
      Map result = new PayTask(activity).payV2(orderInfo, true);
      String id = outTradeNo;
      // The trade number is put under outTradeNumber only when non-null, so a receiver must allow
      // for the key being absent.
      if (id != null)
        result.put("outTradeNumber", id);
      Message message = new Message();
      message.what = 1;
      message.obj = result;
      AlipayPayManager.getHandler(host).sendMessage(message);
    }
    catch (Exception e)
    {
      // Any exception from the payment call or the message send ends in a long toast, and no
      // message is posted.
      Toast.makeText(activity, activity.getString (com.calvotro.clover_cloud.R.string.cs_pay_alipay_failed), Toast.LENGTH_LONG).show();
    }
  }
}
