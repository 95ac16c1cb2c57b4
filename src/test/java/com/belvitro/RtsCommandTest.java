package com.belvitro;

import static com.belvitro.ModServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RtsCommandTest {
  @BeforeAll
  static void startServer() throws Exception {
    start();
  }

  @Test
  void eachSettingIsSavedAtOnceLoadedBackAndShownInStatus() throws Exception {
    Files.deleteIfExists(CONFIG);
    ModConfig.load();
    for (String command : List.of("sync false", "timezone -5", "piglin false", "weather apikey my secret key",
        "weather sync true", "weather override true", "weather lat 51.5", "weather usecity", "weather lon -0.12",
        "weather city \"New York\"", "weather usecoords")) {
      String saved = Files.readString(CONFIG);
      run("rts " + command);
      // Each command must change the file at once, so the list is ordered so that each step
      // changes a stored value.
      assertNotEquals(saved, Files.readString(CONFIG), command);
    }
    // Every value shown comes back from the file.
    ModConfig.getInstance().weatherCity = "changed in memory only";
    // The in-memory city must be lost on reload, so the status shows the saved New York.
    ModConfig.load();
    String status = run("rts status") + run("rts weather status");
    for (String shown : List.of("Real Time Sync: §cOFF", "Offset: §f-5h", "Portals: §cOFF", "Weather Sync: §2ON",
        "Location: §f51.5, -0.12", "Mode: §fCoordinates", "City: §fNew York", "Override: §cACTIVE")) {
      assertTrue(status.contains(shown), shown);
    }
  }

  @Test
  void refusedCommandsChangeNothing() throws Exception {
    Files.deleteIfExists(CONFIG);
    ModConfig.load();
    String file = Files.readString(CONFIG);
    // Values outside the argument bounds throw while parsing, before any command runs.
    assertThrows(CommandSyntaxException.class, () -> run("rts timezone 15"));
    assertThrows(CommandSyntaxException.class, () -> run("rts weather lat -90.5"));
    // With the default empty API key, the command is accepted but returns 0.
    assertEquals(0, server.dispatcher.execute("rts weather sync true", new class_2168(4, text -> { })));
    // Level 1 fails the node's permission requirement, so the dispatcher reports an unknown
    // command.
    assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("rts sync false", new class_2168(1, text -> { })));
    ModConfig.save();
    assertEquals(file, Files.readString(CONFIG));
  }

  @Test
  void timeOfDayFollowsTheWallClockAtTheOffsetUntilSyncIsOff() throws Exception {
    run("rts sync true");
    run("rts timezone 3");
    long before = clockTicks();
    tick(20);
    // The clock may pass a minute during the ticks, so either reading passes.
    assertTrue(overworld.timeOfDay == before || overworld.timeOfDay == clockTicks(), "at " + overworld.timeOfDay);
    run("rts sync false");
    // The sync never produces -1, so the value staying there shows that no tick set the time.
    overworld.timeOfDay = -1;
    tick(20);
    assertEquals(-1, overworld.timeOfDay);
  }

  /** The clock at UTC+3 in ticks: 06:00 is 0, a day 24000. */
  private static long clockTicks() {
    LocalTime now = LocalTime.now(ZoneOffset.ofHours(3));
    // For example, 07:30 gives 450 - 360 = 90 minutes, or 90 * 24000 / 1440 = 1500 ticks, and
    // 03:00 wraps to 1260 minutes, or 21000 ticks.
    return Math.floorMod(now.getHour() * 60 + now.getMinute() - 360, 1440) * 24000L / 1440;
  }

  @Test
  void piglinFalseStopsPortalSpawnsAndTrueLetsThemHappenAgain() throws Exception {
    // Any 100 consecutive ticks contain exactly one portal tick, so each wait gives one spawn
    // attempt.
    int spawns = overworld.zombifiedPiglins;
    run("rts piglin false");
    tick(100);
    assertEquals(spawns, overworld.zombifiedPiglins);
    run("rts piglin true");
    tick(100);
    assertEquals(spawns + 1, overworld.zombifiedPiglins);
  }
}
