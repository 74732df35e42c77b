// Stand-in for ktor's client response (HttpResponse), whose call holds it; ktor's own setter for it
// is internal, so the project's copy of the receive step can't set it on the real class.
package Te

open class c_2
