// Stands in for com.chii.cldp.Cldp/Container (the cloud-page engine: page renderer state and script
// evaluator), which can't be had. A plain engine: a page is JSON fetched through the platform's
// getResponse, e.g. {"version":"1","ctrl":{..},"positions":{"BODY":["c1"]},"cells":{"c1":{"type":"..",
// "values":{..},"flags":{..},"actions":{"action":<script>}}},"events":{"appear":<script>}}; a script is
// a JSON command or a list of them, e.g. {"do":"open_web","url":".."} (see Container.run).
package com.chii.cldp

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.atomic.AtomicInteger

class Cldp {
    private val containers = LinkedHashMap<String, Container>()
    private var active: Container? = null
    internal var platform: PlatformInteractor? = null
    internal var operator: ExternalScriptOperator? = null

    fun registerPlatformInteractor(platform: PlatformInteractor) {
        this.platform = platform
    }

    fun registerExternalOperator(operator: ExternalScriptOperator) {
        this.operator = operator
    }

    fun hasContainer(name: String): Boolean = containers.containsKey(name)

    fun addContainer(path: String, name: String) {
        containers[name] = Container(this, path)
    }

    fun activateContainer(name: String) {
        active = containers[name]
    }

    fun getContainer(name: String): Container = containers.getValue(name)

    fun scripter(): Scripter = Scripter(this)

    class Scripter internal constructor(private val cldp: Cldp) {
        fun evaluateScript(script: ExternalValue, arguments: ExternalValue, context: ExternalValue): ScriptResult? =
            cldp.active?.let { ScriptResult(it.evaluate(script, arguments, context, null, null)) }

        fun applyLambda(lambda: MudLambda, arguments: ExternalValue) {
            val script = lambda.script ?: return
            cldp.active?.evaluate(script, arguments, null, null, null)
        }
    }
}

/** Values kept per id and key (a page's positions or ctrl values, a cell's values). */
class KeyedValues {
    private val values = HashMap<String, LinkedHashMap<String, ExternalValue>>()

    fun getValueForExternal(id: String, key: String): ExternalValue? = synchronized(values) { values[id]?.get(key) }

    fun getAllKeyValueForExternal(id: String): ExternalValue? = synchronized(values) {
        values[id]?.let { all -> Json.toValue(JsonObject().apply { all.forEach { (k, v) -> add(k, Json.toJson(v)) } }) }
    }

    internal fun put(id: String, key: String, value: ExternalValue) = synchronized(values) {
        values.getOrPut(id) { LinkedHashMap() }[key] = value
    }

    internal fun remove(id: String) = synchronized(values) { values.remove(id) }
}

class State {
    private val positions = KeyedValues()
    private val scope = KeyedValues()
    private val cells = KeyedValues()
    private val ctrl = KeyedValues()
    fun pagePositions() = positions
    fun pageScope() = scope
    fun cellKeyValue() = cells
    fun pageCtrl() = ctrl
}

class Store {
    private val values = LinkedHashMap<String, ExternalValue>()
    private var external: ExternalStore? = null

    fun registerExternalStore(store: ExternalStore) {
        external = store
    }

    fun insertValueFromExternal(key: String, value: ExternalValue) = synchronized(values) { values[key] = value }

    /** A value set here wins over the registered external store's. */
    fun getValueForExternal(key: String): ExternalValue? =
        synchronized(values) { values[key] } ?: external?.getExternalValue(key)

    fun clear() {
        synchronized(values) { values.clear() }
        external?.clear()
    }
}

class Container internal constructor(private val cldp: Cldp, val path: String) {
    private class Page(val url: String, val payloadId: String) {
        var definition = JsonObject()
        val cellIds = ArrayList<String>()
    }

    private val store = Store()
    private val state = State()
    private val pages = LinkedHashMap<String, Page>()
    private val observers = ArrayList<PageObserver>()
    private var definitionVersion = "0"

    fun store(): Store = store

    fun state(): State = state

    fun getDefinitionVersion(): String = definitionVersion

    fun registerPageObserver(observer: PageObserver) {
        observers.add(observer)
    }

    /** Fetches the url; its JSON answer may carry "version", "store" values and a "script" to run. */
    fun updateWithUrl(url: String, force: Boolean, notify: Boolean) {
        val answer = fetch(url) ?: return
        answer.get("version")?.takeIf { it.isJsonPrimitive }?.let { definitionVersion = it.asString }
        answer.getAsJsonObject("store")?.entrySet()?.forEach { (key, value) -> store.insertValueFromExternal(key, Json.toValue(value)) }
        answer.get("script")?.let { run(it, null, null, null, null) }
    }

    fun addPageFromExternal(url: String, payloadId: String, scope: ExternalValue?): String {
        val pageId = "page" + nextPageId.incrementAndGet()
        pages[pageId] = Page(url, payloadId)
        scope?.let { state.pageScope().put(pageId, "scope", it) }
        reloadPageFromNetwork(pageId)
        return pageId
    }

    fun reloadPageFromNetwork(pageId: String) {
        val page = pages[pageId] ?: return
        observers.forEach { it.pageBeginLoadingFromNetwork(pageId) }
        val definition = fetch(page.url)
        if (definition != null) load(pageId, page, definition)
        observers.forEach { it.pageEndLoadingFromNetwork(pageId, definition != null) }
        if (definition != null) notifyUpdated(pageId, page, true)
    }

    fun reloadPageFromCache(pageId: String) {
        pages[pageId]?.let { notifyUpdated(pageId, it, false) }
    }

    /** Runs the page's "appear" event, then shows the page again from what the container holds. */
    fun reloadPageForAppear(pageId: String, animated: Boolean) {
        runEvent(pageId, "appear")
        reloadPageFromCache(pageId)
    }

    fun reloadPageForDisappear(pageId: String) = runEvent(pageId, "disappear")

    fun reloadPageForForeground(pageId: String, animated: Boolean) = runEvent(pageId, "foreground")

    fun reloadPageForBackground(pageId: String) = runEvent(pageId, "background")

    fun dropPage(pageId: String) {
        val page = pages.remove(pageId) ?: return
        page.cellIds.forEach { state.cellKeyValue().remove(it) }
        state.pagePositions().remove(pageId)
        state.pageCtrl().remove(pageId)
        state.pageScope().remove(pageId)
    }

    fun getCellType(pageId: String, cellId: String): String? =
        cell(pageId, cellId)?.get("type")?.asString

    /** An empty cellId asks for the page's own flag. */
    fun getCellFlag(pageId: String, cellId: String, key: String): ExternalValue? {
        val flags = if (cellId.isEmpty()) pages[pageId]?.definition?.getAsJsonObject("flags")
        else cell(pageId, cellId)?.getAsJsonObject("flags")
        return flags?.get(key)?.let { Json.toValue(it) }
    }

    fun performCellKeyedAction(pageId: String, cellId: String, key: String, arguments: ExternalValue?, senderId: String?) {
        cell(pageId, cellId)?.getAsJsonObject("actions")?.get(key)?.let { run(it, arguments, null, pageId, cellId) }
    }

    fun performCellActionItemScript(
        pageId: String?, cellId: String?, script: ExternalValue, arguments: ExternalValue?, senderId: String?,
        actionItemContainerKey: String?, actionItemInfo: ExternalValue?, appendContext: ExternalValue?
    ) {
        evaluate(script, arguments ?: actionItemInfo, appendContext, pageId, cellId)
    }

    /** An answer to a request the app made for the engine is kept in the store under its path. */
    fun handleExternalResponse(response: ExternalValue, path: String) {
        store.insertValueFromExternal(path, response)
    }

    fun handleMqttMessage(topic: String, data: List<UByte>, script: ExternalValue, context: ExternalValue?) {
        evaluate(script, ExternalValue(null, null, null, null, null, data, null), context, null, null)
    }

    internal fun evaluate(script: ExternalValue, arguments: ExternalValue?, context: ExternalValue?, pageId: String?, cellId: String?): ExternalValue? {
        val text = Json.text(script) ?: return null
        return run(JsonParser.parseString(text), arguments, context, pageId, cellId)
    }

    private fun cell(pageId: String, cellId: String): JsonObject? =
        pages[pageId]?.definition?.getAsJsonObject("cells")?.getAsJsonObject(cellId.removePrefix("$pageId."))

    private fun runEvent(pageId: String, event: String) {
        pages[pageId]?.definition?.getAsJsonObject("events")?.get(event)?.let { run(it, null, null, pageId, null) }
    }

    private fun fetch(url: String): JsonObject? {
        val answer = cldp.platform?.getResponse(url, "GET", null, false) ?: return null
        val text = Json.text(answer) ?: return null
        return runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
    }

    /** Cell ids are kept as "<pageId>.<cellId>", so two pages' cells never share values. */
    private fun load(pageId: String, page: Page, definition: JsonObject) {
        page.cellIds.forEach { state.cellKeyValue().remove(it) }
        page.cellIds.clear()
        page.definition = definition
        definition.get("version")?.takeIf { it.isJsonPrimitive }?.let { definitionVersion = it.asString }
        definition.getAsJsonObject("ctrl")?.entrySet()?.forEach { (key, value) -> state.pageCtrl().put(pageId, key, Json.toValue(value)) }
        val positions = definition.getAsJsonObject("positions") ?: JsonObject()
        for (position in PagePosition.values()) {
            val ids = positions.getAsJsonArray(position.name) ?: continue
            val cellIds = JsonArray()
            ids.forEach { cellIds.add("$pageId.${it.asString}") }
            state.pagePositions().put(pageId, "${position.ordinal}", Json.toValue(JsonParser.parseString(cellIds.toString())))
        }
        definition.getAsJsonObject("cells")?.entrySet()?.forEach { (id, cell) ->
            val cellId = "$pageId.$id"
            page.cellIds.add(cellId)
            cell.asJsonObject.getAsJsonObject("values")?.entrySet()?.forEach { (key, value) ->
                state.cellKeyValue().put(cellId, key, Json.toValue(value))
            }
        }
    }

    private fun notifyUpdated(pageId: String, page: Page, network: Boolean) {
        val changes = page.cellIds.map { CellChange(it) }
        observers.forEach { it.pageUpdated(pageId, network, changes) }
    }

    /**
     * Runs a script: a list runs each command in turn; a command is an object whose "do" names it.
     * A string "$args" in a command stands for the script's arguments.
     */
    private fun run(script: JsonElement, arguments: ExternalValue?, context: ExternalValue?, pageId: String?, cellId: String?): ExternalValue? {
        if (script.isJsonArray) {
            var last: ExternalValue? = null
            script.asJsonArray.forEach { last = run(it, arguments, context, pageId, cellId) }
            return last
        }
        if (!script.isJsonObject) return null
        val command = script.asJsonObject
        fun arg(name: String): String? = command.get(name)?.takeIf { !it.isJsonNull }?.let {
            if (it.isJsonPrimitive && it.asString == "\$args") arguments?.let { a -> Json.text(a) } else if (it.isJsonPrimitive) it.asString else it.toString()
        }
        val platform = cldp.platform ?: return null
        val page = pageId ?: platform.getCurrentPageId() ?: ""
        when (command.get("do")?.asString) {
            "open_web" -> platform.openWeb(page, arg("url") ?: return null, PagePresentation.PUSH, null)
            "segue_router" -> platform.segueRouter(arg("url") ?: return null)
            "segue_tab" -> platform.segueTab(arg("tab") ?: return null)
            "segue_local" -> platform.segueLocalPage(page, arg("style") ?: return null, PagePresentation.PUSH,
                PageTransition.DEFAULT, arg("config")?.let { Json.toValue(JsonParser.parseString(it)) }, true)
            "segue_page" -> {
                val toPageId = addPageFromExternal(arg("url") ?: return null, arg("payload") ?: "", null)
                platform.seguePage(page, toPageId, PagePresentation.PUSH, PageTransition.DEFAULT, null)
                return Json.toValue(JsonParser.parseString("\"$toPageId\""))
            }
            "unwind" -> platform.unwindPage(page, true)
            "reload" -> reloadPageFromNetwork(page)
            "set" -> {
                val key = arg("key") ?: return null
                val value = command.get("value")?.let { if (it.isJsonPrimitive && it.asString == "\$args") arguments else Json.toValue(it) }
                store.insertValueFromExternal(key, value ?: Json.toValue(JsonNull.INSTANCE))
                platform.notifyStoreChanged(key, value?.let { Json.text(it) })
            }
            "op" -> {
                val args = command.getAsJsonArray("args")?.map {
                    if (it.isJsonObject && it.asJsonObject.has("lambda")) ExternalValue(null, null, null, null, null, null, MudLambda(Json.toValue(it.asJsonObject.get("lambda"))))
                    else Json.toValue(it)
                } ?: emptyList()
                return cldp.operator?.evaluate(command.get("code").asInt.toUInt(), ScriptEvaluator(args))
            }
            "share_sheet" -> platform.showShareSheet(page, cellId ?: "", arg("info"), Json.GSON.fromJson(command.get("sheet"), ShareSheet::class.java))
            "alert" -> platform.showAlertFromPage(page, arg("title"), arg("detail"), emptyList(), null)
            "notify" -> platform.showStatusNotification(arg("style") ?: "", Json.toValue(command.get("info") ?: JsonNull.INSTANCE))
            "mqtt_connect" -> platform.mqttConnect(arg("host") ?: return null, command.get("port").asInt.toUShort(),
                command.get("script")?.let { Json.toValue(it) }, context)
            "mqtt_subscribe" -> platform.mqttSubscribe(arg("topic") ?: return null)
            "mqtt_send" -> platform.mqttSend((arg("data") ?: "").toByteArray().map { it.toUByte() }, arg("topic") ?: return null)
            "sign_out" -> platform.signOutCurrentSeesion(command.get("from_server")?.asBoolean ?: false)
            "print" -> platform.printDebugString(arg("text"))
        }
        return null
    }

    companion object {
        private val nextPageId = AtomicInteger()
    }
}

/** JSON to and from engine values: strings are text, integral numbers integer, objects and arrays JSON bytes. */
internal object Json {
    val GSON = com.google.gson.Gson()

    fun toValue(json: JsonElement): ExternalValue = when {
        json.isJsonNull -> ExternalValue(null, null, null, null, null, null, null)
        json.isJsonPrimitive && json.asJsonPrimitive.isBoolean -> ExternalValue(null, null, null, json.asBoolean, null, null, null)
        json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> json.asNumber.toDouble().let {
            if (it == Math.floor(it) && !json.asString.contains('.')) ExternalValue(null, json.asLong, null, null, null, null, null)
            else ExternalValue(null, null, it, null, null, null, null)
        }
        json.isJsonPrimitive -> ExternalValue(null, null, null, null, json.asString, null, null)
        else -> ExternalValue(null, null, null, null, null, json.toString().toByteArray().map { it.toUByte() }, null)
    }

    fun toJson(value: ExternalValue): JsonElement = when {
        value.text != null -> com.google.gson.JsonPrimitive(value.text)
        value.integer != null -> com.google.gson.JsonPrimitive(value.integer)
        value.float != null -> com.google.gson.JsonPrimitive(value.float)
        value.tof != null -> com.google.gson.JsonPrimitive(value.tof)
        value.uinteger != null -> com.google.gson.JsonPrimitive(value.uinteger.toLong())
        value.bytes != null -> runCatching { JsonParser.parseString(text(value)) }.getOrDefault(JsonNull.INSTANCE)
        else -> JsonNull.INSTANCE
    }

    fun text(value: ExternalValue): String? =
        value.text ?: value.bytes?.map { it.toByte() }?.toByteArray()?.toString(Charsets.UTF_8)
}
