// Stand-in for the EngageLab push SDK's global settings: keeps the country code.
package com.engagelab.privates.common.global

object MTGlobal {
    var country: String? = null

    fun setCountryCode(countryCode: String) {
        country = countryCode
    }
}
