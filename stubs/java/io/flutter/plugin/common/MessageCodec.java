// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.plugin.common;

/** Encodes the messages of a channel. */
public interface MessageCodec<T> {
}