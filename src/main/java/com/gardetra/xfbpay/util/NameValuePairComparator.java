/*
 * Orders NameValuePair objects by name, ignoring case, through the raw Comparator interface, so
 * both arguments must be NameValuePair instances.
 */
package com.gardetra.xfbpay.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator {

    @Override
    public final int compare(Object p1, Object p2) {
        final NameValuePair pair_1 = (NameValuePair) p1;
        final NameValuePair pair_2 = (NameValuePair) p2;

        if (pair_1.getName().equals(pair_2.getName())) return 0;

        // Names differing only in case, such as "Sign" and "sign", also compare as 0 here.
        return pair_1.getName().compareToIgnoreCase(pair_2.getName());
    }
}
