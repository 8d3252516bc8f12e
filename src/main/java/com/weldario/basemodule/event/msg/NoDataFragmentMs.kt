package com.weldario.basemodule.event.msg

import com.weldario.basemodule.constants.NoDataTypeEnum

/**
 *  @类介绍：   无数据时候fragment 事件
 */

data class NoDataFragmentMs(
    val typeId: Int = NoDataTypeEnum.NULL.id
)
