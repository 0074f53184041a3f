/*
 * Provides the extension registration hook for this message file; it adds nothing to the registry.
 */
package com.fenrafen.bilibili.broadcast.message.esports;

import com.google.protobuf.ExtensionRegistryLite;

public final class NotifyOuterClass {
  private NotifyOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
