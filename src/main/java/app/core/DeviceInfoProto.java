package app.core;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeviceInfoProto {

    private DeviceInfoProto() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Kết hợp của Static và Dynamic device info
     */
    public static final class DeviceInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceInfo, DeviceInfo.DeviceInfoBuilder>
            implements DeviceInfoOrBuilder {
        private DeviceInfo() {
        }

        public static final int STATIC_DEVICE_INFO_FIELD_NUMBER = 1;
        private StaticDeviceInfoProto.StaticDeviceInfo staticDeviceInfo_;
        @Override
        public boolean hasStaticDeviceInfo() {
            return staticDeviceInfo_ != null;
        }
        @Override
        public StaticDeviceInfoProto.StaticDeviceInfo getStaticDeviceInfo() {
            return staticDeviceInfo_ == null ? StaticDeviceInfoProto.StaticDeviceInfo.defaultInstance() : staticDeviceInfo_;
        }
        private void setStaticDeviceInfo(StaticDeviceInfoProto.StaticDeviceInfo value) {
            value.getClass();
            staticDeviceInfo_ = value;
        }
        private void mergeStaticDeviceInfo(StaticDeviceInfoProto.StaticDeviceInfo value) {
            value.getClass();
            if (staticDeviceInfo_ != null &&
                    staticDeviceInfo_ != StaticDeviceInfoProto.StaticDeviceInfo.defaultInstance()) {
                staticDeviceInfo_ =
                        StaticDeviceInfoProto.StaticDeviceInfo.newBuilder(staticDeviceInfo_).mergeFrom(value).buildPartial();
            } else {
                staticDeviceInfo_ = value;
            }
        }
        private void clearStaticDeviceInfo() {  staticDeviceInfo_ = null;
        }

        public static final int DYNAMIC_DEVICE_INFO_FIELD_NUMBER = 2;
        private DynamicDeviceInfoProto.DynamicDeviceInfo dynamicDeviceInfo_;
        @Override
        public boolean hasDynamicDeviceInfo() {
            return dynamicDeviceInfo_ != null;
        }
        @Override
        public DynamicDeviceInfoProto.DynamicDeviceInfo getDynamicDeviceInfo() {
            return dynamicDeviceInfo_ == null ? DynamicDeviceInfoProto.DynamicDeviceInfo.defaultInstance() : dynamicDeviceInfo_;
        }
        private void setDynamicDeviceInfo(DynamicDeviceInfoProto.DynamicDeviceInfo value) {
            value.getClass();
            dynamicDeviceInfo_ = value;
        }
        private void mergeDynamicDeviceInfo(DynamicDeviceInfoProto.DynamicDeviceInfo value) {
            value.getClass();
            if (dynamicDeviceInfo_ != null &&
                    dynamicDeviceInfo_ != DynamicDeviceInfoProto.DynamicDeviceInfo.defaultInstance()) {
                dynamicDeviceInfo_ =
                        DynamicDeviceInfoProto.DynamicDeviceInfo.newBuilder(dynamicDeviceInfo_).mergeFrom(value).buildPartial();
            } else {
                dynamicDeviceInfo_ = value;
            }
        }
        private void clearDynamicDeviceInfo() {  dynamicDeviceInfo_ = null;
        }

        public static DeviceInfo parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(
                byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseFrom(
                CodedInputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfoBuilder newBuilder() {
            return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static DeviceInfoBuilder newBuilder(DeviceInfo prototype) {
            return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Kết hợp của Static và Dynamic device info
         */
        public static final class DeviceInfoBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        DeviceInfo, DeviceInfoBuilder>
                implements DeviceInfoOrBuilder {
            // Construct using app.core.DeviceInfoProto.DeviceInfo.newBuilder()
            private DeviceInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasStaticDeviceInfo() {
                return instance.hasStaticDeviceInfo();
            }
            @Override
            public StaticDeviceInfoProto.StaticDeviceInfo getStaticDeviceInfo() {
                return instance.getStaticDeviceInfo();
            }
            public DeviceInfoBuilder setStaticDeviceInfo(StaticDeviceInfoProto.StaticDeviceInfo value) {
                copyOnWrite();
                instance.setStaticDeviceInfo(value);
                return this;
            }
            public DeviceInfoBuilder setStaticDeviceInfo(
                    StaticDeviceInfoProto.StaticDeviceInfo.StaticDeviceInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setStaticDeviceInfo(builderForValue.build());
                return this;
            }
            public DeviceInfoBuilder mergeStaticDeviceInfo(StaticDeviceInfoProto.StaticDeviceInfo value) {
                copyOnWrite();
                instance.mergeStaticDeviceInfo(value);
                return this;
            }
            public DeviceInfoBuilder clearStaticDeviceInfo() {
                copyOnWrite();
                instance.clearStaticDeviceInfo();
                return this;
            }

            @Override
            public boolean hasDynamicDeviceInfo() {
                return instance.hasDynamicDeviceInfo();
            }
            @Override
            public DynamicDeviceInfoProto.DynamicDeviceInfo getDynamicDeviceInfo() {
                return instance.getDynamicDeviceInfo();
            }
            public DeviceInfoBuilder setDynamicDeviceInfo(DynamicDeviceInfoProto.DynamicDeviceInfo value) {
                copyOnWrite();
                instance.setDynamicDeviceInfo(value);
                return this;
            }
            public DeviceInfoBuilder setDynamicDeviceInfo(
                    DynamicDeviceInfoProto.DynamicDeviceInfo.DynamicDeviceInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setDynamicDeviceInfo(builderForValue.build());
                return this;
            }
            public DeviceInfoBuilder mergeDynamicDeviceInfo(DynamicDeviceInfoProto.DynamicDeviceInfo value) {
                copyOnWrite();
                instance.mergeDynamicDeviceInfo(value);
                return this;
            }
            public DeviceInfoBuilder clearDynamicDeviceInfo() {
                copyOnWrite();
                instance.clearDynamicDeviceInfo();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfo();
                }
                case NEW_BUILDER: {
                    return new DeviceInfoBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "staticDeviceInfo_",
                            "dynamicDeviceInfo_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    MessageParser<DeviceInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final DeviceInfo DEFAULT_INSTANCE;
        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = new DeviceInfo();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    DeviceInfo.class, DEFAULT_INSTANCE);
        }
        public static DeviceInfo defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile MessageParser<DeviceInfo> PARSER;

        public static MessageParser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceInfoOrBuilder extends
            MessageOrBuilder {

        /**
         * @return Whether the staticDeviceInfo field is set.
         */
        boolean hasStaticDeviceInfo();
        /**
         * @return The staticDeviceInfo.
         */
        StaticDeviceInfoProto.StaticDeviceInfo getStaticDeviceInfo();

        /**
         * @return Whether the dynamicDeviceInfo field is set.
         */
        boolean hasDynamicDeviceInfo();
        /**
         * @return The dynamicDeviceInfo.
         */
        DynamicDeviceInfoProto.DynamicDeviceInfo getDynamicDeviceInfo();
    }

}
