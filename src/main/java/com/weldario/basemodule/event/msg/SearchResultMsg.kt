/*
 * An event that wraps one result of any type T, and it is nullable only when T is.
 */
package com.weldario.basemodule.event.msg

data class SearchResultMsg<T>(
    val value: T
)
