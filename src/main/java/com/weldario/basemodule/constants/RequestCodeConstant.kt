package com.weldario.basemodule.constants

/**
 * 请求码常量
 */
object RequestCodeConstant
