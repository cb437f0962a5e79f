/*
 * Wraps an optional set of request parameters under the name req_params.
 */
package com.calvotro.clover_app.models

class CSSignedMarketUrlModel (val req_params: CSRequestParams?)
