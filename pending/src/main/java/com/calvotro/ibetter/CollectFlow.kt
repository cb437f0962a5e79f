package com.calvotro.ibetter

import kotlinx.coroutines.CoroutineScope

// Block run inside the new scope: hands the collector to the producer.
internal fun <T> collectFlow(dispatcher: ProduceFlow, collector: ValueCollector<T>): suspend CoroutineScope.() -> Unit = {
    dispatcher.invoke(this, collector)
}
