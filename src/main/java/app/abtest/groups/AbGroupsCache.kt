package app.abtest.groups

/** The last read copy of the stored groups, test name to group. */
class AbGroupsCache {
    @Volatile
    var groups: Map<String, String> = emptyMap()
}
