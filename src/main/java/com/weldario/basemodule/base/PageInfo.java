package com.weldario.basemodule.base;

import java.util.List;

/**
 * One page of a server list, as the server sends it.
 */
public class PageInfo<T> {
    private List<T> list;
    public boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
