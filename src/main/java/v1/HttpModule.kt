/*
 * Shared slot for the domain switcher; null until one is set.
 */
package v1

import n4.DomainSwitcher

object HttpModule {
    var domainSwitcher: DomainSwitcher? = null
}
