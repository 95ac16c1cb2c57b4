/*
 * Holds the mod's settings as one shared instance. Gson reads that instance in from the JSON file
 * in load() and writes it back pretty-printed in save(). Other code reads and changes fields on
 * getInstance() directly, and changes reach the disk only when save() runs. load() starts from a
 * fresh default object, so a missing file is filled with defaults, and an empty or unreadable file
 * leaves them in place.
 */
package com.belvitro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, kept as JSON in config/realtimesync.json under the server's run folder.
 */
public class ModConfig {

  private static final Path FILE = Path.of("config", "realtimesync.json");
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  private static ModConfig instance = new ModConfig();

  public boolean realTimeSyncEnabled = true;
  public int timezoneOffset = 0;
  public boolean zombiePiglinInPortalsEnabled = true;
  public boolean weatherSyncEnabled = false;
  public String weatherCity = "";
  public String weatherApiKey = "";
  public boolean weatherManualOverride = false;
  public boolean useCoordinates = false;
  public double weatherLat = 0;
  public double weatherLon = 0;

  public static ModConfig getInstance() {
    return instance;
  }

  /** Reads the file (missing keys keep their defaults), or writes the defaults when there is none. */
  public static void load() {
    // Resetting first means a failed or empty read below leaves the defaults rather than the
    // previous settings; Gson returns null for an empty file.
    instance = new ModConfig();
    if (!Files.exists(FILE)) {
      save();
      return;
    }
    try (Reader reader = Files.newBufferedReader(FILE)) {
      ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
      if (loaded != null) instance = loaded;
    } catch (Exception e) {
      Realtimesync.LOGGER.error("Failed to load config, using defaults: " + e.getMessage());
    }
  }

  public static void save() {
    try {
      // Creates the config folder on the first save, so writing works on a fresh run folder.
      Files.createDirectories(FILE.getParent());
      try (Writer writer = Files.newBufferedWriter(FILE)) {
        GSON.toJson(instance, writer);
      }
    } catch (Exception e) {
      Realtimesync.LOGGER.error("Failed to save config: " + e.getMessage());
    }
  }
}
