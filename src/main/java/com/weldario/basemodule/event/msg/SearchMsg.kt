/*
 * An event that carries one search string, which defaults to empty.
 */
package com.weldario.basemodule.event.msg

data class SearchMsg(
    val value: String = ""
)
