/*
 * Constant log text, kept as a stateless singleton object.
 */
package com.calvotro.clover_cloud.cloudpage

private object CSCloudPageControllerGenerateCldpMessage : () -> String {
    override fun invoke(): String = "generateCldp"
}
