/*
 * Implements the backup steps of AccountSyncResult for the app's Realm data. readBackupBytes
 * gathers every stored object as JSON bytes for encrypt, with a key from createKey. writeFile
 * takes the bytes of a decrypted backup and asks the user before they are applied. fileExists only
 * checks the name's suffix, and removeFile deletes from the public folder only on older Android
 * versions.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.os.Environment
import com.calvotro.clover_app.R
import com.calvotro.ibetter.models.BackUpModel
import com.calvotro.ibetter.models.RealmAchievement
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmReminder
import com.calvotro.ibetter.models.RealmSchedule
import com.google.gson.Gson
import io.realm.Realm
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The app's backup file: a BackUpModel of all schedules, achievements, records and reminders as
 * JSON, AES-encrypted with a key taken from the file's name. Subclasses supply the alert text and
 * the share action.
 */
abstract class BackupFileHandler : AccountSyncResult() {

    abstract fun getAlertText(): String

    override fun getShareMessage(): String = getAlertText()

    /**
     * Null when the database holds nothing to back up.
     */
    override fun readBackupBytes(): ByteArray? {
        val ctx = context ?: return null
        val realm = Realm.getDefaultInstance()
        try {
            // copyFromRealm makes detached copies, so Gson can still read them after realm is
            // closed in the finally block.
            val schedules = realm.copyFromRealm(realm.where(RealmSchedule::class.java).findAll())
            val achievements = realm.copyFromRealm(realm.where(RealmAchievement::class.java).findAll())
            val records = realm.copyFromRealm(realm.where(RealmRecord::class.java).findAll())
            val reminders = realm.copyFromRealm(realm.where(RealmReminder::class.java).findAll())
            if (schedules.isEmpty() && achievements.isEmpty() && records.isEmpty() && reminders.isEmpty()) {
                return null
            }
            // versionCode is deprecated on newer APIs, hence the suppression; it is stored in the
            // model beside the current time in milliseconds.
            @Suppress("DEPRECATION")
            val versionCode = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
            val model = BackUpModel(System.currentTimeMillis(), versionCode)
                    .setSchedules(schedules)
                    .setAchievements(achievements)
                    .setRecords(records)
                    .setReminders(reminders)
            return Gson().toJson(model).toByteArray(Charsets.UTF_8)
        } finally {
            realm.close()
        }
    }

    /**
     * Asks before a decrypted backup replaces the data; SyncDialogClickListener applies it.
     */
    override fun writeFile(context: Activity, fileName: String, bytes: ByteArray) {
        val backupJson = String(bytes, Charsets.UTF_8)
        // The negative button has no listener, so Cancel only closes the dialog and nothing is
        // applied.
        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.load_backup_title))
                .setMessage(fileName)
                .setPositiveButton(context.getString(R.string.confirm), SyncDialogClickListener(this, context, backupJson))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show()
    }

    /**
     * Only the name is checked: "data.ibbak" counts as a backup whether or not such a file is on
     * disk, and "data.txt" never does.
     */
    override fun fileExists(fileName: String): Boolean = StringUtils.endsWith(fileName, ".ibbak")

    // The key depends on the name alone, so there is nothing to set up or clear for a file.
    override fun clearFile(fileName: String) {
    }

    override fun prepareFile(fileName: String) {
    }

    override fun removeFile(fileName: String) {
        // From Android 10 (Q) on this does nothing, and the result of delete is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File(Environment.getExternalStoragePublicDirectory("iBetter"), fileName).delete()
        }
    }

    // An AES-128 key from the SHA-256 digest of the file name.
    override fun createKey(fileName: String): SecretKeySpec {
        // The same name always gives the same key, so a file read under another name is decrypted
        // with a different key and will not yield the backup.
        val digest = MessageDigest.getInstance("SHA-256").digest(fileName.toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest.copyOf(16), "AES")
    }

    override fun encrypt(SK: SecretKeySpec, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SK)
        // PKCS5 padding rounds up to whole 16-byte blocks and always adds some: 20 bytes become
        // 32, and 16 bytes also become 32.
        return cipher.doFinal(data)
    }

    override fun decrypt(SK: SecretKeySpec, cipherArr: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SK)
        // Damaged data or a wrong key usually makes doFinal throw BadPaddingException, which
        // reaches the caller.
        return cipher.doFinal(cipherArr)
    }
}
