// Stand-in for Alibaba's security SDK (JAQ): its start-up call. The stand-in cipher needs no set-up.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException(SecurityCipher.ERROR_PARAMS, "context is null");
        }
        return 0;
    }
}
