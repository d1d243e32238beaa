// Stand-in for the MSA device-identifier SDK's loader (not served by a registry; its native
// library exists only for phones). Nothing here reads the OAID, so there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
