/*
 * Offers the package's extension-registration hook; registerAllExtensions adds nothing to the
 * given registry.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ExtensionRegistryLite;

public final class Native {
    private Native() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
