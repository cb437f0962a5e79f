// Stands in for com.chii.cldp (the cloud-page engine's value and model types), which can't be had:
// plain Kotlin types with the members the app's cloud-page code uses.
package com.chii.cldp

/** One value passed between the engine and the app; at most one field is set. */
data class ExternalValue(
    val uinteger: ULong?,
    val integer: Long?,
    val float: Double?,
    val tof: Boolean?,
    val text: String?,
    val bytes: List<UByte>?,
    val lambda: MudLambda?
)

/** A script closure: the script that runs when the lambda is applied. */
class MudLambda(val script: ExternalValue?)

class ScriptResult(val value: ExternalValue?)

class CellChange(val cellId: String)

class AlertButton(val title: String?, val action: ExternalValue?)

class ContactInfo(val name: String?, val phone: String?)

class PurchaseResult(val transactionId: String, val status: Int)

class ShareSheet(
    val title: String?,
    val cancel: String?,
    val style: UByte,
    val groups: List<List<ShareSheetItem>>
)

class ShareSheetItem(
    val style: ShareSheetItemStyle,
    val title: String?,
    val icon: String?,
    val customStyle: String?,
    val action: ExternalValue?,
    val info: ExternalValue?
)

enum class ShareSheetItemStyle { TITLE, NORMAL, GREEN, RED, CUSTOM }

enum class ShareTo { SYSTEM }

enum class PagePresentation { PUSH, PRESENT }

enum class PageTransition { DEFAULT, COVER_VERTICAL }

/** Where a page shows its cells; the state keeps each position's cell ids under its ordinal. */
enum class PagePosition { NAV, BODY, TRANSPARENT }

enum class ReachabilityStatus { NOT_REACHABLE, VIA_WI_FI, VIA_WWAN, UNKNOWN }

interface ExternalScriptOperator {
    fun evaluate(op: UInt, evaluator: ScriptEvaluator): ExternalValue?
}

interface ExternalStore {
    fun getExternalValue(key: String): ExternalValue?
    fun clear()
    fun remove(key: String)
}

interface PageObserver {
    fun pageBeginLoadingFromNetwork(pageId: String)
    fun pageEndLoadingFromNetwork(pageId: String, succeed: Boolean)
    fun pageUpdated(pageId: String, networkUpdated: Boolean, cellChanges: List<CellChange>)
}

/** The arguments of one external operator call: values by index, as given and as lambdas. */
class ScriptEvaluator(private val args: List<ExternalValue?>) {
    fun argExternal(index: UInt): ExternalValue? = args.getOrNull(index.toInt())?.takeIf { it.lambda == null }

    fun orgExternal(index: UInt): ExternalValue? = args.getOrNull(index.toInt())

    fun lambda(index: UInt): MudLambda = args.getOrNull(index.toInt())?.lambda ?: MudLambda(null)
}
