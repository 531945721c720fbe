// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.plugin.common;

/** Carries channel messages between the app and the Dart side of an engine. */
public interface BinaryMessenger {
}