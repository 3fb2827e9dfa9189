package salaatapi;

import com.batoulapps.adhan.*;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

/**
 * Stand-in for the prayer-times web API, which cannot be had here. GET /COUNTRY/yearly/N.json gives
 * this year's times at the country's capital by the adhan library's method N (1 to 7, the app's
 * standard list); anything else is 404.
 */
public class SalaatApiServer {
    // Capital's latitude and longitude, and the country's time zone.
    private static final Map<String, Object[]> COUNTRIES = Map.of(
            "bangladesh", new Object[]{23.81, 90.41, "Asia/Dhaka"},
            "india", new Object[]{28.61, 77.21, "Asia/Kolkata"},
            "nepal", new Object[]{27.72, 85.32, "Asia/Kathmandu"},
            "pakistan", new Object[]{33.68, 73.05, "Asia/Karachi"},
            "saudiarabia", new Object[]{24.71, 46.68, "Asia/Riyadh"});
    private static final CalculationMethod[] METHODS = {CalculationMethod.EGYPTIAN, CalculationMethod.KARACHI,
            CalculationMethod.KARACHI, CalculationMethod.NORTH_AMERICA, CalculationMethod.MUSLIM_WORLD_LEAGUE,
            CalculationMethod.UMM_AL_QURA};

    public static void main(String[] args) throws IOException {
        start(8080);
        System.out.println("Prayer-times API stand-in on http://localhost:8080/");
    }

    // On the loopback address; port 0 takes a free one.
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Object[] place = path.length == 4 && path[2].equals("yearly") ? COUNTRIES.get(path[1]) : null;
            if (place == null || !path[3].matches("[1-7]\\.json")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = yearly(place, path[3].charAt(0) - '0').getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String yearly(Object[] place, int method) {
        // Method 7: Fajr at 18 degrees, Isha a fixed 90 minutes after maghrib.
        CalculationParameters parameters = method == 7 ? new CalculationParameters(18.0, 90) : METHODS[method - 1].getParameters();
        if (method == 3) {
            parameters.madhab = Madhab.HANAFI;
        }
        Coordinates coordinates = new Coordinates((Double) place[0], (Double) place[1]);
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone((String) place[2]));
        List<Map<String, String>> items = new ArrayList<>();
        int year = LocalDate.now().getYear();
        for (LocalDate day = LocalDate.of(year, 1, 1); day.getYear() == year; day = day.plusDays(1)) {
            PrayerTimes times = new PrayerTimes(coordinates, new DateComponents(year, day.getMonthValue(), day.getDayOfMonth()), parameters);
            Date[] dates = {times.fajr, times.dhuhr, times.asr, times.maghrib, times.isha};
            Map<String, String> item = new HashMap<>(Map.of("date_for", year + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()));
            for (int i = 0; i < dates.length; i++) {
                item.put(new String[]{"fajr", "dhuhr", "asr", "maghrib", "isha"}[i], format.format(dates[i]).toLowerCase(Locale.US));
            }
            items.add(item);
        }
        return new Gson().toJson(Map.of("items", items));
    }
}
