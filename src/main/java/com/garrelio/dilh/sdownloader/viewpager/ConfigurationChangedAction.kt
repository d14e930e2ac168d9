/*
 * A no-argument action whose invoke does nothing.
 */
package com.garrelio.dilh.sdownloader.viewpager

object ConfigurationChangedAction : () -> Unit {
    override fun invoke() {
    }
}
