/*
 * Selects whether an inventory comparison confirms new data or only views it.
 */
package com.weldario.basemodule.constants

enum class InventoryDataCompareEnum {
    confirm,    //确认新数据

    look        //查看对比数据
}
