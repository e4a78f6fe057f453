/*
 * Loads session entries for many projects at once, with one child coroutine per project whose id
 * is not blank.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.LiteSessionEntry
import com.velsaren.momo.domain.Project
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ProjectIssuesLoader(
    private val projects: List<Project>,
    private val model: MomoAppViewModel,
) {
    suspend fun load(): List<LiteSessionEntry> = coroutineScope {
        val deferred = projects.filter { it.id.isNotBlank() }.map { project ->
            async {
                IssueSessionsLoader(model, project).load()
            }
        }
        // awaitAll keeps the order of the deferred list, so results follow the filtered project
        // order, and coroutineScope waits for all children.
        deferred.awaitAll().flatten()
    }
}
