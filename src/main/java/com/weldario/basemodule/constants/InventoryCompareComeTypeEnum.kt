/*
 * Distinguishes whether an inventory count comparison comes from entry or exit.
 */
package com.weldario.basemodule.constants

enum class InventoryCompareComeTypeEnum {
    enter,      //进场盘点

    out         //出场盘点
}
