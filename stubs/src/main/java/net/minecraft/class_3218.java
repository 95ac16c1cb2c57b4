// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

public class class_3218 {
  public long timeOfDay;
  public boolean raining;
  public boolean thundering;
  public int zombifiedPiglins;

  public void method_29199(long timeOfDay) {
    if (timeOfDay != this.timeOfDay) System.out.println("Overworld time of day: " + timeOfDay);
    this.timeOfDay = timeOfDay;
  }

  /**
   * The durations are ignored here; Minecraft keeps them as how long the weather lasts.
   */
  public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
    this.raining = raining;
    this.thundering = thundering;
    System.out.println("Overworld weather: " + (thundering ? "thunder" : raining ? "rain" : "clear"));
  }
}
