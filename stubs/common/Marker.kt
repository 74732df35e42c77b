// Stand-in for an internal marker object of the libraries the merged BackgroundAction branches
// came from (Compose text's word boundary holder, the service graph's marker); it has no members.
package common

class Marker
