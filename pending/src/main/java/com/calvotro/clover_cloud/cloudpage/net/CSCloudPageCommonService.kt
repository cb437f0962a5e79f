package com.calvotro.clover_cloud.cloudpage.net

import com.calvotro.ibetter.AnnotationEncodedValue
import com.calvotro.ibetter.ApiCall
import com.calvotro.ibetter.HttpGet
import com.calvotro.ibetter.QueryMap
import com.calvotro.ibetter.ResponseBody

interface CSCloudPageCommonService {

    //获取零碎的 api 请求
    @HttpGet("{custom}")
    fun requestUrl(
        @AnnotationEncodedValue(value = "custom", encoded = true) custom: String,
        @QueryMap params: Map<String, String> = emptyMap()
    ): ApiCall<ResponseBody>
}
