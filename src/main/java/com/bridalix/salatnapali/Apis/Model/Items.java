/*
 * One day of the yearly answer, filled by Gson from the JSON fields of the same names; the times
 * are text such as 5:22 am.
 */
package com.bridalix.salatnapali.Apis.Model;

public class Items {
    private String date_for, fajr, dhuhr, asr, maghrib, isha;

    public String getDate_for() {
        return date_for;
    }

    public String getFajr() {
        return fajr;
    }

    public String getDhuhr() {
        return dhuhr;
    }

    public String getAsr() {
        return asr;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public String getIsha() {
        return isha;
    }
}
