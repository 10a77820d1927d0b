/*
 * An ArrayList of push beans that re-sorts itself by ascending weight after each overridden add,
 * addAll and remove, so index 0 holds the lowest weight after those calls.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TelsavioAdCacheList extends ArrayList<TelsaVioPushBean> {

    @Override
    public boolean add(TelsaVioPushBean pushBean) {
        boolean result = super.add(pushBean);
        // Collections.sort is stable, so beans with equal weight keep their relative order.
        Collections.sort(this);
        return result;
    }

    @Override
    public void add(int index, TelsaVioPushBean pushBean) {
        // The requested index only matters until the sort runs. An out-of-range index is printed
        // and leaves the list unchanged.
        try {
            super.add(index, pushBean);
            Collections.sort(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addAll(Collection<? extends TelsaVioPushBean> c) {
        boolean result = super.addAll(c);
        Collections.sort(this);
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends TelsaVioPushBean> c) {
        boolean result = super.addAll(index, c);
        Collections.sort(this);
        return result;
    }

    @Override
    public boolean remove(Object o) {
        boolean result = super.remove(o);
        Collections.sort(this);
        return result;
    }

}
