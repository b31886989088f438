package com.heytap.login.sp

import java.io.IOException

/**加密解密失败*/
class EncryptDecryptException : IOException()
