package rewardedrules

import promo.lanvitec.LanviTecProviderDiImpl

/** How often cross-promo rewarded ads may show. */
class RewardedFrequency(val frequency: LanviTecProviderDiImpl)

/** Whether a rewarded ad may show: the cross-promo frequency. */
class RewardedRules(val frequency: RewardedFrequency)
