/*
 * Exposes persisted app settings as properties backed by preferencesExt delegates, reached through
 * a lazily created singleton. Each delegate receives a default value, and the member-animation
 * flag also receives a key-building lambda.
 */
package com.weldario.basemodule.constants

import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.utils.preferences.preferencesExt

class PreferencesConstant private constructor() {

    companion object{
        private var INSTANCE: PreferencesConstant? = null
        /**
         * Because getInstance is synchronized, concurrent first calls create only one instance.
         */
        @JvmStatic @Synchronized
        fun getInstance() : PreferencesConstant = INSTANCE ?: PreferencesConstant().also { INSTANCE = it }
    }

    var beeper_model by preferencesExt(2)
    var rfid_regex: String by preferencesExt("^((1[1-2]11)[A-Z0-9]{8}$|(86)[A-F0-9]{10}$)")
    // 按用户手机号区分的存储键
    var is_show_member_animation: Int by preferencesExt(0, {
        BaseApplication.getInstance().userManager.phone + "_is_show_member_animation"
    })
    var is_first_into_logistics_services_reservation_goods: Boolean by preferencesExt(true)

    var _session: Int by preferencesExt(-1)
    var _flag: Int by preferencesExt(-1)

}
