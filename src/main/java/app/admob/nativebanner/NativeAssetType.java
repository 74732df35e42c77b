package app.admob.nativebanner;

public enum NativeAssetType {

    /**
     * Icon of native ad.
     */
    ICON("icon"),
    /**
     * Image of native ad.
     */
    IMAGE("image");

    /**
     * Lower-case name for each asset; for example, ICON maps to "icon".
     */
    public final String assetName;

    NativeAssetType(final String assetName) {
        this.assetName = assetName;
    }
}
