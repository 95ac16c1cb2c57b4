// Stand-in for Fabric API's FabricDataGenerator.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
  private int packCount;

  public void createPack() {
    packCount++;
  }

  public int getPackCount() {
    return packCount;
  }
}
