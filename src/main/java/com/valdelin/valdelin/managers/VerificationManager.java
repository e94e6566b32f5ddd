/*
 * Adds nothing to Manager; the class body is empty.
 */
package com.valdelin.valdelin.managers;

public class VerificationManager extends Manager {
}
