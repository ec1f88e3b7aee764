// Stand-in for AdMob's adapter class (com.google.ads.mediation.admob, an ad service): it only
// names the network that a request's extras are for.
package com.google.ads.mediation.admob

class AdMobAdapter
