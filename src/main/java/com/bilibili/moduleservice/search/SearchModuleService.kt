/*
 * Declares a search module service whose one operation refreshes static resource configuration.
 */
package com.bilibili.moduleservice.search

interface SearchModuleService {

   fun updateStaticResConfig()

}
