/*
 * Holds a payload and an integer count that has two roles. The get method reads count as a tag: 0
 * means the payload is a ShapeEntry list, 1 a single ShapeEntry, and any other value a wrapped
 * EmptyShapeSource. The retain and release methods treat count as a reference count, and release
 * runs the payload as a Runnable once the count reaches zero or below. Each constructor sets count
 * and payload for one of these uses.
 */
package app.pool

import java.io.Serializable
import shape.EmptyShapeSource
import shape.ShapeEntry
import shape.ShapeSource
import shape.ShapeVector
import snapshot.Snapshot
import snapshot.SnapshotMode

internal class RefCounter : ShapeSource {

    var count = 0 // 0-list, 1-single, 2-wrapped
    var payload: Any? = null

    constructor()

    constructor(mode: Int) {
        if (mode != 6) {
            this.payload = SnapshotMode.DEFAULT
        } else {
            this.count = 0
        }
    }

    constructor(count: Int, payload: Serializable?) {
        this.count = count
        this.payload = payload
    }

    constructor(node: Node, count: Int) {
        this.payload = node
        this.count = count
    }

    /**
     * Builds one ShapeEntry per index of source, each with the same width and height; count 0
     * selects the list branch in get.
     */
    constructor(width: Float, height: Float, source: ShapeVector) {
        this.count = 0
        val list = (0 until source.size()).map { ShapeEntry(width, height, source.get(it)) }
        this.payload = list
    }

    constructor(width: Float, height: Float) {
        this.count = 1
        this.payload = ShapeEntry(width = width, height = height, radius = 0.01f)
    }

    constructor(empty: EmptyShapeSource) {
        this.count = 2
        this.payload = empty
    }

    fun toSnapshot(): Snapshot {
        return Snapshot(count, payload as SnapshotMode)
    }

    @Synchronized
    fun retain() {
        count += 1
    }

    @Synchronized
    fun release() {
        count -= 1
        if (count <= 0) {
            (payload as Runnable?)?.run()
        }
    }

    override fun get(index: Int): EmptyShapeSource {
        return when (count) {
            0 -> (payload as List<ShapeEntry>)[index]
            1 -> payload as ShapeEntry
            else -> payload as EmptyShapeSource
        }
    }

    companion object {
        @JvmStatic
        fun create(): RefCounter {
            // The argument 5 is not 6, so payload becomes SnapshotMode.DEFAULT and count keeps its
            // initial 0.
            return RefCounter(5)
        }
    }

}
