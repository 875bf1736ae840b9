/*
 * Empty abstract base type that declares no members or behaviour.
 */
package com.rallavan.valvatec.miscellanies.firebase.service;

public abstract class FirebaseServiceBase {
}
