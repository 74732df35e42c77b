// Stand-in for ktor's HTTP client (HttpClient): its receive pipeline (j), whose interceptors each
// turn the response into the next one.
package Ke

class d_2 {
    val j = Pipeline()

    class Pipeline {
        val interceptors = ArrayList<(Any) -> Any>()

        /** Runs the interceptors in order over the subject and gives the last result. */
        fun a(context: Unit, subject: Any): Any = interceptors.fold(subject) { value, step -> step(value) }
    }
}
