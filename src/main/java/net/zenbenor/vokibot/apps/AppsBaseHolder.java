/*
 * Declares an empty abstract base type in this package, with no members or behavior of its own.
 */
package net.zenbenor.vokibot.apps;

public abstract class AppsBaseHolder {
}
