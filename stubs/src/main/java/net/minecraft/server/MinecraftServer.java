// Stand-in for Minecraft's dedicated server (MinecraftServer).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {
  /** Five seconds between random ticks of a nether portal block. */
  private static final int PORTAL_TICK_INTERVAL = 100;

  public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
  /** Tasks from execute(), run on the server thread at the next tick. */
  public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
  private final class_3218 overworld = new class_3218();
  private int ticks;

  public class_3218 method_3847(String worldKey) {
    return class_1937.field_25179.equals(worldKey) ? overworld : null;
  }

  public void execute(Runnable task) {
    tasks.add(task);
  }

  public void tick() {
    for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
    if (++ticks % PORTAL_TICK_INTERVAL == 0) {
      new class_2423().method_9514(new class_2680(), overworld, new class_2338(), new class_5819());
    }
    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
  }
}
