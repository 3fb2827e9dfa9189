/*
 * Root of the JSON answer: an items list with one entry per day.
 */
package com.bridalix.salatnapali.Apis.Model;

import java.util.List;

public class SalaatTime {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }
}
