/*
 * Builds ContextScopeImpl scopes: one adds a ScopeJobImpl when the given context lacks a ScopeJob,
 * the other pairs SupervisorScopeJob with MainDispatcherHolder.Main.
 */
package com.calvotro.ibetter

fun newScopeWithContext(context: uf): ContextScopeImpl {
    val ctx = if(context.get(ScopeJob) == null) (context + ScopeJobImpl(null)) else context
    return ContextScopeImpl(ctx)
}


fun newDefaultScope(): ContextScopeImpl {
    val dispatcher = DispatchersHolder.Default
    val ctx = SupervisorScopeJob(null) + MainDispatcherHolder.Main
    return ContextScopeImpl(ctx)
}
