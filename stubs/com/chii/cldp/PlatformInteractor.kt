// Stands in for com.chii.cldp.PlatformInteractor, the engine's calls into the app (unavailable engine).
package com.chii.cldp

interface PlatformInteractor {
    fun openWeb(pageId: String, url: String, presentation: PagePresentation, config: ExternalValue?)
    fun segueRouter(url: String)
    fun getLocation(shouldContinueOnFailure: Boolean, timeout: Double, showPrompt: Boolean, acceptApprox: Boolean, shouldContinueOnError: Boolean, authTitle: String, authContent: String, cacheTime: Double, callback: MudLambda?)
    fun showAlertFromPage(pageId: String, title: String?, detail: String?, buttons: List<AlertButton?>, userInfo: ExternalValue?)
    fun getContactInfo(keyword: String, ignoresCache: Boolean): ContactInfo?
    fun purchaseIapProduct(productId: String, count: Long): PurchaseResult
    fun hasUnfinishedTransaction(): Boolean
    fun finishTransaction(transactionId: String)
    fun getResponse(url: String, method: String, data: ExternalValue?, needNetCache: Boolean): ExternalValue?
    fun getMemoryStoreValue(key: String): ExternalValue?
    fun setMemoryStoreValue(key: String, value: ExternalValue?)
    fun viewPlayFeedback(feedbackId: String)
    fun viewPlaySound(soundId: String)
    fun changeTheme(theme: String)
    fun showStatusNotification(style: String, info: ExternalValue)
    fun dismissStatusNotification(identifier: String)
    fun viewUpdateFixture()
    fun viewResignFocus()
    fun canSegueTab(name: String): Boolean
    fun canShareTo(to: ShareTo): Boolean
    fun getCurrentPageId(): String?
    fun segueTab(name: String)
    fun segueLocalPage(pageId: String?, style: String, presentation: PagePresentation, transition: PageTransition, configDict: ExternalValue?, animated: Boolean)
    fun seguePage(fromPageId: String, toPageId: String, presentation: PagePresentation, transition: PageTransition, configDict: ExternalValue?)
    fun getTabPageId(name: String): String?
    fun getParentPageId(pageId: String): String?
    fun getPresentingPageId(pageId: String): String?
    fun unwindPage(pageId: String, animated: Boolean)
    fun getReachabilityStatus(): ReachabilityStatus
    fun isAppSchemeInstalled(scheme: String): Boolean
    fun updateSessionWithCurrentUser()
    fun printDebugString(content: String?)
    fun getShareSheetStyle(key: String): UByte
    fun shareTo(style: String?, title: String?, url: String?, message: String?, to: ShareTo)
    fun signOutCurrentSeesion(fromServer: Boolean)
    fun sendReceipt()
    fun trackUrls(urls: List<String>, userInfo: Boolean)
    fun notifyStoreChanged(key: String, value: String?)
    fun invokePageDelegate(pageId: String, parameters: ExternalValue)
    fun registerRemoteNotification(prompt: Boolean, regardAsNewDevice: Boolean)
    fun postItem(category: String, presentingPageId: String?, content: ExternalValue)
    fun removePreservableRequest(groupId: String)
    fun retryFailedPreservableRequest(groupId: String)
    fun mqttConnect(host: String, port: UShort, keepAliveSeconds: ExternalValue?, timeoutSeconds: ExternalValue?)
    fun mqttSubscribe(topic: String)
    fun mqttReconnect()
    fun mqttDisconnect()
    fun mqttSend(data: List<UByte>, topic: String)
    fun mqttUnsubscribe(topic: String)
    fun getApplicationPreferredLanguage(): String
    fun getDateFormattedString(timeInSeconds: Double, format: String, localized: Boolean, language: String?): String
    fun getTimeAgoString(timeInSeconds: Double, language: Boolean): String
    fun getEncodedUrlString(content: String): String
    fun getDecodedUrlString(content: String): String
    fun getLocationDistance(latitudeA: Double, longitudeA: Double, latitudeB: Double, longitudeB: Double): Double
    fun addEvent(timeInSeconds: Long, diagonalCows: Double, extraValue: Double, firstOption: Boolean, secondOption: Boolean, userInfo: String?, stash: String?, variableString: String?, callback: MudLambda?)
    fun cellAppendInput(pageId: String, cellId: String, text: String, isIgnoreRepeated: Boolean)
    fun scrollToBodyCellInPage(pageId: String, identifier: String, animated: Boolean)
    fun cellBecomeFocus(pageId: String, cellId: String)
    fun optimizeCurrentThreadPriorityIfPossible()
    fun getPasteboardString(): String?
    fun setPasteboardString(value: String)
    fun showShareSheet(pageId: String, cellId: String, userInfo: String?, shareSheet: ShareSheet)
    fun saveShare(url: String)
    fun viewPlayFeedbackStyle(category: Long)
    fun verifyAuth(pageId: String, message: String?): Boolean
}
