// Stand-in for Brigadier's literal and required argument builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
  public final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
  public Predicate<S> requirement = source -> true;
  public Command<S> command;
  private final String name;
  private final ArgumentType<?> type;

  /** A literal word when the type is null, else a typed argument of that name. */
  public ArgumentBuilder(String name, ArgumentType<?> type) {
    this.name = name;
    this.type = type;
  }

  public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
    arguments.add(argument);
    return this;
  }

  public ArgumentBuilder<S> requires(Predicate<S> requirement) {
    this.requirement = requirement;
    return this;
  }

  public ArgumentBuilder<S> executes(Command<S> command) {
    this.command = command;
    return this;
  }

  /** Reads this node into the context; false when the input is another word. */
  public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
    if (type == null) return reader.readUnquotedString().equals(name);
    context.arguments.put(name, type.parse(reader));
    return true;
  }
}
