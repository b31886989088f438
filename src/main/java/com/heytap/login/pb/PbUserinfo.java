package com.heytap.login.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol buffer of the user record the login server answers with (pb_userinfo.proto, message
 * com.heytap.login.pb.UserInfo), in the form of PbAccountInfo beside it: every field optional,
 * strings kept as bytes until first read.
 */
public final class PbUserinfo {

    private PbUserinfo() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    private static final Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_heytap_login_pb_UserInfo_descriptor;
    private static final GeneratedMessage.FieldAccessorTable internal_static_com_heytap_login_pb_UserInfo_fieldAccessorTable;

    static {
        DescriptorProtos.DescriptorProto.Builder message = DescriptorProtos.DescriptorProto.newBuilder().setName("UserInfo");
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("uid").setNumber(1)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("username").setNumber(2)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("nickname").setNumber(3)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("avatar").setNumber(4)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("userType").setNumber(5)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("session").setNumber(6)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("domainList").setNumber(7)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("source").setNumber(8)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("buuid").setNumber(9)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("maskEmail").setNumber(10)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("maskRealName").setNumber(11)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("maskIdNumber").setNumber(12)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("maskMobile").setNumber(13)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("birthDay").setNumber(14)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("country").setNumber(15)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("sex").setNumber(16)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        message.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("classifyByAge").setNumber(17)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
        DescriptorProtos.FileDescriptorProto file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("pb_userinfo.proto").setPackage("com.heytap.login.pb").addMessageType(message).build();
        try {
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
        internal_static_com_heytap_login_pb_UserInfo_descriptor = descriptor.getMessageTypes().get(0);
        internal_static_com_heytap_login_pb_UserInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_heytap_login_pb_UserInfo_descriptor, new String[]{"Uid", "Username", "Nickname", "Avatar", "UserType", "Session", "DomainList", "Source", "Buuid", "MaskEmail", "MaskRealName", "MaskIdNumber", "MaskMobile", "BirthDay", "Country", "Sex", "ClassifyByAge"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface UserInfoOrBuilder extends MessageOrBuilder {
        boolean hasUid();

        String getUid();

        ByteString getUidBytes();

        boolean hasUsername();

        String getUsername();

        ByteString getUsernameBytes();

        boolean hasNickname();

        String getNickname();

        ByteString getNicknameBytes();

        boolean hasAvatar();

        String getAvatar();

        ByteString getAvatarBytes();

        boolean hasUserType();

        int getUserType();

        boolean hasSession();

        String getSession();

        ByteString getSessionBytes();

        boolean hasDomainList();

        String getDomainList();

        ByteString getDomainListBytes();

        boolean hasSource();

        String getSource();

        ByteString getSourceBytes();

        boolean hasBuuid();

        long getBuuid();

        boolean hasMaskEmail();

        String getMaskEmail();

        ByteString getMaskEmailBytes();

        boolean hasMaskRealName();

        String getMaskRealName();

        ByteString getMaskRealNameBytes();

        boolean hasMaskIdNumber();

        String getMaskIdNumber();

        ByteString getMaskIdNumberBytes();

        boolean hasMaskMobile();

        String getMaskMobile();

        ByteString getMaskMobileBytes();

        boolean hasBirthDay();

        String getBirthDay();

        ByteString getBirthDayBytes();

        boolean hasCountry();

        String getCountry();

        ByteString getCountryBytes();

        boolean hasSex();

        String getSex();

        ByteString getSexBytes();

        boolean hasClassifyByAge();

        String getClassifyByAge();

        ByteString getClassifyByAgeBytes();

    }

    public static final class UserInfo extends GeneratedMessage implements UserInfoOrBuilder {

        private static final UserInfo defaultInstance;

        public static final Parser<UserInfo> PARSER = new AbstractParser<UserInfo>() {
            @Override
            public UserInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UserInfo(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new UserInfo(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final int UID_FIELD_NUMBER = 1;
        private Object uid_;

        public static final int USERNAME_FIELD_NUMBER = 2;
        private Object username_;

        public static final int NICKNAME_FIELD_NUMBER = 3;
        private Object nickname_;

        public static final int AVATAR_FIELD_NUMBER = 4;
        private Object avatar_;

        public static final int USERTYPE_FIELD_NUMBER = 5;
        private int userType_;

        public static final int SESSION_FIELD_NUMBER = 6;
        private Object session_;

        public static final int DOMAINLIST_FIELD_NUMBER = 7;
        private Object domainList_;

        public static final int SOURCE_FIELD_NUMBER = 8;
        private Object source_;

        public static final int BUUID_FIELD_NUMBER = 9;
        private long buuid_;

        public static final int MASKEMAIL_FIELD_NUMBER = 10;
        private Object maskEmail_;

        public static final int MASKREALNAME_FIELD_NUMBER = 11;
        private Object maskRealName_;

        public static final int MASKIDNUMBER_FIELD_NUMBER = 12;
        private Object maskIdNumber_;

        public static final int MASKMOBILE_FIELD_NUMBER = 13;
        private Object maskMobile_;

        public static final int BIRTHDAY_FIELD_NUMBER = 14;
        private Object birthDay_;

        public static final int COUNTRY_FIELD_NUMBER = 15;
        private Object country_;

        public static final int SEX_FIELD_NUMBER = 16;
        private Object sex_;

        public static final int CLASSIFYBYAGE_FIELD_NUMBER = 17;
        private Object classifyByAge_;

        private UserInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private UserInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private UserInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            uid_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            username_ = input.readBytes();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            nickname_ = input.readBytes();
                            break;
                        case 34:
                            bitField0_ |= 0x00000008;
                            avatar_ = input.readBytes();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            userType_ = input.readInt32();
                            break;
                        case 50:
                            bitField0_ |= 0x00000020;
                            session_ = input.readBytes();
                            break;
                        case 58:
                            bitField0_ |= 0x00000040;
                            domainList_ = input.readBytes();
                            break;
                        case 66:
                            bitField0_ |= 0x00000080;
                            source_ = input.readBytes();
                            break;
                        case 72:
                            bitField0_ |= 0x00000100;
                            buuid_ = input.readInt64();
                            break;
                        case 82:
                            bitField0_ |= 0x00000200;
                            maskEmail_ = input.readBytes();
                            break;
                        case 90:
                            bitField0_ |= 0x00000400;
                            maskRealName_ = input.readBytes();
                            break;
                        case 98:
                            bitField0_ |= 0x00000800;
                            maskIdNumber_ = input.readBytes();
                            break;
                        case 106:
                            bitField0_ |= 0x00001000;
                            maskMobile_ = input.readBytes();
                            break;
                        case 114:
                            bitField0_ |= 0x00002000;
                            birthDay_ = input.readBytes();
                            break;
                        case 122:
                            bitField0_ |= 0x00004000;
                            country_ = input.readBytes();
                            break;
                        case 130:
                            bitField0_ |= 0x00008000;
                            sex_ = input.readBytes();
                            break;
                        case 138:
                            bitField0_ |= 0x00010000;
                            classifyByAge_ = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static UserInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UserInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_com_heytap_login_pb_UserInfo_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_com_heytap_login_pb_UserInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(UserInfo.class, Builder.class);
        }

        @Override
        public Parser<UserInfo> getParserForType() {
            return PARSER;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x00000001) == 0x00000001;
        }

        public String getUid() {
            Object ref = uid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                uid_ = s;
            }
            return s;
        }

        public ByteString getUidBytes() {
            Object ref = uid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                uid_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasUsername() {
            return (bitField0_ & 0x00000002) == 0x00000002;
        }

        public String getUsername() {
            Object ref = username_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                username_ = s;
            }
            return s;
        }

        public ByteString getUsernameBytes() {
            Object ref = username_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                username_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasNickname() {
            return (bitField0_ & 0x00000004) == 0x00000004;
        }

        public String getNickname() {
            Object ref = nickname_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                nickname_ = s;
            }
            return s;
        }

        public ByteString getNicknameBytes() {
            Object ref = nickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                nickname_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasAvatar() {
            return (bitField0_ & 0x00000008) == 0x00000008;
        }

        public String getAvatar() {
            Object ref = avatar_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                avatar_ = s;
            }
            return s;
        }

        public ByteString getAvatarBytes() {
            Object ref = avatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                avatar_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasUserType() {
            return (bitField0_ & 0x00000010) == 0x00000010;
        }

        public int getUserType() {
            return userType_;
        }

        public boolean hasSession() {
            return (bitField0_ & 0x00000020) == 0x00000020;
        }

        public String getSession() {
            Object ref = session_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                session_ = s;
            }
            return s;
        }

        public ByteString getSessionBytes() {
            Object ref = session_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                session_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasDomainList() {
            return (bitField0_ & 0x00000040) == 0x00000040;
        }

        public String getDomainList() {
            Object ref = domainList_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                domainList_ = s;
            }
            return s;
        }

        public ByteString getDomainListBytes() {
            Object ref = domainList_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                domainList_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasSource() {
            return (bitField0_ & 0x00000080) == 0x00000080;
        }

        public String getSource() {
            Object ref = source_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                source_ = s;
            }
            return s;
        }

        public ByteString getSourceBytes() {
            Object ref = source_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                source_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBuuid() {
            return (bitField0_ & 0x00000100) == 0x00000100;
        }

        public long getBuuid() {
            return buuid_;
        }

        public boolean hasMaskEmail() {
            return (bitField0_ & 0x00000200) == 0x00000200;
        }

        public String getMaskEmail() {
            Object ref = maskEmail_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                maskEmail_ = s;
            }
            return s;
        }

        public ByteString getMaskEmailBytes() {
            Object ref = maskEmail_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskEmail_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMaskRealName() {
            return (bitField0_ & 0x00000400) == 0x00000400;
        }

        public String getMaskRealName() {
            Object ref = maskRealName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                maskRealName_ = s;
            }
            return s;
        }

        public ByteString getMaskRealNameBytes() {
            Object ref = maskRealName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskRealName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMaskIdNumber() {
            return (bitField0_ & 0x00000800) == 0x00000800;
        }

        public String getMaskIdNumber() {
            Object ref = maskIdNumber_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                maskIdNumber_ = s;
            }
            return s;
        }

        public ByteString getMaskIdNumberBytes() {
            Object ref = maskIdNumber_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskIdNumber_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMaskMobile() {
            return (bitField0_ & 0x00001000) == 0x00001000;
        }

        public String getMaskMobile() {
            Object ref = maskMobile_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                maskMobile_ = s;
            }
            return s;
        }

        public ByteString getMaskMobileBytes() {
            Object ref = maskMobile_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskMobile_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBirthDay() {
            return (bitField0_ & 0x00002000) == 0x00002000;
        }

        public String getBirthDay() {
            Object ref = birthDay_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                birthDay_ = s;
            }
            return s;
        }

        public ByteString getBirthDayBytes() {
            Object ref = birthDay_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                birthDay_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCountry() {
            return (bitField0_ & 0x00004000) == 0x00004000;
        }

        public String getCountry() {
            Object ref = country_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                country_ = s;
            }
            return s;
        }

        public ByteString getCountryBytes() {
            Object ref = country_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                country_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasSex() {
            return (bitField0_ & 0x00008000) == 0x00008000;
        }

        public String getSex() {
            Object ref = sex_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sex_ = s;
            }
            return s;
        }

        public ByteString getSexBytes() {
            Object ref = sex_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sex_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasClassifyByAge() {
            return (bitField0_ & 0x00010000) == 0x00010000;
        }

        public String getClassifyByAge() {
            Object ref = classifyByAge_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                classifyByAge_ = s;
            }
            return s;
        }

        public ByteString getClassifyByAgeBytes() {
            Object ref = classifyByAge_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                classifyByAge_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            uid_ = "";
            username_ = "";
            nickname_ = "";
            avatar_ = "";
            userType_ = 0;
            session_ = "";
            domainList_ = "";
            source_ = "";
            buuid_ = 0L;
            maskEmail_ = "";
            maskRealName_ = "";
            maskIdNumber_ = "";
            maskMobile_ = "";
            birthDay_ = "";
            country_ = "";
            sex_ = "";
            classifyByAge_ = "";
        }

        @Override
        public final boolean isInitialized() {
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeBytes(1, getUidBytes());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                output.writeBytes(2, getUsernameBytes());
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                output.writeBytes(3, getNicknameBytes());
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                output.writeBytes(4, getAvatarBytes());
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                output.writeInt32(5, userType_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                output.writeBytes(6, getSessionBytes());
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                output.writeBytes(7, getDomainListBytes());
            }
            if ((bitField0_ & 0x00000080) == 0x00000080) {
                output.writeBytes(8, getSourceBytes());
            }
            if ((bitField0_ & 0x00000100) == 0x00000100) {
                output.writeInt64(9, buuid_);
            }
            if ((bitField0_ & 0x00000200) == 0x00000200) {
                output.writeBytes(10, getMaskEmailBytes());
            }
            if ((bitField0_ & 0x00000400) == 0x00000400) {
                output.writeBytes(11, getMaskRealNameBytes());
            }
            if ((bitField0_ & 0x00000800) == 0x00000800) {
                output.writeBytes(12, getMaskIdNumberBytes());
            }
            if ((bitField0_ & 0x00001000) == 0x00001000) {
                output.writeBytes(13, getMaskMobileBytes());
            }
            if ((bitField0_ & 0x00002000) == 0x00002000) {
                output.writeBytes(14, getBirthDayBytes());
            }
            if ((bitField0_ & 0x00004000) == 0x00004000) {
                output.writeBytes(15, getCountryBytes());
            }
            if ((bitField0_ & 0x00008000) == 0x00008000) {
                output.writeBytes(16, getSexBytes());
            }
            if ((bitField0_ & 0x00010000) == 0x00010000) {
                output.writeBytes(17, getClassifyByAgeBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeBytesSize(1, getUidBytes());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeBytesSize(2, getUsernameBytes());
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeBytesSize(3, getNicknameBytes());
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBytesSize(4, getAvatarBytes());
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeInt32Size(5, userType_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getSessionBytes());
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeBytesSize(7, getDomainListBytes());
            }
            if ((bitField0_ & 0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeBytesSize(8, getSourceBytes());
            }
            if ((bitField0_ & 0x00000100) == 0x00000100) {
                size += CodedOutputStream.computeInt64Size(9, buuid_);
            }
            if ((bitField0_ & 0x00000200) == 0x00000200) {
                size += CodedOutputStream.computeBytesSize(10, getMaskEmailBytes());
            }
            if ((bitField0_ & 0x00000400) == 0x00000400) {
                size += CodedOutputStream.computeBytesSize(11, getMaskRealNameBytes());
            }
            if ((bitField0_ & 0x00000800) == 0x00000800) {
                size += CodedOutputStream.computeBytesSize(12, getMaskIdNumberBytes());
            }
            if ((bitField0_ & 0x00001000) == 0x00001000) {
                size += CodedOutputStream.computeBytesSize(13, getMaskMobileBytes());
            }
            if ((bitField0_ & 0x00002000) == 0x00002000) {
                size += CodedOutputStream.computeBytesSize(14, getBirthDayBytes());
            }
            if ((bitField0_ & 0x00004000) == 0x00004000) {
                size += CodedOutputStream.computeBytesSize(15, getCountryBytes());
            }
            if ((bitField0_ & 0x00008000) == 0x00008000) {
                size += CodedOutputStream.computeBytesSize(16, getSexBytes());
            }
            if ((bitField0_ & 0x00010000) == 0x00010000) {
                size += CodedOutputStream.computeBytesSize(17, getClassifyByAgeBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static UserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(UserInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements UserInfoOrBuilder {

            private int bitField0_;
            private Object uid_ = "";
            private Object username_ = "";
            private Object nickname_ = "";
            private Object avatar_ = "";
            private int userType_ = 0;
            private Object session_ = "";
            private Object domainList_ = "";
            private Object source_ = "";
            private long buuid_ = 0L;
            private Object maskEmail_ = "";
            private Object maskRealName_ = "";
            private Object maskIdNumber_ = "";
            private Object maskMobile_ = "";
            private Object birthDay_ = "";
            private Object country_ = "";
            private Object sex_ = "";
            private Object classifyByAge_ = "";

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_com_heytap_login_pb_UserInfo_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_com_heytap_login_pb_UserInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(UserInfo.class, Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                uid_ = "";
                username_ = "";
                nickname_ = "";
                avatar_ = "";
                userType_ = 0;
                session_ = "";
                domainList_ = "";
                source_ = "";
                buuid_ = 0L;
                maskEmail_ = "";
                maskRealName_ = "";
                maskIdNumber_ = "";
                maskMobile_ = "";
                birthDay_ = "";
                country_ = "";
                sex_ = "";
                classifyByAge_ = "";
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_com_heytap_login_pb_UserInfo_descriptor;
            }

            @Override
            public UserInfo getDefaultInstanceForType() {
                return UserInfo.getDefaultInstance();
            }

            @Override
            public UserInfo build() {
                UserInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UserInfo buildPartial() {
                UserInfo result = new UserInfo(this);
                result.uid_ = uid_;
                result.username_ = username_;
                result.nickname_ = nickname_;
                result.avatar_ = avatar_;
                result.userType_ = userType_;
                result.session_ = session_;
                result.domainList_ = domainList_;
                result.source_ = source_;
                result.buuid_ = buuid_;
                result.maskEmail_ = maskEmail_;
                result.maskRealName_ = maskRealName_;
                result.maskIdNumber_ = maskIdNumber_;
                result.maskMobile_ = maskMobile_;
                result.birthDay_ = birthDay_;
                result.country_ = country_;
                result.sex_ = sex_;
                result.classifyByAge_ = classifyByAge_;
                result.bitField0_ = bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UserInfo) {
                    return mergeFrom((UserInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(UserInfo other) {
                if (other == UserInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUid()) {
                    bitField0_ |= 0x00000001;
                    uid_ = other.uid_;
                    onChanged();
                }
                if (other.hasUsername()) {
                    bitField0_ |= 0x00000002;
                    username_ = other.username_;
                    onChanged();
                }
                if (other.hasNickname()) {
                    bitField0_ |= 0x00000004;
                    nickname_ = other.nickname_;
                    onChanged();
                }
                if (other.hasAvatar()) {
                    bitField0_ |= 0x00000008;
                    avatar_ = other.avatar_;
                    onChanged();
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                if (other.hasSession()) {
                    bitField0_ |= 0x00000020;
                    session_ = other.session_;
                    onChanged();
                }
                if (other.hasDomainList()) {
                    bitField0_ |= 0x00000040;
                    domainList_ = other.domainList_;
                    onChanged();
                }
                if (other.hasSource()) {
                    bitField0_ |= 0x00000080;
                    source_ = other.source_;
                    onChanged();
                }
                if (other.hasBuuid()) {
                    setBuuid(other.getBuuid());
                }
                if (other.hasMaskEmail()) {
                    bitField0_ |= 0x00000200;
                    maskEmail_ = other.maskEmail_;
                    onChanged();
                }
                if (other.hasMaskRealName()) {
                    bitField0_ |= 0x00000400;
                    maskRealName_ = other.maskRealName_;
                    onChanged();
                }
                if (other.hasMaskIdNumber()) {
                    bitField0_ |= 0x00000800;
                    maskIdNumber_ = other.maskIdNumber_;
                    onChanged();
                }
                if (other.hasMaskMobile()) {
                    bitField0_ |= 0x00001000;
                    maskMobile_ = other.maskMobile_;
                    onChanged();
                }
                if (other.hasBirthDay()) {
                    bitField0_ |= 0x00002000;
                    birthDay_ = other.birthDay_;
                    onChanged();
                }
                if (other.hasCountry()) {
                    bitField0_ |= 0x00004000;
                    country_ = other.country_;
                    onChanged();
                }
                if (other.hasSex()) {
                    bitField0_ |= 0x00008000;
                    sex_ = other.sex_;
                    onChanged();
                }
                if (other.hasClassifyByAge()) {
                    bitField0_ |= 0x00010000;
                    classifyByAge_ = other.classifyByAge_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UserInfo parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public boolean hasUid() {
                return (bitField0_ & 0x00000001) == 0x00000001;
            }

            public String getUid() {
                Object ref = uid_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uid_ = s;
                }
                return s;
            }

            public ByteString getUidBytes() {
                Object ref = uid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    uid_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                bitField0_ &= ~0x00000001;
                uid_ = getDefaultInstance().getUid();
                onChanged();
                return this;
            }

            public Builder setUidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                uid_ = value;
                onChanged();
                return this;
            }

            public boolean hasUsername() {
                return (bitField0_ & 0x00000002) == 0x00000002;
            }

            public String getUsername() {
                Object ref = username_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    username_ = s;
                }
                return s;
            }

            public ByteString getUsernameBytes() {
                Object ref = username_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    username_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUsername(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                username_ = value;
                onChanged();
                return this;
            }

            public Builder clearUsername() {
                bitField0_ &= ~0x00000002;
                username_ = getDefaultInstance().getUsername();
                onChanged();
                return this;
            }

            public Builder setUsernameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                username_ = value;
                onChanged();
                return this;
            }

            public boolean hasNickname() {
                return (bitField0_ & 0x00000004) == 0x00000004;
            }

            public String getNickname() {
                Object ref = nickname_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nickname_ = s;
                }
                return s;
            }

            public ByteString getNicknameBytes() {
                Object ref = nickname_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    nickname_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setNickname(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                nickname_ = value;
                onChanged();
                return this;
            }

            public Builder clearNickname() {
                bitField0_ &= ~0x00000004;
                nickname_ = getDefaultInstance().getNickname();
                onChanged();
                return this;
            }

            public Builder setNicknameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                nickname_ = value;
                onChanged();
                return this;
            }

            public boolean hasAvatar() {
                return (bitField0_ & 0x00000008) == 0x00000008;
            }

            public String getAvatar() {
                Object ref = avatar_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatar_ = s;
                }
                return s;
            }

            public ByteString getAvatarBytes() {
                Object ref = avatar_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    avatar_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setAvatar(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                avatar_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvatar() {
                bitField0_ &= ~0x00000008;
                avatar_ = getDefaultInstance().getAvatar();
                onChanged();
                return this;
            }

            public Builder setAvatarBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                avatar_ = value;
                onChanged();
                return this;
            }

            public boolean hasUserType() {
                return (bitField0_ & 0x00000010) == 0x00000010;
            }

            public int getUserType() {
                return userType_;
            }

            public Builder setUserType(int value) {
                bitField0_ |= 0x00000010;
                userType_ = value;
                onChanged();
                return this;
            }

            public Builder clearUserType() {
                bitField0_ &= ~0x00000010;
                userType_ = 0;
                onChanged();
                return this;
            }

            public boolean hasSession() {
                return (bitField0_ & 0x00000020) == 0x00000020;
            }

            public String getSession() {
                Object ref = session_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    session_ = s;
                }
                return s;
            }

            public ByteString getSessionBytes() {
                Object ref = session_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    session_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSession(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                session_ = value;
                onChanged();
                return this;
            }

            public Builder clearSession() {
                bitField0_ &= ~0x00000020;
                session_ = getDefaultInstance().getSession();
                onChanged();
                return this;
            }

            public Builder setSessionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                session_ = value;
                onChanged();
                return this;
            }

            public boolean hasDomainList() {
                return (bitField0_ & 0x00000040) == 0x00000040;
            }

            public String getDomainList() {
                Object ref = domainList_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    domainList_ = s;
                }
                return s;
            }

            public ByteString getDomainListBytes() {
                Object ref = domainList_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    domainList_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setDomainList(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                domainList_ = value;
                onChanged();
                return this;
            }

            public Builder clearDomainList() {
                bitField0_ &= ~0x00000040;
                domainList_ = getDefaultInstance().getDomainList();
                onChanged();
                return this;
            }

            public Builder setDomainListBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                domainList_ = value;
                onChanged();
                return this;
            }

            public boolean hasSource() {
                return (bitField0_ & 0x00000080) == 0x00000080;
            }

            public String getSource() {
                Object ref = source_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    source_ = s;
                }
                return s;
            }

            public ByteString getSourceBytes() {
                Object ref = source_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    source_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                source_ = value;
                onChanged();
                return this;
            }

            public Builder clearSource() {
                bitField0_ &= ~0x00000080;
                source_ = getDefaultInstance().getSource();
                onChanged();
                return this;
            }

            public Builder setSourceBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                source_ = value;
                onChanged();
                return this;
            }

            public boolean hasBuuid() {
                return (bitField0_ & 0x00000100) == 0x00000100;
            }

            public long getBuuid() {
                return buuid_;
            }

            public Builder setBuuid(long value) {
                bitField0_ |= 0x00000100;
                buuid_ = value;
                onChanged();
                return this;
            }

            public Builder clearBuuid() {
                bitField0_ &= ~0x00000100;
                buuid_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasMaskEmail() {
                return (bitField0_ & 0x00000200) == 0x00000200;
            }

            public String getMaskEmail() {
                Object ref = maskEmail_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskEmail_ = s;
                }
                return s;
            }

            public ByteString getMaskEmailBytes() {
                Object ref = maskEmail_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskEmail_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMaskEmail(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                maskEmail_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskEmail() {
                bitField0_ &= ~0x00000200;
                maskEmail_ = getDefaultInstance().getMaskEmail();
                onChanged();
                return this;
            }

            public Builder setMaskEmailBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                maskEmail_ = value;
                onChanged();
                return this;
            }

            public boolean hasMaskRealName() {
                return (bitField0_ & 0x00000400) == 0x00000400;
            }

            public String getMaskRealName() {
                Object ref = maskRealName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskRealName_ = s;
                }
                return s;
            }

            public ByteString getMaskRealNameBytes() {
                Object ref = maskRealName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskRealName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMaskRealName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                maskRealName_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskRealName() {
                bitField0_ &= ~0x00000400;
                maskRealName_ = getDefaultInstance().getMaskRealName();
                onChanged();
                return this;
            }

            public Builder setMaskRealNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                maskRealName_ = value;
                onChanged();
                return this;
            }

            public boolean hasMaskIdNumber() {
                return (bitField0_ & 0x00000800) == 0x00000800;
            }

            public String getMaskIdNumber() {
                Object ref = maskIdNumber_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskIdNumber_ = s;
                }
                return s;
            }

            public ByteString getMaskIdNumberBytes() {
                Object ref = maskIdNumber_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskIdNumber_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMaskIdNumber(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                maskIdNumber_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskIdNumber() {
                bitField0_ &= ~0x00000800;
                maskIdNumber_ = getDefaultInstance().getMaskIdNumber();
                onChanged();
                return this;
            }

            public Builder setMaskIdNumberBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                maskIdNumber_ = value;
                onChanged();
                return this;
            }

            public boolean hasMaskMobile() {
                return (bitField0_ & 0x00001000) == 0x00001000;
            }

            public String getMaskMobile() {
                Object ref = maskMobile_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskMobile_ = s;
                }
                return s;
            }

            public ByteString getMaskMobileBytes() {
                Object ref = maskMobile_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskMobile_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMaskMobile(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                maskMobile_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskMobile() {
                bitField0_ &= ~0x00001000;
                maskMobile_ = getDefaultInstance().getMaskMobile();
                onChanged();
                return this;
            }

            public Builder setMaskMobileBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                maskMobile_ = value;
                onChanged();
                return this;
            }

            public boolean hasBirthDay() {
                return (bitField0_ & 0x00002000) == 0x00002000;
            }

            public String getBirthDay() {
                Object ref = birthDay_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    birthDay_ = s;
                }
                return s;
            }

            public ByteString getBirthDayBytes() {
                Object ref = birthDay_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    birthDay_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setBirthDay(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                birthDay_ = value;
                onChanged();
                return this;
            }

            public Builder clearBirthDay() {
                bitField0_ &= ~0x00002000;
                birthDay_ = getDefaultInstance().getBirthDay();
                onChanged();
                return this;
            }

            public Builder setBirthDayBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                birthDay_ = value;
                onChanged();
                return this;
            }

            public boolean hasCountry() {
                return (bitField0_ & 0x00004000) == 0x00004000;
            }

            public String getCountry() {
                Object ref = country_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    country_ = s;
                }
                return s;
            }

            public ByteString getCountryBytes() {
                Object ref = country_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    country_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setCountry(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                country_ = value;
                onChanged();
                return this;
            }

            public Builder clearCountry() {
                bitField0_ &= ~0x00004000;
                country_ = getDefaultInstance().getCountry();
                onChanged();
                return this;
            }

            public Builder setCountryBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                country_ = value;
                onChanged();
                return this;
            }

            public boolean hasSex() {
                return (bitField0_ & 0x00008000) == 0x00008000;
            }

            public String getSex() {
                Object ref = sex_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sex_ = s;
                }
                return s;
            }

            public ByteString getSexBytes() {
                Object ref = sex_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    sex_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSex(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                sex_ = value;
                onChanged();
                return this;
            }

            public Builder clearSex() {
                bitField0_ &= ~0x00008000;
                sex_ = getDefaultInstance().getSex();
                onChanged();
                return this;
            }

            public Builder setSexBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                sex_ = value;
                onChanged();
                return this;
            }

            public boolean hasClassifyByAge() {
                return (bitField0_ & 0x00010000) == 0x00010000;
            }

            public String getClassifyByAge() {
                Object ref = classifyByAge_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    classifyByAge_ = s;
                }
                return s;
            }

            public ByteString getClassifyByAgeBytes() {
                Object ref = classifyByAge_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    classifyByAge_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setClassifyByAge(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                classifyByAge_ = value;
                onChanged();
                return this;
            }

            public Builder clearClassifyByAge() {
                bitField0_ &= ~0x00010000;
                classifyByAge_ = getDefaultInstance().getClassifyByAge();
                onChanged();
                return this;
            }

            public Builder setClassifyByAgeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                classifyByAge_ = value;
                onChanged();
                return this;
            }

        }
    }
}
