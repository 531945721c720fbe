/*
 * Encodes and decodes the socket envelope by hand with protobuf's coded streams. toByteArray
 * writes the type as an enum varint and the content as length-delimited bytes, leaving out a null
 * type or empty content. parseFrom reads tags until the end of input and skips fields it does not
 * know, so a sender may add fields without breaking the parser. A type number outside the enum is
 * parsed as a null type rather than an error. For example, PING with empty content encodes as 0x08
 * 0x01.
 */
package com.valvavia.cloud.suileyoo.echo.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The envelope of the echo socket (WebSocketHandler): a type and the bytes of the typed request, in protobuf wire
 * format (type = field 1, content = field 2).
 */
public final class MessageOuterClass {
    private MessageOuterClass() {
    }

    public static final class Message {
        public enum Type {
            PING(1), CONNECT_PARAMS_REQUEST(2), CONNECT_STATUS_REQUEST(3);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            /**
             * Returns null for 0 or any unknown number, and parseFrom keeps that null as the type.
             */
            static Type forNumber(int number) {
                for (Type t : values()) {
                    if (t.number == number) return t;
                }
                return null;
            }
        }

        private final Type type;
        private final ByteString content;

        private Message(Type type, ByteString content) {
            this.type = type;
            this.content = content;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (type != null) out.writeEnum(1, type.number);
                if (!content.isEmpty()) out.writeBytes(2, content);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Type type = null;
            ByteString content = ByteString.EMPTY;
            try {
                // readTag returns 0 at the end of input, which ends the loop.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    // Tag 8 is field 1 with varint wire type; field 1 sent with another wire type
                    // falls through to skipField.
                    if (tag == (1 << 3)) {
                        type = Type.forNumber(in.readEnum());
                    } else if (tag == ((2 << 3) | 2)) {
                        content = in.readBytes();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown unchanged; any other IOException is wrapped so that callers catch only
                // one type.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            // A field that appears more than once keeps its last value; a missing field leaves a
            // null type or empty content.
            return new Message(type, content);
        }

        public static final class Builder {
            private Type type;
            private ByteString content = ByteString.EMPTY;

            public Builder setType(Type type) {
                this.type = type;
                return this;
            }

            public Builder setContent(ByteString content) {
                this.content = content;
                return this;
            }

            public Message build() {
                return new Message(type, content);
            }
        }
    }
}
