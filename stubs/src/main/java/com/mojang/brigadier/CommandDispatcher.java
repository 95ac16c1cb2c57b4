// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class CommandDispatcher<S> {
  private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

  public void register(ArgumentBuilder<S> command) {
    root.then(command);
  }

  public int execute(String input, S source) throws CommandSyntaxException {
    CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
    StringReader reader = new StringReader(input);
    CommandContext<S> context = new CommandContext<>(source);
    List<ArgumentBuilder<S>> children = root.arguments;
    Command<S> command;
    do {
      int start = reader.cursor;
      ArgumentBuilder<S> match = null;
      for (ArgumentBuilder<S> child : children) {
        reader.cursor = start;
        // A typed argument that fails to parse throws at once here; Brigadier records the error
        // and tries the other children.
        if (child.requirement.test(source) && child.parse(reader, context)
            && (!reader.canRead() || reader.read() == ' ')) {
          match = child;
          break;
        }
      }
      if (match == null) throw unknown;
      children = match.arguments;
      command = match.command;
    } while (reader.canRead());
    if (command == null) throw unknown;
    return command.run(context);
  }
}
