/*
 * Lists .ibbak backup files and wires buttons to start a backup or an import. loadBackups gathers
 * items in a fixed order. First come files in the public iBetter directory, sorted by
 * FileModifiedComparator and exposed through a FileProvider URI. On Android Q and later,
 * MediaStore file entries and the children of each tree URI in AccountChecker.backupUris follow.
 * The combined list replaces the adapter's items, and DiffUtil dispatches the changes when a list
 * was already present. onCreateView builds mRVAdapter before calling loadBackups, which reads it,
 * and both rely on callbacks being set first.
 */
package com.calvotro.ibetter

import android.content.Context
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil

import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.CSBackupListItem

import java.text.MessageFormat

class BackupListFragment : Fragment() {

    /**
     * Supplies the Context used by loadBackups and the actions handed to each row holder. It must
     * be set before onCreateView, which dereferences it with !!.
     */
    var callbacks: AccountRepository? = null
    /**
     * Assigned in onCreateView. Calling loadBackups earlier with callbacks set reaches this
     * property and throws UninitializedPropertyAccessException.
     */
    lateinit var mRVAdapter: ReportAdapter

    /**
     * Compares the adapter's current list with a freshly loaded one; a null list counts as empty.
     */
    class BackupDiffCallback(private val oldItems: List<CSBackupListItem>?,
                             private val newItems: ArrayList<CSBackupListItem>?) : DiffUtil.Callback() {
        // Size of the old list.
        override fun getOldListSize(): Int {
            return oldItems?.size ?: 0
        }

        // Size of the new list.
        override fun getNewListSize(): Int {
            return newItems?.size ?: 0
        }

        // Every pair of positions counts as the same item.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        // Contents match when the titles are equal.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The !! here is only reached for positions inside both lists, so a null list, whose
            // size is 0, never gets this far.
            val oldItem = oldItems!![oldItemPosition]
            val newItem = newItems!![newItemPosition]
            return oldItem.title == newItem.title
        }
    }

    /**
     * Only CSBackupListItem.VIEW_TYPE gets a holder; any other view type yields null. listener and
     * actions are read each time a holder is made, so they must be assigned before the adapter
     * creates its first row.
     */
    class BackupAdapterBuilder(context: Context) : ReportAdapter.AdapterBuilder(context) {
        var listener: ItemClickListener? = null
        var actions: AccountRepository? = null

        override fun createViewHolder(itemView: View, viewType: Int): ReportAdapter.ItemViewHolder<*>? {
            if (viewType == CSBackupListItem.VIEW_TYPE) {
                return CSBackupListItem.BaseCategoryViewHolder(itemView, listener, actions)
            }

            return null
        }
    }

    fun loadBackups() {
        // With no callbacks there is no context to work with, so the current list is left as it
        // is.
        val cb = callbacks ?: return
        val items: ArrayList<CSBackupListItem> = ArrayList()

        val scopedStorageItems: ArrayList<CSBackupListItem> = ArrayList()

        // listFiles returns null when the directory is missing or unreadable, and isNullOrEmpty
        // treats that the same as an empty folder.
        val backupDir = Environment.getExternalStoragePublicDirectory("iBetter")
        val files = backupDir.listFiles()
        if (!files.isNullOrEmpty()) {
            files.sortWith(Comparator(FileModifiedComparator))

            for (f in files) {
                // Each match keeps its file path plus a content URI from the fileProvider
                // authority. If the context is null, toString on the null result yields the text
                // "null" as the URI.
                if (StringUtils.endsWith(f.name, ".ibbak")) {
                    val uri = cb.context?.let {
                        FileProvider.getUriForFile(
                                it,
                                "com.calvotro.ibetter.fileProvider",
                                f
                        )
                    }.toString()
                    scopedStorageItems.add(CSBackupListItem(f.name, f.path, uri))
                }
            }
        }

        items.addAll(scopedStorageItems)

        // On Q and later, two more sources are appended after the directory files, so the list
        // order is directory, then MediaStore, then document trees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mediaItems: ArrayList<CSBackupListItem> = ArrayList()
            val projection = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
            )
            // Newest first by the DATE_ADDED column. The .ibbak filter is applied in Kotlin below,
            // not in the query.
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
            // cb.context!! throws when the fragment has no context. A null cursor only skips the
            // MediaStore results.
            val query = cb.context!!.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    null,
                    null,
                    sortOrder,
            )
            query?.use { cursor ->
                // Cache column indices.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)

                    val contentUri: Uri = ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"),
                            id
                    )

                    // DISPLAY_NAME can be null, so it is checked before the suffix test. These
                    // items have no path, only a content URI built from the row id.
                    if (name != null && StringUtils.endsWith(name, ".ibbak")) {
                        mediaItems.add(CSBackupListItem(name, null, contentUri.toString()))
                    }
                }
            }

            items.addAll(mediaItems)

            // AccountChecker is loaded on demand so that backupUris is filled before it is read.
            if (!AccountChecker.loaded) {
                AccountChecker.load(cb.context!!)
            }
            val uris = AccountChecker.backupUris
            if (uris != null) {
                for (uriString in uris) {
                    val parentUri = Uri.parse(uriString)
                    val context = cb.context
                    var documentModeItems: List<CSBackupListItem>? = null
                    if (context != null) {
                        // Each stored string is treated as a tree URI and turned into the URI of
                        // the tree's root document. The children of that document are then listed
                        // by their document ids.
                        val tree = DocumentsContract.buildDocumentUriUsingTree(
                                parentUri,
                                DocumentsContract.getTreeDocumentId(parentUri)
                        )

                        val parentDocId = DocumentsContract.getDocumentId(tree)
                        val contentResolver = context.contentResolver
                        val childrenUri: Uri = DocumentsContract.buildChildDocumentsUriUsingTree(
                                tree,
                                parentDocId
                        )
                        val columns = arrayOf(
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID
                        )

                        val childUris = ArrayList<Uri>()
                        var cursor: Cursor? = null
                        // Any exception here, including the NullPointerException from a null
                        // cursor, is caught. childUris keeps whatever was gathered before the
                        // failure, and the finally block closes the cursor in every case.
                        try {
                            cursor = contentResolver.query(childrenUri, columns, null, null, null)
                            // iterate over all the files (documents) contained inside the folder
                            while (cursor!!.moveToNext()) {
                                val documentId = cursor.getString(0)
                                val documentUri: Uri = DocumentsContract.buildDocumentUriUsingTree(tree, documentId)

                                childUris.add(documentUri)
                            }
                        } catch (e: Exception) {
                            e.toString()
                        } finally {
                            cursor?.close()
                        }

                        // Each child is wrapped as a DocumentFile to read its display name. Only
                        // .ibbak names are kept, with no path and the document URI as the link.
                        val uhs = childUris.toTypedArray().map { d -> DocumentFile.fromSingleUri(context, d)!! }
                        val matchedUhs = uhs.filter { u -> u.name != null && StringUtils.endsWith(u.name!!, ".ibbak") }
                        documentModeItems = matchedUhs.map { u ->
                            CSBackupListItem(u.name!!, null, u.uri.toString())
                        }
                    }
                    if (documentModeItems != null) {
                        items.addAll(documentModeItems)
                    }
                }
            }
        }

        // When the adapter already holds a list, the diff is computed against it with move
        // detection. The items are swapped in before dispatch, so the adapter serves the new data.
        // When items is null, the list is set directly with no diff.
        val dataSource = mRVAdapter.items
        if (dataSource != null) {
            val diffCallback = BackupDiffCallback(dataSource as List<CSBackupListItem>, items)
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)
            mRVAdapter.items = items
            diffResult.dispatchUpdatesTo(mRVAdapter)
        } else {
            mRVAdapter.items = items
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_csbackup, container, false)

        val recyclerView = view.findViewById<View>(R.id.list_backup) as RecyclerView

        val buttonBackup = view.findViewById<Button>(R.id.button_backup)
        val buttonImport = view.findViewById<Button>(R.id.button_import)

        val textHint = view.findViewById<TextView>(R.id.text_hint)
        // Throws NullPointerException right away when callbacks was not set before the view is
        // created.
        callbacks!!
        // On Q and later, a scoped-storage hint is formatted with iBetter as its argument and
        // shown. Below Q, the text view keeps its layout visibility.
        val hint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MessageFormat.format(view.context.resources.getString(R.string.cs_backup_scoped_storage_hint), "iBetter")
        } else {
            null
        }
        if (hint != null) {
            textHint.visibility = View.VISIBLE
            textHint.text = hint
        }

        val context: Context = requireContext()
        val listener = ItemClickListener(this)

        // Specify an adapter.
        mRVAdapter = ReportAdapter(BackupAdapterBuilder(context).apply {
            this.listener = listener
            this.actions = callbacks!!
        })
        // Runs right after the adapter is built, because loadBackups needs mRVAdapter to be
        // initialised.
        loadBackups()
        recyclerView.adapter = mRVAdapter

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()

        buttonImport.setOnClickListener(LogoutClickListener(0, this@BackupListFragment))

        buttonBackup.setOnClickListener(BackupClickListener(this@BackupListFragment, recyclerView))

        return view
    }
}
