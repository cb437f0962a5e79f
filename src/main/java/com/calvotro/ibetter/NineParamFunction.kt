package com.calvotro.ibetter

/**
 * 接受8个参数的函数类型。
 *
 * @param P1 参数1类型
 * @param P2 参数2类型
 * @param P3 参数3类型
 * @param P4 参数4类型
 * @param P5 参数5类型
 * @param P6 参数6类型
 * @param P7 参数7类型
 * @param P8 参数8类型
 * @param R 返回值类型
 */
interface NineParamFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> :
    Function<R>
