/*
 * Holds fixed int constants and int arrays as static members of an abstract class, so callers read
 * them by name without an instance. Each array lists ids in ascending order, and some ids appear
 * in more than one array.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices into them.
 */
public abstract class StyleableAttributes {
    public final static int modeNone = 0;
    public final static int modeSingle = 1;
    public final static int modeMulti = 2;
    /**
     * The type constants reuse 0 and 1, the same values as modeNone and modeSingle, so a bare int
     * does not show which group it came from.
     */
    public final static int typeDefault = 0;
    public final static int typeAlternate = 1;

    public final static int[] commonAttrs =
            new int[]{
                    16843173,
                    16843551,
                    16844359,
                    2130903084,
                    2130903617
            };
    /**
     * Seven consecutive ids, each one above the last.
     */
    public final static int[] borderAttrs =
            new int[]{
                    2130903522,
                    2130903523,
                    2130903524,
                    2130903525,
                    2130903526,
                    2130903527,
                    2130903528
            };
    public final static int[] layoutAttrs =
            new int[]{
                    16844082,
                    16844083,
                    16844095,
                    16844143,
                    16844144,
                    2130903520,
                    2130903529,
                    2130903530,
                    2130903531,
                    2130904164
            };
    public final static int[] sizeAttrs =
            new int[]{
                    16842755,
                    16842960,
                    16842961
            };
    /**
     * Holds the first and third ids of sizeAttrs, so index 1 means a different id in each array.
     */
    public final static int[] iconAttrs =
            new int[]{
                    16842755,
                    16842961
            };
    public final static int[] textAttrs =
            new int[]{
                    16843165,
                    16843166,
                    16843169,
                    16843170,
                    16843171,
                    16843172,
                    16843265,
                    16843275,
                    16844048,
                    16844049,
                    16844050,
                    16844051
            };
    /**
     * Its first id is also the first entry of commonAttrs.
     */
    public final static int[] paddingAttrs =
            new int[]{
                    16843173,
                    16844052
            };
}
