/*
 * Formats the captured delete flag into a sign-out message line each time it is invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class SignOutCurrentSessionLambda(val delete: Boolean) : Function0<String> {
    override fun invoke(): String {
        return "登出当前用户 signOutCurrentSeesion delete：$delete"
    }
}
