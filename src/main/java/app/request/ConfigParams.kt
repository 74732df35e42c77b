package app.request

/** The A/B test groups that go with a config request, test name to group. */
interface ConfigParams {
    val groups: Map<String, String>
}
