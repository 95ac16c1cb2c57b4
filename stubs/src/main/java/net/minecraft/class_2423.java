// Stand-in for Minecraft's NetherPortalBlock (class_2423).
package net.minecraft;

import net.minecraft.server.Main;

public class class_2423 {
  /**
   * Spawns on every call; Minecraft spawns only by chance.
   */
  public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    if (Main.callHeadInjections(this, "method_9514", state, world, pos, random)) return;
    world.zombifiedPiglins++;
    System.out.println("A zombified piglin spawned from a nether portal (" + world.zombifiedPiglins + " so far)");
  }
}
