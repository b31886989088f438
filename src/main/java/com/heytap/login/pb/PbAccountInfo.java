/*
 * Defines the account-info protobuf message and its file descriptor. A static initializer builds
 * the file descriptor from an embedded serialized descriptor and fills in the message descriptor
 * and reflective accessor table, which AccountInfo and its Builder then look up. AccountInfo is an
 * immutable message with eleven optional string fields, each tracked by one presence bit in
 * bitField0_. Instances come either from parsing, where every parse overload goes through PARSER
 * and the stream constructor, or from Builder.buildPartial. Builder.mergeFrom copies only the
 * fields whose bit is set, and both classes hold each string as a String or a UTF-8 ByteString,
 * converting lazily on access.
 */
package com.heytap.login.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holds the file-level descriptor state for the message; the private constructor keeps it from
 * being instantiated, so everything here is reached through static members.
 */
public final class PbAccountInfo {

    private PbAccountInfo() {
    }

    /**
     * Descriptor of the message type, set once by the assigner in the static block.
     * AccountInfo.getDescriptor and Builder.getDescriptorForType both read it, and it stays null
     * until this class finishes static initialization.
     */
    private static Descriptors.Descriptor internal_static_com_heytap_login_pb_AccountInfo_descriptor;
    /**
     * Reflection table tying the descriptor's fields to accessor methods; it is bound to the
     * message and builder classes lazily, on the first internalGetFieldAccessorTable call.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_heytap_login_pb_AccountInfo_fieldAccessorTable;

    static {
        // Serialized form of the proto file descriptor, split into concatenated literals. The
        // library parses it; this code never reads it directly. The tags and field numbers used in
        // parsing and writing below have to agree with it.
        String[] descriptorData = {"\n\025pb_account_info.proto\022\023com.heytap.logi" + "n.pb\"\325\001\n\013AccountInfo\022\n\n\002id\030\001 \001(\t\022\020\n\buserNam" + "e\030\002 \001(\t\022\016\n\006avatar\030\003 \001(\t\022\021\n\tmaskEmail\030\004 \001(\t" + "\022\024\n\fmaskRealName\030\005 \001(\t\022\024\n\fmaskIdNumber\030\006 " + "\001(\t\022\022\n\nmaskMobile\030\007 \001(\t\022\020\n\bbirthDay\030\010 \001(\t\022" + "\017\n\007country\030\t \001(\t\022\013\n\003sex\030\n \001(\t\022\025\n\rclassify" + "ByAge\030\013 \001(\t"};
        // Callback the library invokes once the file descriptor has been built, so the static
        // fields are filled from the built root rather than from the raw data.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                // The outer descriptor must be stored before the next line, because
                // getDescriptor() reads this field and would otherwise return null.
                PbAccountInfo.descriptor = root;
                // Index 0 is the first message type in the file. The accessor table below is keyed
                // to this descriptor.
                internal_static_com_heytap_login_pb_AccountInfo_descriptor = getDescriptor().getMessageTypes().get(0);
                // The library matches these names to accessor methods by reflection, for example
                // "Id" to hasId, getId and setId, following the descriptor's field order. Renaming
                // an accessor or reordering this array breaks reflective get and set.
                internal_static_com_heytap_login_pb_AccountInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_heytap_login_pb_AccountInfo_descriptor, new String[]{"Id", "UserName", "Avatar", "MaskEmail", "MaskRealName", "MaskIdNumber", "MaskMobile", "BirthDay", "Country", "Sex", "ClassifyByAge"});
                // Returning null means no extension registry is needed, which matches the empty
                // registerAllExtensions.
                return null;
            }
        };
        // Builds the descriptor with no dependency files, as the empty array shows, and calls the
        // assigner before this static block ends.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    /**
     * Set by the assigner in the static block above. It must have no initializer: Java runs static
     * field initializers and static blocks in textual order, so an initializer here would run
     * after that block and overwrite the assigned value.
     */
    private static Descriptors.FileDescriptor descriptor;

    /**
     * Calling this triggers the class's static initializer first, so the returned descriptor is
     * always the one the assigner stored.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * No extensions are declared for this file, so nothing is registered.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Immutable message value. Its fields are written only by the constructors, by
     * Builder.buildPartial, and by the lazy String/ByteString swaps in the getters, which change
     * the representation but not the content.
     */
    public static final class AccountInfo extends GeneratedMessage implements AccountInfoOrBuilder {

        /**
         * Holds fields whose tags the parsing switch does not match, or the unknown fields carried
         * over from a builder. writeTo writes them after the known fields, and getSerializedSize
         * counts them.
         */
        private final UnknownFieldSet unknownFields;

        /**
         * Used by buildPartial. Only the unknown fields are taken here; the builder copies field
         * values and bits into the result afterwards.
         */
        private AccountInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. It bypasses the builder path, and the static block
         * then calls initFields to set every string to empty.
         */
        private AccountInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        // Reads tagged fields until the end of input; unrecognized tags are kept as unknown fields.
        private AccountInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Sets every field to "" first, so fields absent from the input read as empty rather
            // than null.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input. Otherwise the tag is (fieldNumber <<
                    // 3) | wireType.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 as length-delimited, wire type 2: (1 << 3) | 2 = 10. Its
                        // presence bit is 0x1, and the raw bytes are stored; they are decoded to a
                        // String only when getId is called.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            // If the same tag appears again in the input, the later value
                            // overwrites the earlier one, so the last occurrence wins.
                            id_ = input.readBytes();
                            break;
                        }
                        // Field 2: (2 << 3) | 2 = 18, with presence bit 0x2.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            userName_ = input.readBytes();
                            break;
                        }
                        // Field 3: 24 + 2 = 26, with presence bit 0x4.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            avatar_ = input.readBytes();
                            break;
                        }
                        // Field 4: 32 + 2 = 34, with presence bit 0x8.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            maskEmail_ = input.readBytes();
                            break;
                        }
                        // Field 5: 40 + 2 = 42. The bit for field n is 1 << (n - 1), here 1 << 4 =
                        // 0x10.
                        case 42: {
                            bitField0_ |= 0x00000010;
                            maskRealName_ = input.readBytes();
                            break;
                        }
                        // Field 6: 48 + 2 = 50, with bit 1 << 5 = 0x20.
                        case 50: {
                            bitField0_ |= 0x00000020;
                            maskIdNumber_ = input.readBytes();
                            break;
                        }
                        // Field 7: 56 + 2 = 58, with bit 0x40.
                        case 58: {
                            bitField0_ |= 0x00000040;
                            maskMobile_ = input.readBytes();
                            break;
                        }
                        // Field 8: 64 + 2 = 66, with bit 0x80.
                        case 66: {
                            bitField0_ |= 0x00000080;
                            birthDay_ = input.readBytes();
                            break;
                        }
                        // Field 9: 72 + 2 = 74, with bit 1 << 8 = 0x100.
                        case 74: {
                            bitField0_ |= 0x00000100;
                            country_ = input.readBytes();
                            break;
                        }
                        // Field 10: 80 + 2 = 82, with bit 0x200.
                        case 82: {
                            bitField0_ |= 0x00000200;
                            sex_ = input.readBytes();
                            break;
                        }
                        // Field 11: 88 + 2 = 90, with bit 1 << 10 = 0x400, the highest bit used in
                        // bitField0_.
                        case 90: {
                            bitField0_ |= 0x00000400;
                            classifyByAge_ = input.readBytes();
                            break;
                        }
                        // Any other tag goes to the unknown-field set. This includes a known field
                        // number sent with a different wire type, such as tag 8, which is field 1
                        // as a varint. A false return from parseUnknownField ends the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // still recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped, so they also surface as
                // InvalidProtocolBufferException with the partial message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the unknown fields read so far are kept in
                // the partial message as well.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared instance with every field unset and empty. Builder.mergeFrom compares against it
         * by identity to skip work, and the builder's clear methods read their defaults from it.
         */
        public static AccountInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AccountInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads the static field set by PbAccountInfo's static block, so it is valid only after
         * that class has been initialized.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return PbAccountInfo.internal_static_com_heytap_login_pb_AccountInfo_descriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the names to this class's and Builder's
            // methods by reflection on the first call, and returns the same table on later calls.
            return PbAccountInfo.internal_static_com_heytap_login_pb_AccountInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbAccountInfo.AccountInfo.class, PbAccountInfo.AccountInfo.Builder.class);
        }

        /**
         * All parse overloads delegate to PARSER, which builds through the stream constructor.
         * Malformed input raises InvalidProtocolBufferException.
         */
        public static AccountInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AccountInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AccountInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end, so the stream must hold only this one message. Several
         * messages need parseDelimitedFrom.
         */
        public static AccountInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AccountInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before each message, so several messages can follow one
         * another in one stream.
         */
        public static AccountInfo parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AccountInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AccountInfo parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AccountInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * A new builder starts with all eleven fields unset and holding "".
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from a copy of prototype's set fields and unknown fields through mergeFrom;
         * fields unset in prototype stay unset.
         */
        public static Builder newBuilder(AccountInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Creates a builder attached to a parent builder, which is notified through onChanged
         * whenever this builder changes.
         */
        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart of AccountInfo, with its own bitField0_ and field slots.
         * buildPartial copies them into a new message, so later edits to the builder do not affect
         * messages already built.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements AccountInfoOrBuilder {

            public static final Descriptors.Descriptor getDescriptor() {
                return PbAccountInfo.internal_static_com_heytap_login_pb_AccountInfo_descriptor;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return PbAccountInfo.internal_static_com_heytap_login_pb_AccountInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbAccountInfo.AccountInfo.class, PbAccountInfo.AccountInfo.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * The parent passed here receives the onChanged notifications sent by the setters and
             * merges.
             */
            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Empty because no field is a nested message that would need its own builder.
             */
            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all eleven fields to "" and clears their bits, while super.clear() resets the
             * inherited state such as unknown fields. A build() right after this writes no known
             * fields.
             */
            @Override
            public Builder clear() {
                super.clear();
                id_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                userName_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                avatar_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                maskEmail_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                maskRealName_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                maskIdNumber_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                maskMobile_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                birthDay_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                country_ = "";
                bitField0_ = (bitField0_ & ~0x00000100);
                sex_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                classifyByAge_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                return this;
            }

            /**
             * Goes through buildPartial and then mergeFrom into a new, parentless builder. The
             * copy therefore gets the set fields and the unknown fields, but not the parent link.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbAccountInfo.internal_static_com_heytap_login_pb_AccountInfo_descriptor;
            }

            @Override
            public AccountInfo getDefaultInstanceForType() {
                return PbAccountInfo.AccountInfo.getDefaultInstance();
            }

            /**
             * With no required fields, the check always passes, so build() returns the same result
             * as buildPartial().
             */
            @Override
            public AccountInfo build() {
                PbAccountInfo.AccountInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AccountInfo buildPartial() {
                // The constructor takes only the unknown fields; values and bits are copied in
                // below.
                PbAccountInfo.AccountInfo result = new PbAccountInfo.AccountInfo(this);
                // Bits are copied one at a time into a fresh mask, so only the eleven known bits
                // can reach the result. For example, after setId and setSex, from = 0x1 | 0x200 =
                // 0x201 and result.bitField0_ = 0x201.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied whether or not the bit is set. For an unset field the value is
                // the empty default, and the result's has-method still reports false.
                result.id_ = id_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.userName_ = userName_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.avatar_ = avatar_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.maskEmail_ = maskEmail_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.maskRealName_ = maskRealName_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.maskIdNumber_ = maskIdNumber_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.maskMobile_ = maskMobile_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.birthDay_ = birthDay_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.country_ = country_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.sex_ = sex_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.classifyByAge_ = classifyByAge_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof PbAccountInfo.AccountInfo) {
                    return mergeFrom((PbAccountInfo.AccountInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PbAccountInfo.AccountInfo other) {
                // Merging the default instance changes nothing, so it returns at once. The check
                // compares identity, so a distinct empty message is still walked, with no effect
                // on the fields.
                if (other == PbAccountInfo.AccountInfo.getDefaultInstance()) return this;
                // Only fields set in other overwrite this builder's values. For example, merging a
                // message with only userName set into a builder with id and userName set keeps id
                // and replaces userName. The value object is shared as-is, whether String or
                // ByteString.
                if (other.hasId()) {
                    bitField0_ |= 0x00000001;
                    id_ = other.id_;
                    // onChanged notifies the parent builder, if there is one; it is called once
                    // for each field copied.
                    onChanged();
                }
                if (other.hasUserName()) {
                    bitField0_ |= 0x00000002;
                    userName_ = other.userName_;
                    onChanged();
                }
                if (other.hasAvatar()) {
                    bitField0_ |= 0x00000004;
                    avatar_ = other.avatar_;
                    onChanged();
                }
                if (other.hasMaskEmail()) {
                    bitField0_ |= 0x00000008;
                    maskEmail_ = other.maskEmail_;
                    onChanged();
                }
                if (other.hasMaskRealName()) {
                    bitField0_ |= 0x00000010;
                    maskRealName_ = other.maskRealName_;
                    onChanged();
                }
                if (other.hasMaskIdNumber()) {
                    bitField0_ |= 0x00000020;
                    maskIdNumber_ = other.maskIdNumber_;
                    onChanged();
                }
                if (other.hasMaskMobile()) {
                    bitField0_ |= 0x00000040;
                    maskMobile_ = other.maskMobile_;
                    onChanged();
                }
                if (other.hasBirthDay()) {
                    bitField0_ |= 0x00000080;
                    birthDay_ = other.birthDay_;
                    onChanged();
                }
                if (other.hasCountry()) {
                    bitField0_ |= 0x00000100;
                    country_ = other.country_;
                    onChanged();
                }
                if (other.hasSex()) {
                    bitField0_ |= 0x00000200;
                    sex_ = other.sex_;
                    onChanged();
                }
                if (other.hasClassifyByAge()) {
                    bitField0_ |= 0x00000400;
                    classifyByAge_ = other.classifyByAge_;
                    onChanged();
                }
                // Unknown fields are merged with the builder's existing ones, not used to replace
                // them.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PbAccountInfo.AccountInfo parsedMessage = null;
                try {
                    parsedMessage = PbAccountInfo.AccountInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // getUnfinishedMessage carries whatever the parsing constructor had filled in
                    // when it failed.
                    parsedMessage = (PbAccountInfo.AccountInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Presence bits for the builder, one per field at 1 << (n - 1). They are separate from
             * the bits of any message already built.
             */
            private int bitField0_;

            /**
             * Holds either a String, from setId or getId, or a ByteString, from setIdBytes,
             * getIdBytes or mergeFrom. It starts as "" with its bit clear.
             */
            private Object id_ = "";

            @Override
            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Decodes a ByteString and caches the String even when the bytes are not valid UTF-8.
             * AccountInfo.getId differs here: it keeps the bytes in that case.
             */
            @Override
            public String getId() {
                Object ref = id_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    id_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String once and caches the ByteString, so repeated calls reuse the same
             * bytes.
             */
            @Override
            public ByteString getIdBytes() {
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    id_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected. An empty string is accepted and still sets the bit, so it is
             * serialized as a present field.
             */
            public Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default instance's value, which is "".
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking that they are valid UTF-8; they are decoded only
             * when getId is called.
             */
            public Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same String-or-ByteString slot as id_, tracked by bit 0x2 for field 2.
             */
            private Object userName_ = "";

            @Override
            public boolean hasUserName() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public String getUserName() {
                Object ref = userName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUserNameBytes() {
                Object ref = userName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    userName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * As with setId, "" counts as set and is serialized with tag 18.
             */
            public Builder setUserName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userName_ = value;
                onChanged();
                return this;
            }

            public Builder clearUserName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                userName_ = getDefaultInstance().getUserName();
                onChanged();
                return this;
            }

            public Builder setUserNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userName_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x4 for field 3.
             */
            private Object avatar_ = "";

            @Override
            public boolean hasAvatar() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public String getAvatar() {
                Object ref = avatar_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    avatar_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getAvatarBytes() {
                Object ref = avatar_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    avatar_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAvatar(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                avatar_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvatar() {
                bitField0_ = (bitField0_ & ~0x00000004);
                avatar_ = getDefaultInstance().getAvatar();
                onChanged();
                return this;
            }

            public Builder setAvatarBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                avatar_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x8 for field 4.
             */
            private Object maskEmail_ = "";

            @Override
            public boolean hasMaskEmail() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            @Override
            public String getMaskEmail() {
                Object ref = maskEmail_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    maskEmail_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMaskEmailBytes() {
                Object ref = maskEmail_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskEmail_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMaskEmail(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                maskEmail_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskEmail() {
                bitField0_ = (bitField0_ & ~0x00000008);
                maskEmail_ = getDefaultInstance().getMaskEmail();
                onChanged();
                return this;
            }

            public Builder setMaskEmailBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                maskEmail_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x10 for field 5.
             */
            private Object maskRealName_ = "";

            @Override
            public boolean hasMaskRealName() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            @Override
            public String getMaskRealName() {
                Object ref = maskRealName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    maskRealName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMaskRealNameBytes() {
                Object ref = maskRealName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskRealName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMaskRealName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                maskRealName_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskRealName() {
                bitField0_ = (bitField0_ & ~0x00000010);
                maskRealName_ = getDefaultInstance().getMaskRealName();
                onChanged();
                return this;
            }

            public Builder setMaskRealNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                maskRealName_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x20 for field 6.
             */
            private Object maskIdNumber_ = "";

            @Override
            public boolean hasMaskIdNumber() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            @Override
            public String getMaskIdNumber() {
                Object ref = maskIdNumber_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    maskIdNumber_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMaskIdNumberBytes() {
                Object ref = maskIdNumber_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskIdNumber_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMaskIdNumber(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                maskIdNumber_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskIdNumber() {
                bitField0_ = (bitField0_ & ~0x00000020);
                maskIdNumber_ = getDefaultInstance().getMaskIdNumber();
                onChanged();
                return this;
            }

            public Builder setMaskIdNumberBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                maskIdNumber_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x40 for field 7.
             */
            private Object maskMobile_ = "";

            @Override
            public boolean hasMaskMobile() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            @Override
            public String getMaskMobile() {
                Object ref = maskMobile_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    maskMobile_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMaskMobileBytes() {
                Object ref = maskMobile_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    maskMobile_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMaskMobile(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                maskMobile_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaskMobile() {
                bitField0_ = (bitField0_ & ~0x00000040);
                maskMobile_ = getDefaultInstance().getMaskMobile();
                onChanged();
                return this;
            }

            public Builder setMaskMobileBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                maskMobile_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x80 for field 8.
             */
            private Object birthDay_ = "";

            @Override
            public boolean hasBirthDay() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            @Override
            public String getBirthDay() {
                Object ref = birthDay_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    birthDay_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getBirthDayBytes() {
                Object ref = birthDay_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    birthDay_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setBirthDay(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                birthDay_ = value;
                onChanged();
                return this;
            }

            public Builder clearBirthDay() {
                bitField0_ = (bitField0_ & ~0x00000080);
                birthDay_ = getDefaultInstance().getBirthDay();
                onChanged();
                return this;
            }

            public Builder setBirthDayBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                birthDay_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x100 for field 9.
             */
            private Object country_ = "";

            @Override
            public boolean hasCountry() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            @Override
            public String getCountry() {
                Object ref = country_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    country_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getCountryBytes() {
                Object ref = country_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    country_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setCountry(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                country_ = value;
                onChanged();
                return this;
            }

            public Builder clearCountry() {
                bitField0_ = (bitField0_ & ~0x00000100);
                country_ = getDefaultInstance().getCountry();
                onChanged();
                return this;
            }

            public Builder setCountryBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                country_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x200 for field 10.
             */
            private Object sex_ = "";

            @Override
            public boolean hasSex() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            @Override
            public String getSex() {
                Object ref = sex_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    sex_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSexBytes() {
                Object ref = sex_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    sex_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSex(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                sex_ = value;
                onChanged();
                return this;
            }

            public Builder clearSex() {
                bitField0_ = (bitField0_ & ~0x00000200);
                sex_ = getDefaultInstance().getSex();
                onChanged();
                return this;
            }

            public Builder setSexBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                sex_ = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same slot scheme, tracked by bit 0x400 for field 11, the last bit that
             * clear() and buildPartial handle.
             */
            private Object classifyByAge_ = "";

            @Override
            public boolean hasClassifyByAge() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            @Override
            public String getClassifyByAge() {
                Object ref = classifyByAge_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    classifyByAge_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClassifyByAgeBytes() {
                Object ref = classifyByAge_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    classifyByAge_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setClassifyByAge(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                classifyByAge_ = value;
                onChanged();
                return this;
            }

            public Builder clearClassifyByAge() {
                bitField0_ = (bitField0_ & ~0x00000400);
                classifyByAge_ = getDefaultInstance().getClassifyByAge();
                onChanged();
                return this;
            }

            public Builder setClassifyByAgeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                classifyByAge_ = value;
                onChanged();
                return this;
            }
        }

        /**
         * Created in the static block below, before PARSER. It is shared by getDefaultInstance,
         * getDefaultInstanceForType and the builders' clear methods.
         */
        private static final AccountInfo defaultInstance;

        static {
            // Uses the no-init constructor and then initFields, so every field is "" and
            // bitField0_ stays 0.
            defaultInstance = new AccountInfo(true);
            defaultInstance.initFields();
        }

        /**
         * Entry point for all parsing: parsePartialFrom runs the stream constructor, and the
         * library's parse wrappers call parsePartialFrom.
         */
        public static Parser<AccountInfo> PARSER = new AbstractParser<AccountInfo>() {

            public AccountInfo parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new AccountInfo(input, extensionRegistry);
            }
        };

        @Override
        public Parser<AccountInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the message, 1 << (n - 1) for field n, set by parsing or copied by
         * buildPartial. writeTo and getSerializedSize check only these bits, not whether a value
         * is empty.
         */
        private int bitField0_;

        /**
         * Field number shared by the tag in the parser and by writeTo: (1 << 3) | 2 = 10.
         */
        public static final int ID_FIELD_NUMBER = 1;

        /**
         * Holds a String or a ByteString. Parsing stores a ByteString, while buildPartial may
         * store either.
         */
        private Object id_;

        @Override
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        // Decodes lazily; the decoded string is cached only when the bytes are valid UTF-8.
        @Override
        public String getId() {
            Object ref = id_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Invalid bytes decode with replacement characters that would not re-encode to the
                // same bytes. The ByteString is therefore kept, and getIdBytes returns the
                // original input.
                if (bs.isValidUtf8()) {
                    id_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Caches the encoded form, which writeTo and getSerializedSize then reuse without encoding
         * again.
         */
        @Override
        public ByteString getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag (2 << 3) | 2 = 18, with presence bit 0x2.
         */
        public static final int USERNAME_FIELD_NUMBER = 2;

        private Object userName_;

        @Override
        public boolean hasUserName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes lazily in the same way as getId, caching only valid UTF-8.
         */
        @Override
        public String getUserName() {
            Object ref = userName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getUserNameBytes() {
            Object ref = userName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                userName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 26, with presence bit 0x4.
         */
        public static final int AVATAR_FIELD_NUMBER = 3;

        private Object avatar_;

        @Override
        public boolean hasAvatar() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getAvatar() {
            Object ref = avatar_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatar_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAvatarBytes() {
            Object ref = avatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                avatar_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 34, with presence bit 0x8.
         */
        public static final int MASKEMAIL_FIELD_NUMBER = 4;

        private Object maskEmail_;

        @Override
        public boolean hasMaskEmail() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getMaskEmail() {
            Object ref = maskEmail_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskEmail_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMaskEmailBytes() {
            Object ref = maskEmail_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskEmail_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 42, with presence bit 0x10.
         */
        public static final int MASKREALNAME_FIELD_NUMBER = 5;

        private Object maskRealName_;

        @Override
        public boolean hasMaskRealName() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getMaskRealName() {
            Object ref = maskRealName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskRealName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMaskRealNameBytes() {
            Object ref = maskRealName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskRealName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 50, with presence bit 0x20.
         */
        public static final int MASKIDNUMBER_FIELD_NUMBER = 6;

        private Object maskIdNumber_;

        @Override
        public boolean hasMaskIdNumber() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getMaskIdNumber() {
            Object ref = maskIdNumber_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskIdNumber_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMaskIdNumberBytes() {
            Object ref = maskIdNumber_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskIdNumber_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 58, with presence bit 0x40.
         */
        public static final int MASKMOBILE_FIELD_NUMBER = 7;

        private Object maskMobile_;

        @Override
        public boolean hasMaskMobile() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getMaskMobile() {
            Object ref = maskMobile_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    maskMobile_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMaskMobileBytes() {
            Object ref = maskMobile_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                maskMobile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 66, with presence bit 0x80.
         */
        public static final int BIRTHDAY_FIELD_NUMBER = 8;

        private Object birthDay_;

        @Override
        public boolean hasBirthDay() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getBirthDay() {
            Object ref = birthDay_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    birthDay_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getBirthDayBytes() {
            Object ref = birthDay_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                birthDay_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 74, with presence bit 0x100.
         */
        public static final int COUNTRY_FIELD_NUMBER = 9;

        private Object country_;

        @Override
        public boolean hasCountry() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getCountry() {
            Object ref = country_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    country_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getCountryBytes() {
            Object ref = country_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                country_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 82, with presence bit 0x200.
         */
        public static final int SEX_FIELD_NUMBER = 10;

        private Object sex_;

        @Override
        public boolean hasSex() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getSex() {
            Object ref = sex_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sex_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSexBytes() {
            Object ref = sex_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sex_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Tag 90, with presence bit 0x400; it is the largest tag, and still below 128, so it
         * encodes in one byte.
         */
        public static final int CLASSIFYBYAGE_FIELD_NUMBER = 11;

        private Object classifyByAge_;

        @Override
        public boolean hasClassifyByAge() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getClassifyByAge() {
            Object ref = classifyByAge_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    classifyByAge_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getClassifyByAgeBytes() {
            Object ref = classifyByAge_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                classifyByAge_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Sets every field to "" without touching bitField0_. It is called before parsing and for
         * the default instance.
         */
        private void initFields() {
            id_ = "";
            userName_ = "";
            avatar_ = "";
            maskEmail_ = "";
            maskRealName_ = "";
            maskIdNumber_ = "";
            maskMobile_ = "";
            birthDay_ = "";
            country_ = "";
            sex_ = "";
            classifyByAge_ = "";
        }

        /**
         * Holds -1 when not yet computed and 1 for true. The value 0 would mean false, but the
         * next method never stores it because no field is required.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and memoizes the size first, which also converts every present field into
            // its cached ByteString before writing.
            getSerializedSize();
            // Fields are written in field-number order, and only when their bit is set. For
            // example, a message with only id = "ab" writes 0x0A 0x02 'a' 'b'.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getUserNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getAvatarBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getMaskEmailBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getMaskRealNameBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getMaskIdNumberBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getMaskMobileBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getBirthDayBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getCountryBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getSexBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getClassifyByAgeBytes());
            }
            // Unknown fields are written last, after all known fields, so a parsed message
            // re-serializes with them still present.
            getUnknownFields().writeTo(output);
        }

        /**
         * Holds -1 until computed. Memoizing is valid because field contents do not change after
         * construction.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // computeBytesSize counts the tag, the length varint and the data: for id = "abc",
                // that is 1 + 1 + 3 = 5 bytes. A present but empty field still costs 2 bytes.
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, getUserNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, getAvatarBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, getMaskEmailBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(5, getMaskRealNameBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(6, getMaskIdNumberBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(7, getMaskMobileBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(8, getBirthDayBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(9, getCountryBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(10, getSexBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(11, getClassifyByAgeBytes());
            }
            // Adds the unknown fields' encoded size, matching what writeTo appends last.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Delegates Java serialization's replacement object to GeneratedMessage.
         */
        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }
    }

    /**
     * Read-only view shared by AccountInfo and its Builder, so callers can read fields from
     * either. Each field has a presence check, a String getter and a UTF-8 ByteString getter.
     */
    public interface AccountInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {

        /**
         * True only when the field was set by parsing, a setter or a merge, even when it was set
         * to "".
         */
        boolean hasId();

        /**
         * Returns "" when the field is unset, since both implementations start every slot empty.
         */
        String getId();

        /**
         * Returns the UTF-8 bytes of the same value; on a parsed message these are the original
         * input bytes.
         */
        ByteString getIdBytes();

        boolean hasUserName();

        String getUserName();

        ByteString getUserNameBytes();

        boolean hasAvatar();

        String getAvatar();

        ByteString getAvatarBytes();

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
}
