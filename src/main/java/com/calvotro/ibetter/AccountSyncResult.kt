/*
 * Backs up app data to an encrypted file in shared storage and restores it from a picked document.
 * showBackupDialog checks storage permission, takes bytes from readBackupBytes, opens a target
 * with openBackupStream, and has writeToStream encrypt and write them. Below Android Q the target
 * is a public iBetter folder; from Q on it is a MediaStore entry under Documents/iBetter.
 * importFromUri copies a picked file into that location, and writeImported decrypts it for
 * writeFile. Subclasses supply the key, cipher and file handling, context must be set before most
 * calls, and exportUri/exportFile record the last target written.
 */
package com.calvotro.ibetter

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.format.DateFormat
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.calvotro.clover_app.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.MessageFormat
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

abstract class AccountSyncResult {

    /**
     * Used with !! by openMediaStream, importFromUri and the backup dialog, so it must be set
     * before those run; while it is null, importFromUri and handleResult return early.
     */
    var context: Context? = null
    var importUri: Uri? = null
    /**
     * Set together with exportUri by openBackupStream below Q and by requestCreateDocument;
     * openMediaStream resets it to null, since a MediaStore entry has no File.
     */
    var exportFile: File? = null
    /**
     * Content uri of the last backup target: a FileProvider uri below Q (null if context is unset)
     * or the inserted MediaStore uri from Q on.
     */
    var exportUri: Uri? = null

    abstract fun readBackupBytes(): ByteArray?

    abstract fun writeFile(context: Activity, fileName: String, bytes: ByteArray)

    abstract fun fileExists(fileName: String): Boolean

    abstract fun clearFile(fileName: String)

    /**
     * Called with the backup's file name both when writing and when importing, so a file decrypts
     * only under the same name it was encrypted with.
     */
    abstract fun createKey(fileName: String): SecretKeySpec

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    abstract fun encrypt(SK: SecretKeySpec, data: ByteArray): ByteArray

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    abstract fun decrypt(SK: SecretKeySpec, cipherArr: ByteArray): ByteArray

    abstract fun removeFile(fileName: String)

    abstract fun getShareMessage(): String

    abstract fun shareBackupFile(uri: String)

    /**
     * Runs before every encrypt in writeToStream and before every decrypt in writeImported.
     */
    abstract fun prepareFile(fileName: String)

    fun writeToStream(context: Activity?,
                      bytes: ByteArray,
                      stream: FileOutputStream,
                      fileName: String,
                      showToast: Boolean){
        // Without an activity there is neither a toast target nor a write, and the stream is left
        // untouched.
        if (context == null) return
        try {
            prepareFile(fileName)
            // The bytes are encrypted in one piece with a key derived from fileName, so only
            // ciphertext reaches the stream.
            stream.write(encrypt(createKey(fileName), bytes))
            if (showToast)
                Toast.makeText(context, context.getString(R.string.saved_to) + fileName, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            if (showToast)
                Toast.makeText(context, R.string.saved_failed, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) { e.printStackTrace() }
    }

    interface OnDeleteSuccessListener {
        fun onComplete()
    }

    /**
     * Names the backup by the current local time as yyyy_MM_dd_HHmmss.ibbak, so backups taken in
     * different seconds never share a name, and always shows the alert.
     */
    suspend fun getCurrentDate(context: Activity){

        showBackupDialog(context,  "${DateFormat.format("yyyy_MM_dd_HHmmss",
                Calendar.getInstance().time).toString()}.ibbak", true)
    }

    fun showBackupDialog(parentToShow: Activity, fileName: String, showAlert: Boolean) {

        val storageQuest = parentToShow.getString(R.string.confirm_permission_to_backup)
        // Without storage permission nothing is written: the request goes out under code 10201,
        // and the caller has to start the backup again after the grant.
        if (!BackupPolicy.hasStoragePermission(parentToShow)) {

            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(parentToShow,
                    "android.permission.WRITE_EXTERNAL_STORAGE")

            if (shouldShowRationale && storageQuest != null) {
                Toast.makeText(parentToShow, storageQuest, Toast.LENGTH_SHORT).show()
            }
            ActivityCompat.requestPermissions(parentToShow,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 10201)
            return
        }

        // A null from readBackupBytes ends the backup before any file is opened.
        val bytes = readBackupBytes() ?: run {
            if (showAlert) {
                Toast.makeText(parentToShow, parentToShow.getString(R.string.saved_null), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // A null stream ends the backup without a message; use closes the stream once the write
        // and the dialog setup are done.
        openBackupStream(fileName)?.use { stream ->
            writeToStream(parentToShow, bytes, stream, fileName, showAlert)   //write to stream

            if (showAlert) {  //show alert
                // The folder in the title follows the same API split as openBackupStream; the
                // strings come from context, not parentToShow, so context must be set.
                val dlgTitle = MessageFormat.format(context!!.getString(R.string.share_bak_file_alert_title),
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {"/iBetter/${fileName}"}
                        else{"/Documents(文档)/iBetter/${fileName}"})
                AlertDialog
                        .Builder(parentToShow)
                        .setTitle(dlgTitle)
                        .setMessage(getShareMessage())
                        .setPositiveButton(context!!.getString(R.string.cs_share), CopyUriClickListener(this))
                        .setNeutralButton(context!!.getString(R.string.export_file), ExportClickListener(this,parentToShow, fileName))
                        .setNegativeButton(context!!.getString(R.string.confirm), CancelClickListener())
                        .create()
                        .show()
            }
        }
        return
    }

    /**
     * The confirm button needs no action, because an AlertDialog button click dismisses the dialog
     * by itself.
     */
    private class CancelClickListener internal constructor() : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Keeps the file and uri in the shared fields before launching the system create-document
     * picker; the result comes back to parent under request code 10301.
     */
    fun requestCreateDocument(parent: Activity, file: File?, uri: Uri?, fileName: String) {
        exportFile = file
        exportUri = uri
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        if (Build.VERSION.SDK_INT >= 26) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    Uri.parse("content://com.android.externalstorage.documents/document/primary:Download"))
        }
        parent.startActivityForResult(intent, 10301)
    }

    /**
     * Any exception while opening, including one thrown by openMediaStream, becomes a null return
     * after its stack trace is printed.
     */
    fun openBackupStream(fileName: String): FileOutputStream? {
        var stream = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val dir = Environment.getExternalStoragePublicDirectory("iBetter")
                // If the folder still does not exist after mkdirs, FileOutputStream throws
                // FileNotFoundException and null is returned.
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                exportUri = context?.let{
                    FileProvider.getUriForFile(it, "com.calvotro.ibetter.fileProvider", file)}
                exportFile = file
                try {
                    FileOutputStream(file)
                } catch (e: FileNotFoundException) {e.printStackTrace()
                    return null
                }

            } else {
                openMediaStream(fileName) ?: return null
            }
        } catch (e: Exception) {e.printStackTrace()
            return null
        }
        return stream
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    fun openMediaStream(fileName: String): FileOutputStream? {
        val resolver = context!!.contentResolver
        val cursor = resolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns._ID),
                "${MediaStore.Files.FileColumns.DISPLAY_NAME}=?",
                arrayOf(fileName),
                null
        )

        cursor?.use { while (it.moveToNext()) {  }}
        val values = ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Files.FileColumns.MIME_TYPE, "application/octet-stream")
            // RELATIVE_PATH puts the entry in Documents/iBetter, the path the dialog title shows
            // from Q on; IS_PENDING 0 makes it visible at once.
            put(MediaStore.Files.FileColumns.RELATIVE_PATH, "Documents${File.separator}iBetter")
            put(MediaStore.Files.FileColumns.IS_PENDING, 0)
        }

        val contentUri = resolver.insert(MediaStore.Files.getContentUri("external"), values)
        exportUri = contentUri
        exportFile = null
        // openOutputStream is typed as OutputStream; if it is not a FileOutputStream, the cast
        // throws and openBackupStream turns that into null.
        return contentUri?.let { resolver.openOutputStream(it) as FileOutputStream }
    }

    fun importFromUri(activity: Activity?, uri: Uri?) {
        if(uri == null || context == null || activity == null) return
        val storageQuest = activity.getString(R.string.confirm_permission_to_backup)
        // When permission is missing, the request goes out under 10203, the uri is kept in
        // importUri, and the import attempt continues below.
        if (!BackupPolicy.hasStoragePermission(activity)) {
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE")
            if (shouldShowRationale && storageQuest != null) {
                Toast.makeText(activity, storageQuest, Toast.LENGTH_SHORT).show()
            }
            ActivityCompat.requestPermissions(activity,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 10203)
            importUri = uri
        }
        try {
            val content = context!!.contentResolver.openFileDescriptor(uri, "r")
                val stream = FileInputStream(content!!.fileDescriptor)
                val cursor: Cursor? = context!!.contentResolver.query(uri,
                        arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null, null)

                val displayName: String? = cursor?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) else null
                }

                // Example: if the provider reports no display name and the uri path ends in
                // /x/backup.ibbak, the name is backup.ibbak.
                val fileName: String = displayName  //grab from cursor
                        ?: File(uri.path!!).name  //still null ? then grab from uri.path

                // Nothing is copied or decrypted unless fileExists reports this name.
                if(!fileExists(fileName)) return

            // transferTo copies the whole picked file into a backup file of the same name without
            // moving the input channel's position, so writeImported still reads from the start.
            openBackupStream(fileName)?.use { stream.channel.transferTo(0, stream.channel.size(), it.channel) }
             writeImported(activity, fileName, stream)
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context!!, R.string.backup_import_failed, Toast.LENGTH_SHORT).show()
        }
    }

    fun handleResult(activity: BaseActivity, data: Intent?) {
        if (data == null || context == null) {
            return
        }

        // A single uri comes from data; otherwise the first clip item is used, and with neither
        // the result is ignored.
        val uri = data.data ?: data.clipData?.getItemAt(0)?.uri ?: return
        importFromUri(activity, uri)
    }

    fun writeImported(context: Activity, fileName: String, stream: InputStream) {
        // The stream is read fully and then closed in finally, whether or not the read succeeded.
        val bytes = try {
            stream.readBytes()
        } catch (e: IOException) {
            Toast.makeText(context, R.string.backup_import_failed, Toast.LENGTH_SHORT).show()
            return
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Any failure in preparing, decrypting or writing ends the import without a message.
        try {
            prepareFile(fileName)
            val plainBytes = decrypt(createKey(fileName), bytes)
            writeFile(context, fileName, plainBytes)
        } catch (_: Exception) {
        }
    }


}
