// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public class StringReader {
  private final String string;
  int cursor;

  public StringReader(String string) {
    this.string = string;
  }

  public boolean canRead() {
    return cursor < string.length();
  }

  public char read() {
    return string.charAt(cursor++);
  }

  public String readUnquotedString() {
    int start = cursor;
    while (canRead() && string.charAt(cursor) != ' ') cursor++;
    return string.substring(start, cursor);
  }

  /** One word, or the text between double quotes. */
  public String readString() throws CommandSyntaxException {
    // Here words run to the next space and quotes allow no escapes; Brigadier ends words at
    // characters outside letters, digits and _-.+.
    if (!canRead() || string.charAt(cursor) != '"') return readUnquotedString();
    int end = string.indexOf('"', cursor + 1);
    if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
    String text = string.substring(cursor + 1, end);
    cursor = end + 1;
    return text;
  }

  public String readRemaining() {
    String rest = string.substring(cursor);
    cursor = string.length();
    return rest;
  }

  /** One word as a number within the bounds. */
  public <T extends Comparable<T>> T readNumber(Function<String, T> parser, T min, T max) throws CommandSyntaxException {
    String word = readUnquotedString();
    try {
      T value = parser.apply(word);
      if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) return value;
    } catch (NumberFormatException e) {
      // not a number
    }
    throw new CommandSyntaxException("Expected a number from " + min + " to " + max + ", found '" + word + "'");
  }
}
