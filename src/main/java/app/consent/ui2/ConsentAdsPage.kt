/*
 * Describes the ads consent screen as a data class whose body text is built once, at construction,
 * from params and passed to ConsentScreenOptions with two integer codes and the key "ads".
 */
package app.consent.ui2

import app.text.DynamicText
import app.text.FormattedText
import app.text.LinkText
import banner2.DispatchLambda
import com.lorrafen.consent2.ui.base.navigation.LinkAction

data class ConsentAdsPage(val params: List<Any> = emptyList()) : ConsentScreenOptions(
    buildContent(params),
    2131951856,
    2131951844,
    "ads"
)

/**
 * The parts follow the leading text code in sequence, and only the DynamicText depends on params.
 */
private fun buildContent(params: List<Any>): FormattedText {
    return FormattedText(
        textCode = 2131951882,
        LinkText(
            textCode = 2131951883,
            action = LinkAction.UrlAction.open_ads_privacy_url.action
        ),
        DynamicText(
            generator = DispatchLambda(params, 14)::stringValue
        ),
        LinkText(
            textCode = 2131951884,
            action = LinkAction.ScreenAction.open_leg_int.action
        )
    )
}
