package app.lanvitec.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lanvitec.CampaignPresenter
import app.lanvitec.screen.ContextHolder
import cache2.CacheManager
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import bratazo.LanviTecComponent

internal class LanviTecViewModelFactory(
    val context: Context,
    val campaign: CampaignPresenter
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // These casts expect the defaults to hold a LanviTecComponent with a
        // LanviTecControllerImpl. Anything else throws ClassCastException when the ViewModel is
        // created.
        val component = LanviTecComponent.get()
        val controller = component.lanviTecControllerImpl
        val repository = (controller.cacheManager as CacheManager).nortaBex
        val dataLoader = CampaignDataLoader(repository, ContextHolder(context))
        // modelClass is ignored, and a LanviTecViewModel is always returned through an unchecked
        // cast.
        return LanviTecViewModel(campaign, dataLoader, controller.tracker) as T
    }
}
