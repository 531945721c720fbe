/*
 * Builds the connect requests by hand in protobuf wire format with CodedOutputStream, with no
 * generated code. A Builder collects the fields, build() makes an immutable request, and
 * toByteString gives the bytes a caller puts into a Message's content. Fields at their default
 * value are not written, as proto3 does. For example, gameId 5 with nothing else set encodes as
 * the two bytes 0x08 0x05: the tag for field 1 as a varint, then 5.
 */
package com.valvavia.cloud.suileyoo.echo.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The connect requests the echo socket (WebSocketHandler) sends inside a Message, in protobuf wire format
 * (ConnectParamsRequest: game_id = 1, replace = 2, source_code = 3; ConnectStatusRequest has no fields).
 */
public final class Connect {
    private Connect() {
    }

    public static final class ConnectParamsRequest {
        private final long gameId;
        private final boolean replace;
        private final String sourceCode;

        private ConnectParamsRequest(long gameId, boolean replace, String sourceCode) {
            this.gameId = gameId;
            this.replace = replace;
            this.sourceCode = sourceCode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public ByteString toByteString() {
            try {
                ByteString.Output bytes = ByteString.newOutput();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                // A zero gameId, false replace or empty sourceCode writes nothing, so a request
                // with all defaults gives an empty ByteString.
                if (gameId != 0L) out.writeInt64(1, gameId);
                if (replace) out.writeBool(2, true);
                if (!sourceCode.isEmpty()) out.writeString(3, sourceCode);
                out.flush();
                return bytes.toByteString();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private long gameId;
            private boolean replace;
            /**
             * Starts as "" so the isEmpty check in toByteString works when the source code is
             * never set.
             */
            private String sourceCode = "";

            public Builder setGameId(long gameId) {
                this.gameId = gameId;
                return this;
            }

            public Builder setReplace(boolean replace) {
                this.replace = replace;
                return this;
            }

            public Builder setSourceCode(String sourceCode) {
                this.sourceCode = sourceCode;
                return this;
            }

            public ConnectParamsRequest build() {
                return new ConnectParamsRequest(gameId, replace, sourceCode);
            }
        }
    }

    public static final class ConnectStatusRequest {
        /**
         * It has no fields, so one shared instance serves every caller and always encodes to no
         * bytes.
         */
        private static final ConnectStatusRequest DEFAULT = new ConnectStatusRequest();

        public static ConnectStatusRequest getDefaultInstance() {
            return DEFAULT;
        }

        public ByteString toByteString() {
            return ByteString.EMPTY;
        }
    }
}
