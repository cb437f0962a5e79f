/*
 * Registers a timeout clause with a select. The clause's time decides whether the select completes
 * at once or when a scheduled task fires.
 */
package com.calvotro.ibetter

class SelectRegisterFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceBase(arity, owner, name, signature, flags), TernaryFunction<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val action = p1 as TimeoutClause
        val select = p2 as SelectContext<*>
        val delayTimeMillis = action.timeMillis
        // A zero or negative timeout completes the select during registration and schedules
        // nothing.
        if (delayTimeMillis <= 0L) {
            select.completeDuringRegistration(UnitValue)
        } else {
            val task = DelayedAlertShow(select, 1, action)
            val context = (select as SelectProcess<*>).context
            // use the dispatcher's own delay support when it has one
            val delay = context.get(DispatchInterceptor.Key) as? DelaySupport
            // The timeout handle is disposed when the select completes, so a select won by another
            // clause releases its pending timer.
            select.disposeOnCompletion(
                (delay ?: DelayDefaults.defaultDelay).invokeOnTimeout(delayTimeMillis, task, context)
            )
        }
        return UnitValue
    }

    companion object {
        /**
         * This is the shared instance, and arity 3 matches the three-argument invoke.
         */
        @JvmField
        val REGISTER = SelectRegisterFunction(
            3,
            TimeoutClause::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}
