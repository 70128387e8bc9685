/*
 * Generic findViewById that infers the view type from the assignment target.
 */
package com.fx678.finance.oil.m000.utils;

import android.view.View;

public class ViewFinder {

    public static <T extends View> T find(View parent, int id) {
        return parent.findViewById(id);
    }
}
