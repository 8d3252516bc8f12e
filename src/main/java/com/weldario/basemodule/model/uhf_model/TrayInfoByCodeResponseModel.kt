package com.weldario.basemodule.model.uhf_model

/**
 * All fields have defaults, so no-argument construction works; tonnage starts at "0".
 */
data class TrayInfoByCodeResponseModel (//根据托盘码查询基本信息请求的bean数据
    var customerCompanyId: String = "", //所属单位id
    var customerCompanyName: String = "", //单位名称
    var id: String = "", //托盘码所属缸的id
    var productId: String = "", //所属序列id
    var productName: String = "", //序列名称
    var tonnage: String = "0", //吨数
    var trayCode: String = "" //托盘码
)
