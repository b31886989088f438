// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import com.heytap.struct.webservice.opb.BaseResult;
import com.heytap.struct.webservice.opb.ResultInfo;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the protobuf answers of the O_Pb APIs into {@code BaseResult<T>}. The body is one protobuf
 * message: field 1 the header (1 ret, 2 msg, 3 requestId, 4 timestamp, 5 feedSession), field 2
 * the payload, a message of T's type (parsed with T.parseFrom(byte[])); a missing payload gives null.
 */
final class PbResultConverterFactory extends Converter.Factory {
    static final PbResultConverterFactory INSTANCE = new PbResultConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseResult.class) {
            return null;
        }
        Type payload = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(payload instanceof Class)) {
            return null;
        }
        final Method parseFrom;
        try {
            parseFrom = ((Class<?>) payload).getMethod("parseFrom", byte[].class);
        } catch (NoSuchMethodException e) {
            return null;
        }
        return body -> {
            try {
                return read(CodedInputStream.newInstance(body.bytes()), parseFrom);
            } finally {
                body.close();
            }
        };
    }

    private static BaseResult<Object> read(CodedInputStream in, Method parseFrom) throws IOException {
        ResultInfo info = new ResultInfo();
        Object payload = null;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1:
                    readHeader(CodedInputStream.newInstance(in.readBytes().toByteArray()), info);
                    break;
                case 2:
                    try {
                        payload = parseFrom.invoke(null, (Object) in.readBytes().toByteArray());
                    } catch (ReflectiveOperationException e) {
                        throw new IOException("cannot parse the payload", e);
                    }
                    break;
                default:
                    in.skipField(tag);
            }
        }
        return new BaseResult<>(info, payload);
    }

    private static void readHeader(CodedInputStream in, ResultInfo info) throws IOException {
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1:
                    info.setRet(in.readInt32());
                    break;
                case 2:
                    info.setMsg(in.readString());
                    break;
                case 3:
                    info.setRequestId(in.readString());
                    break;
                case 4:
                    info.setTimestamp(in.readInt64());
                    break;
                case 5:
                    info.setFeedSession(in.readString());
                    break;
                default:
                    in.skipField(tag);
            }
        }
    }
}
