/*
 * An interface with no logic of its own: events go in through the two add overloads, either of
 * which may receive null, and split2HttpBodies may return null.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A report protocol: takes events and cuts them into request bodies for its server.
 */
public interface InfoEyesProtocol {
    void add(@Nullable InfoEyesEvent event);

    void add(@Nullable List<InfoEyesEvent> events);

    String getReportServerUrl();

    void reset();

    @Nullable
    List<InfoEyesHttpBody> split2HttpBodies();
}
