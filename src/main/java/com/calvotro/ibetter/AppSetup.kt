/*
 * Wires shared singletons at startup. It builds a list of three product entries and creates or
 * reuses the account manager. It then publishes these, together with the listener, UI controller
 * and browser manager, through WindowHolder's static fields. Analytics receives its presentation
 * providers before initialize runs, and the selected product index is set last.
 */
package com.calvotro.ibetter

import android.app.Application
import com.calvotro.ibetter.ui.application.AppApplication

object AppSetup {
    fun setUp(app: AppApplication) {
        val skuList = arrayListOf<ProductItem>()
        skuList.add(
            ProductItem(
                "com.chii.ibetter.pro",
                app.getString(R.string.buy_card_1_title),
                2131231340,
                "￥18"
            )
        )
        skuList.add(
            ProductItem(
                "com.chii.ibetter.pro.2",
                app.getString(R.string.buy_card_2_title),
                2131231339,
                "￥30"
            )
        )
        skuList.add(
            ProductItem(
                "com.chii.ibetter.pro.3",
                app.getString(R.string.buy_card_3_title),
                2131231338,
                "￥98"
            )
        )

        val application = app.applicationContext as Application
        // Double-checked locking: the outer check avoids taking the lock once an instance exists,
        // and the inner check stops two threads from both constructing one.
        if (CloudAccountManager.instance == null) {
            synchronized(CloudAccountManager::class.java) {
                if (CloudAccountManager.instance == null) {
                    CloudAccountManager.instance = CloudAccountManager(app)
                }
            }
        }
        val accountManager = CloudAccountManager.instance!!
        val windowListener = WindowListener(app)
        // This single controller instance backs both the primary and the secondary UI slots.
        val uiController = AndroidPlatformUtils(8)
        val browserManager = BrowserManager.getInstance(app)
        WindowHolder.storePricesEnabled = true
        WindowHolder.skuList = skuList
        WindowHolder.accountManager = accountManager
        WindowHolder.browserManager = browserManager
        WindowHolder.windowListener = windowListener
        WindowHolder.uiController = uiController
        WindowHolder.secondaryUiController = uiController
        val listOfPresentationProviders = arrayListOf<PresentationController>(
            AppStateHolder(application)
        )
        // The providers must be assigned before initialize is called.
        AnalyticsManager.presentationProviders = listOfPresentationProviders
        AnalyticsManager.initialize()
        WindowHolder.selectedSkuIndex = 1
    }
}
