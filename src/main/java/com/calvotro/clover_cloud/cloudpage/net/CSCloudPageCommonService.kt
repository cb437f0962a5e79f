/*
 * Declares a Retrofit GET that takes a raw, unescaped path relative to the base URL plus optional
 * query parameters, and returns the body unparsed.
 */
package com.calvotro.clover_cloud.cloudpage.net

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CSCloudPageCommonService {

    //获取零碎的 api 请求
    @GET("{custom}")
    fun requestUrl(
        @Path(value = "custom", encoded = true) custom: String,
        @QueryMap params: Map<String, String> = emptyMap()
    ): Call<ResponseBody>
}
