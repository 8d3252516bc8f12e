/*
 * Lists three font styles, bold, regular and light, as enum constants.
 */
package com.weldario.basemodule.utils.kotlin

/**
 * @className：FontStyleEnum
 * @description：字体描述
 */
enum class FontStyleEnum {

    GT_WALSHEIM_BOLD,

    GT_WALSHEIM_REGULAR,

    GT_WALSHEIM_LIGHT
}
