// Stand-in for the internal reference holders of the libraries the merged BackgroundAction branches
// came from (kind 28: SQLite's reference to the open database).
package holders

class Holder(@JvmField var value: Any?, @JvmField val kind: Int)
