// Stand-in for PackerNg's channel reader, which no registry serves in this form: the market is
// the APK file's zip comment, as a packaging step may write it; null when there is none.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class PackerNg {

    public static String getMarket(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
