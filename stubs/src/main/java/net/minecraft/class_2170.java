// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class class_2170 {
  /**
   * Minecraft returns a LiteralArgumentBuilder here and a RequiredArgumentBuilder below; this stub
   * uses one class for both.
   */
  public static ArgumentBuilder<class_2168> method_9247(String literal) {
    return new ArgumentBuilder<>(literal, null);
  }

  public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
    return new ArgumentBuilder<>(name, type);
  }
}
