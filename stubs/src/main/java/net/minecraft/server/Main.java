// Stand-in for the game's and Fabric Loader's start: loads the mods, then runs the server and its console.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.minecraft.class_2168;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
  /** Handlers injected at the head of a method, by the target's "class.method". */
  private static final Map<String, List<Method>> HEAD_INJECTIONS = new HashMap<>();
  private static volatile boolean running = true;

  public final MinecraftServer server = new MinecraftServer();
  public final FabricDataGenerator dataGenerator = new FabricDataGenerator();
  public final List<Object> entrypoints = new ArrayList<>();

  /** Loads the mods as Fabric does, for mode "" (a dedicated server), "client" or "datagen". */
  public Main(String mode) throws Exception {
    EnvType side = mode.isEmpty() ? EnvType.SERVER : EnvType.CLIENT;
    List<String> kinds = mode.equals("datagen") ? List.of("fabric-datagen")
        : mode.equals("client") ? List.of("main", "client") : List.of("main");
    ClassLoader loader = Main.class.getClassLoader();
    for (URL modJson : Collections.list(loader.getResources("fabric.mod.json"))) {
      JsonObject mod = read(modJson);
      for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(loader, read(loader.getResource(config.getAsString())));
      for (String kind : kinds) {
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
          Class<?> type = loader.loadClass(name.getAsString());
          Environment environment = type.getAnnotation(Environment.class);
          if (environment != null && environment.value() != side) continue;
          Object entrypoint = type.getDeclaredConstructor().newInstance();
          entrypoints.add(entrypoint);
          // Each mod's main entrypoints run just before its own client ones; Fabric Loader runs
          // every mod's main entrypoints before any client one.
          if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
          else if (kind.equals("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
          else ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(dataGenerator);
        }
      }
    }
    // Commands are registered once here; Minecraft fires this callback again whenever the server
    // reloads its data.
    if (!mode.equals("datagen")) CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
  }

  private static JsonObject read(URL url) throws Exception {
    try (Reader in = new InputStreamReader(url.openStream())) {
      return JsonParser.parseReader(in).getAsJsonObject();
    }
  }

  /** Registers each @Inject at HEAD of the mixins for their @Mixin targets, kept in the class file only. */
  @SuppressWarnings("unchecked")
  private static void applyMixins(ClassLoader loader, JsonObject config) throws Exception {
    for (JsonElement name : config.getAsJsonArray("mixins")) {
      String className = config.get("package").getAsString() + "." + name.getAsString();
      ClassNode node = new ClassNode();
      try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
      }
      for (AnnotationNode mixin : node.invisibleAnnotations) {
        if (!mixin.desc.equals(Type.getDescriptor(Mixin.class))) continue;
        for (Type target : (List<Type>) mixin.values.get(mixin.values.indexOf("value") + 1)) {
          for (Method handler : loader.loadClass(className).getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            // Only HEAD injections are registered; Mixin also supports other injection points and
            // annotations.
            if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
            handler.setAccessible(true);
            for (String method : inject.method()) {
              HEAD_INJECTIONS.computeIfAbsent(target.getClassName() + "." + method, key -> new ArrayList<>()).add(handler);
            }
          }
        }
      }
    }
  }

  /** Called first by a target method: runs its head handlers; true when one cancelled it. */
  public static boolean callHeadInjections(Object target, String method, Object... args) {
    CallbackInfo callback = new CallbackInfo(method, true);
    Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
    handlerArgs[args.length] = callback;
    for (Method handler : HEAD_INJECTIONS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
      try {
        // Each call builds a new instance of the mixin class and passes the target's arguments
        // plus the callback; Mixin merges the handler into the target class and runs it on the
        // target object itself.
        handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), handlerArgs);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return callback.isCancelled();
  }

  public static void main(String[] args) throws Exception {
    String mode = args.length > 0 ? args[0] : "";
    Main game = new Main(mode);
    if (mode.equals("datagen")) {
      System.out.println("Data generation created " + game.dataGenerator.getPackCount() + " pack(s)");
      return;
    }
    Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines()
        .forEach(line -> game.server.execute(() -> runConsoleCommand(game.server, line.strip()))));
    console.setDaemon(true);
    console.start();
    System.out.println("Server started");
    while (running) {
      game.server.tick();
      Thread.sleep(50);
    }
  }

  /** Runs a console line as an operator (level 4), printing its feedback or why it was refused. */
  private static void runConsoleCommand(MinecraftServer server, String line) {
    String command = line.startsWith("/") ? line.substring(1) : line;
    if (command.equals("stop")) {
      running = false;
      return;
    }
    try {
      server.dispatcher.execute(command, new class_2168(4, text -> System.out.println(text.replaceAll("§.", ""))));
    } catch (CommandSyntaxException e) {
      System.out.println(e.getMessage());
    }
  }
}
