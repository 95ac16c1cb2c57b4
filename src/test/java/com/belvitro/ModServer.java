package com.belvitro;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** The stand-in server with the mod loaded from no config, once a test class. */
final class ModServer {
  static final Path CONFIG = Path.of("config", "realtimesync.json");
  static MinecraftServer server;
  static class_3218 overworld;

  static void start() throws Exception {
    Files.deleteIfExists(CONFIG);
    server = new Main("").server;
    overworld = server.method_3847(class_1937.field_25179);
  }

  /** Runs a command as an operator and returns its feedback. */
  static String run(String command) throws CommandSyntaxException {
    StringBuilder feedback = new StringBuilder();
    server.dispatcher.execute(command, new class_2168(4, feedback::append));
    return feedback.toString();
  }

  static void tick(int ticks) {
    for (int i = 0; i < ticks; i++) server.tick();
  }
}
