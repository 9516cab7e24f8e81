/*
 * An empty abstract subclass of UtilityBase, extended by IterablesKt.
 */
package app.util;

import app.common.UtilityBase;

public abstract class BaseCollection extends UtilityBase {}
