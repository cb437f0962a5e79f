package com.calvotro.ibetter;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * Dialog button that shares the backup just written, by its uri.
 */
public final class CopyUriClickListener implements DialogInterface.OnClickListener
{
  public final AccountSyncResult host;

  public CopyUriClickListener (AccountSyncResult host)
  {
    this.host = host;
  }

  @Override
  final public void onClick (DialogInterface dialog, int which)
  {
    AccountSyncResult host = this.host;
    Uri uri = host.getExportUri();
    // exportUri must be set before the dialog is shown, because it is used without a null check.
    String uriString = uri.toString();
    host.shareBackupFile(uriString);
  }
}
