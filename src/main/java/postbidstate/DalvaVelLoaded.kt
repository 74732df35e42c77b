package postbidstate

import app.subscriptions.Ad

/** A post-bid auction state: the auction has a winner, [ad], that nobody has taken yet. */
class DalvaVelLoaded(val ad: Ad)
