package postbidlist

/** A banner post-bid auction: its [timer], the bidders in [providers] and the post-bid [config]. */
class DalvaVelManager(val timer: Any, val providers: List<*>, var config: Any?)

/** The bidders of a full-screen post-bid auction, the mediator's provider first. */
class ProviderSet(vararg providers: Any) {
    val providers: List<Any> = providers.toList()
}
