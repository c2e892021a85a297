/*
 * Exposes one shared static array holding three integer ids.
 */
package app.calculator.display;

/**
 * Attribute resource ids.
 */
public abstract class AttrIds {

  public static final int[] themeAttrs = {2130969486, 2130969498, 2130969760};
}
