/*
 * Lazy log text for registering an evaluate operator; oper prints unsigned, so -1 shows as
 * 4294967295.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ScriptEvaluator

private class CSCloudPageControllerEvaluateMessage(
    private val oper: Int,
    private val evaluator: ScriptEvaluator
) : () -> String {
    override fun invoke(): String =
        "registerExternalOperator evaluate oper:${oper.toUInt()} evaluator：${evaluator}"
}
