/*
 * Keeps one world's day time and weather in step with real-world data from an end-of-server-tick
 * handler, and registers the /rts command tree that edits the shared ModConfig settings. The clock
 * is pushed every 20 ticks. Every 2400 ticks a background thread fetches weather and hands the
 * result back through server.execute for WeatherSync.applyWeather. Each feature checks its config
 * flag on every tick.
 */
package com.belvitro;

import java.time.LocalTime;
import java.time.ZoneOffset;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Realtimesync implements ModInitializer {

	public static final String MOD_ID = "realtimesync";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final int TIME_UPDATE_INTERVAL = 20;
  private static final int WEATHER_UPDATE_INTERVAL = 2400; // 2 min in ticks
	/**
	 * Each counter advances only while its feature is enabled, so a disabled feature keeps its
	 * partial count and resumes from there.
	 */
	private int tickCounter = 0;
  private int weatherTickCounter = 0;

	@Override
	public void onInitialize() {
		LOGGER.info("Real Time Sync initialized!");
		ModConfig.load();

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> RtsCommand.register(dispatcher));

		ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
	}

	private void onServerTick(MinecraftServer server) {
		if (ModConfig.getInstance().realTimeSyncEnabled) {
			tickCounter++;
			if (tickCounter >= TIME_UPDATE_INTERVAL) {
				tickCounter = 0;
				int offset = ModConfig.getInstance().timezoneOffset;
				// The /rts timezone command limits the offset to -12..14, inside the range
				// ZoneOffset.ofHours accepts.
				LocalTime now = LocalTime.now(ZoneOffset.ofHours(offset));
				long minecraftTime = realTimeToMinecraftTicks(now);
				class_3218 world = server.method_3847(class_1937.field_25179);
				if (world != null) world.method_29199(minecraftTime);
			}
		}

    if (ModConfig.getInstance().weatherSyncEnabled) {
      weatherTickCounter++;
      if (weatherTickCounter >= WEATHER_UPDATE_INTERVAL) {
        weatherTickCounter = 0;
        // The HTTP call runs off the server thread so a slow response cannot stall ticks; config
        // is read when the thread runs, not when it is scheduled.
        Thread weatherThread = new Thread(() -> {
          ModConfig cfg = ModConfig.getInstance();
          WeatherSync.WeatherType weather = WeatherSync.fetchWeather(cfg.weatherCity, cfg.weatherApiKey);
          server.execute(() -> WeatherSync.applyWeather(server, weather));
        });
        // Daemon, so a pending fetch does not keep the JVM alive at shutdown.
        weatherThread.setDaemon(true);
        weatherThread.start();
  	  }
    }
  }

	// Minecraft tick 0 is 06:00, a full day is 24000 ticks
	private long realTimeToMinecraftTicks(LocalTime time) {
		// Seconds are dropped and integer division floors the tick: 07:30 gives 90 minutes and
		// 1500 ticks, while 03:00 wraps to 1260 minutes and 21000 ticks.
		int totalMinutes = time.getHour() * 60 + time.getMinute();
		int offsetMinutes = totalMinutes - 360;
		if (offsetMinutes < 0) offsetMinutes += 1440;
		return offsetMinutes * 24000L / 1440;
	}
}
