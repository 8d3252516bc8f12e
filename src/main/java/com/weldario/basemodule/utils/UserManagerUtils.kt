/*
 * Exposes the application's UserManager through a getter that fetches it again on every read.
 */
package com.weldario.basemodule.utils

import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.common.UserManager

object UserManagerUtils {

    private val userManager: UserManager
        get() = BaseApplication.getInstance().getUserManager()
}
