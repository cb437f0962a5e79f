/*
 * Answers whether an int is a known response code; the two shared instances pick different rules
 * by kind.
 */
package com.calvotro.ibetter;

public final class ResponseCodeValidator
  implements CodeVerifier
{
  public static final ResponseCodeValidator BILLING_RESPONSE = new ResponseCodeValidator(0);
  public static final ResponseCodeValidator RESPONSE_CODE;
  public final int kind;

  static
  {
    RESPONSE_CODE = new ResponseCodeValidator(1);
  }

  public ResponseCodeValidator(int kind)
  {
    this.kind = kind;
  }

  @Override
  public final boolean isKnownResponseCode(int code)
  {
    switch (this.kind)
    {
    // Codes 0 to 3 each map to a non-null action and return true; any other code, such as 4, maps
    // to null and returns false.
    case 0:
      // known when the code maps to a broadcast action
      return (code != 0
          ? code != 1
          ? code != 2 ? code != 3 ? null : BillingBroadcastAction.ALTERNATIVE_BILLING_ACTION : BillingBroadcastAction.LOCAL_PURCHASES_UPDATED_ACTION
          : BillingBroadcastAction.PURCHASES_UPDATED_ACTION : BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED) != null;
    default:
      // Any kind other than 0 accepts only 0 and 1, so code 2 is false here.
      return code == 0 || code == 1;
    }
  }

}
