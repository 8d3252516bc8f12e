/*
 * Maps integer validity-period unit codes, given as an Int or a numeric String, to day, week,
 * month and year constants with display labels. Unknown, empty or unparsable codes yield NULL.
 */
package com.weldario.basemodule.constants

/**
 * 商品有效期单位
 */
enum class GoodValidityPeriodUnitEnum{
    NULL(-1, ""),

    DAY(0, "天"),

    WEEK(1, "周"),

    MONTH(2, "个月"),

    YEAR(3, "年");

    var id = -1
        private set
    var value = ""
        private set

    constructor(id: Int, value: String?) {
        this.id = id
        this.value = value!!
    }

    companion object{

        /**
         * 根据int类型得到相应的枚举类型
         * @param type int
         * @return GoodValidityPeriodUnitEnum
         */
        @JvmStatic
        fun valueOfEnum(type: Int): GoodValidityPeriodUnitEnum {
            // Codes here start at 0, so 0 maps to DAY. The value -1 and any code outside 0..3 fall
            // through to NULL.
            when (type) {
                DAY.id -> return DAY
                WEEK.id -> return WEEK
                MONTH.id -> return MONTH
                YEAR.id -> return YEAR
            }
            return NULL
        }

        /**
         * 根据string类型得到相应的枚举类型
         * @param type String
         * @return GoodValidityPeriodUnitEnum
         */
        @JvmStatic
        fun valueOfEnum(type: String?): GoodValidityPeriodUnitEnum {
            if (type == null || type.isEmpty()) {
                return NULL
            }
            return try {
                // A string with a leading space, such as " 2", fails toInt and returns NULL, while
                // "2" yields MONTH.
                valueOfEnum(type.toInt())
            } catch (e: Exception) {
                NULL
            }
        }
    }
}
