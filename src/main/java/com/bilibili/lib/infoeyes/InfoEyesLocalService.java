package com.bilibili.lib.infoeyes;

/**
 * The report service in the app's own process, used when the remote one can't be started.
 */
public class InfoEyesLocalService extends InfoEyesService {
}
