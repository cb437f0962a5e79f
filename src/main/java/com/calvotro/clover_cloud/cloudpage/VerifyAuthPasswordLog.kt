package com.calvotro.clover_cloud.cloudpage

class VerifyAuthPasswordLog(private val password: String) : () -> String {

    /**
     * An empty password logs as empty, any other as three asterisks, so only presence shows.
     */
    override fun invoke(): String {
        // The password itself is masked so it never reaches a log.
        return "verifyAuth password:${if (password.isEmpty()) "" else "***"}"
    }

}
