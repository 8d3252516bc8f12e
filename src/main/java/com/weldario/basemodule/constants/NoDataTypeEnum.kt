/*
 * Pairs empty-state kinds, no data and network failure, with the drawable resource shown for each.
 * Int or String codes resolve to a constant and default to NULL, which uses the app flag logo.
 */
package com.weldario.basemodule.constants

import com.weldario.basemodule.R

enum class NoDataTypeEnum {
    NULL(-1, R.drawable.app_flag_logo),
    /**
     * 暂无数据，
     */
    NO_DATA(1, R.drawable.no_data_img),
    /**
     * 网络失败，
     */
    NO_NET(2, R.drawable.no_net_img);

    var id = -1
        private set
    /**
     * The constructor overwrites this initializer, so each constant's image comes from its own
     * declaration.
     */
    var imageResourceId = R.drawable.app_flag_logo
        private set

    constructor(id: Int, imageResourceId: Int) {
        this.id = id
        this.imageResourceId = imageResourceId
    }

    companion object {
        /**
         * 根据int类型得到相应的枚举类型
         * @param type int
         * @return NoDataTypeEnum
         */
        @JvmStatic
        fun valueOfEnum(type: Int): NoDataTypeEnum {
            when (type) {
                NO_DATA.id -> return NO_DATA
                NO_NET.id -> return NO_NET
            }
            return NULL
        }

        /**
         * 根据string类型得到相应的枚举类型
         * @param type String
         * @return NoDataTypeEnum
         */
        @JvmStatic
        fun valueOfEnum(type: String?): NoDataTypeEnum {
            // A null string, a zero-length string, or one that toInt cannot parse returns NULL;
            // for example, "2" returns NO_NET.
            return if (type == null || 0 == type.length) {
                NULL
            } else try {
                valueOfEnum(type.toInt())
            } catch (e: Exception) {
                NULL
            }
        }
    }
}
