package app.consent4

/**
 * The consent screens' navigation, as the screens' navigators receive it; [ConsentNavigator] is it.
 */
interface ConsentNavigation
