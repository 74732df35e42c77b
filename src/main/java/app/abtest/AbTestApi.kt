package app.abtest

import kotlinx.coroutines.flow.Flow

/** The A/B tests: the group of each test, applying a group, and all groups given so far. */
interface AbTestApi {
    fun getGroup(testName: String): String?

    fun applyGroup(testName: String, groupName: String)

    fun flowGroups(): Flow<Map<String, String>>
}
