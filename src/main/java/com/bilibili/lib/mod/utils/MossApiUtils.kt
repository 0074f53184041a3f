/*
 * Converts between the resource service's protobuf messages and ModEntry objects.
 * convert2ModEntryList walks every pool and module of a ListReply, skipping those that fail the
 * optional pool and module name filters, and builds one ModEntry per remaining module.
 * convert2VersionListReq goes the other way, grouping entries by pool into one VersionListReq per
 * pool, each listing module names and versions.
 */
package com.bilibili.lib.mod.utils

import com.fenrafen.bilibili.app.resource.v1.ListReply
import com.fenrafen.bilibili.app.resource.v1.VersionListReq
import com.fenrafen.bilibili.app.resource.v1.VersionReq
import com.bilibili.lib.mod.ModEntry
import tv.danmaku.android.log.LogFacade

fun ListReply.convert2ModEntryList(isApiCache: Boolean, poolName: String? = null, modName: String? = null,
	forceVersion: ModEntry.Version? = null): List<ModEntry> {
	LogFacade.info("moss mod api", env)
	val modEntries: MutableList<ModEntry> = mutableListOf()
	for (pool in poolsList) {
		if (poolName != null && poolName != pool.name) {
			continue
		}
		for (module in pool.modulesList) {
			if (modName != null && modName != module.name) {
				continue
			}
			// The forced version is only used when it matches the version sent by the server
			val realVersion = if (forceVersion != null && forceVersion.value == module.version.toInt()) {
				ModEntry.Version.constructVersionByForce(forceVersion)
			} else {
				ModEntry.Version(module.version.toInt())
			}

			// isWifi is passed as 1 or 0, and the enum fields increment, compress and level are
			// passed by their protobuf number.
			modEntries.add(
				ModEntry(pool.name, module.name, module.url, module.totalMd5, realVersion, module.increment.number,
					module.md5, module.fileSize, module.compress.number, module.level.number,
					if (module.isWifi) 1 else 0
				).also {
					it.setFileName(module.filename)
					// When isApiCache is true, every entry of this reply is marked as coming from
					// cache.
					if (isApiCache) {
						it.markDataFromCache()
					}

					it.recordID = ModEntry.RecordID(module.poolId, module.moduleId, module.versionId, module.fileId)
				}
			)
		}
	}
	return modEntries
}

fun List<ModEntry>.convert2VersionListReq(): List<VersionListReq> {
	val poolToModules: MutableMap<String, VersionListReq.Builder> = mutableMapOf()
	for (entry in this) {
		val versionReq = VersionReq.newBuilder().setModuleName(entry.modName).setVersion(entry.version.value).build()

		// The first entry of a pool creates and stores its builder and later entries reuse it, so
		// two entries in pool A yield one request holding two versions.
		val builder = poolToModules[entry.pool] ?: VersionListReq.newBuilder().setPoolName(entry.pool).also {
			poolToModules[entry.pool] = it
		}
		builder.addVersions(versionReq)
	}
	// mutableMapOf is a LinkedHashMap, so requests come out in the order their pools first
	// appeared.
	return poolToModules.values.map { it.build() }
}
