// Stand-in for Agora RTC (io.agora.rtc2, io.agora.base), not served in a usable form (4.2.6 is native code and lacks the 11-parameter callback): only the members this app calls.
package io.agora.base.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method the media engine calls. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CalledByNative {
}
