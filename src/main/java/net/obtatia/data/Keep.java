package net.obtatia.data;

/**
 * A marker annotation
 *
 */
public @interface Keep {
}
