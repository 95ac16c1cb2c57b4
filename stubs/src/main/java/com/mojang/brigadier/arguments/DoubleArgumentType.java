// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class DoubleArgumentType {
  /**
   * Brigadier also has unbounded and min-only overloads.
   */
  public static ArgumentType<Double> doubleArg(double min, double max) {
    return reader -> reader.readNumber(Double::valueOf, min, max);
  }

  public static double getDouble(CommandContext<?> context, String name) {
    return context.getArgument(name, Double.class);
  }
}
