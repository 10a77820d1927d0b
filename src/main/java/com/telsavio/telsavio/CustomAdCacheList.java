/*
 * Keeps cached ads ordered by priority: each overridden add, addAll and remove(Object) calls the
 * ArrayList method and then re-sorts the whole list with BaseAd.compareTo, so the lowest priority
 * value comes first.
 */
package com.telsavio.telsavio;

import com.telsavio.telsavio.ads.BaseAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CustomAdCacheList extends ArrayList<BaseAd> {
    @Override
    public boolean add(BaseAd baseAd) {
        boolean result = super.add(baseAd);
        sort();
        return result;
    }

    @Override
    public void add(int index, BaseAd element) {
        // The index only decides where the element lands before sorting. An out-of-range index is
        // caught and printed, and the list is left unchanged.
        try {
            super.add(index, element);
            sort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean addAll(Collection<? extends BaseAd> c) {
        boolean result = super.addAll(c);
        sort();
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends BaseAd> c) {
        boolean result = super.addAll(index, c);
        sort();
        return result;
    }

    @Override
    public boolean remove(Object o) {
        boolean result = super.remove(o);
        sort();
        return result;
    }

    private void sort() {
        // Collections.sort is stable, so ads with equal priority keep their insertion order.
        Collections.sort(this);
    }
}
