/*
 * An empty Manager subclass; building one only records it in the manager table.
 */
package com.valdelin.valdelin.managers;

public class MacroManager extends Manager {
}
