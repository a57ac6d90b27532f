package app.resources;

/**
 * Resource ids used by the app.
 */
public abstract class ResourceIds {
    /**
     * Compile-time constants: callers inline these values, so changing one means recompiling them.
     */
    public final static int primaryId = 2131230896;
    public final static int secondaryId = 2131231089;
    public final static int tertiaryId = 2131231169;

}
