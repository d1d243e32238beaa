/*
 * Names the four Wi-Fi cipher strings as source-only constants; the annotation is not kept in
 * compiled classes.
 */
package com.zennora.assistant.broadcast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public  @interface WifiCipherType {
    String WIFICIPHER_NOPASS = "WIFICIPHER_NOPASS";
    String WIFICIPHER_WEP = "WIFICIPHER_WEP";
    String WIFICIPHER_WPA = "WIFICIPHER_WPA";
    String WIFICIPHER_INVALID = "WIFICIPHER_INVALID";
}
