package auth;

import android.util.Base64;

import com.heytap.omas.omkms.crypto.CmsSigner;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.omkms.utils.ByteUtil;
import com.heytap.omas.proto.Omkms3;

/**
 * Checks a received Pack before it is decrypted: its signature must be the MAC of the header text
 * followed by the payload text, with the white-box key for key type "WB" and with the service
 * session's MAC key for "SessionKey".
 */
public final class WhiteBoxAuthenticator {
    private WhiteBoxAuthenticator() {
    }

    public static void verify(Omkms3.Pack pack, UserInitInfo userInitInfo, KekProvider kekProvider)
            throws AuthenticationException {
        Omkms3.Header header = pack == null ? null : pack.getHeader();
        if (header == null || pack.getPayloadString() == null || userInitInfo == null) {
            throw new AuthenticationException("pack invalid: no header, payload or key info.");
        }
        byte[] signed = ByteUtil.concat(pack.getHeaderString().getBytes(), pack.getPayloadString().getBytes());
        boolean verified;
        if ("WB".equals(header.getKeyType())) {
            verified = CmsSigner.verifyBySession(userInitInfo.getInitParamData(), signed, pack.getSignature());
        } else if ("SessionKey".equals(header.getKeyType())) {
            Omkms3.ServiceSessionInfo session = userInitInfo.getServiceSessionInfo();
            verified = session != null && session.getMk() != null
                    && CmsSigner.verifyByKey(signed, Base64.decode(session.getMk(), Base64.NO_WRAP), pack.getSignature());
        } else {
            verified = false;
        }
        if (!verified) {
            throw new AuthenticationException("pack signature verify fail, keyType: " + header.getKeyType());
        }
    }
}
