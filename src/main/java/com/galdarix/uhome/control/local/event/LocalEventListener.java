package com.galdarix.uhome.control.local.event;

/** Events of the LAN module (none are sent so far). */
public interface LocalEventListener {
}
