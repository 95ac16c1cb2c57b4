/*
 * Queries a weather HTTP endpoint for either coordinates or a city and maps the returned condition
 * id to one of four types. It then applies that type to one world while tracking the last applied
 * type in static fields. fetchWeather runs on a background thread. applyWeather runs on the server
 * thread and clears the manual override whenever the type changes.
 */
package com.belvitro;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class WeatherSync {

  public enum WeatherType { CLEAR, RAIN, THUNDER, SNOW }

  private static WeatherType lastWeatherType = WeatherType.CLEAR;
  /**
   * Written only by applyWeather on the server thread, and read by fetchWeather on the background
   * thread as its fallback result.
   */
  private static WeatherType currentWeatherType = WeatherType.CLEAR;

  public static WeatherType fetchWeather(String city, String apiKey) {
    try {
      ModConfig cfg = ModConfig.getInstance();
      // The system property realtimesync.weatherUrl can redirect requests to another endpoint; the
      // query parameters stay the same.
      String baseUrl = System.getProperty("realtimesync.weatherUrl", "https://api.openweathermap.org/data/2.5/weather");
      String urlStr;
      
      // In coordinate mode the city argument is ignored; only the lat, lon and key from config are
      // used.
      if (cfg.useCoordinates) {
        urlStr = baseUrl + "?lat=" + cfg.weatherLat + 
            "&lon=" + cfg.weatherLon + "&appid=" + apiKey;
      } else {
        urlStr = baseUrl + "?q="
            + URLEncoder.encode(String.valueOf(city), StandardCharsets.UTF_8) + "&appid=" + apiKey;
      }

      URL url = new URL(urlStr);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);

      JsonObject json;
      // An HTTP error status makes getInputStream throw, which lands in the catch below like parse
      // or network failures.
      try (InputStreamReader reader = new InputStreamReader(conn.getInputStream())) {
        json = JsonParser.parseReader(reader).getAsJsonObject();
      } finally {
        conn.disconnect();
      }

      // Only the first entry of the weather array decides the result. A missing array or id throws
      // and is handled by the catch.
      int weatherId = json.getAsJsonArray("weather")
          .get(0).getAsJsonObject()
          .get("id").getAsInt();

      // OpenWeatherMap condition groups: 2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow
      if (weatherId >= 200 && weatherId < 300) return WeatherType.THUNDER;
      // Drizzle and rain both map to RAIN, so ids 301 and 501 behave alike. Ids outside these
      // ranges, such as 800 or 7xx, fall through to CLEAR.
      if (weatherId >= 300 && weatherId < 400) return WeatherType.RAIN;
      if (weatherId >= 500 && weatherId < 600) return WeatherType.RAIN;
      if (weatherId >= 600 && weatherId < 700) return WeatherType.SNOW;
      return WeatherType.CLEAR;

    } catch (Exception e) {
      // the message may contain the request URL, so keep the key out of the log
      String message = String.valueOf(e.getMessage());
      if (apiKey != null && !apiKey.isEmpty()) message = message.replace(apiKey, "***");
      Realtimesync.LOGGER.error("Failed to fetch weather: " + message);
      // Returning the recorded type means a failed fetch neither counts as a change nor clears the
      // override.
      return currentWeatherType;
    }
  }

  public static void applyWeather(MinecraftServer server, WeatherType type) {
    class_3218 world = server.method_3847(class_1937.field_25179);
    if (world == null) return;

    // State is updated only after the world lookup succeeds, so a change arriving while the world
    // is missing is seen again on the next fetch.
    if (type != currentWeatherType) {
      lastWeatherType = currentWeatherType;
      currentWeatherType = type;
      // A real change ends any manual override before the check below, so new weather is always
      // applied.
      ModConfig.getInstance().weatherManualOverride = false;
      ModConfig.save();
      Realtimesync.LOGGER.info("Weather changed to: " + type);
    }

    if (ModConfig.getInstance().weatherManualOverride) return;

    switch (type) {
      case CLEAR -> world.method_27910(6000, 0, false, false);
      // SNOW is applied with the same arguments as RAIN.
      case RAIN, SNOW -> world.method_27910(0, 6000, true, false);
      case THUNDER -> world.method_27910(0, 6000, true, true);
    }
  }

  public static WeatherType getCurrentWeather() {
    return currentWeatherType;
  }
}
