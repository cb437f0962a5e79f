/*
 * Runs a two-argument block as a resumable continuation: the first resume invokes it with the
 * receiver and itself, and the second returns the delivered value.
 */
package com.calvotro.ibetter

class BlockCoroutine(
  completion: Continuation,
  private val receiver: Continuation,
  private val block: TwoArgFunction
) : RestrictedContinuationImpl(completion) {
  /**
   * Moves from 0 to 1 to 2, and a third resume throws.
   */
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
