/*
 * Closed set of device type constants, whose ordinals follow declaration order.
 */
package com.quatatec.polling.library.constants;

public enum DeviceTypes
{
    ANDROID,
    IOS,
    WEB,
    REMOTE_POLL
}
