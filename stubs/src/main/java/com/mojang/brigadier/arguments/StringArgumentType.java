// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/**
 * Brigadier also offers word(), which this stub lacks.
 */
public class StringArgumentType {
  public static ArgumentType<String> string() {
    return StringReader::readString;
  }

  public static ArgumentType<String> greedyString() {
    return StringReader::readRemaining;
  }

  public static String getString(CommandContext<?> context, String name) {
    return context.getArgument(name, String.class);
  }
}
