/*
 * Lists each project's issues, then fetches sessions issue by issue, turning every non-blank
 * session into an entry tagged with project name and issue title. Each project runs as its own
 * async task, but the semaphore admits six at a time, and the flattened result keeps the input
 * project order.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.LiteSessionEntry
import com.velsaren.momo.domain.Project
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * 收集各项目下的全部 session。
 *
 * 通过信号量控制并发度（最多 6 个 project 同时请求）。
 */
internal class ProjectSessionsCollector(
    private val projects: List<Project>,
    private val viewModel: MomoAppViewModel,
) {

    suspend operator fun invoke(): List<LiteSessionEntry> = coroutineScope {
        val semaphore = Semaphore(6)

        projects.map { project ->
            async {
                semaphore.withPermit {
                    // The permit is held until every issue of this project is done, because the
                    // issueSessions calls run one after another inside it. A failed result counts
                    // as an empty list.
                    val issues = viewModel.sendRequestAsync { viewModel.mobiusApi.listIssues(project.id) }
                        .getOrDefault(emptyList())
                        .filter { it.id.isNotBlank() }

                    val entries = mutableListOf<LiteSessionEntry>()
                    issues.forEach { issue ->
                        val sessions = viewModel.sendRequestAsync { viewModel.mobiusApi.issueSessions(issue.id) }
                            .getOrDefault(emptyList())
                            .filter { it.sessionId.isNotBlank() }
                        sessions.forEach { session ->
                            entries.add(LiteSessionEntry(session, project.name, issue.title))
                        }
                    }
                    entries
                }
            }
        }.awaitAll().flatten()
    }
}
