// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk.utils;

/** Which captcha service address is used. */
public enum GT3ServiceNode {
    NODE_IPV6
}