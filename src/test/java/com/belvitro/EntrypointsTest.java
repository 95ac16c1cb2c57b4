/*
 * Starts Main in client mode and in datagen mode, then checks that the client entrypoint loaded
 * and that data generation made one pack.
 */
package com.belvitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvitro.client.RealtimesyncClient;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

class EntrypointsTest {
  @Test
  void clientStartCallsTheClientEntrypoint() throws Exception {
    // Passes when any loaded entrypoint is a RealtimesyncClient.
    assertTrue(new Main("client").entrypoints.stream().anyMatch(RealtimesyncClient.class::isInstance));
  }

  @Test
  void datagenStartCreatesOnePack() throws Exception {
    // The count rises once per createPack call, so datagen must call it exactly once.
    assertEquals(1, new Main("datagen").dataGenerator.getPackCount());
  }
}
