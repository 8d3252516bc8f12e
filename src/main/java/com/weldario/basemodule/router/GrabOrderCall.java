package com.weldario.basemodule.router;

/**
 * <p>Description 抢单--接口</p>
 */
public interface GrabOrderCall extends BaseModuleCall {
}
