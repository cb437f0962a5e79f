/*
 * Represents one backup entry in a report list and binds it to a row that opens an action menu
 * when tapped. Each item carries a title, a file path and a content Uri string, and the path or
 * the Uri may be null. The menu offers share, export, delete and use; each choice hands the path
 * or Uri to the AccountSyncResult helper, and delete first asks for confirmation. For use, the
 * holder opens a stream from the Uri on Android Q and later, and from the file path otherwise.
 */
package com.calvotro.clover_app.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.AccountSyncResult;
import com.calvotro.ibetter.DeleteBackupClickListener;
import com.calvotro.ibetter.DialogButtonClickListener;
import com.calvotro.ibetter.ReportAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class CSBackupListItem extends ReportAdapter.ListItem {
	/**
	 * The layout resource id also serves as the view type; getLayoutId returns it so the adapter
	 * inflates this layout.
	 */
	public static final int VIEW_TYPE = R.layout.cs_item_backup_text;
	private String mTitle;
	private String mPath;
	private String mUri;

	public CSBackupListItem() {
	}

	@Override
	public int getLayoutId() {
		return VIEW_TYPE;
	}

	public String getPath() {
		return mPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUri() {
		return mUri;
	}

	public CSBackupListItem setPath(String path) {
		mPath = path;
		return this;
	}

	public CSBackupListItem setTitle(String title) {
		mTitle = title;
		return this;
	}

	public CSBackupListItem setUri(String uri) {
		mUri = uri;
		return this;
	}

	/**
	 * Any argument may be null; the click handler checks path and Uri before using them.
	 */
	public CSBackupListItem(String title, String path, String uri) {
		mTitle = title;
		mPath = path;
		mUri = uri;
	}

	/**
	 * Keeps the delete listener and backup helper passed in at construction and uses them for
	 * every item it binds.
	 */
	public static class BaseCategoryViewHolder extends ReportAdapter.ItemViewHolder<CSBackupListItem> {
		AccountSyncResult.OnDeleteSuccessListener mOnDeleteSuccessListener;
		AccountSyncResult mBackUpHelper;

		public BaseCategoryViewHolder(View itemView, AccountSyncResult.OnDeleteSuccessListener onDeleteSuccessListener, AccountSyncResult backUpHelper) {
			super(itemView);
			mOnDeleteSuccessListener = onDeleteSuccessListener;
			mBackUpHelper = backUpHelper;
		}

		@Override
		public void bindTo(CSBackupListItem item) {
			Context context = itemView.getContext();

			setText(R.id.title, item.getTitle());

			// File and Uri are rebuilt from the bound item on each tap; each is null when the item
			// lacks that value.
			itemView.setOnClickListener(view -> {
				File file = item.getPath() != null ? new File(item.getPath()) : null;
				Uri uri = item.getUri() != null ? Uri.parse(item.getUri()) : null;
				// The menu index matches the array order, 0 share, 1 export, 2 delete, 3 use, so
				// the switch below must keep that order.
				String[] items = new String[4];
				items[0] = context.getString(R.string.cs_share);
				items[1] = context.getString(R.string.export_file);
				items[2] = context.getString(R.string.delete);
				items[3] = context.getString(R.string.use_backup);

				new androidx.appcompat.app.AlertDialog.Builder(context)
						.setTitle(item.getTitle())
						.setItems(items, (dialogInterface, i) -> {
							switch (i) {
								case 0:
									mBackUpHelper.shareBackupFile(item.getUri());
									break;
								case 1:
									// Casts the row's context to Activity, so the row must be
									// inflated from an Activity context or the cast throws.
									mBackUpHelper.requestCreateDocument((Activity) context, file, uri, item.getTitle());
									break;
								case 2:
									// Ask for confirmation before deleting the backup
									Activity activity = (Activity) context;
									new AlertDialog.Builder(activity).setTitle(R.string.delete_backup_title)
											.setPositiveButton(R.string.delete,
													new DeleteBackupClickListener(file, item.getUri(), mBackUpHelper, mOnDeleteSuccessListener, activity))
											.setNegativeButton(R.string.cancel, new DialogButtonClickListener(1)).show();
									break;
								case 3:
									// Null when no stream could be opened, and then the import is
									// skipped.
									InputStream inputStream = getCurrentInputStream(context, item);
									if (inputStream != null) {
										mBackUpHelper.writeImported((Activity) context, item.getTitle(), inputStream);
									}
									break;
								default:
							}
							// Dismisses the menu after any choice, including the delete choice,
							// whose confirmation dialog opens on its own.
							dialogInterface.dismiss();
						}).show();
			});
		}

		@Nullable
		private InputStream getCurrentInputStream(Context context, CSBackupListItem item) {
			InputStream inputStream = null;
			File file = null;
			Uri uri = null;
			try {
				if (item.getPath() != null) {
					file = new File(item.getPath());
				}
				if (item.getUri() != null) {
					uri = Uri.parse(item.getUri());
				}
				// From Android Q on, the content Uri is preferred over the file path
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || uri == null) {
					// Example: below Android Q with both values set, the path is opened. On Q or
					// later with a Uri, the Uri is opened even if a path exists. On Q with only a
					// path, the path is opened.
					if (file != null) {
						inputStream = new FileInputStream(file);
					}
				} else {
					inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);
				}
			} catch (FileNotFoundException ex) {
				// A missing file or Uri target prints the stack trace and leaves the result null.
				ex.printStackTrace();
			}
			return inputStream;
		}
	}
}
