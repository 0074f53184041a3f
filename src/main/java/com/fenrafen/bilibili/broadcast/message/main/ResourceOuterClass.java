/*
 * A class that cannot be instantiated; registerAllExtensions adds nothing to the registry.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ExtensionRegistryLite;

public final class ResourceOuterClass {
  private ResourceOuterClass() {
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
}
