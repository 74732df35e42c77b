// Stand-in for ktor's pipeline context (PipelineContext): d() goes on with the given subject, which
// becomes the context's subject.
package bf

class e_2(var subject: Any) {
    fun d(next: Any) {
        subject = next
    }
}
