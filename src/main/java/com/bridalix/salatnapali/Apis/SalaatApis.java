package com.bridalix.salatnapali.Apis;

import com.bridalix.salatnapali.Apis.Model.SalaatTime;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

// Client of the prayer-times web API at the address in the system property salaat.api.url.
public class SalaatApis {
    private static SalaatApis instance;

    public static synchronized SalaatApis getInstance() {
        if (instance == null) {
            instance = new SalaatApis();
        }
        return instance;
    }

    // Null when the request or the body fails.
    public SalaatTime getSalaatTime(String path) {
        String base = System.getProperty("salaat.api.url", "http://localhost:8080/");
        try (Reader reader = new InputStreamReader(new URL(base + path).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, SalaatTime.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
