package com.calvotro.ibetter

import java.util.Objects

/**
 * Thrown for an unexpected HTTP response.
 */
class HttpException : RuntimeException {
    /**
     * Instantiates a new Http exception.
     */
    constructor() {}

    /**
     * Instantiates a new Http exception.
     *
     * @param status response whose status code and message form the exception message
     */
    constructor(status: ApiResponse?) : super(Objects.requireNonNull(status, "response == null").response.let { "HTTP " + it.code + " " + it.message }) {}

    /**
     * The status code is not kept and the message stays null.
     */
    constructor(status: Int) {
    }


    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable) {}
}
