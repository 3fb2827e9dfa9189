/*
 * Fills a plain list with the labels Para 1 to Para count, so row position 4 holds Para 5.
 */
package com.bridalix.salatnapali.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ParaAdapter extends ArrayAdapter<String> {

    public ParaAdapter(Context context, int count) {
        super(context, android.R.layout.simple_list_item_1);
        for (int i = 1; i <= count; i++) {
            add("Para " + i);
        }
    }
}
