package font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the typefaces that the DC views name from assets/fonts and keeps each one, so a font file
 * is read once per process. A view that names no font gets IRANSansMobile.
 */
public final class FontManager {

    private static final String DEFAULT_FONT = "IRANSansMobile";
    private static FontManager instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    /**
     * @param fontName the file name under assets/fonts, with or without ".ttf"
     */
    public synchronized Typeface getTypeface(Context context, String fontName) {
        String name = fontName == null || fontName.isEmpty() ? DEFAULT_FONT : fontName;
        String path = (name.startsWith("fonts/") ? name : "fonts/" + name) + (name.endsWith(".ttf") ? "" : ".ttf");
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
