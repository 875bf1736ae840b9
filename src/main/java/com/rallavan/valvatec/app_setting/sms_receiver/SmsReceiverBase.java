/*
 * Empty abstract type with no members, so it places no requirements on subclasses.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

public abstract class SmsReceiverBase {
}
