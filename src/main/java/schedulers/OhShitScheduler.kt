package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler for work on the game's window: Android's main thread. */
fun ohShitScheduler(): Scheduler = AndroidSchedulers.mainThread()
