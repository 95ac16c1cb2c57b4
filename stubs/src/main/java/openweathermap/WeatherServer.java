// Stand-in for OpenWeatherMap's current-weather API, on loopback.
package openweathermap;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/weather.properties"));
    System.out.println("Weather stand-in on port " + args[0]);
  }

  /** Starts on the port (0: a free one), reading the cities, lines city=lat,lon,conditionId, at each request. */
  public static HttpServer start(int port, Path cities) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/data/2.5/weather", exchange -> {
      Map<String, String> query = new HashMap<>();
      for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
        String[] parts = pair.split("=", 2);
        query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
      }
      // The named city, or else the one nearest to lat and lon, in degrees.
      String[] found = null;
      double nearest = Double.MAX_VALUE;
      for (String line : Files.readAllLines(cities)) {
        String[] city = line.split("\\s*[=,]\\s*");
        if (line.startsWith("#") || city.length != 4) continue;
        // Coordinates always match the nearest listed city by flat degree distance; the real
        // service answers for any point.
        double distance = query.containsKey("q") ? (city[0].equalsIgnoreCase(query.get("q")) ? 0 : nearest)
            : Math.hypot(Double.parseDouble(query.get("lat")) - Double.parseDouble(city[1]),
                Double.parseDouble(query.get("lon")) - Double.parseDouble(city[2]));
        if (distance < nearest) {
          nearest = distance;
          found = city;
        }
      }
      int status = query.getOrDefault("appid", "").isEmpty() ? 401 : found == null ? 404 : 200;
      // The body has only the weather id and the name; the real response has many more fields.
      byte[] body = (status == 200 ? "{\"weather\":[{\"id\":" + found[3] + "}],\"name\":\"" + found[0] + "\"}"
          : "{\"cod\":" + status + "}").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }
}
