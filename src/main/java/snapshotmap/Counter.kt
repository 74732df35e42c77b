package snapshotmap

/** A running count (how many derived-state reads are in progress). */
class Counter {
    var count = 0
}
