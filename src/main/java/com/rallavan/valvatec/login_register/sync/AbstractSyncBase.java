/*
 * Declares an abstract class with no fields, constructors or methods of its own.
 */
package com.rallavan.valvatec.login_register.sync;

public abstract class AbstractSyncBase {}
