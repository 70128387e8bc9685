/*
 * Looks up an exchange code's display name in two string-array resources read side by side, so
 * entry i of the names array belongs to entry i of the codes array.
 */
package com.fx678.finance.oil.m121.tools;

import android.content.Context;

import com.fx678.finance.oil.R;

public class ExchangeNames {

    /**
     * The exchange's name for its code; an unknown code is shown as it is.
     */
    public static String getExchangeName(Context context, String code) {
        String[] codes = context.getResources().getStringArray(R.array.m121exchange_codes);
        String[] names = context.getResources().getStringArray(R.array.m121exchange_names);
        // The first equal code wins; names must be at least as long as codes, and a null code
        // matches nothing and comes back as null.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return names[i];
            }
        }
        return code;
    }
}
