package com.bilibili.lib.infoeyes;

/**
 * The report service in its own process (declared with android:process), tried first.
 */
public class InfoEyesRemoteService extends InfoEyesService {
}
