/*
 * An abstract class that declares no members and holds no state.
 */
package com.rallavan.valvatec.utils;

public abstract class AbstractUtils {
}
