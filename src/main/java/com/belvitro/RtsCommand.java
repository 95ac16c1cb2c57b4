/*
 * Builds the Brigadier tree for /rts. Each leaf writes one field of the shared ModConfig instance,
 * calls ModConfig.save(), and sends a colour-coded confirmation to the source. The tick handler
 * and WeatherSync read those fields again on every tick or fetch, so changes apply on the next
 * cycle without a restart. Two status leaves only read config and the last weather type
 * WeatherSync recorded. Every executor returns 1 on success; the only refusal returns 0.
 */
package com.belvitro;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class RtsCommand {

  public static void register(CommandDispatcher<class_2168> dispatcher) {
    // The requires predicate on the root node applies to every subcommand below it; Brigadier
    // treats the whole tree as unusable for a source that fails method_9259(2).
    dispatcher.register(
        class_2170.method_9247("rts")
            .requires(source -> source.method_9259(2))
            
            .then(class_2170.method_9247("sync")
                .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                    .executes(ctx -> {
                      // Brigadier has already parsed the argument as true or false, so malformed
                      // input never reaches this executor.
                      boolean val = BoolArgumentType.getBool(ctx, "enabled");
                      ModConfig.getInstance().realTimeSyncEnabled = val;
                      ModConfig.save();
                      ctx.getSource().method_9226(() ->
                          class_2561.method_43470("§aReal time sync: " + (val ? "§2ON" : "§cOFF")), true);
                      return 1;
                    })))
            
            .then(class_2170.method_9247("timezone")
                .then(class_2170.method_9244("offset", IntegerArgumentType.integer(-12, 14))
                    .executes(ctx -> {
                      // IntegerArgumentType.integer(-12, 14) rejects values outside that range
                      // during parsing. The stored offset is whole hours only, so half-hour zones
                      // cannot be expressed.
                      int offset = IntegerArgumentType.getInteger(ctx, "offset");
                      ModConfig.getInstance().timezoneOffset = offset;
                      ModConfig.save();
                      ctx.getSource().method_9226(() ->
                          class_2561.method_43470("§aTimezone offset set to: §e" + offset + "h"), true);
                      return 1;
                    })))
            
            .then(class_2170.method_9247("piglin")
                .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                    .executes(ctx -> {
                      boolean val = BoolArgumentType.getBool(ctx, "enabled");
                      // Only the flag is stored here; this tree never reads
                      // zombiePiglinInPortalsEnabled except for the status output.
                      ModConfig.getInstance().zombiePiglinInPortalsEnabled = val;
                      ModConfig.save();
                      ctx.getSource().method_9226(() ->
                          class_2561.method_43470("§aZombie Piglin in portals: " + (val ? "§2ON" : "§cOFF")), true);
                      return 1;
                    })))
            
            .then(class_2170.method_9247("weather")
                .then(class_2170.method_9247("sync")
                    .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(ctx -> {
                          boolean val = BoolArgumentType.getBool(ctx, "enabled");
                          ModConfig cfg = ModConfig.getInstance();
                          // Enabling is refused while no API key is stored, and nothing is changed
                          // or saved in that case. Turning sync off is always allowed, so a
                          // missing key can never leave the feature stuck on.
                          if (val && cfg.weatherApiKey.isEmpty()) {
                            ctx.getSource().method_9226(() ->
                                class_2561.method_43470("§cAPI key not set! Use /rts weather apikey <key>"), true);
                            // A zero result tells Brigadier the command did nothing, unlike the 1
                            // returned by every other leaf.
                            return 0;
                          }
                          cfg.weatherSyncEnabled = val;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470("§aWeather sync: " + (val ? "§2ON" : "§cOFF")), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("city")
                    .then(class_2170.method_9244("city", StringArgumentType.string())
                        .executes(ctx -> {
                          String city = StringArgumentType.getString(ctx, "city");
                          ModConfig.getInstance().weatherCity = city;
                          // Setting a city switches the lookup mode back to city, so the most
                          // recent location command decides what WeatherSync queries.
                          ModConfig.getInstance().useCoordinates = false;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470("§aWeather city set to: §e" + city), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("apikey")
                    .then(class_2170.method_9244("key", StringArgumentType.greedyString())
                        .executes(ctx -> {
                          String key = StringArgumentType.getString(ctx, "key");
                          ModConfig.getInstance().weatherApiKey = key;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470("§aAPI key saved!"), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("override")
                    .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(ctx -> {
                          // The flag is cleared again by WeatherSync.applyWeather as soon as a
                          // fetch returns a type different from the recorded one. Until then,
                          // matching fetches leave the world's weather alone.
                          boolean val = BoolArgumentType.getBool(ctx, "enabled");
                          ModConfig.getInstance().weatherManualOverride = val;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470(val ? "§eWeather sync paused until next weather change" : "§aWeather sync resumed"), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("lat")
                    .then(class_2170.method_9244("lat", DoubleArgumentType.doubleArg(-90.0, 90.0))
                        .executes(ctx -> {
                          double lat = DoubleArgumentType.getDouble(ctx, "lat");
                          // Setting only latitude also switches to coordinate mode, so the stored
                          // longitude, possibly still an old value, is used with it.
                          ModConfig.getInstance().weatherLat = lat;
                          ModConfig.getInstance().useCoordinates = true;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470("§aLatitude set to: §e" + lat), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("lon")
                    .then(class_2170.method_9244("lon", DoubleArgumentType.doubleArg(-180.0, 180.0))
                        .executes(ctx -> {
                          double lon = DoubleArgumentType.getDouble(ctx, "lon");
                          ModConfig.getInstance().weatherLon = lon;
                          // As with latitude, this switches modes on its own, and the range
                          // -180..180 is enforced by the parser.
                          ModConfig.getInstance().useCoordinates = true;
                          ModConfig.save();
                          ctx.getSource().method_9226(() ->
                              class_2561.method_43470("§aLongitude set to: §e" + lon), true);
                          return 1;
                        })))
                .then(class_2170.method_9247("usecoords")
                    .executes(ctx -> {
                      // Only the mode flag changes; whatever latitude and longitude are already
                      // stored are used.
                      ModConfig.getInstance().useCoordinates = true;
                      ModConfig.save();
                      ctx.getSource().method_9226(() ->
                          class_2561.method_43470("§aUsing coordinates for weather"), true);
                      return 1;
                    }))
                .then(class_2170.method_9247("usecity")
                    .executes(ctx -> {
                      // Only the mode flag changes; the stored city, which may be empty, is what
                      // WeatherSync will send.
                      ModConfig.getInstance().useCoordinates = false;
                      ModConfig.save();
                      ctx.getSource().method_9226(() ->
                          class_2561.method_43470("§aUsing city name for weather"), true);
                      return 1;
                    }))
                .then(class_2170.method_9247("status")
                    .executes(ctx -> {
                      // Both coordinates and city are shown here regardless of mode, unlike the
                      // general status below, which shows only the active location.
                      ModConfig cfg = ModConfig.getInstance();
                      ctx.getSource().method_9226(() -> class_2561.method_43470(
                          "§6=== Weather Config ===\n" +
                          "§eWeather Sync: " + (cfg.weatherSyncEnabled ? "§2ON" : "§cOFF") + "\n" +
                          "§eMode: §f" + (cfg.useCoordinates ? "Coordinates" : "City") + "\n" +
                          "§eCity: §f" + cfg.weatherCity + "\n" +
                          "§eCoordinates: §f" + cfg.weatherLat + ", " + cfg.weatherLon + "\n" +
                          "§eCurrent Weather: §f" + WeatherSync.getCurrentWeather() + "\n" +
                          "§eManual Override: " + (cfg.weatherManualOverride ? "§cACTIVE" : "§2INACTIVE")
                      ), false);
                      return 1;
                    })))
            
            .then(class_2170.method_9247("status")
                .executes(ctx -> {
                  // Unlike the setters, both status leaves pass false as the second argument to
                  // method_9226.
                  ModConfig cfg = ModConfig.getInstance();
                  ctx.getSource().method_9226(() -> class_2561.method_43470(
                      "§6=== RTS Config ===\n" +
                      "§eReal Time Sync: " + (cfg.realTimeSyncEnabled ? "§2ON" : "§cOFF") + "\n" +
                      "§eTimezone Offset: §f" + cfg.timezoneOffset + "h\n" +
                      "§eZombie Piglin in Portals: " + (cfg.zombiePiglinInPortalsEnabled ? "§2ON" : "§cOFF") + "\n" +
                      "§eWeather Sync: " + (cfg.weatherSyncEnabled ? "§2ON" : "§cOFF") + "\n" +
                      "§eWeather Mode: §f" + (cfg.useCoordinates ? "Coordinates" : "City") + "\n" +
                      "§eWeather Location: §f" + (cfg.useCoordinates ? cfg.weatherLat + ", " + cfg.weatherLon : cfg.weatherCity)
                  ), false);
                  return 1;
                })));
  }
}
