/*
 * Gathers every session of one project's issues into flat entries tagged with the project name and
 * issue title. Issues are fetched first, then each issue's sessions one after another. A failed
 * call at either level yields an empty list, so a failing issue drops only its own sessions.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.LiteSessionEntry
import com.velsaren.momo.domain.Project

class IssueSessionsLoader(
    private val model: MomoAppViewModel,
    private val project: Project,
) {
    suspend fun load(): List<LiteSessionEntry> {
        val issues = runCatching { model.api.listIssues(project.id) }.getOrDefault(emptyList())
        return buildList {
            // Issues with blank ids are skipped before any session call is made.
            for (issue in issues.filter { it.id.isNotBlank() }) {
                val sessions = runCatching { model.api.issueSessions(issue.id) }.getOrDefault(emptyList())
                // Sessions with blank ids are left out of the result.
                for (session in sessions.filter { it.sessionId.isNotBlank() }) {
                    add(
                        LiteSessionEntry(
                            session = session,
                            projectName = project.name,
                            issueTitle = issue.title,
                        )
                    )
                }
            }
        }
    }
}
