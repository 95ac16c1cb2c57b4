package com.belvitro;

import static com.belvitro.ModServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import openweathermap.WeatherServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WeatherSyncTest {
  @BeforeAll
  static void startServers() throws Exception {
    // Its cities: London 500 (rain), Miami 211 (thunder).
    int port = WeatherServer.start(0, Path.of("../stubs/weather.properties")).getAddress().getPort();
    System.setProperty("realtimesync.weatherUrl", "http://localhost:" + port + "/data/2.5/weather");
    start();
    run("rts piglin false");
    run("rts weather apikey test-key");
    run("rts weather sync true");
  }

  /** Ticks up to the two-minute fetch, then runs the task that applies its result. */
  private static void fetchAndApply() throws Exception {
    tick(2400);
    // poll waits up to ten seconds; on a timeout it returns null and the test fails with a
    // NullPointerException.
    server.tasks.poll(10, TimeUnit.SECONDS).run();
  }

  @Test
  void fetchedWeatherIsAppliedByCityAndByCoordinatesAndKeptWhenAFetchFails() throws Exception {
    run("rts weather city London");
    fetchAndApply();
    assertTrue(overworld.raining && !overworld.thundering);
    run("rts weather lat 25.8");
    run("rts weather lon -80.2");
    fetchAndApply();
    assertTrue(overworld.thundering);
    run("rts weather city Atlantis");
    fetchAndApply();
    assertTrue(overworld.thundering);
  }

  @Test
  void overrideLeavesTheWeatherAloneUntilTheFetchedTypeChanges() throws Exception {
    run("rts weather city London");
    fetchAndApply();
    run("rts weather override true");
    // Clears the weather by hand; the same London rain fetched again must not undo this while the
    // override is on.
    overworld.method_27910(6000, 0, false, false);
    fetchAndApply();
    assertFalse(overworld.raining);
    run("rts weather city Miami");
    fetchAndApply();
    // Thunder differs from the last fetched rain, so it is applied, and the saved override is
    // switched off.
    assertTrue(overworld.thundering);
    ModConfig.load();
    assertFalse(ModConfig.getInstance().weatherManualOverride);
    assertTrue(run("rts weather status").contains("Current Weather: §fTHUNDER"));
  }
}
