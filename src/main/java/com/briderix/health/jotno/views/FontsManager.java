/*
 * Holds shared constants: the Android XML namespace URI and the asset paths of the font files used
 * for regular, bold and italic text.
 */
package com.briderix.health.jotno.views;

public class FontsManager {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    public static final String fontBold="fonts/Frijole.ttf";
    public static final String fontNameNormal = "fonts/Raleway.ttf";
    public static final String fontNameBold = "fonts/RalewayBold.ttf";
    public static final String fontNameItalic = "fonts/RalewayItalic.ttf";

}
