// Stand-in for an internal type of the Unity Ads SCAR adapter (com.unity3d.scar.adapter.common),
// taken by a constructor of app.bidding2.AbstractBidLoader. The project calls none of its members.
package com.unity3d.scar.adapter.common

interface c_2<T>
