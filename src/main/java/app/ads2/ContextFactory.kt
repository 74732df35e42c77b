package app.ads2

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ContextFactory :
    FunctionReferenceImpl(1, AdsManager::class.java, "<init>", "<init>(Landroid/content/Context;)V", 0),
    (Context) -> AdsManager {
    /**
     * Each call builds a new AdsManager; only this factory object is shared.
     */
    override fun invoke(p: Context): AdsManager {
        return AdsManager(p)
    }

    companion object {
        val instance: ContextFactory = ContextFactory()
    }
}
