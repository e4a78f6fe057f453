package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.domain.Project

/**
 * Orders projects by last activity, most recent first (unparseable times count as 0).
 */
internal class ProjectLastActiveComparator : Comparator<Project> {
    override fun compare(a: Project, b: Project): Int {
        val aTime = parseBackendTimeMillis(a.lastActive) ?: 0L
        val bTime = parseBackendTimeMillis(b.lastActive) ?: 0L
        // Passing b's time before a's gives descending order, e.g. times 5 and 9 put 9 first.
        return compareValues(bTime, aTime)
    }
}
