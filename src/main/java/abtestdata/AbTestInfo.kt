package abtestdata

/** The A/B test groups seen by the ads analytics, by test name. */
class AbTestInfo {
    val groups: MutableMap<String, String> = LinkedHashMap()
}
