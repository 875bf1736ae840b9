/*
 * Abstract class with no fields or methods, so it adds no state or behaviour.
 */
package com.rallavan.valvatec.miscellanies.notification.detail;

public abstract class DetailFirebaseBase {
}
