/*
 * Builds ARouter navigation requests from fixed route paths, returning fragment instances for the
 * stock, mine, inventory and no-data screens and starting the login screen. Each route string must
 * match the path registered on its target class, and arguments travel as int extras under fixed
 * keys.
 */
package com.weldario.basemodule.utils

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.weldario.basemodule.constants.NoDataTypeEnum
import com.weldario.basemodule.view.nodata.NoDataFragment
import kotlin.jvm.JvmStatic

object ARouterManagerUtils {
    /**
     * The first path segment is the route group ARouter uses when looking up the target.
     */
    const val GOTO_BM_NO_DATA_FRAGMENT = "/bm/NoDataFragment"
    const val GOTO_LM_LOGIN_ACTIVITY = "/lm/LoginActivity"
    const val GOTO_MM_MINE_FRAGMENT = "/mm/MineFragment"
    const val GOTO_SI_STOCK_FRAGMENT = "/si/StockFragment"
    const val GOTO_IM_INVENTORY_FRAGMENT = "/im/InventoryFragment"

    @JvmStatic
    fun gotoSIStockFragment( index:Int): Fragment {
        // The "index" extra is passed unchanged for the stock fragment to read.
        return ARouter.getInstance().build(GOTO_SI_STOCK_FRAGMENT)
            .withInt("index", index)
            .navigation() as Fragment
    }


    @JvmStatic
    fun gotoMMMineFragment(): Fragment {
        return ARouter.getInstance().build(GOTO_MM_MINE_FRAGMENT)
            .navigation() as Fragment
    }

    @JvmStatic
    fun gotoLmLogin() {
        // The returned navigation result is not used here.
        ARouter.getInstance().build(GOTO_LM_LOGIN_ACTIVITY)
            .navigation()
    }

    @JvmStatic
    fun gotoBMNoDataFragment(type: NoDataTypeEnum): NoDataFragment {
        // Packs both enum fields as int extras under the keys "id" and "imageResourceId".
        return ARouter.getInstance().build(GOTO_BM_NO_DATA_FRAGMENT)
            .withInt("id", type.id)
            .withInt("imageResourceId", type.imageResourceId)
            .navigation() as NoDataFragment
    }

    @JvmStatic
    fun gotoIMInventoryFragment(): Fragment {
        return ARouter.getInstance().build(GOTO_IM_INVENTORY_FRAGMENT)
            .navigation() as Fragment
    }



}
