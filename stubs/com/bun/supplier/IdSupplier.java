// Stand-in for the MSA OAID SDK: the ids that the device's identifier service hands out.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
