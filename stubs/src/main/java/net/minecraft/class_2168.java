// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
  private final int permissionLevel;
  private final Consumer<String> output;

  public class_2168(int permissionLevel, Consumer<String> output) {
    this.permissionLevel = permissionLevel;
    this.output = output;
  }

  public boolean method_9259(int level) {
    return permissionLevel >= level;
  }

  /**
   * broadcastToOps is ignored here; Minecraft also relays such feedback to other operators.
   */
  public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
    output.accept(feedback.get().text());
  }
}
