// Stand-in for the ZoraUtils library, which no registry here serves: reads a bundled asset.
package com.ibsamapps.zorautils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ZoraUtils {
    /**
     * Returns the asset's text as UTF-8, or null when it cannot be read.
     */
    public static String readJsonFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
