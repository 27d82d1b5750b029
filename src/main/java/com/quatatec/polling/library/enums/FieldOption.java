/*
 * Closed set of field settings, whose ordinals and compareTo follow declaration order.
 */
package com.quatatec.polling.library.enums;

public enum FieldOption
{
    HIDDEN,
    OPTIONAL,
    REQUIRED
}
