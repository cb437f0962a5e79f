/*
 * Shows one settings page as a ListView of SettingListAdapter rows. onCreate reads the page type
 * from the intent, records it in the shared currentPage, loads the cloud user and builds the row
 * list once. onResume reloads the user and calls notifyDataSetChanged on the unchanged list. The
 * backups page also hosts a BackupListFragment wired to AccountRepository, and an import result is
 * handed to that same repository.
 */
package com.calvotro.ibetter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.ibetter.AccountRepository
import com.calvotro.ibetter.BackupListFragment
import com.calvotro.ibetter.CloudSyncBase
import com.calvotro.ibetter.R
import com.calvotro.ibetter.SettingListAdapter
import com.calvotro.ibetter.ui.application.AppApplication

/**
 * The settings screen: a list of SettingListAdapter rows. settingType picks the page: 1 the
 * signed-in user's account, 3 the backups (BackupListFragment), any other the whole settings list.
 */
class SettingActivity : CustomSwipeBackActivity() {
    @JvmField
    var settingType = 0
    var currentUser: CSUserEntity? = null
    lateinit var adapter: SettingListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingType = intent.getIntExtra(PARAM_TYPE, 0)
        // currentPage lives in the companion, so it outlasts this instance. It holds the type of
        // whichever settings screen was created last, which is not always the one in front.
        currentPage = settingType
        currentUser = CloudSyncBase.getCloudUser(this)
        setContentView(R.layout.activity_setting)
        initToolbar()
        adapter = SettingListAdapter(this)
        adapter.items = buildItems()
        findViewById<ListView>(R.id.list_view).adapter = adapter
        // The backups page holds the backup list; a recreated screen gets its restored list back.
        if (settingType == 3) {
            // After a recreation, the fragment manager has already restored the fragment into
            // R.id.container. Looking it up first means a second copy is never added. commitNow
            // adds a new fragment at once rather than on a later pass.
            val backups = supportFragmentManager.findFragmentById(R.id.container) as BackupListFragment?
                    ?: BackupListFragment().also { supportFragmentManager.beginTransaction().add(R.id.container, it).commitNow() }
            // This is set on every create because a restored fragment comes back as a new object
            // without this field.
            backups.callbacks = AccountRepository.getInstance(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sign-in, purchase and passcode change on other screens; the rows are bound again.
        currentUser = CloudSyncBase.getCloudUser(this)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK) {
            AccountRepository.getInstance(this).handleResult(this, data)
        }
    }

    /**
     * Each row is a ListItem made of an id and a title. Headers use id 200 with their string as
     * the title, while plain rows carry an empty title and are told apart by id alone. The order
     * of the calls is the order on screen. Type 1 gives three rows and type 3 gives none, since
     * the fragment fills that page. Every other type, 0 included, gives the full list.
     */
    fun buildItems(): ArrayList<SettingListAdapter.ListItem> {
        val items = ArrayList<SettingListAdapter.ListItem>()
        fun header(title: Int) = items.add(SettingListAdapter.ListItem(200, getString(title)))
        fun rows(vararg ids: Int) = ids.forEach { items.add(SettingListAdapter.ListItem(it, "")) }
        when (settingType) {
            1 -> rows(21, 22, 23)
            3 -> {}
            else -> {
                rows(1)
                header(R.string.setting_header_application)
                rows(10, 17, 14, 34)
                header(R.string.setting_header_task)
                rows(9, 18, 19, 35)
                header(R.string.setting_header_data)
                rows(11, 12)
                header(R.string.setting_header_notification)
                rows(36, 37, 39, 40, 43)
                header(R.string.setting_header_widget)
                rows(13)
                header(R.string.setting_header_privacy)
                rows(15, 16, 41, 42)
                header(R.string.setting_header_about)
                rows(20, 6, 5)
                // The debug row is listed only while debugging is on.
                if (AppApplication.initialized) {
                    rows(100)
                }
            }
        }
        return items
    }

    companion object SettingLauncher {
        const val PARAM_TYPE = "PARAM_TYPE"
        /** The backup file picked for import. */
        const val REQUEST_IMPORT = 10202

        /**
         * The page of the settings screen opened last.
         */
        @JvmField
        var currentPage = 0

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(PARAM_TYPE, type)
            context.startActivity(intent)
        }
    }
}
