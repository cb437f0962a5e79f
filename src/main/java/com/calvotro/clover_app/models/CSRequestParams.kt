/*
 * Groups the fields of a request, each of which may be null.
 */
package com.calvotro.clover_app.models

class CSRequestParams  (
    val appClientId:String?,
     val detailStyle:Int?,
     val id:String?,
     val nonce:String?,  // 随机数
     val senderPackageName:String?,
     val sign:String?, // 签名
     val url:String?, // 跳转url
) {

}
