/*
 * Wraps a two-argument block in a continuation with an explicit context: the first resume runs the
 * block with the receiver and itself, and the second returns the delivered value.
 */
package com.calvotro.ibetter

class ScopedBlockCoroutine(
  completion: Continuation,
  context: CoroutineContext,
  private val block: TwoArgFunction,
  private val receiver: Continuation
) : ContinuationImpl(completion, context) {
  private var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    var value = result
    val state = this.label
    if (state != 0) {
      if (state != 1) {
        throw IllegalStateException("This coroutine had already completed")
      }
      this.label = 2
      Results.throwOnFailure(value)
    }
    else {
      this.label = 1
      Results.throwOnFailure(value)
      value = block.invoke(receiver, this)
    }
    return value
  }
}
