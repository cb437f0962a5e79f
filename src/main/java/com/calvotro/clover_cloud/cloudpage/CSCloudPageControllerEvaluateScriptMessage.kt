/*
 * Lazy log text for evaluating a script with its key type and raw JSON arguments.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerEvaluateScriptMessage(
    private val type: ScriptHandlerKeyType,
    private val jsonArguments: String
) : () -> String {
    override fun invoke(): String = " evaluateScript type:${type} jsonArguments:${jsonArguments}"
}
