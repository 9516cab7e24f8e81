package app.common;

/** Empty root of the app.util helper classes. */
public abstract class UtilityBase {}
