/*
 * Empty Binder subclass; the tests check that the worker's onBind returns one.
 */
package common;

public class ServiceBinder extends android.os.Binder {
}
