// Stand-in for an internal base type of the Unity Ads SCAR adapter (com.unity3d.scar.adapter.common),
// which app.bidding2.AbstractBidLoader is declared on. The project calls none of its members.
package com.unity3d.scar.adapter.common

interface e_2
