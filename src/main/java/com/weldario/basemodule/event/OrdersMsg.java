package com.weldario.basemodule.event;

/** Asks an orders page to refresh. */
public class OrdersMsg {
}
