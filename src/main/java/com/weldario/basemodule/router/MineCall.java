package com.weldario.basemodule.router;

/**
 * <p>Description 我的--接口</p>
 */
public interface MineCall extends BaseModuleCall {
}
