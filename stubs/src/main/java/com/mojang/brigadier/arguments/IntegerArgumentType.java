// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType {
  /**
   * Brigadier also has unbounded and min-only overloads.
   */
  public static ArgumentType<Integer> integer(int min, int max) {
    return reader -> reader.readNumber(Integer::valueOf, min, max);
  }

  public static int getInteger(CommandContext<?> context, String name) {
    return context.getArgument(name, Integer.class);
  }
}
